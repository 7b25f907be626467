package tf56.goodstaxiowner.view.module.ka;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

/**
 * Retry button listener of the open dialog: asks the presenter for a new QR code.
 */
class KAQrcodeActivity$4 implements android.view.View.OnClickListener {
    final KAQrcodeActivity activity;

    KAQrcodeActivity$4(KAQrcodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        // A new join point is built per click from the static part prepared once in
        // initJoinPoints.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("KAQrcodeActivity.java", KAQrcodeActivity$4.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity$4", "android.view.View", "v", "", "void"), 189);
    }

    private static final void proceedClick(final KAQrcodeActivity$4 activity, View view, JoinPoint aspectJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logItemClick(aspectJoinPoint);
        // Passes "1", whereas the refresh button on the page passes "0".
        activity.activity.presenter.generateQrUrl(activity.activity,"1");
    }

    /**
     * Runs the click unless it repeats a fast click on the same target.
     */
    private static final void aroundViewClick(final KAQrcodeActivity$4 activity, View view, JoinPoint aspectJoinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AOP_CLICK", "aroundViewClick");
        Object objThis = null;
        // The clicked view is the first argument and is compared against the last recorded target.
        if (proceedingJoinPoint.getArgs().length != 0) {
            objThis = proceedingJoinPoint.getArgs()[0];
        }
        boolean isSameWeakRef = false;
        if (AopEventTracker.getPageRef() != null) {
            if (objThis == AopEventTracker.getPageRef().get()) {
                isSameWeakRef = true;
            }
        }
        // A repeat fast click on the same view is dropped; a click on any other view always runs.
        if (!isSameWeakRef || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(activity, view, proceedingJoinPoint);
                // The click time is updated only when the click completes; a thrown error is
                // printed and not rethrown.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The target is recorded whether or not the click ran; a weak reference keeps it
        // collectable.
        AopEventTracker.setPageRef(new WeakReference(objThis));
    }
}
