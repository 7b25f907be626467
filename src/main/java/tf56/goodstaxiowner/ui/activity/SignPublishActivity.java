/*
 * Runs the signing-publish form: the user enters a monthly promised order count and a shipping
 * address, then picks a discount, a car type and sign words from pop-up pickers, and the publish
 * button submits them. Tap handling lives in four package-level listener classes that keep a
 * reference to this activity and read or drive its package-private fields and methods. Pickers are
 * built lazily by initPickers, which is called after each resume and before any picker is needed.
 * Lifecycle callbacks report to AopEventTracker through AspectJ join points made from static parts
 * built at class load.
 */
package tf56.goodstaxiowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.transferview.ui.view.TopTitleView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.TaxiTenderRequest;
import tf56.goodstaxiowner.ui.view.CarSelectedPopView;
import tf56.goodstaxiowner.ui.view.CouponsSelectedPopView;
import tf56.goodstaxiowner.ui.view.SignWordsSelectedPopView;
import tf56.goodstaxiowner.view.webview.BaseWebView;

public class SignPublishActivity extends BaseActivity {

    /**
     * Static descriptions of the three lifecycle methods, filled by initJoinPoints when the class
     * loads.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    TextView btnSelectCoupons; //折扣选择box
    TextView selectSignWords; //签约插语选择box
    EditText editAddress; //常用发货地址输入框
    EditText editPromiseCount; //承诺单量输入框
    TaxiTenderRequest signPublishService = new TaxiTenderRequest(); // 签约发布请求类

    TextView selectedCarMode; //已选择的车型
    CouponsSelectedPopView couponPicker; //折扣选择类
    SignWordsSelectedPopView signWordsPicker; //签约插语选择类
    /**
     * Car-type picker; null until initPickers runs, and the only picker onDestroy releases.
     */
    CarSelectedPopView carModePicker;

    private TextView btnSignPublish;


    private ImageView carModeArrow; //车型
    private ImageView couponsArrow; //折扣箭头
    private ImageView signWordsArrow; //下来插语箭头


    /**
     * Each listener object is shared by a text box and its arrow, but the repeat-tap check
     * compares the tapped view, so the two count as separate targets.
     */
    private View.OnClickListener signWordsClickListener = new SignWordsClickListener(this);

    private View.OnClickListener couponClickListener = new CouponClickListener(this);


    private View.OnClickListener carModeClickListener = new CarModeClickListener(this);


