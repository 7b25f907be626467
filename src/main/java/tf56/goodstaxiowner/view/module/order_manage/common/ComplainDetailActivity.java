/*
 * Shows one submitted complaint, read as a serialized Complain from the "complain" intent extra,
 * and offers a customer service dialog with a call button. onCreate logs the opening, inflates the
 * layout, and injects the DetailViews fields by their ViewInject ids. It then attaches the
 * service-link listener and binds the complaint. bindComplain chooses between two texts: a newly
 * submitted complaint shows its reason and description, while any other status also reveals the
 * info line and a handling result whose text after the label is colored. The dialog is kept in a
 * field so onDestroy can dismiss it.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.view.ViewInitializer;
import com.draleno.module.common.view.ViewInject;
import com.draleno.module.rpc.response.ehuodiapi.Complain;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class ComplainDetailActivity extends MobileActivity {
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Set by showServiceDialog and dismissed in onDestroy. Each new dialog replaces the reference
     * to the one before it.
     */
    private ConfigurableDialog dialog;
    private Complain complain;
    /**
     * Filled by ViewInitializer.injectFromActivity in onCreate. Its fields are null until then, so
     * nothing may use them earlier.
     */
    DetailViews views = new DetailViews();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ComplainDetailActivity.java", ComplainDetailActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.common.ComplainDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    @Override
    protected String getTitleText() {
        return "投诉";
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so a showing dialog does not outlive the activity's
        // window.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // Read before super.onCreate. A missing extra leaves complain null, and bindComplain
            // then leaves the views with their layout defaults.
            complain = (Complain) getIntent().getSerializableExtra("complain");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.complain_detail_layout);
            // Must follow setContentView, since injection looks up the views in the inflated
            // layout.
            ViewInitializer.injectFromActivity(views, this);
            showLoading2();
            bindComplain();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Colors the text after the five-character prefix.
    private CharSequence highlightPrefix(String description) {
        SpannableStringBuilder builder = new SpannableStringBuilder(description);
        // Five is the length of the label "处理结果：", four characters plus the full-width colon, so
        // the span starts right after it. Example: for that label followed by a six-character
        // result, the span covers offsets 5 to 11.
        int prefixLen = 5;

        // SPAN_EXCLUSIVE_INCLUSIVE also colors text later appended at the end. Both strings built
        // in bindComplain begin with the five-character label, so the start offset never exceeds
        // the length.
        builder.setSpan(new ForegroundColorSpan(
                CheckUtils.Res.getColor(R.color.font_color_back)),
                prefixLen, description.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return builder;
    }

    private void showLoading2() {
        // Tapping the customer service text opens the call dialog, after the listener's click
        // filtering.
        views.customServiceTxt.setOnClickListener(new ServiceClickListener(this));
    }

    /**
     * Called by ServiceClickListener. Each call inflates a new message view and builds a new
     * dialog, replacing the stored reference.
     */
    final void showServiceDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_message1, null);
        TextView addText = (TextView) contentView.findViewById(R.id.dialog_message);
        addText.setText("客服电话：400-000-0000\n每天07:30-20:00，竭诚为您服务");
        // The cancel button has no listener of its own. The call button dials the service number
        // through PhoneDialer.
        dialog = new BaseDialog.Builder(this, false).setBottomViewPadded(contentView, false)
                .addNegativeButton(getString(R.string.message_CANCEL), null)
                .addPositiveButton("拨打电话", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View button) {
                        PhoneDialer.callPhone(ComplainDetailActivity.this, "400-000-0000");
                        return false;
                    }
                })
                .create();
        dialog.show();
    }

    private void bindComplain() {
        // A null complaint leaves every view untouched.
        if (complain != null) {
            // Only the exact status "未处理", which ComplainActivity sets on new complaints, takes
            // this branch. Every other status value is shown as handled.
            if (complain.getStatus().equals("未处理")) {
                views.successTxt.setText("提交成功");
                String status;
                // The description is appended after a comma only when it is non-empty. Example:
                // reason R with description D shows "R,D", and with an empty description just "R".
                if (CheckUtils.isNotEmpty(complain.getDescription()))
                {
                    status = complain.getReason() + "," + complain.getDescription();
                } else {
                    status = complain.getReason();
                }

                views.reasonTxt.setText(status);
                views.bottomTxt.setText(getString(R.string.complain_emg));
            } else {

                views.successTxt.setText("已处理");
                String status;
                if (CheckUtils.isNotEmpty(complain.getDescription()))
                {
                    status = complain.getReason() + "," + complain.getDescription();
                } else {
                    status = complain.getReason();
                }
                views.reasonTxt.setText(status);
                // The info line becomes visible only in the handled branch.
                views.infoTxt.setVisibility(View.VISIBLE);
                String status2;
                // Without a handling reason a default result text is used, so the highlighted line
                // has content after its label in both cases.
                if (CheckUtils.isNotEmpty(complain.getDealreason()))
                {
                    status2 = "处理结果：" + complain.getDealreason();
                } else {
                    status2 = "处理结果：您的问题已处理";
                }
                views.emgTxt.setText(highlightPrefix(status2));
                views.bottomTxt.setText(getString(R.string.complain_success));

            }
        }
    }

    public static class DetailViews {
        @ViewInject(id = R.id.complain_success_txt)
        private TextView successTxt;

        @ViewInject(id = R.id.complain_emg_txt)
        private TextView emgTxt;

        @ViewInject(id = R.id.complain_detail_reson_txt)
        private TextView reasonTxt;

        @ViewInject(id = R.id.complain_detail_bottom_txt)
        private TextView bottomTxt;

        @ViewInject(id = R.id.custom_service)
        private TextView customServiceTxt;

        @ViewInject(id = R.id.complain_info_txt)
        private TextView infoTxt;
    }

    /**
     * Opens the customer service dialog on the activity it was created with, through the tracker's
     * click logging and fast-click filter.
     */
    static class ServiceClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickStaticPart = null;
        final ComplainDetailActivity activity;

        static {
            initJoinPoints();
        }

        ServiceClickListener(ComplainDetailActivity activity) {
            this.activity = activity;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("ComplainDetailActivity.java", ServiceClickListener.class);
            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.common.ComplainDetailActivity$ServiceClickListener", "android.view.View", "v", "", "void"), 52);
        }

        private static final void proceedClick(ServiceClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.activity.showServiceDialog();
        }

        // Runs the click unless it repeats a fast click on the same view.
        private static final void aroundViewClick(ServiceClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("ABC", "aroundViewClick");
            Object curView = null;
            Object[] args = proceedingJoinPoint.getArgs();
            if (args.length != 0) {
                curView = args[0];
            }
            // Skipped only when the same view is clicked again and the tracker reports a fast
            // click. If building the dialog throws, the exception is printed rather than
            // propagated, and lastClickTime is not updated.
            if (AopEventTracker.getPageRef() == null || curView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                try {
                    proceedClick(listener, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Stored weakly on every click, so the remembered view does not keep this screen
            // alive.
            AopEventTracker.setPageRef(new WeakReference(curView));
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
