package tf56.goodstaxiowner.ui;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.PreferenceUtils;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the guide's close button. Each click is logged and run through the shared
 * fast-click filter.
 */
class SingleGuideView$2 implements View.OnClickListener {
    /**
     * Built once when the class loads and reused by every click.
     */
    private static JoinPoint.StaticPart joinPoint = null;
    final SingleGuideView guideView;

    static {
        initJoinPoints();
    }

    SingleGuideView$2(SingleGuideView guideView) {
        this.guideView = guideView;
    }

    /**
     * The signature strings are passed as written; the logged click is reported under these names.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("SingleGuideView.java", SingleGuideView$2.class);
        joinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.SingleGuideView$2", "android.view.View", "v", "", "void"),
                36);
    }

    private static final void doClick(SingleGuideView$2 anonymous_var, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Persisted first so the banner stays hidden on later launches even if hide() fails.
        PreferenceUtils.putBoolean("key.single.firstshow", false);
        anonymous_var.guideView.firstShown = false;
        anonymous_var.guideView.hide();
    }

    /**
     * args[0] is the clicked View; with no args the target is null.
     */
    private static final void aroundClick(SingleGuideView$2 anonymous_var, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint point) {
        Log.e("AopTrace", "aroundViewClick");

        Object e;
        Object[] args = point.getArgs();
        if (args.length == 0) {
            e = null;
        } else {
            e = args[0];
        }
        // a repeated fast click on the same target is skipped
        if (AopEventTracker.getPageRef() == null || e != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                // Errors from the click body are printed and swallowed, so the click never throws
                // to the framework.
                doClick(anonymous_var, view, point);
                // Stamped only after doClick returns; a failed click does not restart the
                // fast-click window.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Runs whether or not the click was skipped. A weak reference, so the stored view is not
        // kept alive.
        AopEventTracker.setPageRef(new WeakReference(e));
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }
}
