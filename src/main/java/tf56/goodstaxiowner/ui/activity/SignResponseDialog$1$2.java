package tf56.goodstaxiowner.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * "Wait" button of the tip dialog. It only closes the dialog and leaves the selection unchanged.
 */
class SignResponseDialog$1$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart  clickPoint;
  final /*synthetic*/SignResponseDialog$1 parent;
  final Dialog                            d;
  SignResponseDialog$1$2(SignResponseDialog$1 parent, Dialog d){
    this.parent=parent;
    this.d=d;
  }
  static {
    initJoinPoints();
  }
  private static void initJoinPoints(){
    Factory factory=new Factory("SignResponseDialog.java",SignResponseDialog$1$2.class);
    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$1$2", "android.view.View", "v", "", "void"), 76);
  }
  private static final void handleClick(SignResponseDialog$1$2 self, View v, JoinPoint jp) throws Throwable {
    AopEventTracker.getInstance().logViewClick(jp);
    // cancel() rather than dismiss(), so any cancel listener set on the tip dialog also runs.
    self.d.cancel();
  }
  private static final void aroundClick(SignResponseDialog$1$2 self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
    Log.e("JDOE", "aroundViewClick");
    Object[] args=pjp.getArgs();
    Object targetView=(args.length==0)?null:args[0];
    // Repeat taps on the same view are dropped while isFastClick() reports true.
    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
    {
      try {
        handleClick(self, v, pjp);
        AopEventTracker.lastClickTime=System.currentTimeMillis();
      }
      catch (Throwable e){
        e.printStackTrace();
      }
    }
    // Recorded whether or not the click ran, so the next tap is compared with this view.
    AopEventTracker.setPageRef(new WeakReference(targetView));
  }
  @Override
  public void onClick(View v){
    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
  }
}
