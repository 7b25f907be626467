/*
 * Lets the owner add extra charges to an order: the actual weight and volume typed in are sent to
 * the presenter to price the overweight difference, and ticked in-transit items with a typed
 * amount add a second charge. The order arrives as the serialized "entity" intent extra and is
 * read before any view is bound. The overweight amount (overAmount) and the in-transit amount
 * (otherAmount) are kept as fields so that the text watcher and setOverAmount can each pass both
 * to presenter.showAmount whenever either one changes. The title bar's right text builds an
 * AdditionalcostRequest from these fields and the check boxes, and payment runs in an
 * HDBTransfarFragment whose outcome returns as an EventBus event. Lifecycle and click callbacks
 * pass through AspectJ join points for AopEventTracker logging, and clicks also pass through a
 * repeat-click filter.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.rpc.request.shuttleapi.AdditionalcostRequest;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.transferview.ui.view.TopTitleView;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.AdditionalCostPresenter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBPaymentEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;

public class BCAddFeeActivity extends BaseActivity implements TextWatcher, View.OnClickListener,CompoundButton.OnCheckedChangeListener, TopTitleView.RightTextClickListener {

    /**
     * Shows the combined charge; onRightTextClick parses this text back into a number, so its
     * content sets the amount that is submitted and paid.
     */
    private TextView totalFeeView;
    private ImageView loadingIcon;
    /**
     * Starts the overweight calculation; it is enabled only while both weight and volume are
     * filled in, and it is replaced by the spinning loadingIcon while a calculation runs.
     */
    private TextView calcButton;
    /**
     * Actual weight and volume; both report to afterTextChanged, which limits them to two decimals
     * and range-checks them.
     */
    private EditText weightInput,volumeInput;
    private FrameLayout dashLine;
    private LinearLayout telLayout,checkboxLayout;
    /**
     * Each field holds at most one live dialog; a new dialog replaces the old one only after the
     * old one has been dismissed, and onDestroy dismisses both.
     */
    ConfigurableDialog payDialog,callDialog;
    private TextView goTelView;
    private RelativeLayout feeInputLayout;
    private TextView feeLabel;
    private TextView dfValueView;
    private TextView transitFeeLabel;
    /**
     * Any ticked box enables transitFeeInput, and the ticked labels become the request's
     * other-item text.
     */
    private CheckBox handlingFeeCheck,shippingFeeCheck,otherFeeCheck;
    /**
     * Enabled only while at least one of the three boxes is ticked; clearing every box also
     * empties it, which resets otherAmount through the text watcher.
     */
    private EditText transitFeeInput;
    AdditionalCostPresenter presenter;
    /**
     * Read from the intent in initData; null when the extra is missing, and later code
     * dereferences it without a check.
     */
    RsTradeOwnerDetailVo tradeDetail;
    /**
     * Range hint for weight and volume; it switches to INVISIBLE rather than GONE, so it keeps its
     * space in the layout.
     */
    private TextView overHintView;
    private TopTitleView topTitleView;
    /**
     * Kept only so that onDestroy can cancel the infinite rotation started in initDisplay.
     */
    private ObjectAnimator loadingAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any Throwable, checked ones included, leaves this method unchanged through sneakyThrow,
        // so onCreate needs no throws clause.
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, this, this, savedInstanceState);
            // The open is logged before super.onCreate runs.
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bc_add_fee_activity);
            // Registered before the views exist; HDB result events are delivered on the main
            // thread only after onCreate finishes, so the view fields are bound by then.
            EventBus.getDefault().register(this);
            // initData must run first: initDisplay reads tradeDetail and findViews binds listeners
            // that use the presenter.
            initData();
            findViews();
            initDisplay();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    private void initData(){
        presenter = new AdditionalCostPresenter(this);
        // Null when the launching intent carries no "entity" extra.
        tradeDetail = (RsTradeOwnerDetailVo) getIntent().getSerializableExtra("entity");
    }

    private void initDisplay(){
        // The rotation runs for the whole life of the screen even while the icon is hidden;
        // showCalculating only shows the icon, and onDestroy cancels the animator.
        loadingIcon.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingIcon,"rotation",0,360);
        animator.setDuration(500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        loadingAnimator = animator;
        // The label showing the current weight and volume is filled in only when the order
        // arrived; otherwise the layout's own text stays.
        if(tradeDetail!=null){
            String content = "<html><font color='#1e283c' size='16'>当前 </font>"+"<b><font color='#1e283c' size='16'>"+ tradeDetail.getGoodsweight()+"</font></b>"+"<font color='#1e283c' size='24'> 吨 </font>"+"<b><font color='#1e283c' size='24'>"+ tradeDetail.getGoodsvolume()+"</font></b>"+"<font color='#1e283c' size='24'> 方，请输入实际吨方</font></html>";
            ((TextView)findViewById(R.id.tv_dagnqian_df)).setText(Html.fromHtml(content));
        }
    }



    private void findViews(){
        overHintView = (TextView) findViewById(R.id.tv_over_hint);
        topTitleView = (TopTitleView) findViewById(R.id.tpTopTitleView);
        topTitleView.setOnRightTextClick(this);
        totalFeeView = (TextView) findViewById(R.id.tv_total_fee);
        telLayout = (LinearLayout) findViewById(R.id.ll_tel);
        goTelView = (TextView) findViewById(R.id.tv_go_tel);
        feeInputLayout = (RelativeLayout) findViewById(R.id.llcdf);
        feeLabel = (TextView) findViewById(R.id.tv_cff);
        weightInput = (EditText) findViewById(R.id.ed_dun);
        volumeInput = (EditText) findViewById(R.id.ed_fang);
        calcButton = (TextView) findViewById(R.id.tv_jisuan);
        loadingIcon = (ImageView) findViewById(R.id.iv_anim);
        dfValueView = (TextView) findViewById(R.id.tv_df_value);
        transitFeeLabel = (TextView) findViewById(R.id.tv_tzf);
        checkboxLayout = (LinearLayout) findViewById(R.id.ll_chk);
        handlingFeeCheck = (CheckBox) findViewById(R.id.chk_zxf);
        shippingFeeCheck = (CheckBox) findViewById(R.id.chk_slf);
        otherFeeCheck = (CheckBox) findViewById(R.id.chk_qtf);
        transitFeeInput = (EditText) findViewById(R.id.ed_tzf);
        dashLine = (FrameLayout) findViewById(R.id.fl_dash_line);
        // One TextWatcher serves three fields; afterTextChanged tells them apart by the identity
        // of the Editable it receives.
        weightInput.addTextChangedListener(this);
        volumeInput.addTextChangedListener(this);
        transitFeeInput.addTextChangedListener(this);
        calcButton.setOnClickListener(this);
        goTelView.setOnClickListener(this);
        handlingFeeCheck.setOnCheckedChangeListener(this);
        shippingFeeCheck.setOnCheckedChangeListener(this);
        otherFeeCheck.setOnCheckedChangeListener(this);
    }

    /**
     * An empty or null fee clears the view; any other text goes through formatMoney, so "12.5"
     * shows as "12.50".
     */
    public void setTotalFee(String fee){
        if(!TextUtils.isEmpty(fee)){
            totalFeeView.setText(formatMoney(fee));
        }else totalFeeView.setText("");
    }

    /**
     * Any parse failure, such as null or "abc", gives the literal "0" rather than "0.00"; valid
     * input is rounded to two decimals, so "3.456" gives "3.46".
     */
    private String formatMoney(String original){
        try {
            return String.format("%.2f",Double.parseDouble(original));
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is compared by reference, not by content, because two fields can hold equal
        // text.
        if(transitFeeInput.getEditableText()==s){
            // The raw typed text is stored unparsed; the presenter gets it together with the
            // current overAmount, which stays null until a calculation has returned.
            otherAmount = transitFeeInput.getText().toString();
            presenter.showAmount(overAmount,otherAmount);
        }else {
            if(weightInput.getEditableText()==s||volumeInput.getEditableText()==s){
                String weight = weightInput.getText().toString();
                String volume = volumeInput.getText().toString();
                // The calculate button needs both values; clearing either one disables it again.
                if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(volume)){
                    disableConfirm();
                } else {
                    enableConfirm();
                }
                // Keep at most two decimal places
                if (s.toString().contains(".")) {
                    // Characters after the point are counted: for "1.2345", 6 - 1 - 1 = 4 > 2, so
                    // the text is cut to subSequence(0, 4) = "1.23" and the cursor is moved to its
                    // end. The setText call runs this watcher again with "1.23", which then
                    // passes.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        if (weightInput.getEditableText() == s) {
                            weightInput.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1));
                            weightInput.setSelection(s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1).length());
                        } else {
                            volumeInput.setText(s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1));
                            volumeInput.setSelection(s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1).length());
                        }
                    }
                }
                // Weight and volume are each range-checked when filled. An early return leaves the
                // hint visible until a later edit passes the checks.
                if (!TextUtils.isEmpty(weight)) {
                    // The weight limit is 4, so "4" passes and "4.01" shows the hint; the volume
                    // limit below is 13.
                    if (ConvertUtils.parseDoubleOrDefault(weight, 0) > 4) {
                        overHintView.setText("请输入小于4吨13方的数值");
                        overHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (ConvertUtils.parseDoubleOrDefault(weight, 0) < 0) {
                        overHintView.setText("请输入大于零的数值");
                        overHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(volume)) {
                    if (ConvertUtils.parseDoubleOrDefault(volume, 0) > 13) {
                        overHintView.setText("请输入小于4吨13方的数值");
                        overHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (ConvertUtils.parseDoubleOrDefault(volume, 0) < 0) {
                        overHintView.setText("请输入大于零的数值");
                        overHintView.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached only when every filled value is in range; INVISIBLE keeps the hint's
                // space in the layout.
                overHintView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the button's disabled look together with the enabled flag; enableConfirm sets the
     * enabled look, and the two are kept in step.
     */
    private void disableConfirm(){
        calcButton.setEnabled(false);
        calcButton.setBackgroundResource(R.drawable.add_fee_btn_disable);
        calcButton.setTextColor(Color.rgb(0xff,0xff,0xff));
    }

    private void enableConfirm(){
        calcButton.setEnabled(true);
        calcButton.setBackgroundResource(R.drawable.add_fee_selector);
        calcButton.setTextColor(Color.rgb(0xe6,0x28,0x28));
    }

    /**
     * Set only through setOverAmount; null until a calculation has returned. onRightTextClick uses
     * it to decide whether the request carries overweight data.
     */
    String overAmount;
    String otherAmount;

    /**
     * Stores the priced difference, shows it formatted, then asks the presenter to recompute the
     * total with the current in-transit amount.
     */
    public void setOverAmount(String amount){
        overAmount = amount;
        dfValueView.setText(formatMoney(amount));
        presenter.showAmount(overAmount,otherAmount);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The button's text is blanked and the button disabled so that only the spinner shows and a
     * second calculation cannot start; resetCalculateButton undoes both.
     */
    public void showCalculating(){
        loadingIcon.setVisibility(View.VISIBLE);
        calcButton.setText("");
        calcButton.setEnabled(false);
    }

    public void showPayDialog(String fee){
        // RESULT_OK is set before paying, so once this has run, the activity returns OK whenever
        // it finishes, whatever the payment outcome.
        setResult(RESULT_OK);
        // The business type string and this class's name passed here are the values onHDBEvent
        // matches, so only results for this screen's add-fee payment are handled.
        HDBTransfarFragment.newInstance(fee,"business_type_add_fee",totalFeeView.getText().toString(),false,getClass().getName()).show(getSupportFragmentManager(),"BC_PAY");
    }

    /**
     * The button is enabled again without checking whether both inputs are still filled in.
     */
    public void resetCalculateButton(){
        loadingIcon.setVisibility(View.GONE);
        calcButton.setText("计算差价");
        calcButton.setEnabled(true);
    }

    @Override
    public void onRightTextClick() {
        if(ConvertUtils.parseDoubleOrDefault(totalFeeView.getText().toString(),0)<=0){
            ToastUtil.showToast(this,"追加费用必须大于零！",Toast.LENGTH_SHORT);
            return;
        }
        // Goes on when weight and volume are both empty, or when an overweight amount has been
        // calculated; a filled weight or volume with no calculated amount gets the
        // must-be-above-zero toast.
        if((TextUtils.isEmpty(weightInput.getText().toString()) && TextUtils.isEmpty(volumeInput.getText().toString())) || (!TextUtils.isEmpty(overAmount))){
            if(otherFeeCheck.isChecked()||shippingFeeCheck.isChecked()||handlingFeeCheck.isChecked()){
                if(TextUtils.isEmpty(transitFeeInput.getText().toString())){
                    ToastUtil.showToast(this,"请输入途中费用",Toast.LENGTH_SHORT);
                    return;
                }
                // The in-transit amount is accepted only in the range (0, 200]: 200 passes, 0 and
                // 200.5 are rejected, and a fractional value such as 12.5 is not rejected here.
                if(ConvertUtils.parseDoubleOrDefault(transitFeeInput.getText().toString(),0)>200||ConvertUtils.parseDoubleOrDefault(transitFeeInput.getText().toString(),0)<=0){
                    ToastUtil.showToast(this,"请输入1-200元的整数",Toast.LENGTH_SHORT);
                    return;
                }
            }
            AdditionalcostRequest request = new AdditionalcostRequest();
            request.setBusinesstype("3");
            request.setTradenumber(tradeDetail.getTradenumber());
            request.setAddtype("1");
            // The overweight amount is sent whenever one exists, but the weight and volume pair is
            // added only while both fields still hold text, as "weight,volume", for example
            // "3.5,12".
            if(overAmount!=null){
                request.setOveramount(overAmount);
                if(!TextUtils.isEmpty(weightInput.getText().toString())&&!TextUtils.isEmpty(volumeInput.getText().toString()))
                request.setOvertonsquare(weightInput.getText().toString()+","+volumeInput.getText().toString());
            }
            // Sent even when no box is ticked; in that case it is whatever the watcher last
            // stored, which may be null or empty.
            request.setOtheramount(otherAmount);
            String other = "";
            // Ticked labels are joined with "/" in a fixed order (handling, shipping, other); a
            // separator goes in only when text already exists, so ticking the first and third
            // gives "label1/label3".
            if(handlingFeeCheck.isChecked()){
                other += (TextUtils.isEmpty(other)?"":"/")+handlingFeeCheck.getText().toString();
            }
            if(shippingFeeCheck.isChecked()){
                other += (TextUtils.isEmpty(other)?"":"/")+shippingFeeCheck.getText().toString();
            }
            if(otherFeeCheck.isChecked()){
                other += (TextUtils.isEmpty(other)?"":"/")+otherFeeCheck.getText().toString();
            }
            // An empty join is sent as null rather than "".
            request.setOtheritem(TextUtils.isEmpty(other)?null:other);
            request.setApp_stoken(UserSession.getLoginResult().getApp_stoken());
            presenter.submitAdditionalCost(request);
        }else {
          ToastUtil.showToast(this,"追加费用必须大于零！",Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // The boolean is boxed because join-point arguments are passed as Objects.
            JoinPoint joinPoint = Factory.makeJP(onCheckedChangedPointcut, this, this, buttonView, Conversions.booleanObject(isChecked));
            AopEventTracker.getInstance().logCheckedChange(joinPoint);
            // With a single "|" all three comparisons are evaluated; the result is the same as
            // with "||" because the comparisons have no side effects.
            if(buttonView==handlingFeeCheck|buttonView==shippingFeeCheck|buttonView==otherFeeCheck){
                if(handlingFeeCheck.isChecked()||shippingFeeCheck.isChecked()||otherFeeCheck.isChecked()){
                    transitFeeInput.setEnabled(true);
                    transitFeeInput.setHintTextColor(0xffb9bec3);
                }
                else {
                    transitFeeInput.setEnabled(false);
                    transitFeeInput.setHintTextColor(0xffdedfe2);
                    // Clearing the text fires afterTextChanged, which stores "" as otherAmount and
                    // recomputes the total.
                    transitFeeInput.setText("");
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onClick(View v) {
        // The work runs in onClickAround, which may skip onClickBody for a repeat click on the
        // same view.
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        onClickAround(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHDBEvent(HDBTransfarResultEvent event){
        // Both the target class name and the business type must match the values passed in
        // showPayDialog; any other event is ignored.
        if(getClass().getName().equals(event.mTargetName)&&"business_type_add_fee".equals(event.mBusinessType)){
            switch (event.mResult){
                case 1001:
                    // An open result dialog is dismissed before a new one replaces it, so at most
                    // one stays on screen.
                    if(payDialog!=null&&payDialog.isShowing()){
                        payDialog.dismiss();
                    }
                    payDialog = new BaseDialog.Builder(this,true).setMessage("您已成功支付费用"+totalFeeView.getText().toString()+"元").setTitle("支付成功")
                            .addPositiveButton("我知道了",new BaseDialog.Builder.ButtonClickListener(){
                                @Override
                                public boolean onButtonClick(View v) {
                                    // Closing the success dialog finishes the activity, which
                                    // returns the RESULT_OK set in showPayDialog.
                                    BCAddFeeActivity.this.finish();
                                    return false;
                                }
                            }).create();
                    payDialog.show();
                    break;
                case 1002:
                    if(payDialog!=null&&payDialog.isShowing()){
                        payDialog.dismiss();
                    }
                    payDialog = new BaseDialog.Builder(this,true).setMessage("追加费用支付失败，您可以再次进行支付").setTitle("支付失败")
                            .addPositiveButton("我知道了",new BaseDialog.Builder.ButtonClickListener(){
                                @Override
                                public boolean onButtonClick(View v) {
                                    // The failure dialog also finishes the activity, so the user
                                    // can pay again only by reopening this screen.
                                    BCAddFeeActivity.this.finish();
                                    return false;
                                }
                            }).create();
                    payDialog.show();
                    break;
                case 1003:
                    // This result is passed on as a new HDBPaymentEvent for other subscribers;
                    // this screen does nothing else with it.
                    EventBus.getDefault().post(new HDBPaymentEvent());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyPointcut, this, this);
            AopEventTracker.getInstance().logFragmentHide(joinPoint);
            // Cleanup runs after super.onDestroy; dialogs still showing are dismissed so that no
            // window outlives the activity.
            super.onDestroy();
            if(payDialog!=null&&payDialog.isShowing()){
                payDialog.dismiss();
            }
            EventBus.getDefault().unregister(this);
            payDialog = null;
            if(loadingAnimator!=null){
                // Stops the infinite rotation started in initDisplay.
                loadingAnimator.cancel();
            }
            if(callDialog!=null&&callDialog.isShowing()){
                callDialog.dismiss();
            }
            callDialog = null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void showCallDialog(){
        if(callDialog!=null&&callDialog.isShowing()){
            callDialog.dismiss();
        }
        // The mobile number from the order is both shown as the message and dialed from the
        // positive button; the negative button has no listener.
        callDialog = new BaseDialog.Builder(this).setTitle("拨打电话").setMessage(tradeDetail.getTopartymobilenumber()).addNegativeButton("取消",null).addPositiveButton("拨打",new BaseDialog.Builder.ButtonClickListener(){
            @Override
            public boolean onButtonClick(View v) {
                PhoneDialer.callPhone(BCAddFeeActivity.this, BCAddFeeActivity.this.tradeDetail.getTopartymobilenumber());
                return false;
            }
        }).create();
        callDialog.show();
    }

    /**
     * Static join-point descriptors, built once in the static block, that each intercepted method
     * uses to create its runtime JoinPoint.
     */
    private static final JoinPoint.StaticPart onCreatePointcut;
    private static final JoinPoint.StaticPart onDestroyPointcut;
    private static final JoinPoint.StaticPart onCheckedChangedPointcut;
    private static final JoinPoint.StaticPart onClickPointcut;

    /**
     * The real click handling, called only from onClickAround after the repeat-click filter has
     * passed.
     */
    private static final void onClickBody(BCAddFeeActivity bCAddFeeActivity, View target, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (bCAddFeeActivity.calcButton == target) {
            // Only the exact text "0" after trimming is caught, so " 0 " shows the hint while
            // "0.0" or "00" reaches the presenter.
            if("0".equals(bCAddFeeActivity.weightInput.getText().toString().trim())||"0".equals(bCAddFeeActivity.volumeInput.getText().toString().trim())){
                bCAddFeeActivity.overHintView.setText("请输入大于零的数值");
                bCAddFeeActivity.overHintView.setVisibility(View.VISIBLE);
                return;
            }
            // The raw field text is passed unparsed; the result comes back through
            // showCalculating, setOverAmount and resetCalculateButton.
            bCAddFeeActivity.presenter.submitOverAmount(bCAddFeeActivity.tradeDetail.getTradenumber(), bCAddFeeActivity.weightInput.getText().toString(), bCAddFeeActivity.volumeInput.getText().toString());
        } else if (bCAddFeeActivity.goTelView == target) {
            bCAddFeeActivity.showCallDialog();
        }
    }

    // Runs the click unless the same target is clicked again too quickly
    private static final void onClickAround(BCAddFeeActivity bCAddFeeActivity, View target, JoinPoint joinPoint, AopEventTracker aopEventTrackAspect, ProceedingJoinPoint aroundClickAjc) {
        Log.e("ClickTrace", "aroundViewClick");
        Object obj = null;
        // The first argument is the clicked View; it is compared with the view stored by the
        // previous click.
        Object[] args = aroundClickAjc.getArgs();
        if (args.length != 0) {
            obj = args[0];
        }
        // The click runs when no earlier click was stored, when a different view was clicked, or
        // when isFastClick reports no fast click; only a fast repeat on the same view is skipped.
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(bCAddFeeActivity, target, aroundClickAjc);
                // The time is recorded only after the body ran without throwing; a skipped or
                // failed click leaves the previous time in place.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                // Exceptions from the click body are printed and swallowed, so a failure in the
                // handler does not reach the caller.
                th.printStackTrace();
            }
        }
        // The clicked view is stored after every click, skipped or not, as a weak reference, so
        // the stored view is not kept alive by it.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    // Rethrows a throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so checked exceptions pass
        // through undeclared; the declared return type lets callers write "throw sneakyThrow(...)"
        // as the end of a branch.
        throw (T) thrown;
    }

    // Join point descriptors for the AOP tracking
    static {
        // The modifier strings follow java.lang.reflect.Modifier: "4" is protected (onCreate,
        // onDestroy) and "1" is public (onClick, onCheckedChanged). Each signature names the
        // method, its declaring class, parameter types and names, and a void return.
        Factory factory = new Factory("BCAddFeeActivity.java", BCAddFeeActivity.class);
        onCreatePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 86);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity", "android.view.View", "v", "", "void"), 241);
        onCheckedChangedPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckedChanged", "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 286);
        onDestroyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity", "", "", "", "void"), 429);
    }
}
