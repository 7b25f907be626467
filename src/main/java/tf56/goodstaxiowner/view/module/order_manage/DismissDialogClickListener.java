/*
 * Dismisses the fragment's dialog when the bound view is tapped. The tap goes through aroundClick
 * first, which may drop a fast repeat on the same view. That check uses the click tracker's static
 * last-view reference and click time, which all listeners in this package share. The handler
 * records the click with the tracker and then dismisses the dialog.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class DismissDialogClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;

    DismissDialogClickListener(OrderManageFragment fragment) {
        this.fragment = fragment;
    }

    private static final void handleClick(DismissDialogClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // The fragment's current dialog field is read at click time.
        listener.fragment.dialog.dismiss();
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(DismissDialogClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // The tapped view arrives as the join point's only argument, and that view is what gets
        // compared across clicks.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // The handler is skipped only for the same view object as the previous click while
        // isFastClick reports true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // A thrown error skips this stamp, so lastClickTime keeps the previous successful
                // click's time.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The view is stored after every click, so a skipped click still becomes the reference for
        // the next one.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", DismissDialogClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$21", "android.view.View", "v", "", "void"), 1031);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made per tap, wrapping the static part built when the class was
        // initialised.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
