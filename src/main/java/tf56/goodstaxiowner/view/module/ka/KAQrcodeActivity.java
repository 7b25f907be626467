/*
 * Shows a QR code built from a string passed in the launching intent and keeps it fresh.
 * loadQrcode draws the bitmap, stores the server time in preferences and starts a one-second
 * handler loop. Once 30 minutes have passed while this page is the resumed activity, the loop asks
 * QrCodePresenter for new content. The presenter answers through the ActivityView methods:
 * showMessage carries new content and redraws, showLoading, hideLoading and onRetry each replace
 * the message dialog, and onFinish shows a popup whose retry button requests a code again.
 * onCreate, onDestroy and both click listeners report to AopEventTracker through AspectJ join
 * points built once in static initializers.
 */
package tf56.goodstaxiowner.view.module.ka;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.transferview.ui.util.PopupDialog;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.contract.ActivityView;
import tf56.goodstaxiowner.presenter.QrCodePresenter;

public class KAQrcodeActivity extends BaseActivity implements ActivityView {
    /**
     * Static join point parts filled by initJoinPoints; Factory.makeJP later combines each with
     * this instance and the call's arguments.
     */
    private static JoinPoint.StaticPart createJoinPoint = null;
    private static JoinPoint.StaticPart destroyJoinPoint = null;

    static {
        // Runs when the class loads, so both parts are set before any onCreate or onDestroy reads
        // them.
        initJoinPoints();
    }

    /**
     * Opens this page showing a QR code for the given content; does nothing for a null activity or empty content.
     */
    public static void start(FragmentActivity fragmentActivity, String qrcodeContent) {
        if (fragmentActivity == null || TextUtils.isEmpty(qrcodeContent)) {
            return;
        }
        Intent intent = new Intent(fragmentActivity, KAQrcodeActivity.class);
        // The extra key must match the one read with getStringExtra in onCreate, or the page gets
        // null content.
        intent.putExtra("QRCODE_KEY", qrcodeContent);
        fragmentActivity.startActivity(intent);
    }

    /**
     * Popup from onFinish; onFinish dismisses any showing one before making the next, so at most
     * one is on screen.
     */
    Dialog openDialog;

    Logger log = LoggerFactory.getLogger("KAQrcodeActivity");


    QrCodePresenter presenter;
    /**
     * Shared by showLoading, hideLoading and onRetry; each dismisses the current dialog before
     * replacing this reference.
     */
    ConfigurableDialog messageDialog;
    ImageView qrcodeImage;
    private String qrcodeContent;

