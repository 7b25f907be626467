/*
 * Closes the owner's currentDialog when tapped, through the same debounce path as the other
 * listeners. onClick wraps the tap in a join point, aroundClick may skip fast repeat taps on the
 * same view using AopEventTracker's static state, and dismissDialog logs the click and dismisses.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class DismissDialogClickListener implements View.OnClickListener{


    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;

    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", DismissDialogClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$19", "android.view.View", "v", "", "void"), 632);
    }

    static{
        initJoinPoint();
    }

    DismissDialogClickListener(SingleLastDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }
    private static final  void dismissDialog(DismissDialogClickListener listener, View view, JoinPoint joinPoint)throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Dismisses whatever dialog the owner holds in currentDialog at tap time, not a dialog
        // fixed when this listener was built.
        listener.owner.currentDialog.dismiss();
    }
    private static final void aroundClick(DismissDialogClickListener listener,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        // As in the other listeners, args[0] is the tapped view, compared by identity with the
        // last target held by AopEventTracker.
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                dismissDialog(listener, view, pjp);
                // This runs only if dismiss did not throw, so a failed dismiss does not restart
                // the fast-click window.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        // The target is recorded on every tap, so a skipped tap still marks this view as the last
        // target.
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
