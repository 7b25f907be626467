/*
 * Dismisses the fragment's dialog when tapped. The click first passes through aroundClick, which
 * can drop a fast repeat on the same view. That check relies on static state kept in the click
 * tracker and shared with the other listeners in this package. The handler logs the click and then
 * dismisses the dialog.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogCancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;

    DialogCancelClickListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleClick(DialogCancelClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // This dismisses whatever dialog the fragment currently holds in its dialog field, not one
        // fixed when the listener was created.
        listener.fragment.dialog.dismiss();
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(DialogCancelClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // The single join-point argument is the clicked view, and it is compared by identity with
        // the view recorded on the previous click.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // The handler is skipped only when this is the same view as last time and isFastClick
        // reports true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // Only a handler that finishes without throwing moves lastClickTime forward.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The view is recorded through a weak reference after every click, including skipped ones.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", DialogCancelClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$12", "android.view.View", "v", "", "void"), 757);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // The view becomes the join point's only argument, and aroundClick reads it back as the
        // object to compare.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
