package tf56.goodstaxiowner.view.module.order_manage.common;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener on the customer service text that opens the call dialog.
 */
class ComplainDetailActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Holds the page strongly for as long as the view keeps this listener.
     */
    final ComplainDetailActivity outer;

    static {
        initJoinPoints();
    }

    ComplainDetailActivity$1(ComplainDetailActivity this$0) {
        outer = this$0;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ComplainDetailActivity.java", ComplainDetailActivity$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.common.ComplainDetailActivity$1", "android.view.View", "v", "", "void"), 52);
    }

    private static final void proceedClick(ComplainDetailActivity$1 this1, View view1, JoinPoint rcvr) throws Throwable {
        AopEventTracker.getInstance().logViewClick(rcvr);
        // Every click that gets through builds and shows a new dialog.
        this1.outer.showServiceDialog();
    }

    // Runs the click unless it repeats a fast click on the same view.
    private static final void aroundViewClick(ComplainDetailActivity$1 this1, View view1, JoinPoint joinPoint, AopEventTracker instance, ProceedingJoinPoint pointcut) {
        Log.e("ABC", "aroundViewClick");
        Object curView = null;
        Object[] args = pointcut.getArgs();
        if (args.length != 0) {
            curView = args[0];
        }
        // A click is skipped only when the same view was clicked last and the tracker reports a
        // fast click.
        if (AopEventTracker.getPageRef() == null || curView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(this1, view1, pointcut);
                // Recorded only when the dialog was shown without throwing.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The last view is updated even when a click is skipped, so repeated fast taps keep being
        // skipped.
        AopEventTracker.setPageRef(new WeakReference(curView));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
