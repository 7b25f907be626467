/*
 * Opens BaseWebView with the insurance web view type when the insurance view of a HoleLastDialog
 * or SingleLastDialog is clicked. onClick builds a join point around the clicked view from the
 * static part prepared in the class initializer. traceAndDispatchClick drops fast repeats on the
 * same view using the target and time shared in AopEventTracker, and otherwise calls
 * handleOpenInsurance. Both handler paths log the click and build the same intent, differing only
 * in whose context starts the activity.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.view.WebViewType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.view.webview.BaseWebView;

class InsuranceClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart clickJoinPoint;
    final HoleLastDialog dialog;
    /**
     * Set only by the SingleLastDialog constructor; its presence makes the handler use the owner's
     * context.
     */
    SingleLastDialog owner;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        traceAndDispatchClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        
    }
    static
    {
        initJoinPoint();
    }

    InsuranceClickListener(HoleLastDialog holelastdialog)
    {
        this.dialog = holelastdialog;
    }

    InsuranceClickListener(SingleLastDialog owner) {
        this.dialog = null;
        this.owner = owner;
    }

    //初始化点击事件的连接点
    private static void initJoinPoint() {
        Factory factory = new Factory("HoleLastDialog.java", InsuranceClickListener.class);
        // Describes an onClick execution with one View parameter, used for every join point this
        // listener creates.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$13", "android.view.View", "v", "", "void"), 527);
    }

    //在事件触发器中触发点的动作
    private static final void handleOpenInsurance(InsuranceClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        SingleLastDialog owner = listener.owner;
        if (owner != null) {
            // Logging comes first, so a failing startActivity still leaves the click recorded.
            AopEventTracker.getInstance().logViewClick(joinPoint);
            Intent intent = new Intent();

            intent.setClass(owner.context, BaseWebView.class);

            // BaseWebView receives WebViewType.ownerAppInsure under the "webViewType" key; the
            // HoleLastDialog path passes the same value.
            intent.putExtra("webViewType", WebViewType.ownerAppInsure);

            owner.context.startActivity(intent);
            // Returning here keeps the HoleLastDialog path from running, since dialog is null for
            // this constructor.
            return;
        }
        // Reached only when owner is null, so dialog comes from the HoleLastDialog constructor.
        HoleLastDialog dialog = listener.dialog;
        AopEventTracker.getInstance().logViewClick(joinPoint);
        Intent intent = new Intent();
        intent.setClass(dialog.context, BaseWebView.class);
        intent.putExtra("webViewType", WebViewType.ownerAppInsure);
        dialog.context.startActivity(intent);
    }

    //触发消息处理器,从中区分出哪一个点触发了事件
    private final static void traceAndDispatchClick(InsuranceClickListener listener,
                                                    View view, JoinPoint joinPoint,
                                                    AopEventTracker instance,
                                                    ProceedingJoinPoint pjp) {
        String TAG = "LXL";
        Log.e(TAG, "aroundViewClick");
        Object target = null;
        Object[] args = pjp.getArgs();
        target = args.length == 0 ? null : args[0];
        // Opens the page unless this view was also the last target and isFastClick reports true.
        if (AopEventTracker.getPageRef() == null
                || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
                try {
                        InsuranceClickListener.handleOpenInsurance(listener,view,pjp);
                        // Time is stamped only when the activity start returned normally.
                        instance.lastClickTime = System.currentTimeMillis();
                } catch (Throwable t) {
                        t.printStackTrace();
                }
        }
        // The clicked view is recorded on every click as the reference for the next fast-click
        // check.
        AopEventTracker.setPageRef(new WeakReference<Object>(target));
    }
}
