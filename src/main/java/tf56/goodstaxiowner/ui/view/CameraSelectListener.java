/*
 * Handles taps on the popup's camera button. onClick wraps the view in a join point,
 * aroundViewClick drops fast repeat taps, and onClickBody logs the tap, calls onCameraSelect on
 * the popup's listener and dismisses the dialog. The repeat filter keeps its state in static
 * AopEventTracker fields, so that state is shared with every listener that uses them.
 */
package tf56.goodstaxiowner.ui.view;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class CameraSelectListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The owning dialog. Its optional listener is read and it is dismissed after each handled tap.
     */
    final IdCardPopupMenuView popupMenu;

    static {
        initStaticParts();
    }

    CameraSelectListener(IdCardPopupMenuView popupMenu) {
        this.popupMenu = popupMenu;
    }

    // Join point describing the execution of onClick
    private static void initStaticParts() {
        Factory factory = new Factory("IDCardPopupMenuView.java", CameraSelectListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.IDCardPopupMenuView$1", "android.view.View", "v", "",
                "void"), 31);
    }

    private static final void onClickBody(CameraSelectListener instance, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (instance.popupMenu.listener != null) {
            instance.popupMenu.listener.onCameraSelect();
        }
        instance.popupMenu.dismissDialog();
    }

    // Skips repeated fast clicks on the same view
    private static final void aroundViewClick(CameraSelectListener instance, View v, JoinPoint joinPoint, AopEventTracker tracker,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAop", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }
        // Only a fast repeat on the same recorded view is dropped. With no recorded reference, or
        // with a different view, the body runs.
        if (AopEventTracker.getPageRef() == null || clickTarget != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(instance, v, proceedingJoinPoint);
                // Set only when the body returns normally, so a throwing body is printed and the
                // old time is kept.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Stored even for dropped taps, so the next tap is always compared with the latest view.
        AopEventTracker.setPageRef(new WeakReference(clickTarget));
    }

    @Override
    public void onClick(View v) {
        // The view becomes the join point's only argument, which is read back as args[0] above.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
