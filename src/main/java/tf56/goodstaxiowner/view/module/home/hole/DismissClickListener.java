/*
 * Closes the dialog behind a HoleLastDialog or a SingleLastDialog when its dismiss view is
 * clicked. onClick wraps the view in a join point, and traceAndDispatchClick filters out fast
 * repeats on the same view using the last target and time kept in AopEventTracker. handleDismiss
 * logs the click, then takes the owner path if a SingleLastDialog was given, where the owner's
 * dismissCallback is also notified after the dialog closes.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class DismissClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint;
    final HoleLastDialog dialog;
    /**
     * Set only by the SingleLastDialog constructor; when non-null it selects the owner path in
     * handleDismiss.
     */
    SingleLastDialog owner;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        traceAndDispatchClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);

    }

    static {
        initJoinPoint();
    }

    DismissClickListener(HoleLastDialog holelastdialog) {
        this.dialog = holelastdialog;
    }

    DismissClickListener(SingleLastDialog owner) {
        this.dialog = null;
        this.owner = owner;
    }


    //初始化点击事件的连接点
    private static void initJoinPoint() {
        Factory factory = new Factory("HoleLastDialog.java", DismissClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$17", "android.view.View", "v", "", "void"), 570);
    }

    //在事件触发器中触发点的动作
    private static final void handleDismiss(DismissClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        SingleLastDialog owner = listener.owner;
        if (owner != null) {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            // The callback runs after dismiss, so it sees the dialog already closed; a null
            // callback is simply skipped.
            owner.dialog.dismiss();
            if (owner.dismissCallback != null) {
                owner.dismissCallback.onDismiss();
            }
            return;
        }
        // Reached only when owner is null; what gets dismissed is the dialog field inside the
        // HoleLastDialog, not the HoleLastDialog itself.
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A null dialog throws here; the dispatcher catches it, and lastClickTime is not
        // updated.
        listener.dialog.dialog.dismiss();
    }

    //触发消息处理器,从中区分出哪一个点触发了事件
    private final static void traceAndDispatchClick(DismissClickListener listener,
                                                    View view, JoinPoint joinPoint,
                                                    AopEventTracker instance,
                                                    ProceedingJoinPoint pjp) {
        String TAG = "LXL";
        Log.e(TAG, "aroundViewClick");
        Object target = null;
        Object[] args = pjp.getArgs();
        target = args.length == 0 ? null : args[0];
        // Dismissal runs unless the same view was the last target and isFastClick reports true.
        if (AopEventTracker.getPageRef() == null
                || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                handleDismiss(listener, view, pjp);
                // Set only after a normal return from handleDismiss.
                instance.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Stored whether or not the click was handled.
        AopEventTracker.setPageRef(new WeakReference<Object>(target));
    }


}
