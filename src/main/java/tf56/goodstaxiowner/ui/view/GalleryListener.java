/*
 * Handles taps on the popup's gallery button. onClick builds a join point around the view, and
 * aroundViewClick filters it against the last tapped view. onClickBody then logs the tap, forwards
 * it to onGallerySelect on the popup's listener and closes the dialog. Debounce state is static on
 * AopEventTracker and shared with other listeners.
 */
package tf56.goodstaxiowner.ui.view;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class GalleryListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Back-reference used to reach the popup's listener and to dismiss it.
     */
    final IdCardPopupMenuView popupMenu;

    static {
        initStaticParts();
    }

    GalleryListener(IdCardPopupMenuView popupMenu) {
        this.popupMenu = popupMenu;
    }

    // Join point describing the execution of onClick
    private static void initStaticParts() {
        Factory factory = new Factory("IDCardPopupMenuView.java", GalleryListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.IDCardPopupMenuView$2", "android.view.View", "v", "",
                "void"), 40);
    }

    private static final void onClickBody(GalleryListener instance, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Without a listener set, the tap is still logged and the dialog still closes.
        if (instance.popupMenu.listener != null) {
            instance.popupMenu.listener.onGallerySelect();
        }
        instance.popupMenu.dismissDialog();
    }

    // Skips repeated fast clicks on the same view
    private static final void aroundViewClick(GalleryListener instance, View v, JoinPoint joinPoint, AopEventTracker tracker,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickAop", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickTarget;
        if (args.length == 0) {
            clickTarget = null;
        } else {
            clickTarget = args[0];
        }
        // Example: two taps on this button where isFastClick reports true for the second one run
        // the body once. A tap on another view in between makes the second tap run too.
        if (AopEventTracker.getPageRef() == null || clickTarget != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(instance, v, proceedingJoinPoint);
                // Left unchanged if the body throws.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Overwrites the stored target after every tap, whether or not it ran.
        AopEventTracker.setPageRef(new WeakReference(clickTarget));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
