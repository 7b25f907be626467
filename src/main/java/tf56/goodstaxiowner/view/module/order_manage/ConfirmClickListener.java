/*
 * Reloads the fragment's order list when tapped, using the fragment's activity together with its
 * current orderType and orderStatus. The click first passes through aroundClick, which drops a
 * fast repeat on the same view using the click tracker's shared static state. The handler then
 * logs the click before asking the presenter to reload.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;

    ConfirmClickListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleClick(ConfirmClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.fragment.presenter.loadOrders(listener.fragment.getActivity(), listener.fragment.orderType, listener.fragment.orderStatus);
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(ConfirmClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // thisObj is the clicked view, because onClick builds the join point with that view as its
        // single argument.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // A click is skipped only if the previously recorded view is this same view and
        // isFastClick reports true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // A handler that throws leaves lastClickTime unchanged, because the error is
                // printed and the update line is never reached.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The recorded view is replaced after every click, whether it ran or was skipped.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", ConfirmClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$30", "android.view.View", "v", "", "void"), 1653);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click, and the static part it uses is built once in the
        // class's static initialiser.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
