/*
 * Opens the route management screen when the fragment's "manage route" text is tapped. First it
 * records both an umeng event and an AopEventTracker click. onClick turns the view into a
 * JoinPoint, and aroundViewClick filters out quick repeat taps using state shared in
 * AopEventTracker with the other listeners here. proceedViewClick then logs and starts
 * CommonRoutesMangerActivity.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ManageRouteClickListener implements View.OnClickListener {
    final CommonRoutesFragment fragment;
    ManageRouteClickListener(CommonRoutesFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * Set in the static block that follows; keep this declaration above it, since static
     * initializers run top to bottom.
     */
    private static JoinPoint.StaticPart staticPart = null;
    static {
        ManageRouteClickListener.initJoinPoint();
    }
    private static void initJoinPoint() {
        Factory factory = new Factory("CommonRoutesFragement.java", ManageRouteClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module" + ".myprofile" +
                        ".commonroutes.CommonRoutesFragement$4", "android.view.View", "v", "", "void"), 118);
    }
    private static final  void proceedViewClick(ManageRouteClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Needs the fragment to be attached, since getActivity() is used both for the event and to
        // start the activity. If it is detached, the exception is caught and printed in
        // aroundViewClick.
        MobclickAgent.onEvent(listener.fragment.getActivity(),"AOP010310");
        Intent intent = new Intent();
        intent.setClass(listener.fragment.getActivity(), CommonRoutesMangerActivity.class);
        listener.fragment.getActivity().startActivity(intent);
    }
    private static final  void aroundViewClick(ManageRouteClickListener listener, View view, JoinPoint joinPoint, AopEventTracker
            tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("QMR", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView = (args.length == 0) ? null : args[0];
        // Goes on unless this is the same view as the last tap and isFastClick() holds. A first
        // tap or a tap on another view always goes through.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get() || !AopEventTracker
                .isFastClick()) {
            try {
                proceedViewClick(listener, view, (JoinPoint) proceedingJoinPoint);
                // Only a tap that opened the screen updates the time; a caught exception leaves
                // the last value.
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
        // The tapped view is the single JoinPoint argument that aroundViewClick later reads back
        // with getArgs().
        JoinPoint joinPoint = Factory.makeJP(staticPart, (Object)this, (Object)this, (Object)view);
        ManageRouteClickListener.aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)
                joinPoint);
    }
}
