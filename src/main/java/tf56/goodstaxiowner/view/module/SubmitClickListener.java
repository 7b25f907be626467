/*
 * Confirm-button handler for PayDialog. It passes the clicked view through a duplicate-click guard
 * and then submits the current amount text. The text goes to submitPayment with payment type "1",
 * and the dialog closes only when that validation passes.
 */
package tf56.goodstaxiowner.view.module;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class SubmitClickListener implements View.OnClickListener {
    final PayDialog payDialog;

    SubmitClickListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("BCPayDialog.java", SubmitClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.BCPayDialog$4", "android.view.View", "v", "", "void"),
                193);
    }

    private static final void submitAmount(SubmitClickListener o, View v, JoinPoint proceedingJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(proceedingJoinPoint);
        // The boolean result is ignored. On rejection, submitPayment has already shown a toast and
        // the dialog stays open.
        o.payDialog.submitPayment(o.payDialog.moneyEdit.getText().toString(),"1");
    }

    private static final void aroundClick(SubmitClickListener o, View v, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObject = null;
        if (args.length == 0) {
            targetObject = null;
        } else {
            targetObject = args[0];
        }
        // A repeated fast click on the same confirm button is skipped, which keeps the amount from
        // being submitted twice.
        if (AopEventTracker.getPageRef() == null ||
                targetObject != AopEventTracker.getPageRef().get() ||
                AopEventTracker.isFastClick() == false) {

            try {
                submitAmount(o, v, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The last-clicked view is recorded through a WeakReference, so the tracker does not keep
        // the view alive.
        AopEventTracker.setPageRef(new WeakReference<>(targetObject));
    }

    @Override
    public void onClick(View v) {
        // Passes the view as the join point argument so aroundClick can compare it with the last
        // clicked view.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, proceedingJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
