package tf56.goodstaxiowner.view.module.ka;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

/**
 * Refresh button listener: asks the presenter for a new QR code.
 */
class KAQrcodeActivity$2 implements android.view.View.OnClickListener {
    final KAQrcodeActivity activity;

    KAQrcodeActivity$2(KAQrcodeActivity activity){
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
        Factory factory = new Factory("KAQrcodeActivity.java", KAQrcodeActivity$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity$2", "android.view.View", "v", "", "void"), 89);
    }

    private static final void proceedClick(final KAQrcodeActivity$2 activity, View view, JoinPoint aspectJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logItemClick(aspectJoinPoint);
        // Passes "0" to the presenter, unlike the dialog retry button, which passes "1".
        activity.activity.presenter.generateQrUrl(activity.activity,"0");
    }

    /**
     * Runs the click unless it repeats a fast click on the same target.
     */
    private static final void aroundViewClick(final KAQrcodeActivity$2 activity, View view, JoinPoint aspectJoinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AOP_CLICK", "aroundViewClick");
        Object objThis = null;
        // The first argument is the clicked view, which serves as the fast-click target.
        if (proceedingJoinPoint.getArgs().length != 0) {
            objThis = proceedingJoinPoint.getArgs()[0];
        }
        boolean isSameWeakRef = false;
        if (AopEventTracker.getPageRef() != null) {
            if (objThis == AopEventTracker.getPageRef().get()) {
                isSameWeakRef = true;
            }
        }
        // The click runs unless it hits the same view as last time and AopEventTracker reports a
        // fast click.
        if (!isSameWeakRef || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(activity, view, proceedingJoinPoint);
                // The time is stored only after a successful click; a thrown error is printed and
                // swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The target is recorded even for skipped clicks, weakly, so the view can still be
        // collected.
        AopEventTracker.setPageRef(new WeakReference(objThis));
    }
}
