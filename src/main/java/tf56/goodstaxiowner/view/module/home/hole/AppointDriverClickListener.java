/*
 * Handles a click that opens the driver-appointing screen from either a HoleLastDialog or a
 * SingleLastDialog. onClick wraps the clicked view in an AspectJ join point built from the static
 * part prepared in the class initializer. traceAndDispatchClick then decides whether the click
 * counts, using the last target and click time shared through AopEventTracker. When it counts,
 * handleAppointDriver logs it and either sends a logged-out user to the verification-code login
 * screen or starts AppointDriverActivity with the delivery's receiving party ids.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.fleet.myfleet.AppointDriverActivity;

class AppointDriverClickListener implements View.OnClickListener {
    /**
     * Shared by every instance and set once by initJoinPoint in the static block, so it is ready
     * before any onClick can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    final HoleLastDialog dialog;
    /**
     * Set only by the SingleLastDialog constructor; handleAppointDriver checks it first, so when
     * present it wins over dialog.
     */
    SingleLastDialog owner;

    @Override
    public void onClick(View view) {
        // The view becomes the join point's only argument, which traceAndDispatchClick later reads
        // back as the click target.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        traceAndDispatchClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoint();
    }

    AppointDriverClickListener(HoleLastDialog holelastdialog) {
        this.dialog = holelastdialog;
    }

    AppointDriverClickListener(SingleLastDialog owner) {
        // dialog is final and must be assigned here; the null is never dereferenced because the
        // handler takes the owner path whenever owner is set.
        this.dialog = null;
        this.owner = owner;
    }

    private static void initJoinPoint() {
        // Describes an onClick execution taking one View; each join point made from it carries
        // this description to logViewClick.
        Factory factory = new Factory("HoleLastDialog.java", AppointDriverClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$12", "android.view.View", "v", "", "void"), 509);
    }

    // 未登录时跳转登录页,否则打开指定司机页面
    private static final void handleAppointDriver(AppointDriverClickListener listener,
                                                  View v, JoinPoint joinPoint) throws Throwable {
        HoleLastDialog dialog = listener.dialog;
        SingleLastDialog owner = listener.owner;
        if (owner != null) {
            // Logged before the login check, so the click is recorded whether it leads to login or
            // to the appoint screen.
            AopEventTracker.getInstance().logViewClick(joinPoint);
            // 跳转到指派司机页面
            if (!UserSession.getBoolean(owner.context,
                    UserSession.LOGIN_FLAG_KEY)) {
                owner.context.startActivity(VCodeLoginActivity.createIntent(owner.context));
            } else {
                // The ids go in as a string list extra under "toPartyIds"; the cast succeeds only
                // if getToPartyIds returns an ArrayList at run time.
                Intent intent = new Intent(owner.context, AppointDriverActivity.class);
                intent.putStringArrayListExtra("toPartyIds",
                        (ArrayList<String>) owner.deliveryInfo.getToPartyIds());
                owner.context.startActivity(intent);
            }
            return;
        }
        // Reached only when owner is null, so the HoleLastDialog from the other constructor
        // supplies the context and delivery info.
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (!UserSession.getBoolean(dialog.context, UserSession.LOGIN_FLAG_KEY)) {
            dialog.context.startActivity(VCodeLoginActivity.createIntent(dialog.context));
        } else {
            Intent intent = new Intent(dialog.context, AppointDriverActivity.class);
            intent.putStringArrayListExtra("toPartyIds", (ArrayList) dialog.deliveryInfo.getToPartyIds());
            dialog.context.startActivity(intent);
        }
    }

    //触发消息处理器,从中区分出哪一个点触发了事件
    private final static void traceAndDispatchClick(AppointDriverClickListener listener,
                                                    View view, JoinPoint joinPoint,
                                                    AopEventTracker instance,
                                                    ProceedingJoinPoint pjp) {
        String TAG = "LXL";
        Log.e(TAG, "aroundViewClick");
        // The target is the join point's first argument, the clicked view; an empty argument array
        // gives null.
        Object target = null;
        Object[] args = pjp.getArgs();
        target = args.length == 0 ? null : args[0];
        // Handles the click when no target is recorded, when this target differs from the last
        // one, or when isFastClick reports false; only a repeat on the same view flagged as fast
        // is dropped.
        if (AopEventTracker.getPageRef() == null
                || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                handleAppointDriver(listener, view, pjp);
                // Stamped only after the handler returns normally, so a failed click keeps the
                // previous time.
                instance.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Recorded even when the click was dropped, so the next click is compared against this
        // view.
        AopEventTracker.setPageRef(new WeakReference<Object>(target));
    }
}
