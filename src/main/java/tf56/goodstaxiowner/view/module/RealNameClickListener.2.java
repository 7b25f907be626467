package tf56.goodstaxiowner.view.module;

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

/**
 * Opens real-name authentication from the dialog's unauthenticated state, behind the shared
 * repeat-click throttle.
 */
class RealNameClickListener implements View.OnClickListener {
    final PayDialog2 payDialog;

    RealNameClickListener(PayDialog2 payDialog) {
        this.payDialog = payDialog;
    }

    private static JoinPoint.StaticPart onClickPointcut = null;
    private static void initJoinPoint() {
        Factory factory = new Factory("PayDialog.java", RealNameClickListener.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.PayDialog$5", "android.view.View", "v", "", "void"), 251);
    }

    static {
        // The static part is built once at class load, before any onClick can use it.
        initJoinPoint();
    }

    private static final void handleViewClick(RealNameClickListener realNameClickListener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        Intent intent = new Intent();
        // The event is sent before the activity starts, so it is recorded even if the activity
        // cannot open.
        MobclickAgent.onEvent(realNameClickListener.payDialog.context, "AOA010354");
        // Party type 企业 opens EnterpriseRealNameAuthentication. Any other value opens
        // RealNameAuth.
        if (UserSession.getLoginResult().getPartytype().equals("企业"))
            intent.setClass(realNameClickListener.payDialog.context, EnterpriseRealNameAuthentication.class);
        else
            intent.setClass(realNameClickListener.payDialog.context, RealNameAuth.class);
        realNameClickListener.payDialog.context.startActivity(intent);
    }

    private static final void aroundViewClick(RealNameClickListener realNameClickListener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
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
                handleViewClick(realNameClickListener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Recorded on every click, held weakly so the view can still be released.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
