/*
 * Opens the add-route screen when the "none added" text in the empty state is tapped, the same
 * action as the goods-type button. onClick wraps the view in a JoinPoint, aroundViewClick drops
 * quick repeat taps using AopEventTracker statics shared with the other listeners, and
 * proceedViewClick logs the click and calls openAddRoute.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoneAddClickListener implements View.OnClickListener {
    final CommonRoutesFragment fragment;
    NoneAddClickListener(CommonRoutesFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Keep this above the static block: static initializers run in order, and a later null would
     * erase the built part.
     */
    private static JoinPoint.StaticPart staticPart = null;
    static {
        NoneAddClickListener.initJoinPoint();
    }
    private static void initJoinPoint() {
        Factory factory = new Factory("CommonRoutesFragement.java", NoneAddClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module" + ".myprofile" +
                        ".commonroutes.CommonRoutesFragement$2", "android.view.View", "v", "", "void"), 106);
    }
    /**
     * Logging comes first, so the tap is counted even if opening the activity fails.
     */
    private static final  void proceedViewClick(NoneAddClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.fragment.openAddRoute();
    }
    private static final  void aroundViewClick(NoneAddClickListener listener, View view, JoinPoint joinPoint, AopEventTracker
            tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("QMR", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView = (args.length == 0) ? null : args[0];
        // A tap is dropped only when it repeats the last view and isFastClick() is true; every
        // other tap is handled.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get() || !AopEventTracker
                .isFastClick()) {
            try {
                proceedViewClick(listener, view, (JoinPoint) proceedingJoinPoint);
                // Skipped when the action throws, since the exception jumps to the catch below.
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
        // The view goes in as the only argument; aroundViewClick reads it back as getArgs()[0].
        JoinPoint joinPoint = Factory.makeJP(staticPart, (Object)this, (Object)this, (Object)view);
        NoneAddClickListener.aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
