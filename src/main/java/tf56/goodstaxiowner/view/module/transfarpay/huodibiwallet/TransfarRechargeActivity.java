/*
 * Recharge screen: onCreate loads the amount options, either parsed from a JSON extra or taken
 * from a resource array, then binds the views and connects the option grid to the amount field. A
 * text watcher limits input to two decimals, normalizes leading zeros and enables or disables the
 * submit button. A submit tap passes through a repeat-click filter and then starts
 * RechargeRequest.startOnlineRecharge. startUnionPay launches the payment plugin, and its result
 * returns through onActivityResult as a pay_result extra. Create, destroy and click events are
 * reported to AopEventTracker.
 */
package tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.RechargeRequest;
import tf56.goodstaxiowner.utils.paymode.PayModeConfig;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.impl.CoinGiveRule;

/**
 * 货的币充值
 *
 */
public class TransfarRechargeActivity extends MobileActivity implements View.OnClickListener {

    private TextView errorInfoView;
    private Button submitButton;
    private EditText amountEditText;
    private GridView sampleGridView;
    private RechargeSampleAdapter sampleAdapter;
    private static final Logger LOG = LoggerFactory.getLogger(TransfarRechargeActivity.class.getSimpleName());
    /**
     * Starts empty; the JSON branch replaces it, and the fallback branch appends to it.
     */
    List<CoinGiveRule> coinGiveRules = new ArrayList<CoinGiveRule>();
    private String rechargeSample;

    /**
     * 初始化界面数据
     */
    private void showLoading2() {
        // With the extra present, the string is parsed as a JSON array of rules. Gson returns null
        // for a null string, which bindViews checks before building the adapter.
        if (this.getIntent().hasExtra("recharge_sample")) {
            rechargeSample = this.getIntent().getStringExtra("recharge_sample");
            LOG.info("initData:{}", this.getIntent());
            TypeToken<List<CoinGiveRule>> typeToken = new TypeToken<List<CoinGiveRule>>() {
            };
            Type jsonTypes = typeToken.getType();
            coinGiveRules = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().fromJson(
                    rechargeSample, jsonTypes); //给定一个类型
        } else {
            // The fallback reads exactly the first six entries, so the array needs at least six
            // items. Only rechargeamount is set, so each cell shows the plain amount.
            String[] ruleStrings = getResources().getStringArray(R.array.coin_give_rule_list);
            for (int i = 0; i < 6; i++) {
                CoinGiveRule coinGiveRule = new CoinGiveRule();
                coinGiveRule.setRechargeamount(ruleStrings[i]);
                coinGiveRules.add(coinGiveRule);
            }
        }
    }


    private void bindViews() {
        errorInfoView = (TextView) findViewById(R.id.input_error_info);
        submitButton = (Button) findViewById(R.id.recharge_submit_textview);
        amountEditText = (EditText) findViewById(R.id.recharge_amount_edittext);
        sampleGridView = (GridView) findViewById(R.id.recharge_sample_gridview);
        if (coinGiveRules != null) {
            // The amount field is passed as the target, so tapping a cell writes into it through
            // the TextView branch, and that fires amountWatcher.
            sampleAdapter = new RechargeSampleAdapter(this,sampleGridView ,coinGiveRules, amountEditText);
        }

        amountEditText.addTextChangedListener(amountWatcher);
        submitButton.setOnClickListener(this);

        // Set after the listeners are attached, so the grid is fully wired when it first draws.
        sampleGridView.setAdapter(sampleAdapter);
    }

