/*
 * Handles taps on the pay dialog's QR-code notice by opening the in-app web page for online
 * collection. The tap follows the same path as the confirm button. onClick builds a join point
 * from the static part prepared at class load, and aroundViewClick checks the shared
 * AopEventTracker view reference and fast-click state. handleViewClick then logs the click,
 * records an analytics event and starts the activity.
 */
package tf56.goodstaxiowner.view.module;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.view.WebViewType;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class ServiceFeeClickListener implements View.OnClickListener {
    final PayDialog2 payDialog;

    ServiceFeeClickListener(PayDialog2 payDialog) {
        this.payDialog = payDialog;
    }

    private static JoinPoint.StaticPart onClickPointcut = null;
    private static void initJoinPoint() {
        Factory factory = new Factory("PayDialog.java", ServiceFeeClickListener.class);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.PayDialog$3", "android.view.View", "v", "", "void"), 157);
    }

    static {
        initJoinPoint();
    }

    private static final void handleViewClick(ServiceFeeClickListener serviceFeeClickListener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        MobclickAgent.onEvent(serviceFeeClickListener.payDialog.context, "AOA010356");
        // The action is pinned to this app's own package with setPackage, so only an activity
        // inside the app can receive it; webViewType tells that activity which page to load.
        Intent intent = new Intent("com.transfar.android.WebPageDisplayActivity");
        intent.setPackage(DeviceUtils.getPackageName(serviceFeeClickListener.payDialog.context));
        intent.putExtra("webViewType", WebViewType.onlineCollection);
        serviceFeeClickListener.payDialog.context.startActivity(intent);
    }

    private static final void aroundViewClick(ServiceFeeClickListener serviceFeeClickListener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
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
                handleViewClick(serviceFeeClickListener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The view is recorded on every tap, whether it was handled or skipped.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickPointcut, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