    private static void initJoinPoints() {
        Factory factory = new Factory("KAQrcodeActivity.java", KAQrcodeActivity.class);
        createJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 80);
        destroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity",
                        "", "", "", "void"), 105);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // The tracker is told about the open before super.onCreate runs, and any throwable
            // from the body is rethrown unchanged by sneakyThrow.
            JoinPoint joinPoint = Factory.makeJP(createJoinPoint, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ka_qrcode_activity);

            presenter = new QrCodePresenter();
            // Content and image view must both be set before loadQrcode, which reads both.
            qrcodeContent = getIntent().getStringExtra("QRCODE_KEY");
            qrcodeImage = (ImageView) findViewById(R.id.iv_qrcode);
            loadQrcode();

            findViewById(R.id.iv_refresh).setOnClickListener(new RefreshClickListener(this));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void loadQrcode(){
        // Both sides are 250 dp converted to pixels, so the code is square at the same physical
        // size on any screen density.
        Bitmap bitmap = CheckUtils.createQrBitmap(qrcodeContent, ConvertUtils.dpToPx(this, 250.0F),
                ConvertUtils.dpToPx(this, 250.0F));
        // Only a usable bitmap is shown; on failure the stored time is left as it was and the
        // timeout loop is not restarted.
        if (bitmap != null && !bitmap.isRecycled()) {
            qrcodeImage.setImageBitmap(bitmap);
            PreferenceUtils.putLong(LAST_QRCODE_CACHE_TIME_KEY, ApiFactory.getServerDate().getTime());
            // An immediate message starts the check loop. If a delayed check is already pending,
            // handleMessage removes it when this one arrives, so only one chain of checks keeps
            // running.
            timeoutHandler.sendEmptyMessage(TIMEOUT_MESSAGE_TYPE);
        }
    }

    @Override
    public void showMessage(String msg) {
        // The presenter delivers new QR content through this callback; it replaces the old string
        // and redraws, which also resets the stored time.
        this.qrcodeContent = msg;
        loadQrcode();
    }

    @Override
    public void showLoading() {
        if(messageDialog!=null && messageDialog.isShowing()){
            messageDialog.dismiss();
        }
        // A new dialog is built on each call; the previous one was dismissed above so it does not
        // stay on screen underneath.
        messageDialog = new BaseDialog.Builder(this.getActivity2(), true)
                .setTitle("无法发货")
                .setMessage("当前授信额度不足，暂时\n无法使用二维码发货")
                .addPositiveButton("知道了", null).create();
        messageDialog.show();
    }

    @Override
    public void hideLoading() {
        if(messageDialog!=null && messageDialog.isShowing()){
            messageDialog.dismiss();
        }
        // Same replace-and-show pattern as showLoading, with a second button that opens the phone
        // dialer.
        messageDialog = new BaseDialog.Builder(this.getActivity2(), true)
                .setTitle("无法发货")
                .setMessage("您当前不是我们授信客户\n请联系我们进行授信")
                .addNegativeButton("暂不联系", null)
                .addPositiveButton("拨打电话", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        PhoneDialer.callPhone(KAQrcodeActivity.this, "01234567890");
                        return false;
                    }
                }).create();
        messageDialog.show();

    }

    @Override
    public void onRetry() {
        if(messageDialog!=null && messageDialog.isShowing()){
            messageDialog.dismiss();
        }
        messageDialog = new BaseDialog.Builder(this.getActivity2(), true)
                .setTitle("无法发货")
                .setMessage("您的授信额度已冻结，暂时\n无法使用二维码发货")
                .addPositiveButton("知道了", null).create();
        messageDialog.show();
    }

    @Override
    public Activity getActivity2() {
        // Gives the presenter and dialog builders this activity as their Context.
        return KAQrcodeActivity.this;
    }

    @Override
    public void onFinish() {
        if(openDialog!=null&&openDialog.isShowing()){
            openDialog.dismiss();
        }
        final View dialogView = LayoutInflater.from(getActivity2()).inflate(R.layout.ka_qrcodeopen_dialog,null,false);
        // The retry listener is attached after the dialog is built so it sits on the view the
        // dialog shows.
        openDialog = new PopupDialog().createDialog(getActivity2(),dialogView);
        dialogView.findViewById(R.id.tv_try).setOnClickListener(new RetryClickListener(this));
        openDialog.show();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(destroyJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentHide(joinPoint);
            super.onDestroy();
            // Removing every message with a null token ends the timeout loop so no check runs
            // after the page is gone; the reference is then cleared.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler=null;
            // Dialogs still showing are closed because their window belongs to this activity.
            if(openDialog!=null&&openDialog.isShowing()){
                openDialog.dismiss();
            }

            if(messageDialog!=null && messageDialog.isShowing()){
                messageDialog.dismiss();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Preference key for the server time of the last shown code; the stored value outlives this
     * activity instance.
     */
    private final static String LAST_QRCODE_CACHE_TIME_KEY = "LAST_QRCODE_CACHE_TIME_KEY";

    /**
     * Message code that marks a timeout check; other codes reaching the handler are ignored.
     */
    private final int TIMEOUT_MESSAGE_TYPE = 10000;

    /**
     * Checks once a second whether the QR code is 30 minutes old and refreshes it while this page is in front.
     */
    Handler timeoutHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == TIMEOUT_MESSAGE_TYPE){
                // Clears any pending duplicate first, so a check started from loadQrcode and a
                // delayed one never both continue.
                timeoutHandler.removeMessages(TIMEOUT_MESSAGE_TYPE);
                long nowServiceTimeStamp = ApiFactory.getServerDate().getTime();
                // With no stored time the default is the current server time, so the difference is
                // 0 and no refresh happens.
                long lastQrcodeCreateTimeStamp = PreferenceUtils.getLong(LAST_QRCODE_CACHE_TIME_KEY, ApiFactory.getServerDate().getTime());
                // 1,800,000 ms is 30 minutes. Example: stored time t and now t + 1,799,999 means
                // check again in a second; at t + 1,800,000 a refresh is considered.
                if(nowServiceTimeStamp-lastQrcodeCreateTimeStamp>=1800000L){
                    // The refresh is skipped while another activity is resumed; the loop keeps
                    // checking each second until this page is in front again.
                    if(ActivityTracker.getInstance().getResumedActivity() == KAQrcodeActivity.this){
                        log.info("timeOut refresh qrcode");
                        // A presenter already loading is not asked twice; the loop goes on and
                        // checks again later.
                        if(!presenter.isLoading()){
                            presenter.generateQrUrl(KAQrcodeActivity.this,"0");
                            // The loop pauses here; a successful load in loadQrcode starts it again.
                            return;
                        }else{
                            log.info("timeOut but refresh is already begging");
                        }
                    }else{
                        log.info("timeOut but activity isBackGround check again one second latter");
                    }
                }else{
                    log.info("timeIn check again one second latter");
                }
                // Reschedules in every branch except a started refresh, so the loop runs until
                // onDestroy removes the messages.
                timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE_TYPE,1000);
            }
        }
    };

    /**
     * Rethrows any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original throwable leaves unwrapped without a
        // throws clause. The RuntimeException return type only lets callers write throw; no value
        // is ever returned.
        throw (T) thrown;
    }

    /**
     * Refresh button listener: asks the presenter for a new QR code.
     */
    static class RefreshClickListener implements android.view.View.OnClickListener {
        /**
         * Strong reference to the activity; proceedClick reaches its presenter through it.
         */
        final KAQrcodeActivity activity;

        RefreshClickListener(KAQrcodeActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(android.view.View v) {
            // The clicked view is the join point's only argument, which aroundViewClick reads back
            // as the click target.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }

        private static JoinPoint.StaticPart clickJoinPoint;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("KAQrcodeActivity.java", RefreshClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity$RefreshClickListener", "android.view.View", "v", "", "void"), 89);
        }

        private static final void proceedClick(final RefreshClickListener listener, View view, JoinPoint aspectJoinPoint) throws Throwable {
            AopEventTracker.getInstance().logItemClick(aspectJoinPoint);
            // Refresh requests pass "0", the same value the timeout loop uses; the retry button
            // passes "1".
            listener.activity.presenter.generateQrUrl(listener.activity,"0");
        }

        /**
         * Runs the click unless it repeats a fast click on the same target.
         */
        private static final void aroundViewClick(final RefreshClickListener listener, View view, JoinPoint aspectJoinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("AOP_CLICK", "aroundViewClick");
            Object clickedView = null;
            // Without arguments the target stays null and is compared against the stored page
            // reference as null.
            if (proceedingJoinPoint.getArgs().length != 0) {
                clickedView = proceedingJoinPoint.getArgs()[0];
            }
            boolean isSameWeakRef = false;
            if (AopEventTracker.getPageRef() != null) {
                if (clickedView == AopEventTracker.getPageRef().get()) {
                    isSameWeakRef = true;
                }
            }
            // The click is dropped only when it hits the same view as the previous click and
            // AopEventTracker reports a fast click; any other click proceeds.
            if (!isSameWeakRef || !AopEventTracker.isFastClick()) {
                try {
                    proceedClick(listener, view, proceedingJoinPoint);
                    // The time is recorded only after proceedClick returns normally; a thrown
                    // error is printed and not rethrown, so the click handler never fails.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Updated even for dropped clicks, and held weakly so the tracker does not keep the
            // view alive.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }
    }

    /**
     * Retry button listener of the open dialog: asks the presenter for a new QR code.
     */
    static class RetryClickListener implements android.view.View.OnClickListener {
        /**
         * Holds the activity for proceedClick, in the same way as RefreshClickListener.
         */
        final KAQrcodeActivity activity;

        RetryClickListener(KAQrcodeActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(android.view.View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }

        private static JoinPoint.StaticPart clickJoinPoint;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("KAQrcodeActivity.java", RetryClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity$RetryClickListener", "android.view.View", "v", "", "void"), 189);
        }

        private static final void proceedClick(final RetryClickListener listener, View view, JoinPoint aspectJoinPoint) throws Throwable {
            AopEventTracker.getInstance().logItemClick(aspectJoinPoint);
            // Unlike the refresh button, this request passes "1" to the presenter.
            listener.activity.presenter.generateQrUrl(listener.activity,"1");
        }

        /**
         * Runs the click unless it repeats a fast click on the same target.
         */
        private static final void aroundViewClick(final RetryClickListener listener, View view, JoinPoint aspectJoinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("AOP_CLICK", "aroundViewClick");
            Object clickedView = null;
            if (proceedingJoinPoint.getArgs().length != 0) {
                clickedView = proceedingJoinPoint.getArgs()[0];
            }
            boolean isSameWeakRef = false;
            if (AopEventTracker.getPageRef() != null) {
                if (clickedView == AopEventTracker.getPageRef().get()) {
                    isSameWeakRef = true;
                }
            }
            // Same filter as RefreshClickListener: only a fast repeat click on the same view is
            // dropped.
            if (!isSameWeakRef || !AopEventTracker.isFastClick()) {
                try {
                    proceedClick(listener, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Shares the stored target with RefreshClickListener, so a click on one button after
            // the other always counts as a different view.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }
    }
}
