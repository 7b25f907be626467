package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Handles a tap on the network-error layout. It sets the list to state 2, the same state the
 * fragment's query subscribers set.
 */
class RetryClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final SortCommonRoutesFragment fragment;

    static {
        initJoinPoint();
    }

    RetryClickListener(SortCommonRoutesFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SortCommonRoutesFragement.java", RetryClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragement$5$1", "android.view.View", "v", "", "void"), 202);
    }

    private static final void proceedClick(RetryClickListener retryClickListener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // If the fragment has no view yet, the tap is logged but does nothing else.
        if (retryClickListener.fragment.listView != null) {
            retryClickListener.fragment.listView.setState(2);
        }
    }

    private static final void aroundClick(RetryClickListener retryClickListener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = args.length == 0 ? null : args[0];
        // Repeat taps on the same view are dropped while the tracker reports a fast click. A click
        // on another view is never dropped.
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(retryClickListener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                // Failures are printed and swallowed, and lastClickTime is left unchanged.
                th.printStackTrace();
            }
        }
        // The weak reference keeps the last clicked view for the next comparison without keeping
        // it alive.
        AopEventTracker.setPageRef(new WeakReference<>(obj));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
