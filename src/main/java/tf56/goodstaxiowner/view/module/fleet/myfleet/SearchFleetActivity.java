/*
 * Looks up one driver by an 11-character mobile number through FleetTeamPresenter and shows the
 * result in a single driver card. From the card the user can open the driver's detail screen or
 * collect the driver. Results enter the screen through the public methods showDriverInfo,
 * showLoading2, handleServerMessage and handleCollectMessage. The last shown DriverInfo is held in
 * a field that the click handler reads, and the current alert is held in another field so that
 * some new alerts can dismiss it. A successful collect sets the isDataChanged preference, and
 * onResume repeats the search whenever that flag is true.
 */
package tf56.goodstaxiowner.view.module.fleet.myfleet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.squareup.picasso.Picasso;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder.RequestParams;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.fleet.myfleet.presenter.FleetTeamPresenter;
import tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoActivity;

public class SearchFleetActivity extends MobileActivity implements View.OnClickListener {
    private static Logger logger = LoggerFactory.getLogger("SearchFleetActivity");
    private ImageView backButton;
    private TextView searchButton;
    EditText searchInput;
    private ImageView deleteButton;
    private RelativeLayout titleLayout;
    /**
     * Alert currently shown, if any. The unregistered-driver and collect-limit alerts dismiss it
     * before replacing it.
     */
    private ConfigurableDialog dialog = null;
    //定义变量
    TextView fleetListSearchTitle;
    CircleImageView driverInfoImg;
    ImageView driverSelectImg;
    TextView driverNameTxt;
    TextView driverScoreTxt;
    TextView driverAwayFromTxt;
    TextView driverCarTypeTxt;
    TextView driverServeMeTxt;
    TextView driverCollectTxt;
    RelativeLayout driverInfoLayout;
    TextView driverMobileNumberTxt;
    FleetTeamPresenter presenter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // call super onCreate
        setContentView(R.layout.activity_myfleet_search_layout);
        // The presenter is built before the views, and initViews must finish here because onStart
        // focuses searchInput.
        presenter=new FleetTeamPresenter(this);
        initViews(); // initialize UI elements
    }

    @Override
    protected void onResume() {
        super.onResume();
        // search again when the collected drivers have changed
        if (PreferenceUtils.getBoolean("isDataChanged", false)) {
            searchDriver();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        searchInput.requestFocus();
    }
    @SuppressLint("NewApi")
    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.rl_top_title);
        searchInput = (EditText) findViewById(R.id.etSearch);
        backButton = (ImageView) findViewById(R.id.back_to_goosfood);
        deleteButton = (ImageView) findViewById(R.id.ivDelete);
        backButton.setOnClickListener(this);
        // Clearing only empties the input; a card already shown stays as it is.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchInput.setText("");
            }
        });
        searchButton = (TextView) findViewById(R.id.search);
        searchButton.setOnClickListener(this);
        driverNameTxt = (TextView) findViewById(R.id.fleet_drivername_txt);
        driverScoreTxt = (TextView) findViewById(R.id.fleet_driverscore_txt);
        driverAwayFromTxt = (TextView) findViewById(R.id.fleet_driverawayfrom_txt);
        driverCarTypeTxt = (TextView) findViewById(R.id.fleet_drivercartype_txt);
        driverServeMeTxt = (TextView) findViewById(R.id.fleet_driverserveme_txt);
        driverCollectTxt = (TextView) findViewById(R.id.fleet_drivercollect_txt);
        driverSelectImg = (ImageView) findViewById(R.id.fleet_driverselect_img);
        driverInfoImg = (CircleImageView) findViewById(R.id.fleet_driverinfo_img);
        driverInfoLayout = (RelativeLayout) findViewById(R.id.fleet_driverinfo_layout);
        fleetListSearchTitle = (TextView) findViewById(R.id.fleetlist_search_title);
        driverMobileNumberTxt = (TextView) findViewById(R.id.fleet_drivermobilenumber_txt);
        titleLayout.setVisibility(View.VISIBLE);
        // The card stays hidden until showDriverInfo makes it visible. Its layout carries the
        // click that opens the driver's details.
        driverInfoLayout.setVisibility(View.GONE);
        driverInfoLayout.setOnClickListener(this);
    }

    private void showIncompleteInfoDialog() {
        String message = getString(R.string.driver_notregistcomplete);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);
        TextView messageTxt = (TextView) dialogView.findViewById(R.id.dialog_message);
        SpannableString spnStr = new SpannableString(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(
                R.color.font_color_juhoang));
        // Colours characters 12 to 18 of the driver_notregistcomplete string. That string must
        // therefore be at least 18 characters long, or setSpan throws IndexOutOfBoundsException.
        spnStr.setSpan(colorSpan, 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTxt.setText(spnStr);
        messageTxt.setTextSize(15);
        messageTxt.setGravity(Gravity.LEFT);
        // Kept in the dialog field so that the unregistered-driver and collect-limit alerts can
        // dismiss it before showing their own.
        dialog = new BaseDialog.Builder(this, false)
                .setTitle(getString(R.string.message_alert))
                .setView(dialogView)
                .setPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View buttonView) {
                        return false;
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_goosfood:
                this.finish();
                break;
            case R.id.search:
                searchDriver();
                break;
            // driverInfo stays null until showDriverInfo has received a result, so clicks before
            // then do nothing.
            case R.id.fleet_driverinfo_layout:
                if (driverInfo == null) {
                    break;
                }
                if ("N".equals(driverInfo.getG())) {
                    // 司机信息不完整
                    showIncompleteInfoDialog();
                } else {
                    startActivity(DriverInfoActivity.newIntent(this, driverInfo.getPartyid()));

                }
                break;
            // This listener is attached only while the shown driver is not yet collected. The view
            // is disabled once the driver is collected.
            case R.id.fleet_drivercollect_txt:
                if (driverInfo == null) {
                    break;
                }
                if ("N".equals(driverInfo.getG())) {
                    // 司机信息不完整
                    showIncompleteInfoDialog();
                } else {
                    // The loading dialog opens before the collect request. The request identifies
                    // the driver by mobile number, not by party id.
                    LoadingDialog.show(this,true);
                    presenter.collectDriver(driverInfo.getMobilenumber());
                }
                break;

            default:
                break;
        }
    }
    private void searchDriver() {
        String mobileNumber = searchInput.getText().toString().trim();
        // Only input of exactly 11 characters after trimming is searched; anything else, including
        // empty input, shows a toast. Example: two spaces plus 11 digits trims to length 11 and is
        // searched, while 10 or 12 characters are rejected. The characters are not checked to be
        // digits.
        if (!TextUtils.isEmpty(mobileNumber) && mobileNumber.length() == 11) {
            RequestParams params = new RequestParams();
            params.put("frompartyid", UserSession.getLoginResult().getPartyid());
            params.put("mobilenumber", mobileNumber);
            presenter.loadDriverDetail(mobileNumber);
        } else {
            TipUtil.showToast("请输入11位的手机号码", false);
        }
    }

