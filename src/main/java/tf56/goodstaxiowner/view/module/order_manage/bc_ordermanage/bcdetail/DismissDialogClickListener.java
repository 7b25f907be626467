/*
 * Click listener that closes the detail activity's active dialog, with each click first recorded
 * by the event tracker. onClick builds a join point from the static part prepared once per class.
 * aroundViewClick then decides whether to run proceedClick, which logs the click and dismisses
 * activity.activeDialog.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final NewBcOrderdetail activity;

    static {
        initJoinPoints();
    }

    DismissDialogClickListener(NewBcOrderdetail activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NewBcOrderdetail.java", DismissDialogClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail$2", "android.view.View", "v", "", "void"), 299);
    }

    /**
     * The log call comes before the dismiss, so a click is recorded even if dismissing throws.
     */
    private static final void proceedClick(DismissDialogClickListener listener, View view, JoinPoint rcvr) throws Throwable {
        AopEventTracker.getInstance().logViewClick(rcvr);
        listener.activity.activeDialog.dismiss();
    }

    // Runs the click unless it repeats a fast click on the same view.
    private static final void aroundViewClick(DismissDialogClickListener listener, View view, JoinPoint joinPoint, AopEventTracker instance, ProceedingJoinPoint pointcut) {
        Log.e("ABC", "aroundViewClick");
        Object curView = null;
        Object[] args = pointcut.getArgs();
        if (args.length != 0) {
            curView = args[0];
        }
        // A click is skipped only when a previous view is remembered, it is the same object as
        // this one, and the tracker reports a fast click. lastClickTime is stamped only after a
        // click that ran without throwing, and any exception is printed and swallowed.
        if (AopEventTracker.getPageRef() == null || curView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(listener, view, pointcut);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The clicked view is remembered after every click, skipped or not, so the next click is
        // compared against it.
        AopEventTracker.setPageRef(new WeakReference(curView));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
