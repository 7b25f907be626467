package tf56.goodstaxiowner.view.module.myprofile;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.draleno.module.aoptool.AopEventTracker;

/**
 * Click handler for R.id.rl_login_pwd. It calls startLogin through the shared click throttle.
 */
class UserInfoActivity_$1
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickStaticPart = null;
  final UserInfoActivity_ activity;
  
  static
  {
    initClickStaticPart();
  }
  
  UserInfoActivity_$1(UserInfoActivity_ activity)
  {
    this.activity = activity;
  }
  
  private static void initClickStaticPart()
  {
    Factory factory = new Factory("UserInfoActivity_.java", UserInfoActivity_$1.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_$1", "android.view.View", "view", "", "void"), 107);
  }
  
  private static final void onClickBody(UserInfoActivity_$1 listener, View view, JoinPoint joinPoint) throws Throwable
  {
    AopEventTracker.getInstance().logViewClick(joinPoint);
    listener.activity.startLogin();
  }
  
  // Skips the click when the same view is clicked again too quickly.
  private static final void onClickAround(UserInfoActivity_$1 listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("AOP", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    // With no arguments the target is null.
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // Runs the click unless this same target was the last one clicked and the click came too fast.
    // The throttle state is static in AopEventTracker, so all four listeners share it.
    if ((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
    {
      try
      {
        onClickBody(listener, view, proceedingJoinPoint);
        // Set only after the body returns. A failure is printed and swallowed, so the old time
        // stays.
        AopEventTracker.lastClickTime = System.currentTimeMillis();
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
      }
    }
    // Updated even when the click was skipped. The weak reference does not keep the view alive.
    AopEventTracker.setPageRef(new WeakReference(target));
  }
  
  @Override
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
    onClickAround(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
  }
}
