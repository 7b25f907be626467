/*
 * Collects the payment password for a withdrawal and submits the withdrawal order. onCreate builds
 * the view and reads the bank card number and amount from the launching intent when its type is
 * the withdraw type. A click first passes through aroundViewClick, which drops quick repeat
 * clicks, and then reaches handleSubmitClick. That method builds a signed parameter map from the
 * login session and calls submitWithdrawal. The request runs asynchronously, and its callback
 * either shows the server message or returns result code 1 and finishes the page.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.mywalletapi.Withdrawals;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;

public class EnterpaymentpasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its getstr() text is checked for emptiness, and it only leaves this class after passing
     * through Md5Utils.md5.
     */
    private WalletPasswordEditText passwordInput;
    private Button submitButton;
    /**
     * Set only when the intent type equals withdrawType; otherwise it stays null and is sent as
     * null in both the map and the request.
     */
    private String bankCardNumber;
    private String amount;
    /**
     * Fourteen digits, year through second, with no separators; Locale.US keeps the digits ASCII
     * whatever the device locale is.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.US);
    public static String setPwdType = "set_pwd";
    /**
     * Value of the "type" extra that makes initViews read the bank card number and amount.
     */
    public static String withdrawType = "tixian";
    public static String emptyString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the page open before super.onCreate, using the static join point that the static
        // block has already built.
        AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.enterpaymentpassword);
        initViews();
        setListeners();
    }

    /**
     * 初始化原件
     */
    private void initViews() {
        passwordInput = (WalletPasswordEditText) findViewById(R.id.pay_password);
        submitButton = (Button) findViewById(R.id.o_submit);

        Bundle bundle = getIntent().getExtras();
        // Only the withdraw type fills the card number and amount; any other type leaves both null
        // for the submit.
        if (bundle.getString("type").equals(withdrawType)) {
            bankCardNumber = bundle.getString("bankcardnumber");
            amount = bundle.getString("amount");
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        submitButton.setOnClickListener(this);
    }

    /**
     * Static initializers run in textual order, so these null assignments must stay above the
     * static block; placed below it, they would wipe out what createJoinPoints stored.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        createJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // The runtime join point's argument array holds only the clicked view, and the click is
        // routed through the fast-click gate rather than handled here.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Logs the click, then acts only for the submit button: an empty password shows a prompt,
     * otherwise it signs and sends the withdrawal; any other view id does nothing.
     */
    private static final void handleSubmitClick(EnterpaymentpasswordActivity self, View v, JoinPoint joinPoint)
            throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        switch (v.getId()) {
            case R.id.o_submit:
                if (TextUtils.isEmpty(self.passwordInput.getstr())) {
                    ToastUtil.showToast(self, "请输入支付密码", Toast.LENGTH_SHORT);
                } else {
                    // Dismissed in the request callback on success or failure, and again in
                    // onDestroy.
                    LoadingDialog.show(self);
                    String clientDfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
                    // Name fallback runs in order: real name, then mobile number, then the empty
                    // string, so partyrealname is never null when it is put in the map or sent.
                    String partyrealname = UserSession.getLoginResult().getRealname();
                    if (TextUtils.isEmpty(partyrealname)) {
                        partyrealname = UserSession.getLoginResult()
                                .getMobilenumber();
                    }
                    if (TextUtils.isEmpty(partyrealname)) {
                        partyrealname = "";
                    }
                    Date current = new Date();
                    // One timestamp is computed and reused for both the signed map and the
                    // request, so the two carry the same value.
                    String timestamp = self.dateFormat.format(current);
                    // Each value here is also passed to submitWithdrawal or written directly into
                    // the request, so a field changed in one place has to be changed in the other
                    // to keep the sign matching what is sent.
                    Map params = new HashMap();
                    params.put("appid", "YOUR_APP_ID");
                    params.put("timestamp", timestamp);
                    params.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
                    params.put("partyid", UserSession.getLoginResult().getPartyid());
                    params.put("productname", "我的钱包");
                    params.put("tradepwd", Md5Utils.md5(self.passwordInput.getstr()));
                    params.put("partyrealname", partyrealname);
                    params.put("partyname", UserSession.getLoginResult()
                            .getPartyname());
                    params.put("businessnumber", "");
                    params.put("bankcardnumber", self.bankCardNumber);
                    params.put("backurl", "");
                    params.put("amount", self.amount);
                    params.put("accountproperty", "个人");
                    params.put("description", "");
                    params.put("accountnumber", UserSession.getLoginResult()
                            .getAccountNumber());
                    params.put("clientdfp", clientDfp);
                    params.put("sourcecode", "0301010101");
                    params.put("terminal", "Android");
                    // The sign is built from the whole map with SignUtils.SIGN_KEY and travels
                    // with the request as its own parameter.
                    String sign = SignUtils.buildSign(params, SignUtils.SIGN_KEY);
                    // The password is hashed a second time here; the same input gives the same
                    // digest as the tradepwd value in the map.
                    self.submitWithdrawal(timestamp, sign, self.amount, self.bankCardNumber,
                            Md5Utils.md5(self.passwordInput.getstr()),
                            clientDfp, "0301010101", "Android", partyrealname);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Runs the handler when no page reference is stored, when args[0] (here the clicked view)
     * differs from the stored one, or when isFastClick reports no fast click. lastClickTime is
     * updated only after the handler returns normally, and the stored reference is replaced after
     * every click, whether or not it ran. Throwables from the handler are printed and swallowed.
     */
    private static final void aroundViewClick(final EnterpaymentpasswordActivity self, View v, final
    JoinPoint joinPoint, final AopEventTracker aopEventTracker, final ProceedingJoinPoint pjp) {
        Log.e("AopClick", "aroundViewClick");
        Object []joinPointArgs = pjp.getArgs();
        Object activity;
        // onClick always supplies the view, so args has one element here and this branch does not
        // occur.
        if (joinPointArgs.length == 0) {
            activity = null;
        } else {
            activity = joinPointArgs[0];
        }
        // 同一页面内的快速重复点击不予执行
        if (AopEventTracker.getPageRef() == null || activity != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                handleSubmitClick(self, v, pjp);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // A WeakReference, so the tracker does not keep the view or page from being collected.
        AopEventTracker.setPageRef(new WeakReference(activity));
    }

    /**
     * aop日志记录加入点
     */
    private static void createJoinPoints() {
        // Runs once at class load and builds the static descriptors that onCreate, onClick and
        // onDestroy pass to the tracker.
        Factory jp = new Factory("EnterpaymentpasswordActivity.java", EnterpaymentpasswordActivity.class);
        onCreateJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.EnterpaymentpasswordActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 54);
        onClickJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.EnterpaymentpasswordActivity", "android.view.View", "v", "", "void"), 77);
        onDestroyJoinPoint = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onDestroy", "tf56.goodstaxiowner.view.module.transfarpay.EnterpaymentpasswordActivity", "", "", "", "void"), 129);
    }

    /**
     * 提交提现申请
     *
     * @param timestamp  时间戳
     * @param sign       签名字符串
     * @param amount     转账金额
     * @param cardNumber 银行卡号
     * @param pwd        账户密码
     */
    public void submitWithdrawal(String timestamp, String sign, String amount, String cardNumber,
                                 String pwd, String dfp, String sourceCode, String terminal,
                                 String partyrealname) {
        ApiCallback<MyWalletApiBase<Withdrawals>> callback = new ApiCallback<MyWalletApiBase<Withdrawals>>
                (this) {
            @Override
            public void onSuccess(MyWalletApiBase<Withdrawals> textMyWalletApiBase) {
                LoadingDialog.dismiss();
                // On an error result the page stays open with the server message shown, so the
                // user can enter the password again.
                if (textMyWalletApiBase.isError()) {
                    ToastUtil.showToast(EnterpaymentpasswordActivity.this, textMyWalletApiBase
                            .getMessage(), Toast.LENGTH_SHORT);
                } else if (!textMyWalletApiBase.isError()) {
                    ToastUtil.showToast(EnterpaymentpasswordActivity.this, "提现申请成功！",
                            Toast.LENGTH_SHORT);
                    // Result code 1 with extra type=1 lets the calling screen detect a successful
                    // withdrawal.
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    EnterpaymentpasswordActivity.this.setResult(1, intent);
                    EnterpaymentpasswordActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<MyWalletApiBase<Withdrawals>> call, boolean timeout) {
                // Failure reporting is left to the base callback; only the loading dialog is
                // closed here.
                super.onFailure(call, timeout);
                LoadingDialog.dismiss();
            }
        };
        // Arguments are positional and must follow the MyWalletApi method order; the empty strings
        // line up with the fields left blank in the signed map.
        ApiFactory.create(MyWalletApi.class)
                .insertAccountWithdrawOrderForPwd("YOUR_APP_ID", timestamp, sign, UserSession
                                .getLoginResult().getApp_stoken(), UserSession.getLoginResult().getPartyid(),
                        UserSession.getLoginResult().getAccountNumber(), "个人", amount, ""
                        , cardNumber, "", UserSession.getLoginResult().getPartyname(),
                        partyrealname, pwd, "", "我的钱包", dfp, sourceCode, terminal)
                .enqueue(callback);
    }

    @Override
    public void onDestroy() {
        AopEventTracker.getInstance().logFragmentHide(Factory.makeJP(onDestroyJoinPoint, this, this));
        super.onDestroy();
        // Closes the dialog in case the page is destroyed while a request is still pending.
        LoadingDialog.dismiss();
    }
}
