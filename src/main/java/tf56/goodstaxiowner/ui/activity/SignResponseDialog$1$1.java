package tf56.goodstaxiowner.ui.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.utils.UserSession;

/**
 * "Confirm signing" button of the tip dialog opened by SignResponseDialog$1.
 */
class SignResponseDialog$1$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart  clickPoint;
  final /*synthetic*/SignResponseDialog$1 parent;
  final Dialog                            d;
  SignResponseDialog$1$1(SignResponseDialog$1 parent, Dialog d){
    this.parent=parent;
    this.d=d;
  }
  static {
    initJoinPoints();
  }
  private static void initJoinPoints(){
    Factory factory=new Factory("SignResponseDialog.java",SignResponseDialog$1$1.class);
    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$1$1", "android.view.View", "v", "", "void"), 68);
  }
  private static final void handleClick(SignResponseDialog$1$1 self, View v, JoinPoint jp) throws Throwable {
    AopEventTracker.getInstance().logViewClick(jp);
    // The tip dialog closes before the request starts, so it cannot be tapped again while signing
    // is in progress.
    self.d.cancel();
    Toast.makeText(self.parent.outer.context, "确认签约", Toast.LENGTH_SHORT).show();
    // Signs every selected party id for orderId. The activity cast requires the dialog's context
    // to be a SignHistoryActivity.
    self.parent.outer.dataManager.reachAgreement(self.parent.outer, (SignHistoryActivity)self.parent.outer.getActivity(), UserSession.getLoginResult().getApp_stoken(), self.parent.outer.orderId, self.parent.outer.adapter.getSelectedPartyIds());
  }
  private static final void aroundClick(SignResponseDialog$1$1 self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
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
    AopEventTracker.setPageRef(new WeakReference(targetView));
  }
  @Override
  public void onClick(View v){
    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
  }
}
