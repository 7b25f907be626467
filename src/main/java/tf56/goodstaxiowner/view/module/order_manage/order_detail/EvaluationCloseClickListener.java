/*
 * Dismisses the activity's dialog when the evaluation close control is tapped, after click
 * tracking and fast-click suppression. onClick builds an AspectJ join point from the static part
 * created at class load. aroundViewClick compares the tapped view with the page reference kept in
 * AopEventTracker and runs proceedViewClick unless the tap counts as a fast repeat.
 * proceedViewClick logs the click and closes the dialog.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class EvaluationCloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final NewOrderDetailInfo activity;

    static {
        initJoinPoint();
    }

    EvaluationCloseClickListener(NewOrderDetailInfo activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NewOrderDetailInfo.java", EvaluationCloseClickListener.class);
        // Creates the static join-point part that every onClick call reuses.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$25", "android.view.View", "v", "", "void"), 2522);
    }

    private static final void proceedViewClick(EvaluationCloseClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.dialog.dismiss();
    }

    private static final void aroundViewClick(EvaluationCloseClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The tapped view is the only recorded argument, so obj is that view unless no argument
        // exists.
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // Not reached if proceedViewClick throws, so a failed dismissal leaves the
                // fast-click timer alone.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Stored even for skipped taps; the next click on the same view is tested against the
        // fast-click rule.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
