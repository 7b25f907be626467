/*
 * Handles taps on HomeTopLayout's route loading overlay by asking the layout to reload, but only
 * while its reload button is visible. Each handled tap is reported to AopEventTracker, and quick
 * repeated taps on the same view are dropped.
 */
package tf56.goodstaxiowner.view.widget;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RouteLoadingClickListener
  implements View.OnClickListener
{
  /**
   * Describes the onClick method; it is built once and wrapped into a JoinPoint on each click.
   */
  private static JoinPoint.StaticPart clickJoinPoint = null;

  /**
   * Used to read reloadView and call reload, both package-visible members of the layout.
   */
  final HomeTopLayout layout;
  
  static
  {
    initJoinPoints();
  }

  RouteLoadingClickListener(HomeTopLayout layout)
  {
    this.layout = layout;
  }

  private static void initJoinPoints()
  {
    Factory factory = new Factory("HomeTopLayout.java", RouteLoadingClickListener.class);
    clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.HomeTopLayout$1", "android.view.View", "v", "", "void"), 152);
  }

  /**
   * Reloads only while reloadView is visible, which happens after hideLoading.
   */
  private static final void handleClick(RouteLoadingClickListener listener, View view, JoinPoint joinPoint) throws Throwable
  {
    AopEventTracker.getInstance().logViewClick(joinPoint);
    if (listener.layout.reloadView.getVisibility() == View.VISIBLE) {
      listener.layout.reload();
    }
  }

  // 同一视图的快速重复点击会被忽略
  private static final void aroundClick(RouteLoadingClickListener listener, View view, JoinPoint joinPoint,
      AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("AopClick", "aroundViewClick");
    // The target is the clicked view, which onClick passes as the only argument.
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // The click runs when no view has been recorded yet, when a different view was tapped last, or
    // when isFastClick reports false; lastClickTime is updated only after a click is handled.
    if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
        || !AopEventTracker.isFastClick()) {
      try {
        handleClick(listener, view, proceedingJoinPoint);
        AopEventTracker.lastClickTime = System.currentTimeMillis();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    // Records the view weakly even when the click was dropped, so it is compared on the next tap.
    AopEventTracker.setPageRef(new WeakReference(target));
  }
  
  @Override
  public void onClick(View view)
  {
    // The view becomes the join point's argument so aroundClick can compare it with the last
    // tapped view.
    JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
    aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
  }
}
