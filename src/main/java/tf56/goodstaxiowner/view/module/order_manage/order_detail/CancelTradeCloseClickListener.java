/*
 * Closes the order-detail dialog when its cancel-trade close control is tapped, after the tap
 * passes click tracking and fast-click suppression. onClick wraps the tap in an AspectJ join
 * point. aroundViewClick uses the page reference shared in AopEventTracker to decide whether to
 * run the handler. proceedViewClick logs the click and dismisses the activity's dialog. The static
 * join-point part is built once when the class loads and is shared by every instance.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class CancelTradeCloseClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, so it is ready before any click reaches onClick.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final NewOrderDetailInfo activity;

    static {
        initJoinPoint();
    }

    CancelTradeCloseClickListener(NewOrderDetailInfo activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NewOrderDetailInfo.java", CancelTradeCloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$39", "android.view.View", "v", "", "void"), 2969);
    }

    private static final void proceedViewClick(CancelTradeCloseClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.dialog.dismiss();
    }

    private static final void aroundViewClick(CancelTradeCloseClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The tapped view is the join point's only argument, so obj is normally that view; it is
        // null only if no argument was recorded.
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // Stamped only after the handler returns normally, so a click that throws does not
                // restart the fast-click window.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Runs even when the click was skipped, so the next tap is compared against this view.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The cast works because the join point built by Factory.makeJP also implements
        // ProceedingJoinPoint.
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
