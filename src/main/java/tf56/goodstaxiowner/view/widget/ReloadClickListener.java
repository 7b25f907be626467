/*
 * Click handler for the route loading overlay that applies click-tracking advice by hand. onClick
 * builds a join point from a static descriptor, and aroundClick drops a fast repeated click on the
 * same view. onClickBody logs the click and calls onReloadClick on the layout, but only while its
 * retry prompt is visible. The last clicked view and the last click time are kept in static state
 * on AopEventTracker.
 */
package tf56.goodstaxiowner.view.widget;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ReloadClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final PointTopLayout layout;

    static {
        createJoinPoints();
    }

    ReloadClickListener(PointTopLayout layout) {
        this.layout = layout;
    }

    /**
     * Builds the click descriptor once, from the static initializer, so each click only creates
     * its own join point in onClick.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("PointTopLayout.java", ReloadClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.PointTopLayout$1", "android.view.View", "v", "",
                "void"), 125);
    }

    private static final void onClickBody(ReloadClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (listener.layout.reloadView.getVisibility() == View.VISIBLE) {
            listener.layout.onReloadClick();
        }
    }

    // 忽略对同一控件的重复点击
    private static final void aroundClick(ReloadClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker,
            ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("ClickTrace", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clicked;
        if (args.length == 0) {
            clicked = null;
        } else {
            clicked = args[0];
        }
        // The click proceeds unless it hits the same view as the last recorded one and isFastClick
        // reports a fast repeat. A completed click updates lastClickTime, and the clicked view is
        // recorded through a weak reference either way.
        if (AopEventTracker.getPageRef() == null || clicked != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Any failure in the body, including one from onReloadClick, is printed rather
                // than passed on.
                e.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(clicked));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
