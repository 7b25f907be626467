package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * Click handler that only closes the activity's dialog. It sits behind the same fast-click filter
 * as the other handlers.
 */
class NewOrderDetailInfo$18 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final NewOrderDetailInfo this$0;

    static {
        ajc$preClinit();
    }

    NewOrderDetailInfo$18(NewOrderDetailInfo newOrderDetailInfo) {
        this.this$0 = newOrderDetailInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewOrderDetailInfo.java", NewOrderDetailInfo$18.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$25", "android.view.View", "v", "", "void"), 2522);
    }

    private static final void onClick_aroundBody0(NewOrderDetailInfo$18 newOrderDetailInfo$18, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // The dialog is read when the click happens, so it must be set before this button can be
        // tapped.
        newOrderDetailInfo$18.this$0.dialog.dismiss();
    }

    /**
     * A click is dropped only when it hits the same view as the previous call and isFastClick
     * reports true. A throw from the body leaves lastClickTime unchanged.
     */
    private static final void onClick_aroundBody1$advice(NewOrderDetailInfo$18 newOrderDetailInfo$18, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClick_aroundBody0(newOrderDetailInfo$18, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
