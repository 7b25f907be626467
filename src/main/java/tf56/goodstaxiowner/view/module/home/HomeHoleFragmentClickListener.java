/*
 * Handles a click for HomeHoleFragment. onClick wraps the clicked view in a join point and passes
 * it to aroundViewClick, which may drop a repeated fast click before calling onClickBody.
 * onClickBody logs the click with AopEventTracker and an analytics event. It then either sends a
 * user without the login flag to VCodeLoginActivity or calls the fragment's showFrequentRoutes.
 */
package tf56.goodstaxiowner.view.module.home;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;

class HomeHoleFragmentClickListener implements View.OnClickListener {

    private final HomeHoleFragment fragment;

    HomeHoleFragmentClickListener(HomeHoleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(HomeHoleFragmentClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        MobclickAgent.onEvent(listener.fragment.getActivity(), "AOA010309");
        // A missing or false LOGIN_FLAG_KEY takes the login branch; 10001 is passed to
        // createIntentAfterLogin as given.
        if (!UserSession.getBoolean(listener.fragment.getActivity(), UserSession.LOGIN_FLAG_KEY)) {
            // 没有登录，直接去登录
            listener.fragment.getActivity().startActivity(VCodeLoginActivity.createIntentAfterLogin(listener.fragment.getActivity(), 10001));
        } else {
            // 已经登录
            listener.fragment.showFrequentRoutes();
        }
    }

    // Runs the click unless the same target was clicked again and isFastClick() reports a fast click.
    private static final void aroundViewClick(HomeHoleFragmentClickListener listener, View v, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the clicked View. A click runs when no target is stored, when it differs from
        // the stored one, or when isFastClick returns false; two quick taps on the same view run
        // once if isFastClick reports true for the second.
        Object pageRef = args.length == 0 ? null : args[0];
        if (AopEventTracker.getPageRef() == null || pageRef != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(listener, v, proceedingJoinPoint);
                // Only a click whose body finishes without throwing updates the timestamp; a
                // failure is printed and swallowed, so it never reaches the caller.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Replaced even when the body was skipped, and held weakly so a discarded view can still
        // be collected.
        AopEventTracker.setPageRef(new WeakReference(pageRef));
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Built once at class load and reused for every click's join point.
        Factory factory = new Factory("HomeHoleFragment.java" , HomeHoleFragmentClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","tf56.goodstaxiowner.view.module.home.HomeHoleFragment$6","android.view.View","v","","void"),602);
    }

}
