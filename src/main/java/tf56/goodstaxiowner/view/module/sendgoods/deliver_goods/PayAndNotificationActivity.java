/*
 * One screen serves two choices, picked by the mode extra: how payment is made (Pay) or which
 * drivers the goods go to (Notifi). Each mode offers two options laid out as two rows. initViews
 * reads the current choice from SendGoodsCache and marks that row, a tap on a row swaps the
 * highlight and sets the codes, and the title bar confirm writes the codes back to the cache and
 * returns the chosen label as chooseType. payType, notifyType, insuranceStatus and
 * selectedTypeName carry the choice between these steps.
 */
package tf56.goodstaxiowner.view.module.sendgoods.deliver_goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.titlebar.TitleBar;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.sendgoods.common.SendGoodsCache;

public class PayAndNotificationActivity extends MobileActivity implements View.OnClickListener {

    protected String titleText;
    /**
     * onCreate overwrites this from the mode_type extra, so the default holds only until then.
     */
    private SwichType mode = SwichType.Notifi;

    public enum SwichType {
        Pay, Notifi
    }

    private ImageView firstIcon;
    private ImageView secondIcon;
    private TextView firstLabel;
    private TextView secondLabel;
    private LinearLayout firstLayout;
    private LinearLayout secondLayout;
    /**
     * The defaults match the first option. initViews sets them from the cached state, and a tap
     * on an option changes them.
     */
    protected int payType = 0, notifyType = 0, insuranceStatus = 1;
    /**
     * Static, so the value persists between instances of this screen. initViews sets it to match
     * the option shown as selected.
     */
    private static String selectedTypeName = "线上支付";
    /**
     * Reused by each saveAndFinish call to gather the codes before they are merged into
     * SendGoodsCache.
     */
    RequestBuilder.RequestParams saveParams = new RequestBuilder.RequestParams(false);


    @Override
    protected String getTitleText() {
        return titleText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode is read before anything else; if the extra is absent it is null, no title is
        // set and neither mode's branch runs here or in initViews.
        mode = (SwichType) getIntent().getSerializableExtra("mode_type");
        super.onCreate(savedInstanceState);
        if (mode == SwichType.Notifi) {
            titleText = "推送司机";
        } else if (mode == SwichType.Pay) {
            titleText = "支付方式";
        }
        setContentView(R.layout.pay_and_notifi_layout);
        initViews();
        // Labels are only replaced in Pay mode; Notifi mode keeps the texts from the layout.
        if (mode == SwichType.Pay) {
            firstLabel.setText(getResources().getString(R.string.transfar_pay));
            secondLabel.setText((getResources().getString(R.string.line_paymen)));
        }
    }

    private void initViews() {
        getTitleBar().setRightText("确定");
        getTitleBar().setOnTitleBarRightClickedListener(rightClickListener);
        firstIcon = (ImageView) findViewById(R.id.first_checked_iv);
        secondIcon = (ImageView) findViewById(R.id.second_checked_iv);
        firstLabel = (TextView) findViewById(R.id.first_checked_tv);
        secondLabel = (TextView) findViewById(R.id.second_checked_tv);
        firstLayout = (LinearLayout) findViewById(R.id.first_checked_layout);
        secondLayout = (LinearLayout) findViewById(R.id.second_checked_layout);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        // This listener and rightClickListener both call saveAndFinish, so confirm behaves the
        // same whichever one the title bar keeps.
        getTitleBar().setOnTitleBarRightClickedListener(new TitleBar.OnTitleBarRightClickedListener() {

            @Override
            public void onTitleBarRightClicked(View v) {
                saveAndFinish();

            }
        });
        // Only the selected row is styled here; the other keeps its look from the layout. A cached
        // paytype of "1" selects the second row and sets payType 1 with insuranceStatus 0; any
        // other value keeps the defaults and selects the first row.
        if (mode == SwichType.Pay) {
            if (SendGoodsCache.getInstance().getValue2("paytype").equals("1")) {
                payType = 1;
                insuranceStatus = 0;
                selectedTypeName = "线下支付";
                secondIcon.setBackgroundResource(R.drawable.delivery_btn_selected_h);
                secondLabel.setTextColor(getResources().getColor(R.color.indication_text_color));
            } else {
                selectedTypeName = "线上支付";
                firstLabel.setTextColor(getResources().getColor(R.color.indication_text_color));
                firstIcon.setBackgroundResource(R.drawable.delivery_btn_selected_h);
            }
        } else if (mode == SwichType.Notifi) {
            // Same pattern for goodssourcetype: "1" selects the second row with notifyType 1,
            // anything else the first row with notifyType 0.
            if (SendGoodsCache.getInstance().getValue2("goodssourcetype").equals("1")) {
                notifyType = 1;
                selectedTypeName = "收藏司机";
                secondIcon.setBackgroundResource(R.drawable.delivery_btn_selected_h);
                secondLabel.setTextColor(getResources().getColor(R.color.indication_text_color));
            } else {
                selectedTypeName = "全部司机";
                firstLabel.setTextColor(getResources().getColor(R.color.indication_text_color));
                firstIcon.setBackgroundResource(R.drawable.delivery_btn_selected_h);
            }
        }
    }

