/*
 * Click handler that opens real-name authentication. It starts the enterprise screen or the
 * personal screen, depending on the logged-in party type. onClick builds a JoinPoint for the
 * clicked view and passes it to aroundClick, which drops repeated fast clicks on the same view.
 * The action logs the click and sends an analytics event before starting the activity.
 */
package tf56.goodstaxiowner.view.module;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;

class RealNameClickListener implements View.OnClickListener {
    /**
     * Taken from the owning dialog and used to start the authentication activity.
     */
    final Context context;

    RealNameClickListener(PayDialog payDialog) {
        this.context = payDialog.context;
    }

    RealNameClickListener(PayDialog2 payDialog) {
        this.context = payDialog.context;
    }

    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        // The single static part is created once, when the class loads, and onClick builds a
        // JoinPoint from it on every click.
        Factory factory = new Factory("BCPayDialog.java", RealNameClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.BCPayDialog$5", "android.view.View", "v", "", "void"),
                244);
    }

    private static final void openRealNameAuth(RealNameClickListener o, View v, JoinPoint proceedingJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(proceedingJoinPoint);
        Intent intent=new Intent();
        // 实名认证
        MobclickAgent.onEvent(o.context, "AOA010354");
        // Only a party type exactly equal to "企业" opens the enterprise screen. Every other value
        // opens the personal screen.
        if (UserSession.getLoginResult().getPartytype()
                .equals("企业")) {

            intent.setClass(o.context,
                    EnterpriseRealNameAuthentication.class);
            o.context.startActivity(intent);

        } else {
            intent.setClass(o.context,
                    RealNameAuth.class);
            o.context.startActivity(intent);
        }
    }

    private static final void aroundClick(RealNameClickListener o, View v, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObject = null;
        if (args.length == 0) {
            targetObject = null;
        } else {
            targetObject = args[0];
        }
        // The action runs when there is no earlier page ref, when this view differs from the last
        // one clicked, or when AopEventTracker.isFastClick() reports false. Two quick taps on the
        // same view therefore run it only once.
        if (AopEventTracker.getPageRef() == null ||
                targetObject != AopEventTracker.getPageRef().get() ||
                AopEventTracker.isFastClick() == false) {

            try {
                openRealNameAuth(o, v, proceedingJoinPoint);
                // The click time is recorded only when the action finishes without throwing. A
                // throwable is printed and goes no further.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The view is always remembered, even when the click was dropped, so the next fast-click
        // check compares against it.
        AopEventTracker.setPageRef(new WeakReference<>(targetObject));
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the join point's only argument, and aroundClick reads it back as
        // args[0].
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, proceedingJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
