/*
 * Handles taps on the add button of the common-routes list. Each click is wrapped in a join point
 * and passed through a fast-click filter that uses AopEventTracker's shared page reference and
 * last-click time. When the click is let through, it is logged as a view click and the owning
 * fragment opens the add-route screen. The join point description is built once when the class
 * loads, so onClick only has to create the per-call join point.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddClickListener implements View.OnClickListener {
    /**
     * Filled by initJoinPoint in the static block; onClick needs it to be non-null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final  SortCommonRoutesFragment fragment;

    static {
        initJoinPoint();
    }

    AddClickListener(SortCommonRoutesFragment sortCommonRoutesFragment) {
        this.fragment = sortCommonRoutesFragment;
    }


    private static void initJoinPoint() {
        Factory factory = new Factory("SortCommonRoutesFragement.java", AddClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragement$1", "android.view.View", "v", "", "void"), 78);
    }

    private static final void proceedClick(AddClickListener addClickListener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        addClickListener.fragment.startAddRoute();
    }

    private static final void aroundClick(AddClickListener addClickListener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object obj = null;
        Object[] args = proceedingJoinPoint.getArgs();
        // obj is the first join point argument (the clicked view), or null when there are no
        // arguments.
        if (args.length != 0) {
            obj = args[0];
        }
        // The click goes through unless the same view as the previous click is hit again inside
        // the tracker's fast-click window. With no stored page reference, the click always
        // proceeds.
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(addClickListener, view, proceedingJoinPoint);
                // The timestamp is set only after proceedClick returns normally, so a click that
                // throws does not start a new fast-click window.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // This is stored even for throttled clicks, so the next click is compared against this
        // view.
        AopEventTracker.setPageRef(new WeakReference<>(obj));
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
