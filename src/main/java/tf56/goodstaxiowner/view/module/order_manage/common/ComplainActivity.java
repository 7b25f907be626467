/*
 * Screen where the user picks a complaint reason for a trade, optionally types a description, and
 * submits it to the server. onCreate logs the screen opening through the event tracker, reads the
 * trade number from the "tradenumber" intent extra, and wires the radio group, title bar and
 * submit button. Submitting through the title bar's right text validates the choice, builds a
 * local Complain record and enqueues insertComplaint. On a success response that record is passed
 * to ComplainDetailActivity and this screen finishes. The submit button's own listener only
 * reports the click.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Complain;
import com.draleno.module.titlebar.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.widget.MyEditText;

public class ComplainActivity extends MobileActivity {
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private RadioGroup reasonGroup;
    private RadioButton checkedReason;
    private Button submitButton;
    private String tradeNumber;
    private MyEditText reasonInput;
    /**
     * Built just before the request is enqueued and read by the success callback, so it reflects
     * the most recent submission when the callback runs.
     */
    private Complain complain;
    /**
     * Shows the free-text input only while the reason with id complain_reson9 is checked, and
     * reports an analytics event when that reason is chosen. Any other choice hides the input.
     */
    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.complain_reson9) {
                MobclickAgent.onEvent(ComplainActivity.this, "AOA010627");
                reasonInput.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden input takes no layout space.
                reasonInput.setVisibility(View.GONE);
            }
        }
    };
    /**
     * The title bar's right-hand text is the control that actually submits. It reports an
     * analytics event before validating.
     */
    TitleBar.OnTitleBarRightClickedListener titleBarListener = new TitleBar.OnTitleBarRightClickedListener() {
        @Override
        public void onTitleBarRightClicked(View view) {
            MobclickAgent.onEvent(ComplainActivity.this, "AOA010628");
            submitComplaint();

        }
    };

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ComplainActivity.java", ComplainActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.common.ComplainActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    @Override
    protected String getTitleText() {
        return "投诉";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            // Logged before super.onCreate, so the opening is recorded even if the setup below
            // throws.
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.complain_layout);
            // Null if the starting intent lacks the extra, and then passed unchanged to the
            // request.
            tradeNumber = getIntent().getStringExtra("tradenumber");
            // Must run after setContentView, because it looks up views in the inflated layout.
            showLoading2();
            initData();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void initData() {

    }

    /**
     * Finds the reason group, submit button and input, then attaches the listeners and sets the
     * title bar's right text to the submit label.
     */
    private void showLoading2() {
        reasonGroup = (RadioGroup) findViewById(R.id.complain_reason_group);
        submitButton = (Button) findViewById(R.id.btn_complain_submit);
        reasonInput = (MyEditText) findViewById(R.id.edit_complain);
        reasonGroup.setOnCheckedChangeListener(checkedListener);
        getTitleBar().setRightText("提交");
        getTitleBar().setOnTitleBarRightClickedListener(titleBarListener);
        submitButton.setOnClickListener(new SubmitClickListener());

    }

    private void submitComplaint() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) returns
        // null, which leads to the prompt below.
        checkedReason = (RadioButton) findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checkedReason == null) {
            TipUtil.showToast("请选择投诉理由", false);
        } else {
            // A description is required only when the checked button's displayed label is "其他".
            // The test compares label text, not ids, so it depends on the layout's strings.
            if (checkedReason.getText().toString().equals("其他") && reasonInput.getMyEditText().equals("")) {
                TipUtil.showToast("请填写投诉理由", false);
            } else {
                // The reason is sent as the checked button's displayed text, together with the
                // description as typed. The token is read from UserSession at submit time.
                Call<EhuodiApiBase<String>> call = ApiFactory.create(EhuodiApi.class).insertComplaint("webapp", tradeNumber, UserSession.getLoginResult().getApp_stoken(), checkedReason.getText().toString(), reasonInput.getMyEditText());
                // The local record is marked "未处理", the one status that ComplainDetailActivity
                // shows as newly submitted.
                complain = new Complain();
                complain.setStatus("未处理");
                complain.setDescription(reasonInput.getMyEditText());
                complain.setReason(checkedReason.getText().toString());
                call.enqueue(new ApiCallback<EhuodiApiBase<String>>(this) {

                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<String> base) {
                        super.onSuccess(base);
                        // Only a response without the error flag opens the detail screen.
                        // Otherwise the server's message is shown, and the form stays open for
                        // another try.
                        if (!base.isError()) {
                            TipUtil.showToast("投诉成功", false);
                            Intent intent = new Intent();
                            intent.setClass(ComplainActivity.this, ComplainDetailActivity.class);
                            intent.putExtra("complain", ComplainActivity.this.complain);
                            ComplainActivity.this.startActivity(intent);
                            // Finishing removes this form, so going back from the detail screen
                            // does not return to it.
                            ComplainActivity.this.finish();
                        } else {

                            TipUtil.showToast(base.getMessage(), false);
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<String>> call, boolean isCanceled) {
                        super.onComplete(call, isCanceled);

                    }
                });
            }
        }
    }

    // Click listener of the submit button; it only reports the click.
    private static class SubmitClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ComplainActivity.java", SubmitClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.common.ComplainActivity$1", "android.view.View", "v", "", "void"), 60);
        }

        private static final void proceedClick(SubmitClickListener this2, View view2, JoinPoint rcvr) throws Throwable {
            AopEventTracker.getInstance().logViewClick(rcvr);
        }

        // Runs the click unless it repeats a fast click on the same view.
        private static final void aroundViewClick(SubmitClickListener this1, View view1, JoinPoint joinPoint, AopEventTracker instance, ProceedingJoinPoint pointcut) {
            Log.e("ABC", "aroundViewClick");
            Object curView = null;
            Object[] args = pointcut.getArgs();
            if (args.length != 0) {
                curView = args[0];
            }
            // A click is skipped only when it repeats the remembered view and the tracker reports
            // a fast click. Otherwise it is logged and lastClickTime is stamped.
            if (AopEventTracker.getPageRef() == null || curView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                try {
                    proceedClick(this1, view1, pointcut);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Updated on every click, skipped or not.
            AopEventTracker.setPageRef(new WeakReference(curView));
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
