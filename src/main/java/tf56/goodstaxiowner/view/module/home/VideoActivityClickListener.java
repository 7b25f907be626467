/*
 * Handles a click in VideoActivity_. The clicked view is wrapped in a join point and passed
 * through the same fast-click gate as the home listener, and only a click that passes is logged
 * with AopEventTracker before the activity's navigateNext is called.
 */
package tf56.goodstaxiowner.view.module.home;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class VideoActivityClickListener implements View.OnClickListener {

    private final VideoActivity_ activity;

    VideoActivityClickListener(VideoActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void onClickBody(VideoActivityClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.navigateNext();
    }

    // Runs the click unless the same target was clicked again and isFastClick() reports a fast click.
    private static final void aroundViewClick(VideoActivityClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("DEV", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // args[0] is the clicked view. It runs when no target is stored, when it differs from the
        // stored one, or when isFastClick returns false.
        Object pageRef = args.length == 0 ? null : args[0];
        if (AopEventTracker.getPageRef() == null || pageRef != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(listener, view, proceedingJoinPoint);
                // Only a click that finishes without throwing updates the timestamp; an error from
                // navigateNext is printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Stored weakly after every click, skipped or not, so the next click is compared against
        // this view.
        AopEventTracker.setPageRef(new WeakReference(pageRef));
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The static part is created once at class load and shared by every onClick call.
        Factory factory = new Factory("VideoActivity_.java" , VideoActivityClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","onClick","tf56.goodstaxiowner.view.module.home.VideoActivity_$1","android.view.View","view","","void"),91);
    }

}
