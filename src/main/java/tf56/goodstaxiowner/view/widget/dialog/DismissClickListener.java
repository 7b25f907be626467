/*
 * Handles clicks on CityNotOpenedDialog's continue button by dismissing that dialog's inner
 * Dialog. onClick wraps each click in an AspectJ join point and passes it to aroundClick.
 * aroundClick skips a fast repeat click on the same view; otherwise handleClick logs the click
 * through AopEventTracker and dismisses. The recorded view and lastClickTime are static members of
 * AopEventTracker, which BudgetCostDialog2 also uses.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class DismissClickListener implements View.OnClickListener {

    /**
     * Holds the dialog whose innerDialog is dismissed.
     */
    final CityNotOpenedDialog outer;

    DismissClickListener(CityNotOpenedDialog outer) {
        this.outer = outer;
    }

    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Built once, when the class loads, and reused by every onClick.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CityNotOpenedDialog.java", DismissClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.CityNotOpenedDialog$1", "android.view.View", "v", "", "void"), 69);
    }

    private static final void handleClick(DismissClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.outer.innerDialog.dismiss();
    }

    private static final void aroundClick(DismissClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("QWZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // 同一视图的快速重复点击不再处理
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleClick(listener, view, proceedingJoinPoint);
                // Recorded only after a successful dismiss. A throwable is printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The view is recorded even for a skipped click, so the next click is compared against it.
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
