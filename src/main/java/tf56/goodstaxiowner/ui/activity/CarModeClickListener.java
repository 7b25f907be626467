/*
 * Opens the car-type picker of SignPublishActivity when its box or arrow is tapped, wrapping each
 * tap in an AspectJ join point. onClick builds the join point, and aroundViewClick drops a repeat
 * tap on the same view when AopEventTracker.isFastClick reports true. Otherwise proceedViewClick
 * logs the click and proceedAspectjClick does the work. The repeat check uses static
 * AopEventTracker state that the other click listeners here also update.
 */
package tf56.goodstaxiowner.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CarModeClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint;
    final SignPublishActivity activity;

    static {
        initJoinPoint();
    }

    CarModeClickListener(SignPublishActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SignPublishActivity.java", CarModeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignPublishActivity$3", "android.view.View", "v",
                        "", "void"), 72);
    }

    private static final void aroundViewClick(CarModeClickListener listener, View v, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint){


        Log.e("AopTrace","aroundViewClick");
        // onClick passes v as the join point's only argument, so data is the tapped view.
        Object data = proceedingJoinPoint.getArgs().length==0? null :proceedingJoinPoint.getArgs()[0];
        // Example: tapping the box and then the arrow compares two different views, so the second
        // tap is handled even when it comes quickly.
        if(null != AopEventTracker.getPageRef() && data == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick()) {
            //同一目标的快速重复点击不处理
        } else {
            try {
                proceedViewClick(listener,v,proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Runs whether the tap was dropped or handled, so the next tap is compared against this
        // view; the weak reference does not keep that view alive.
        AopEventTracker.setPageRef(new WeakReference(data));


    }

    private static final void proceedViewClick(CarModeClickListener listener, View v, JoinPoint joinPoint) throws Throwable {

        AopEventTracker.getInstance().logViewClick(joinPoint);
      proceedAspectjClick(listener,v,joinPoint);

    }

    private static void proceedAspectjClick(final CarModeClickListener listener, View v, JoinPoint joinPoint){
        // Builds the pickers when the delayed build after resume has not run yet.
        listener.activity.initPickers();
        listener.activity.carModePicker.show();
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

}
