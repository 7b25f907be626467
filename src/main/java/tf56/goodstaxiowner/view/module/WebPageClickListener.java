/*
 * Click handler for PayDialog's second message line. It opens the online-collection web page
 * inside this app. The click passes the same fast-click guard as the other dialog listeners. The
 * action logs the click, sends an analytics event and starts an activity through an implicit
 * intent.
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

class WebPageClickListener implements View.OnClickListener {
    final PayDialog payDialog;

    WebPageClickListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    private static JoinPoint.StaticPart clickPointcut;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("BCPayDialog.java", WebPageClickListener.class);
        clickPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.BCPayDialog$3", "android.view.View", "v", "", "void"),
                152);
    }

    private static final void openWebPage(final WebPageClickListener o, final View v, JoinPoint proceedingJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(proceedingJoinPoint);
        // 线上代收友盟统计
        MobclickAgent.onEvent(o.payDialog.context, "AOA010356");
        // The activity is reached by action string instead of by class.
        Intent intent = new Intent("com.transfar.android.WebPageDisplayActivity");
        // Restricting the intent to this app's own package means only its own activity can handle
        // the action.
        intent.setPackage(DeviceUtils.getPackageName(o.payDialog.context));
        // The webViewType extra tells the web page activity which content to load.
        intent.putExtra("webViewType", WebViewType.onlineCollection);
        o.payDialog.context.startActivity(intent);
    }

    private static final void aroundClick(WebPageClickListener o, View v, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("XYZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object targetObject = null;
        if (args.length == 0) {
            targetObject = null;
        } else {
            targetObject = args[0];
        }
        // The page opens unless the same view was just clicked and isFastClick() reports true.
        // This keeps a double tap from opening the page twice.
        if (AopEventTracker.getPageRef() == null ||
                targetObject != AopEventTracker.getPageRef().get() ||
                AopEventTracker.isFastClick() == false) {

            try {
                openWebPage(o, v, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<>(targetObject));
    }

    @Override
    public void onClick(View v) {
        // aroundClick catches any throwable from opening the page, so a failed startActivity is
        // printed rather than propagated.
        JoinPoint proceedingJoinPoint = Factory.makeJP(clickPointcut, this, this, v);
        aroundClick(this, v, proceedingJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) proceedingJoinPoint);
    }
}
