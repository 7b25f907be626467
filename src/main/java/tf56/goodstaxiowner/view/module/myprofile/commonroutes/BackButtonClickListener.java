/*
 * Hands a tap on the fragment's back button to the BackClickListener that the fragment holds. The
 * tap first passes through the same tracking and repeat-tap filter as the other click listeners
 * here. onClick builds a JoinPoint around the view and aroundViewClick applies the filter.
 * proceedViewClick then logs the click and calls onBackClick.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackButtonClickListener implements View.OnClickListener {

    final CommonRoutesFragment fragment;

    BackButtonClickListener(CommonRoutesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Must stay declared above the static block, because static initializers run in order and this
     * null would otherwise replace the value built there.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        BackButtonClickListener.initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CommonRoutesFragement.java", BackButtonClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module" + ".myprofile" +
                        ".commonroutes.CommonRoutesFragement$5", "android.view.View", "v", "", "void"), 127);
    }

    private static final void proceedViewClick(BackButtonClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Needs setBackListener to have been called on the fragment. With a null listener this
        // throws, aroundViewClick catches and prints the exception, and the tap has no effect.
        listener.fragment.backListener.onBackClick();
    }

    private static final void aroundViewClick(BackButtonClickListener listener, View view, JoinPoint joinPoint,
                                                          AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("QMR", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView = (args.length == 0) ? null : args[0];
        // Skips the action only when the same view as last time is tapped again and isFastClick()
        // is true. Any other case goes ahead.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get() || !AopEventTracker
                .isFastClick()) {
            try {
                proceedViewClick(listener, view, (JoinPoint) proceedingJoinPoint);
                // Not reached when proceedViewClick throws, so a failed tap leaves the previous
                // click time in place.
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
        // The view is the only argument, so getArgs() in aroundViewClick returns it as element 0.
        JoinPoint joinPoint = Factory.makeJP(staticPart, (Object) this, (Object) this, (Object) view);
        BackButtonClickListener.aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint)
                joinPoint);
    }
}
