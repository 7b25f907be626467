package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

/**
 * Click handler for the update-password row. It wraps onClick with tracking and a repeated-click
 * guard.
 */
class PaymentSecurity_$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    final PaymentSecurity_ outer;

    static {
        initJoinPoint();
    }

    PaymentSecurity_$1(PaymentSecurity_ activity) {
        outer = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("PaymentSecurity_.java", PaymentSecurity_$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_$1", "android.view.View", "view", "", "void"), 90);
    }

    private static final void performClick(PaymentSecurity_$1 listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.outer.openChangePassword();
    }

    // Skips the click when the same target is clicked again too quickly.
    private static final void aroundViewClick(PaymentSecurity_$1 tag, View view, JoinPoint backContainer, AopEventTracker viewUtils, ProceedingJoinPoint container) {
        Log.e("ViewClick", "aroundViewClick");
        Object tagObj = null;
        Object[] args = container.getArgs();
        // The first join point argument is the clicked view. With no arguments the tag stays null.
        if (args.length != 0) {
            tagObj = args[0];
        }
        // A click is skipped only when it hits the same view as the previous one and isFastClick
        // reports it too soon. A different view always goes through.
        if (AopEventTracker.getPageRef() == null || tagObj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                performClick(tag, view, container);
                // Set only when the click ran without throwing. A failure is printed and
                // swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Updated even for a skipped click. The weak reference lets the previous view be
        // collected.
        AopEventTracker.setPageRef(new WeakReference(tagObj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
