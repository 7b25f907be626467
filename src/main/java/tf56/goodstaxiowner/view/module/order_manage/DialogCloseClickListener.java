/*
 * Closes the fragment's dialog on tap. The tap first passes through aroundClick, which may drop a
 * fast repeat on the same view. That check uses the static click time and last-view reference kept
 * by the click tracker. The handler logs the click and dismisses whatever dialog the fragment
 * currently holds.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DialogCloseClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;

    DialogCloseClickListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleClick(DialogCloseClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // The dialog is read from the fragment at click time, so it closes the dialog showing at
        // that moment.
        listener.fragment.dialog.dismiss();
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(DialogCloseClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // thisObj is the tapped view, because onClick supplies it as the join point's only
        // argument.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // The handler runs unless the tapped view is identical to the one last recorded and
        // isFastClick reports true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // The time is stamped only after a handler that did not throw. Any error is
                // printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The last-view reference is updated even when the click was dropped.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", DialogCloseClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$6", "android.view.View", "v", "", "void"), 526);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // The static part used here is built once in the static initialiser, so it already exists
        // before any click can arrive.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
