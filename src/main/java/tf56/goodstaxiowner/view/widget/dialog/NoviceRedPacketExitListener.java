/*
 * Handles taps on the red-packet popup's close button. Each click is logged through
 * AopEventTracker and then dismisses the window held in the owning dialog's dialog field, unless
 * it is a rapid repeat on the same view. onClick wraps the view in a join point built from a
 * static part created once in the static initializer, and aroundClick decides whether proceedClick
 * runs.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import com.draleno.module.aoptool.AopEventTracker;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class NoviceRedPacketExitListener implements View.OnClickListener {

    // Fields

    private static JoinPoint.StaticPart pointcut;

    // Methods

    static {
        createPointcut();
    }

    private static void createPointcut() {
        Factory factory = new Factory("NoviceRedPacketDialog.java", NoviceRedPacketExitListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.NoviceRedPacketDialog$1",
                "android.view.View", "v", "", "void"), 143);
    }

    private static final void proceedClick(NoviceRedPacketExitListener aspectWrapper, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Dismisses the instance the Builder stored, not outer itself, because that is the window
        // on screen.
        aspectWrapper.outer.dialog.dismiss();
    }

    private static final void aroundClick(NoviceRedPacketExitListener aspectWrapper, View view, JoinPoint joinPoint,
                                          AopEventTracker aspectThat, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AopTrace","aroundViewClick");

        Object target = null;
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // 跳过对同一目标的快速重复点击
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            // Runs when there is no stored reference, when the target differs from the last one,
            // or when isFastClick reports false; a repeat on the same view that isFastClick flags
            // is dropped. lastClickTime moves only on a handled click.
            try {
                proceedClick(aspectWrapper, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Stored even when the click was dropped, so the next click is compared with this view;
        // the weak reference does not keep the view alive.
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    // Members

    final NoviceRedPacketDialog outer;

    // Constructors

    NoviceRedPacketExitListener(NoviceRedPacketDialog dialog) {
        outer = dialog;
    }

    // Methods

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, jp,
                AopEventTracker.getInstance(),
                (ProceedingJoinPoint) jp);
    }
}
