package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Click handler for the complain item of the more-menu popup. Each click passes the shared
 * fast-click filter before the body runs.
 */
class NewOrderDetailInfo$10 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final NewOrderDetailInfo this$0;

    static {
        ajc$preClinit();
    }

    NewOrderDetailInfo$10(NewOrderDetailInfo newOrderDetailInfo) {
        this.this$0 = newOrderDetailInfo;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("NewOrderDetailInfo.java", NewOrderDetailInfo$10.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$18", "android.view.View", "v", "", "void"), 2294);
    }

    private static final void onClick_aroundBody0(NewOrderDetailInfo$10 newOrderDetailInfo$10, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        MobclickAgent.onEvent(newOrderDetailInfo$10.this$0, "AOP010626");
        // The popup closes first, so it also closes when the early return below skips the
        // complaint.
        newOrderDetailInfo$10.this$0.sharePopup.dismiss();
        // With no loaded order, or an empty trade number, nothing is logged and no complaint is
        // sent.
        if (newOrderDetailInfo$10.this$0.orderDetail == null || newOrderDetailInfo$10.this$0.orderDetail.getTradenumber().equals("")) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // The status key is added only when a status exists, so the event may carry an empty map.
        if (newOrderDetailInfo$10.this$0.orderDetail.getStatus() != null) {
            hashMap.put("type", newOrderDetailInfo$10.this$0.orderDetail.getStatus());
        }
        MobclickAgent.onEvent(newOrderDetailInfo$10.this$0, "on_Complain", hashMap);
        newOrderDetailInfo$10.this$0.presenter.loadComplaint(newOrderDetailInfo$10.this$0.orderDetail.getTradenumber());
    }

    /**
     * The body's exceptions are printed and swallowed. lastClickTime changes only when the body
     * returns normally, but the page reference is replaced on every call, including filtered ones.
     */
    private static final void onClick_aroundBody1$advice(NewOrderDetailInfo$10 newOrderDetailInfo$10, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClick_aroundBody0(newOrderDetailInfo$10, view, proceedingJoinPoint);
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