    private TitleBar.OnTitleBarRightClickedListener rightClickListener = new TitleBar.OnTitleBarRightClickedListener() {

        @Override
        public void onTitleBarRightClicked(View v) {
            saveAndFinish();
        }
    };

    @Override
    public void onClick(View v) {
        handleCheckedClick(v);
    }

    private void handleCheckedClick(View v) {
        // Each tap on a row restyles both rows, so exactly one looks selected afterwards, and sets
        // only the codes of the current mode; clicks with other ids change nothing.
        switch (v.getId()) {
            case R.id.first_checked_layout:
                firstIcon.setBackgroundResource(R.drawable.delivery_btn_selected_h);
                secondIcon.setBackgroundResource(R.drawable.delivery_btn_unselected_h);
                secondLabel.setTextColor(getResources().getColor(R.color.item_title_color));
                firstLabel.setTextColor(getResources().getColor(R.color.indication_text_color));
                if (mode == SwichType.Pay) {
                    payType = 0;
                    insuranceStatus = 1;
                    selectedTypeName = "线上支付";
                } else if (mode == SwichType.Notifi) {
                    notifyType = 0;
                    selectedTypeName = "全部司机";
                }
                break;
            case R.id.second_checked_layout:
                secondIcon.setBackgroundResource(R.drawable.delivery_btn_selected_h);
                firstIcon.setBackgroundResource(R.drawable.delivery_btn_unselected_h);
                secondLabel.setTextColor(getResources().getColor(R.color.indication_text_color));
                firstLabel.setTextColor(getResources().getColor(R.color.item_title_color));
                if (mode == SwichType.Pay) {
                    payType = 1;
                    insuranceStatus = 0;
                    selectedTypeName = "线下支付";
                } else if (mode == SwichType.Notifi) {
                    notifyType = 1;
                    selectedTypeName = "收藏司机";
                }
                break;

            default:
                break;
        }
    }

    private void saveAndFinish() {
        // Only the keys of the current mode are put. Example: tapping the second row in Pay mode
        // saves paytype 1 and insurancestatus 0 and returns chooseType 线下支付; in Notifi mode the
        // same tap saves goodssourcetype 1 and returns 收藏司机.
        if (mode == SwichType.Pay) {
            saveParams.put("paytype", payType);
            saveParams.put("insurancestatus", insuranceStatus);
        } else if (mode == SwichType.Notifi) {
            saveParams.put("goodssourcetype", notifyType);
        }
        // These are the same cache keys initViews reads, so the next opening of this screen starts
        // from what was saved here.
        SendGoodsCache.getInstance().mergePairs(saveParams.getParamList());

        Intent intent = new Intent();
        intent.putExtra("chooseType", selectedTypeName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