/**
 * Marks the shown driver as collected. It shows a toast, sets the isDataChanged flag that onResume
 * checks, and switches the collect button to its disabled style.
 */
public void showLoading2(){
    TipUtil.showToast("收藏成功！",false);
    PreferenceUtils.putBoolean("isDataChanged", true);
    driverCollectTxt.setText("已收藏");
    driverCollectTxt.setBackgroundResource(R.drawable.fleetlike_txt_uneable_style);
    driverCollectTxt.setClickable(false);
    driverCollectTxt.setEnabled(false);
    // Padding is applied after setBackgroundResource because setting a background drawable can
    // reset the view's padding to the drawable's own padding.
    driverCollectTxt.setPadding(ViewUtils.dpToPx(this, 15.0F), ViewUtils.dpToPx(this, 10.0F),
            ViewUtils.dpToPx(this, 15.0F), ViewUtils.dpToPx(this, 10.0F));
}
    private DriverInfo driverInfo;

    /**
     * Fills the card from a lookup result. The card and its title become visible before the null
     * check, so a null result shows the card with its earlier contents.
     */
    public void showDriverInfo(DriverInfo info) {
        driverInfoLayout.setVisibility(View.VISIBLE);
        fleetListSearchTitle.setVisibility(View.VISIBLE);
        driverInfo = info;
        if (driverInfo != null) {
            if (driverInfo.getRealname() != null && !driverInfo.getRealname().equals("")) {
                driverNameTxt.setText(driverInfo.getRealname());
            } else {
                driverNameTxt.setText(driverInfo.getRealname());
            }
            // A missing or empty rating is shown as 5.0.
            if (driverInfo.getPositiverating() != null && !driverInfo.getPositiverating().equals("")) {
                driverScoreTxt.setText(driverInfo.getPositiverating() + "分");
            } else {
                driverScoreTxt.setText("5.0分");
            }
            // In this card, unlike the rows of AppointDriverAdapter, the distance and the select
            // icon are hidden, and the collect button and trade count are shown.
            driverAwayFromTxt.setVisibility(View.GONE);
            driverSelectImg.setVisibility(View.GONE);
            driverCollectTxt.setVisibility(View.VISIBLE);
            driverServeMeTxt.setVisibility(View.VISIBLE);
            String carLong = "未知车长";
            if (driverInfo.getCarlong() != null) {
                carLong = DisplayFormats.formatDistance(driverInfo.getCarlong());
            }
            if (driverInfo.getCarstruct() != null && !driverInfo.getCarstruct().equals("")) {
                driverCarTypeTxt.setText(carLong + driverInfo.getCarstruct());
            } else {
                driverCarTypeTxt.setText(carLong);
            }
            // Only the value Y counts as already collected. Null or any other value gives the
            // active collect button, which also gets this activity as its click listener.
            if (driverInfo.getIsornotcollect() != null && driverInfo.getIsornotcollect().equals("Y")) {
                driverCollectTxt.setText("已收藏");
                driverCollectTxt.setBackgroundResource(R.drawable.fleetlike_txt_uneable_style);
                driverCollectTxt.setClickable(false);
                driverCollectTxt.setEnabled(false);
                driverCollectTxt.setPadding(ViewUtils.dpToPx(this, 15.0F), ViewUtils.dpToPx(this, 10.0F),
                        ViewUtils.dpToPx(this, 15.0F), ViewUtils.dpToPx(this, 10.0F));

            } else {
                driverCollectTxt.setText("收藏TA");
                driverCollectTxt.setBackgroundResource(R.drawable.fleetitem_collect_style);
                driverCollectTxt.setClickable(true);
                driverCollectTxt.setEnabled(true);
                // Padding is set again after the background change for the same reason as in
                // showLoading2.
                driverCollectTxt.setPadding(ViewUtils.dpToPx(this, 15.0F), ViewUtils.dpToPx(this, 10.0F),
                        ViewUtils.dpToPx(this, 15.0F), ViewUtils.dpToPx(this, 10.0F));
                driverCollectTxt.setOnClickListener(this);
            }

            if (driverInfo.getTradecount() != null && !driverInfo.getTradecount().equals("")) {
                driverServeMeTxt.setText("成交数:" + driverInfo.getTradecount());
            } else {
                driverServeMeTxt.setText("成交数:0");
            }
            if (driverInfo.getMobilenumber() != null
                    && !driverInfo.getMobilenumber().equals("")) {
                driverMobileNumberTxt.setText(driverInfo.getMobilenumber());
            } else {
                driverMobileNumberTxt.setText("");
            }
            Picasso.with(SearchFleetActivity.this)
                    .load(driverInfo.getDrverimgurl())
                    .placeholder(R.drawable.default_car)
                    .resize(ViewUtils.dpToPx(this, 70.0F), ViewUtils.dpToPx(this, 70.0F)).centerCrop()
                    .into(driverInfoImg);
            // A driver flagged N is still shown, and the incomplete-info alert opens at once on
            // top of the card.
            if (driverInfo.getG() != null && driverInfo.getG().equals("N")) {
                showIncompleteInfoDialog();
            }

        }
    }

    /**
     * Acts only on two exact server message texts; any other message, including null, is ignored.
     */
    public void handleServerMessage(String msg) {
        if ("对不起，该用户尚未注册！".equals(msg)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String option = SearchFleetActivity.this.getString(R.string.driver_notregist);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);
            TextView messageTxt = (TextView) dialogView.findViewById(R.id.dialog_message);
            messageTxt.setText(option);
            dialog = new BaseDialog.Builder(SearchFleetActivity.this, false)
                    .setTitle(getString(R.string.message_alert))
                    .setView(dialogView)
                    .setNegativeButton(getString(R.string.message_CANCEL), null)
                    .setPositiveButton("邀请注册", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View buttonView) {
                            // The invite names the current user by real name, or by mobile number
                            // when the real name is empty. It sends the input field's current
                            // text, which may have been edited since the search.
                            String realName = UserSession.getLoginResult().getRealname();
                            realName=TextUtils.isEmpty(realName)?UserSession.getLoginResult().getMobilenumber():realName;
                            presenter.inviteDriver(searchInput.getText().toString(), realName);

                            return false;
                        }
                    })
                    .create();
            dialog.show();
        }
        // This check is not an else branch, so it runs after the first one, but a single message
        // can match only one of the two texts.
        if ("该司机车辆信息未完善！".equals(msg)) {
            String messageContent = SearchFleetActivity.this
                    .getString(R.string.driver_notregistcomplete);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);
          TextView  messageTxt = (TextView) dialogView.findViewById(R.id.dialog_message);
            messageTxt.setText(messageContent);
            dialog = new BaseDialog.Builder(SearchFleetActivity.this, false)
                    .setTitle(getString(R.string.message_alert))
                    .setView(dialogView)
                    .setPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View buttonView) {
                            return false;
                        }
                    })
                    .create();
            dialog.show();
        }
    }

    @Override
    public int getTitleBarMode() {
        return -1;
    }


    public void handleCollectMessage(String msg) {
        // The collect-limit alert has no title. Any other non-empty message is shown as a toast,
        // and a null or empty one is ignored.
        if ("已超过收藏司机数".equals(msg)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String option = SearchFleetActivity.this.getString(R.string.collect_driver_full);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content_message, null);
            TextView messageTxt = (TextView) dialogView.findViewById(R.id.dialog_message);
            messageTxt.setText(option);
            dialog = new BaseDialog.Builder(SearchFleetActivity.this, false)
                    .setView(dialogView)
                    .setPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View buttonView) {
                            return false;
                        }
                    })
                    .create();
            dialog.show();
        } else {
            if (!TextUtils.isEmpty(msg))
                TipUtil.showToast(msg, false);
        }
    }

}
