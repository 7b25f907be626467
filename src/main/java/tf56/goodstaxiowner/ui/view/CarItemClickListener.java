/*
 * Handles taps on car model labels inside CarItemView and toggles each model's selection. onClick
 * wraps the call in an AspectJ join point and hands it to onClickAround. onClickAround drops a
 * repeat click on the same target when AopEventTracker reports it as fast, and otherwise runs
 * onClickBody and records the click time. onClickBody works directly on the view's selectedItems
 * and itemStates maps, restyles the label and notifies the selection callback.
 */
package tf56.goodstaxiowner.ui.view;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class CarItemClickListener implements View.OnClickListener {

  /**
   * Built once in the static initializer; onClick depends on it being set before any click.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;
  final CarItemView carItemView;

  static  {
    initJoinPoints();
  }

  CarItemClickListener(CarItemView carItemView) {
    this.carItemView = carItemView;
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("CarItemView.java", CarItemClickListener.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.view.CarItemView$1", "android.view.View", "v", "", "void"), 31);
  }

  // Toggles the selection of the clicked car model and notifies the callback
  private static final void onClickBody(CarItemClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
    AopEventTracker.getInstance().logViewClick(joinPoint);
    TextView tv = (TextView) view;
    String name = tv.getText().toString();
    // The label text is the key: it must match the name generateCars stored in itemStates, or
    // get(name) returns null.
    if (listener.carItemView.selectedItems.containsKey(name)) {
      listener.carItemView.selectedItems.remove(name);
      listener.carItemView.setItemStyle(tv, false);
      // reset stores the new state only as the restore snapshot and clears dirty; the state's
      // selected field is left unchanged.
      listener.carItemView.itemStates.get(name).reset(false);
    } else {
      listener.carItemView.selectedItems.put(name, name);
      listener.carItemView.setItemStyle(tv, true);
      listener.carItemView.itemStates.get(name).reset(true);
    }
    if (listener.carItemView.cartItemCallback != null) {
      // Reports true while at least one model remains in selectedItems.
      listener.carItemView.cartItemCallback.onSelectionChanged(listener.carItemView.selectedItems.size() > 0);
    }
  }

  // Skips the click when the same target is clicked again too quickly
  private static final void onClickAround(CarItemClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("LXL", "aroundViewClick");
    Object[] args = proceedingJoinPoint.getArgs();
    Object target;
    if (args.length == 0) {
      target = null;
    } else {
      target = args[0];
    }
    // The body runs if no earlier target is stored, if this target differs from the stored one, or
    // if the click is not judged fast.
    if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
      try {
        onClickBody(listener, view, proceedingJoinPoint);
        // The click time is recorded only after the body completes without throwing.
        AopEventTracker.lastClickTime = System.currentTimeMillis();
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    // The target is stored even when the click was skipped, so each later fast click on it is
    // compared against it.
    AopEventTracker.setPageRef(new WeakReference(target));
  }

  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
    onClickAround(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
  }
}
