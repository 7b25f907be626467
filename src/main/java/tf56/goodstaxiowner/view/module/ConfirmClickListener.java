/*
 * Handles taps on the pay dialog's confirm button by passing the typed amount to
 * PayDialog2.submitPayment with type "1". onClick wraps each tap in an AspectJ join point built
 * from a static part that is created once when the class loads. aroundViewClick then uses the
 * shared AopEventTracker state (the last view reference and the last click time) to decide whether
 * handleViewClick runs.
 */
package tf56.goodstaxiowner.view.module;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class ConfirmClickListener implements View.OnClickListener {
    final PayDialog2 payDialog;

    ConfirmClickListener(PayDialog2 payDialog) {
        this.payDialog = payDialog;
    }

    private static JoinPoint.StaticPart onClickPointcut = null;
    private static void initJoinPoint() {
        Factory factory = new Factory("PayDialog.java", ConfirmClickListener.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.PayDialog$4", "android.view.View", "v", "", "void"), 200);
    }

    static {
        initJoinPoint();
    }

    private static final void handleViewClick(ConfirmClickListener confirmClickListener, View view, JoinPoint joinPoint) throws Throwable {
        // The click is logged before submitting, so it is logged even when submitPayment rejects
        // the amount.
        AopEventTracker.getInstance().logViewClick(joinPoint);
        confirmClickListener.payDialog.submitPayment(confirmClickListener.payDialog.amountEdit.getText().toString(), "1");
    }

    private static final void aroundViewClick(ConfirmClickListener confirmClickListener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AopClick", "aroundViewClick");
        Object obj;
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            obj = null;
        } else {
            obj = args[0];
        }
        // 同一视图的快速重复点击不处理
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleViewClick(confirmClickListener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The view is recorded on every tap, handled or skipped, but lastClickTime advances only
        // after a handled tap.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
