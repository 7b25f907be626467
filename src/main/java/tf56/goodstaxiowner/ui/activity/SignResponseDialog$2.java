package tf56.goodstaxiowner.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Select-all control. It switches between selecting every driver and clearing the selection.
 */
class SignResponseDialog$2 implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPoint;
  final/*synthetic*/SignResponseDialog   outer;
  static {
    initJoinPoints();
  }
  SignResponseDialog$2(SignResponseDialog outer){
    this.outer=outer;
  }
  private static void initJoinPoints(){
    Factory factory=new Factory("SignResponseDialog.java",SignResponseDialog$2.class);
    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$2", "android.view.View", "v", "", "void"), 104);
  }
  private static final void handleClick(SignResponseDialog$2 self, View v, JoinPoint jp) throws Throwable {
    AopEventTracker.getInstance().logViewClick(jp);
    // A partly selected list counts as not all selected, so one tap selects everything. Only a
    // fully selected list is cleared.
    if(self.outer.adapter.isAllSelected())
    self.outer.deselectAll();
    else
    self.outer.selectAll();
  }
  private static final void aroundClick(SignResponseDialog$2 self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
    Log.e("JDOE", "aroundViewClick");
    Object[] args=pjp.getArgs();
    Object targetView=(args.length==0)?null:args[0];
    // Repeat taps on the same view are dropped while isFastClick() reports true.
    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
    {
      try {
        handleClick(self, v, pjp);
        // Updated only after a handler that did not throw. A failing handler leaves the previous
        // click time in place.
        AopEventTracker.lastClickTime=System.currentTimeMillis();
      }
      catch (Throwable e){
        e.printStackTrace();
      }
    }
    AopEventTracker.setPageRef(new WeakReference(targetView));
  }
  @Override
  public void onClick(View v){
    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
  }
}