    /**
     * 提交申请
     */
    private void submitRecharge() {
        RechargeRequest rechargeRequest = new RechargeRequest();
        // The amount is sent trimmed of surrounding whitespace.
        rechargeRequest.startOnlineRecharge(TransfarRechargeActivity.this, amountEditText.getText().toString().trim());
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Example: "12.345" has its dot at index 2, and 6-1-2=3>2, so it is cut to "12.34".
            // setText runs the watcher again, and the shorter text passes unchanged.
            if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                amountEditText.setText(s);
                amountEditText.setSelection(s.length());
            }
            // substring(0) is the whole string, so only a lone "." is replaced, by "0", with the
            // cursor after it.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0";
                amountEditText.setText(s);
                amountEditText.setSelection(1);
            }

            // "05" is cut back to "0", while "0.5" is kept because its second character is the
            // dot.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    amountEditText.setText(s.subSequence(0, 1));
                    amountEditText.setSelection(1);

                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The two checks are exclusive, so the button always ends up either enabled and
            // highlighted or grey and disabled.
            if (isValidAmount(s.toString())) {
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
            }
            if (!isValidAmount(s.toString())) {
                submitButton.setBackgroundResource(R.drawable.bg_hdb_grey_btn);
                submitButton.setEnabled(false);
            }
        }

        // Empty text, text starting with "0" or "." and zero are invalid with the error hidden, so
        // "0.5" cannot be submitted. 100000 and above is invalid with the error shown; "99999.99"
        // is valid.
        boolean isValidAmount(String amountText) {
            boolean result;
            if (!CheckUtils.isNotEmpty(amountText)
                    || amountText.startsWith("0")
                    || amountText.startsWith(".")) {
                errorInfoView.setVisibility(View.GONE);
                result = false;
            } else {
                double in = Double.parseDouble(amountText);
                if (in == 0d) {
                    errorInfoView.setVisibility(View.GONE);
                    result = false;
                } else if (in >= 100000) {
                    errorInfoView.setVisibility(View.VISIBLE);
                    result = false;
                } else {
                    result = true;
                    errorInfoView.setVisibility(View.GONE);
                }
            }
            return result;
        }

    };

    /**
     * 重写返回键的点击事件
     */
    @Override
    public void backClick(View v) {
        // The keyboard is hidden before the screen closes.
        CheckUtils.hideSoftInput(this);
        finish();
    }

    @Override
    protected String getTitleText() {
        return "充值";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // This event is recorded for every result, before the payload is checked.
        MobclickAgent.onEvent(this, "AOA020204");
        LOG.info("onActivityResult:requestCode={},resultCode={},arg2={}", requestCode, resultCode, arg2);
        try {
            /*
			* 充值成功 String pay_result = "success";
			* 充值失败 "fail";
			* 充值取消 String pay_result = "cancel"
			*/
            Bundle bundle = arg2.getExtras();
            String pay_result = bundle.getString("pay_result");
            if (!TextUtils.isEmpty(pay_result)) {
                if (pay_result.equalsIgnoreCase("success")) {
                    finish();
                    TipUtil.showToast("充值成功！", false);
                } else if (pay_result.equalsIgnoreCase("fail")) {
                    TipUtil.showToast("充值失败！", false);
                } else if (pay_result.equalsIgnoreCase("cancel")) {
                    TipUtil.showToast("充值取消！", false);
                }
            }
        } catch(Exception ignored){
            LOG.info("onActivityResultException:{}", ignored);
        }
    }

    public void startUnionPay(String tn)
    {
        // tn is handed to the payment plugin together with the configured pay mode; the result
        // arrives later in onActivityResult.
        UPPayAssistEx.startPay(this, null, null, tn, PayModeConfig.payMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The tracker is told before super.onCreate. The layout must be set before
            // showLoading2 and bindViews, and showLoading2 must run first so the adapter gets the
            // loaded list.
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            LOG.info("onCreat:{}", savedInstanceState);
            setContentView(R.layout.recharge_layout);
            showLoading2();
            bindViews();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentHide(joinPoint);
            super.onDestroy();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        // Every click is routed through aroundViewClick rather than handled directly.
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Logs the click, then acts only on the submit button.
     */
    private static final void proceedViewClick(TransfarRechargeActivity activity, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        int viewId = v.getId();
        if (viewId == R.id.recharge_submit_textview) {
            activity.submitRecharge();
        }
    }

    private static final void aroundViewClick(TransfarRechargeActivity activity, View v, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }

        // 同一控件被快速重复点击时不执行点击
        if (AopEventTracker.getPageRef() == null || clickTarget != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(activity, v, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // The clicked view is recorded after every click, including a suppressed one.
        AopEventTracker.setPageRef(new WeakReference(clickTarget));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The three join point fields below have no initializers of their own, so the values
        // assigned here are kept.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TransfarRechargeActivity.java", TransfarRechargeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.TransfarRechargeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 60);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.TransfarRechargeActivity", "android.view.View", "v", "", "void"), 164);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.TransfarRechargeActivity", "", "", "", "void"), 178);
    }

    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;
}
