/*
 * Reloads a route list after the user taps retry on a network error layout. The tap is logged
 * first, and then setState(2) is called on the linked list view, unless that view is null. onClick
 * builds a JoinPoint around the view, and aroundViewClick applies the repeat-tap filter shared
 * through AopEventTracker statics. proceedViewClick then picks the fragment by which of the two
 * fields is set.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Retry tap on the network error layout of either route list: CommonRoutesFragment's, reached
 * through its NetworkErrorRunnable, or a SortCommonRoutesFragment's. The other field stays null.
 */
class RetryClickListener implements View.OnClickListener {
    final NetworkErrorRunnable parent;
    final SortCommonRoutesFragment fragment;
    RetryClickListener(NetworkErrorRunnable parent) {
        this.parent = parent;
        this.fragment = null;
    }

    RetryClickListener(SortCommonRoutesFragment fragment) {
        this.parent = null;
        this.fragment = fragment;
    }
    /**
     * Must remain above the static block, because static initializers run in textual order and a
     * later null would replace the built part.
     */
    private static JoinPoint.StaticPart staticPart = null;
    static {
        RetryClickListener.initJoinPoint();
    }
    private static void initJoinPoint() {
        Factory factory = new Factory("CommonRoutesFragement.java", RetryClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module" + ".myprofile" +
                        ".commonroutes.CommonRoutesFragement$8$1", "android.view.View", "v", "", "void"), 248);
    }
    private static final  void proceedViewClick(RetryClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A null parent means the SortCommonRoutesFragment constructor was used, so fragment is
        // the field read here. If that fragment was passed as null, the access throws and the
        // exception is caught and printed by aroundViewClick.
        if (listener.parent == null) {
            if (listener.fragment.listView != null) {
                listener.fragment.listView.setState(2);
            }
        } else if (listener.parent.fragment.routeListView != null) {
            listener.parent.fragment.routeListView.setState(2);
        }
    }
    private static final  void aroundViewClick(RetryClickListener listener, View view, JoinPoint joinPoint, AopEventTracker
            tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("QMR", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView = (args.length == 0)?null:args[0];
        // A quick repeat on the same view is the only case that is skipped; a first tap or a tap
        // on a different view always goes on.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()||!AopEventTracker
                .isFastClick() ) {
            try {
                // No cast is needed here because ProceedingJoinPoint is a subtype of JoinPoint.
                proceedViewClick(listener, view, proceedingJoinPoint);
                // Set only when the retry ran without throwing.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        //设置当前点击事件的pageRef
        AopEventTracker.setPageRef(new WeakReference(clickedView));
    }
    @Override
    public void onClick(View view) {
        // The view is the single argument that aroundViewClick reads back from getArgs().
        JoinPoint joinPoint = Factory.makeJP(staticPart, (Object)this, (Object)this, (Object)view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)joinPoint);
    }
}
