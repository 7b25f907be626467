/*
 * Binds a bank card to the user's account. The screen shows the verified name, lets the user pick
 * the bank and opening address in other screens, and passes the entered fields to
 * BankCardPresenter2. The bank picker returns under request code 1 and the address picker under
 * request code 2, and onActivityResult fills the bank name view, province, city and district.
 * Clicks pass through aroundViewClick, which suppresses quick repeats, before handleViewClick
 * dispatches them by view id. showBindSuccessDialog sends an in-package broadcast and shows a
 * confirm dialog that finishes the page.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.wallet2.BankCardPresenter2;

public class NewbankcardActivity extends BaseActivity implements View.OnClickListener {

    private EditText cardNumberInput;
    private EditText addressInput;
    private Button submitButton;
    private TextView bankNameView;
    private TextView tileView;
    private TextView openingAddressView;
    private TextView realNameView;
    private LinearLayout bankNameLayout;
    private LinearLayout openingAddressLayout;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.getDefault());
    /**
     * Created in onCreate before the layout is set; on a submit click it receives the trimmed form
     * values.
     */
    BankCardPresenter2 presenter;
    /**
     * 开户地址
     */
    private String province;
    /**
     * province and city are passed to bindBankCard; all three stay null until an address result
     * with one to three parts arrives.
     */
    private String city;
    private String district;

    /**
     * Built on the first successful bind and reused after that, so its message keeps the card tail
     * from that first call; onDestroy dismisses it if it is still showing.
     */
    ConfigurableDialog bindSuccessDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        presenter = new BankCardPresenter2(this);
        setContentView(R.layout.newbankcard);
        initViews();
        initRealName();
        setListeners();
    }

    /**
     * 初始化原件
     */
    private void initViews() {
        tileView = (TextView) findViewById(R.id.newband_tile);
        // Provisional text, overwritten by initRealName right after initViews.
        tileView.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为" + UserSession.getLoginResult().getRealname());
        realNameView = (TextView) findViewById(R.id.band_realName);

        cardNumberInput = (EditText) findViewById(R.id.band_cardnum);
        bankNameLayout = (LinearLayout) findViewById(R.id.band_name_layout);
        openingAddressLayout = (LinearLayout) findViewById(R.id.opening_address_layout);
        bankNameView = (TextView) findViewById(R.id.band_name);
        addressInput = (EditText) findViewById(R.id.band_adress);
        submitButton = (Button) findViewById(R.id.bound_bank_card);
        openingAddressView = (TextView) findViewById(R.id.opening_address);

    }

    /**
     * Name source: party info real name, or its legal person when the real name is empty, or the
     * login result's real name when there is no party info. In that last case "" + null shows as
     * the text "null".
     */
    private void initRealName() {

        String realnaemStr = "";
        NewPartyInfoEntity partyInfo = UserSession.getPartyInfo();
        if (partyInfo != null) {
            if (TextUtils.isEmpty(partyInfo.getRealname())) {
                realNameView.setText(partyInfo.getLegalperson());
                realnaemStr = partyInfo.getLegalperson();
            } else {
                realNameView.setText(partyInfo.getRealname());
                realnaemStr = partyInfo.getRealname();
            }
        } else {
            realNameView.setText("" + UserSession.getLoginResult().getRealname());
            realnaemStr = "" + UserSession.getLoginResult().getRealname();
        }

        // Overwrites the title from initViews with the name chosen above.
        tileView.setText("开户人与实名认证的姓名需保持一致\n你的实名认证名为" + realnaemStr);

    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // All three views share this listener, and handleViewClick tells them apart by id.
        submitButton.setOnClickListener(this);
        bankNameLayout.setOnClickListener(this);
        openingAddressLayout.setOnClickListener(this);
    }

    /**
     * These null assignments must stay above the static block; otherwise they would overwrite the
     * descriptors that createJoinPoints builds.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        createJoinPoints();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs the click, then submits the bind, opens the bank picker or opens the address picker
     * depending on the view id.
     */
    private static final void handleViewClick(NewbankcardActivity self, View v, JoinPoint joinPoint)
            throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (v.getId() == R.id.bound_bank_card) {
            // No check is done here; the trimmed texts, plus province and city, go unchanged to
            // bindBankCard.
            String realName = self.realNameView.getText().toString().trim();
            String cardNumber = self.cardNumberInput.getText().toString().trim();
            String bankName = self.bankNameView.getText().toString().trim();
            String bankAddress = self.addressInput.getText().toString().trim();
            String openAddres = self.openingAddressView.getText().toString().trim();
            self.presenter.bindBankCard(realName, cardNumber, bankName, bankAddress, openAddres, self.province, self.city);
        } else if (v.getId() == R.id.band_name_layout) {
            Intent intent = new Intent(self, SelectBankActivity.class);
            // Request code 1 is matched by the bank-name branch of onActivityResult.
            self.startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.opening_address_layout) {
            AddressConfig selectConfig = new AddressConfig();
            selectConfig.head_title = "开户地址";
            selectConfig.isShowLocationAddres = true;
            // The 2 here is matched by the address branch of onActivityResult.
            SelectAccountAddressActivity.launch(self, selectConfig, 2);
        }
    }

    /**
     * Same gate as in other pages: it runs the handler unless args[0] matches the stored reference
     * and isFastClick is true, and it stores the new reference after every click.
     */
    private static final void aroundViewClick(final NewbankcardActivity self, View v, final JoinPoint
            proceedingJoinPoint, final AopEventTracker aopEventTracker, final ProceedingJoinPoint pjp) {
        Log.e("AopClick", "aroundViewClick");
        Object []joinPointArgs = pjp.getArgs();
        Object activity;
        if (joinPointArgs.length == 0) {
            activity = null;
        } else {
            activity = joinPointArgs[0];
        }
        // 同一页面内的快速重复点击不予执行
        if (AopEventTracker.getPageRef() == null || activity != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                handleViewClick(self, v, pjp);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(activity));
    }

    /**
     * Broadcasts "bind_bank_card_sucess" limited to this app's package, then shows the card's last
     * four characters. For example, "6222000012345678" gives "5678". The card text must have at
     * least four characters when this is called.
     */
    public void showBindSuccessDialog() {
        Intent intent2 = new Intent("bind_bank_card_sucess");
        intent2.setPackage(this.getPackageName());
        sendBroadcast(intent2);

        String cardNum = cardNumberInput.getText().toString().trim();

        String msg = "您已成功绑定银行卡，银行卡尾号为" + cardNum.substring(cardNum.length() - 4);
        if (bindSuccessDialog == null) {

            bindSuccessDialog = new BaseDialog.Builder(this).setTitle("绑定成功")
                    .setMessage(msg).addPositiveButton("确定", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            // Closes the dialog and the page together, so the success confirmation
                            // also ends the bind flow.
                            bindSuccessDialog.dismiss();
                            NewbankcardActivity.this.finish();
                            return false;
                        }
                    })
                    .create();
        }
        bindSuccessDialog.show();

    }

    /**
     * aop日志记录加入点
     */
    private static void createJoinPoints() {
        // Descriptors for onCreate, onClick and onDestroy tracking, built once at class load.
        Factory jp = new Factory("NewbankcardActivity.java", NewbankcardActivity.class);
        onCreateJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.NewbankcardActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 48);
        onClickJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.NewbankcardActivity", "android.view.View", "v", "", "void"), 94);
        onDestroyJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onDestroy", "tf56.goodstaxiowner.view.module.transfarpay.NewbankcardActivity", "", "", "", "void"), 158);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker returns without a result, and the current bank name is then
        // kept.
        if (requestCode == 1) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String bankName = bundle.getString("bandName");
                bankNameView.setText(bankName);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                String value = data.getStringExtra("value");
                // The "全国--" choice is ignored, and any previous address stays in place.
                if (!value.equals("全国--")) {
                    // split drops trailing empty parts: "浙江省-杭州市-西湖区" gives province "浙江" with 省
                    // removed, city "杭州市", district "西湖区", shown as "浙江杭州市西湖区", while "浙江省--"
                    // gives one part. More than three parts leave every field unchanged.
                    String values[] = value.split("-");
                    if (values.length == 1) {
                        province = values[0];
                        province = province.replace("省", "");
                        city = "";
                        district = "";
                        openingAddressView.setText(province + city + district);
                    } else if (values.length == 2) {
                        province = values[0];
                        province = province.replace("省", "");
                        city = values[1];
                        district = "";
                        openingAddressView.setText(province + city + district);
                    } else if (values.length == 3) {
                        province = values[0];
                        province = province.replace("省", "");
                        city = values[1];
                        district = values[2];
                        openingAddressView.setText(province + city + district);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        AopEventTracker.getInstance().logFragmentHide(Factory.makeJP(onDestroyJoinPoint, this, this));
        super.onDestroy();
        // Closes the loading dialog and the success dialog, so neither window outlives the
        // activity.
        LoadingDialog.dismiss();
        if (bindSuccessDialog != null && bindSuccessDialog.isShowing()) {
            bindSuccessDialog.dismiss();
        }
    }

}