    private TextWatcher promiseCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped so clearing the field gives no toast. Example: typing "10"
            // first sees "1", which is below 5 and shows the toast in red, then "10", which turns
            // the text back to dark grey.
            if (!TextUtils.isEmpty(s.toString())) {
                if (isPromiseCountValid()) {
                    editPromiseCount.setTextColor(0xff333333);
                } else {
                    TipUtil.showToast("每月不能少于5单", false);
                    editPromiseCount.setTextColor(0xfffe3824);
                }
            }
        }
    };


    private View.OnClickListener submitClickListener = new SubmitClickListener(this);

    private TopTitleView topTitleView;

    /**
     * Back finishes without setResult, so a caller started for result gets RESULT_CANCELED, unlike
     * finishWithResult.
     */
    private TopTitleView.BackPressedCallback backPressedCallback = new TopTitleView.BackPressedCallback() {
        @Override
        public void onBackPressed2() {
            finish();
        }

    };

    /**
     * Opens the signing protocol page in BaseWebView, chosen by the webViewType extra.
     */
    private TopTitleView.RightTextClickListener rightTextCallback = new TopTitleView.RightTextClickListener() {
        @Override
        public void onRightTextClick() {
            Intent intent = new Intent();
            intent.setClass(SignPublishActivity.this, BaseWebView.class);
            intent.putExtra("webViewType", WebViewType.signingProtocol);
            startActivity(intent);
        }
    };

    static {
        initJoinPoints();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SignPublishActivity.class);
        return intent;
    }

    /**
     * Must run after setContentView, since every view is looked up in that layout; it wires
     * listeners only, and the pickers come later.
     */
    private void initViews() {

        topTitleView = (TopTitleView) findViewById(R.id.top_title_view);

        topTitleView.setOnBackPressedCallBack(backPressedCallback);

        topTitleView.setOnRightTextClick(rightTextCallback);

        //折扣选择box
        btnSelectCoupons = (TextView) findViewById(R.id.btn_select_coupons);
        //下拉箭头
        couponsArrow = (ImageView) findViewById(R.id.coupons_arrow);

        btnSelectCoupons.setOnClickListener(couponClickListener);
        couponsArrow.setOnClickListener(couponClickListener);

        //插语选择
        selectSignWords = (TextView) findViewById(R.id.select_sign_words);
        // The sign-words box starts selected, while the discount and car-type boxes become
        // selected only after a pick.
        selectSignWords.setSelected(true);
        signWordsArrow = (ImageView) findViewById(R.id.sign_words_arrow);
        selectSignWords.setOnClickListener(signWordsClickListener);
        signWordsArrow.setOnClickListener(signWordsClickListener);

        //车型选择
        selectedCarMode = (TextView) findViewById(R.id.selected_car_mode);
        carModeArrow = (ImageView) findViewById(R.id.car_mode_arrow);
        selectedCarMode.setOnClickListener(carModeClickListener);
        carModeArrow.setOnClickListener(carModeClickListener);

        //承诺单量输入框
        editPromiseCount = (EditText) findViewById(R.id.edit_sign_promise_count);
        editPromiseCount.addTextChangedListener(promiseCountWatcher);
        // Focus starts on the promise count, the first field validateInput checks.
        editPromiseCount.requestFocus();

        //常用发货地址输入框
        editAddress = (EditText) findViewById(R.id.edit_address);

        btnSignPublish = (TextView) findViewById(R.id.btn_sing_publish);

        btnSignPublish.setOnClickListener(submitClickListener);


    }


    /**
     * Builds each picker only while its field is null, so repeated calls from onResume,
     * validateInput and the coupon and car-type listeners keep the existing instances. Each
     * picker's listener writes the choice into its text box and marks it selected, which is what
     * validateInput and SubmitClickListener later read.
     */
    void initPickers() {

        //插语选择器初始化
        if (signWordsPicker == null) {
            signWordsPicker = new SignWordsSelectedPopView(this);
            signWordsPicker.setListener(new SignWordsSelectedPopView.Listener() {
                @Override
                public void onWordSelected(String word) {
                    selectSignWords.setText(word);
                    selectSignWords.setSelected(true);
                }
            });
        }


        //折扣选择器初始化
        if (couponPicker == null) {
            couponPicker = new CouponsSelectedPopView(this);
            couponPicker.setListener(new CouponsSelectedPopView.OnRateSelectedListener() {
                @Override
                public void onSelected(String value) {
                    btnSelectCoupons.setText(value);
                    btnSelectCoupons.setSelected(true);
                }
            });
        }

        //车型选择器初始化
        if (carModePicker == null) {
            carModePicker = new CarSelectedPopView(this);
            carModePicker.setOnCarSelectedListener(new CarSelectedPopView.OnCarSelectedListener() {
                @Override
                public void onCarsSelected(String name) {
                    selectedCarMode.setText(name);
                    selectedCarMode.setSelected(true);
                }
            });
        }
    }


    /**
     * 承诺单量是否有效（至少5单）
     */
    private boolean isPromiseCountValid() {
        try {
            // Examples: "5" gives true, while "4" or "-3" gives false; empty text, non-digits or a
            // number beyond int range throw NumberFormatException, caught below, so they also give
            // false.
            int promiseCount = Integer.parseInt(editPromiseCount.getText().toString());
            if (promiseCount >= 5) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    //生命周期埋点的连接点
    private static void initJoinPoints() {
        // The static parts describe onCreate, onResume and onDestroy of this class and are
        // combined with this and the call's arguments into a runtime join point at each call.
        Factory factory = new Factory("SignPublishActivity.java", SignPublishActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.ui.activity.SignPublishActivity", "android.os.Bundle",
                        "savedInstanceState", "", "void"), 141);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.ui.activity.SignPublishActivity", "", "", "", "void"), 176);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.ui.activity.SignPublishActivity", "", "", "", "void"), 261);
    }

    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_sign_publish_dialog);
        initViews();
    }

    @Override
    protected void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        // logFragmentStart is called on every resume, not only the first.
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        super.onResume();
        // Pickers are built 200 ms after every resume, not in onCreate. Until then the picker
        // fields are null unless validateInput or a picker's button has already built them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread that created the Handler, the main thread during onResume, so
                // it may touch views.
                initPickers();
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        super.onDestroy();
        // The null check covers a destroy before any initPickers call, for example within 200 ms
        // of the first resume.
        if (carModePicker != null) {
            carModePicker.onDestroy();
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem with one prompt: empty or
     * below-5 promise count, then no discount chosen, then empty address, then no car type. Sign
     * words are not checked.
     */
    public boolean validateInput() {



        //判断承诺单量
        if (TextUtils.isEmpty(editPromiseCount.getText())) {
            TipUtil.showToast("请输入签约单数", false);
            editPromiseCount.requestFocus();
            return false;
        } else if (!isPromiseCountValid()) {
            TipUtil.showToast("每月不能少于5单", false);
            editPromiseCount.requestFocus();
            return false;
        }

        //判断折扣
        initPickers();
        // initPickers has just run, so couponPicker and carModePicker are non-null when shown here
        // or read by SubmitClickListener. A box still showing its placeholder text means nothing
        // was picked, so the picker opens instead of a toast.
        if ("请选择你希望的折扣".equals(btnSelectCoupons.getText())) {
            couponPicker.show();
            return false;
        }

        //判断常用发货地址
        if (TextUtils.isEmpty(editAddress.getText())) {
            TipUtil.showToast("请输入常用发货区域", false);
            editAddress.requestFocus();
            return false;
        }

        //判断车型选择
        if ("请选择车型".equals(selectedCarMode.getText())) {
            carModePicker.show();
            return false;
        }

        return true;
    }
}
