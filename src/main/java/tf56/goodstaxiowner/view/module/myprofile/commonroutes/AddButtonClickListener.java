/*
 * Opens the add-route screen when the fragment's goods-type button is tapped, after logging the
 * tap for tracking and dropping quick repeat taps. onClick wraps the tapped view in a JoinPoint
 * built from the class-wide staticPart. aroundViewClick then decides whether to go on, and
 * proceedViewClick logs the click and calls CommonRoutesFragment.openAddRoute. The repeat-tap
 * state is kept in AopEventTracker statics that every listener in this package reads and writes.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AddButtonClickListener implements android.view.View.OnClickListener {
    final CommonRoutesFragment fragment;
    AddButtonClickListener(CommonRoutesFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Set by the static block below. Static initializers run in textual order, so this null
     * initializer must stay above that block or it would overwrite the built value.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static{
        AddButtonClickListener.initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CommonRoutesFragement.java", AddButtonClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile" +
                        ".commonroutes.CommonRoutesFragement$3", "android.view.View", "v", "", "void"), 112);
    }

    /**
     * The tracker is logged before the fragment acts, so the click is recorded even if opening the
     * screen throws.
     */
    private static final  void proceedViewClick(AddButtonClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.fragment.openAddRoute();
    }


    private static final  void aroundViewClick(AddButtonClickListener listener, View view, JoinPoint joinPoint, AopEventTracker
            tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("QMR","aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView = (args.length == 0)?null:args[0];
        // Goes on when no view was recorded yet, when the tap is on a different view than the last
        // one, or when isFastClick() reports false. Only a quick repeat on the same view is
        // dropped.
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick() ) {
            try {
                proceedViewClick(listener, view, (JoinPoint)proceedingJoinPoint);
                // Stamped only after the action returns; a thrown exception skips this and is
                // printed instead.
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
        JoinPoint joinPoint = Factory.makeJP(staticPart, (Object)this, (Object)this, (Object)view);
        AddButtonClickListener.aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(),
                (ProceedingJoinPoint) joinPoint);
    }
}
