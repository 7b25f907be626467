/*
 * Handles taps on the share popup's contact row. Each onClick wraps the tap in an AspectJ join
 * point, and aroundClick drops the tap when the same view was the last one clicked and
 * AopEventTracker reports a fast click. An accepted tap is logged, closes the popup with the
 * window opacity restored, and then opens the customer-service dialog. The throttle state, the
 * page reference and lastClickTime, lives in static AopEventTracker fields that
 * ShuttleOrSingleDialog also uses.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class ContactClickListener implements View.OnClickListener {

    /**
     * Built once by the static block below. The = null initializer runs first in textual order, so
     * the block must stay after this declaration.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final SharePopupWindow owner;

    ContactClickListener(SharePopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The view is the join point's only argument, which aroundClick reads back as args[0].
        JoinPoint clickJoinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundClick(this, view, clickJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }

    static {
        initStaticPart();
    }

    // Runs the click unless it repeats on the same view too fast
    private static void aroundClick(ContactClickListener listener, View view, JoinPoint clickJoinPoint, AopEventTracker tracker, ProceedingJoinPoint joinPoint) {
        Log.e("LXL", "aroundViewClick");
        // 获取click方法的参数
        Object[] args = joinPoint.getArgs();
        Object thisobj = null;
        if (args.length != 0) {
            thisobj = args[0];
        }
        if (AopEventTracker.getPageRef() == null || thisobj != AopEventTracker.getPageRef()
                .get() || !AopEventTracker.isFastClick()) {
            try {
                handleClick(listener, view, joinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<>(thisobj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("SharePopupWindows.java", ContactClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.SharePopupWindows$1", "android.view.View", "v", "", "void"), 50);
    }

    private static final void handleClick(ContactClickListener listener, View view, JoinPoint clickJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(clickJoinPoint);
        // The popup is dismissed before the service dialog is shown.
        listener.owner.dismissAndResetAlpha();
        listener.owner.showServiceDialog();
    }
}
