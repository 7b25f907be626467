package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * Listener for the clear icon. Each click goes through the fast-click filter before clearInput is
 * called.
 */
class RealNameActivity_$2
        implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickJoinPoint;
    final RealNameActivity_ activity;

    static {
        initJoinPoint();
    }

    RealNameActivity_$2(RealNameActivity_ activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("RealNameActivity_.java", RealNameActivity_$2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_$2", "android.view.View", "view", "", "void"), 107);
    }

    private static final void performClear(RealNameActivity_$2 listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.clearInput();
    }

    // Skips the click when the same view is clicked again too quickly.
    private static final void aroundViewClick(RealNameActivity_$2 listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AopClick", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        // The clicked view comes from the join-point arguments, and is null when there are none.
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }
        // The action runs unless this is the same view as last time and isFastClick reports true.
        // lastClickTime changes only after the action succeeds, but the page reference is replaced
        // on every click.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                performClear(listener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                // A throwable from the action is printed and not rethrown.
                throwable.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
