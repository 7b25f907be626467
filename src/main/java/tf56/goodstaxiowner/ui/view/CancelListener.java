/*
 * Handles taps on the popup's cancel button. onClick wraps the view in a join point,
 * aroundViewClick drops fast repeat taps on the same view, and onClickBody logs the tap and
 * dismisses the dialog without calling the popup's listener. The filter state lives in static
 * AopEventTracker fields that other listeners also read and write.
 */
package tf56.goodstaxiowner.ui.view;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class CancelListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The owning dialog, dismissed by each tap that passes the filter.
     */
    final IdCardPopupMenuView popupMenu;

    static {
        initStaticParts();
    }

    CancelListener(IdCardPopupMenuView popupMenu) {
        this.popupMenu = popupMenu;
    }

    // Join point describing the execution of onClick
    private static void initStaticParts() {
        Factory factory = new Factory("IDCardPopupMenuView.java", CancelListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.IDCardPopupMenuView$3", "android.view.View", "v", "",
                "void"), 49);
    }

    private static final void onClickBody(CancelListener instance, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        instance.popupMenu.dismissDialog();
    }

    // Skips repeated fast clicks on the same view
    private static final void aroundViewClick(CancelListener instance, View v, JoinPoint joinPoint, AopEventTracker tracker,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAop", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }
        // The body runs unless this view is the recorded last target and isFastClick also reports
        // true.
        if (AopEventTracker.getPageRef() == null || clickTarget != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(instance, v, proceedingJoinPoint);
                // Skipped when the body throws, so the previous click time stays in place.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Recorded for dropped taps too, and the next tap compares against it.
        AopEventTracker.setPageRef(new WeakReference(clickTarget));
    }

    @Override
    public void onClick(View v) {
        // v is passed as the join point's sole argument, so args[0] is this view.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
