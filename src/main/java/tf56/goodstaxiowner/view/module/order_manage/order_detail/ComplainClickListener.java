/*
 * Handles the complaint entry in the order-detail share popup. After the shared fast-click gate,
 * it records analytics, closes the popup and asks the presenter to load complaint data for the
 * order's trade number. onClick builds the join point, and aroundViewClick decides whether to
 * proceed. proceedViewClick then works on state held by the activity: orderDetail, sharePopup and
 * presenter.
 */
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

class ComplainClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final NewOrderDetailInfo activity;

    static {
        initJoinPoint();
    }

    ComplainClickListener(NewOrderDetailInfo activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NewOrderDetailInfo.java", ComplainClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$18", "android.view.View", "v", "", "void"), 2294);
    }

    private static final void proceedViewClick(ComplainClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // This event and the popup dismissal happen before the order check, so they occur even
        // when no complaint is loaded.
        MobclickAgent.onEvent(listener.activity, "AOP010626");
        listener.activity.sharePopup.dismiss();
        // With no order detail or an empty trade number, the handler stops once the popup is
        // closed.
        if (listener.activity.orderDetail == null || listener.activity.orderDetail.getTradenumber().equals("")) {
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // A null status leaves the map empty, so the on_Complain event is still sent, just without
        // a type entry.
        if (listener.activity.orderDetail.getStatus() != null) {
            hashMap.put("type", listener.activity.orderDetail.getStatus());
        }
        MobclickAgent.onEvent(listener.activity, "on_Complain", hashMap);
        listener.activity.presenter.loadComplaint(listener.activity.orderDetail.getTradenumber());
    }

    private static final void aroundViewClick(ComplainClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                // Updated only when proceedViewClick returns without throwing.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Runs for skipped clicks too, so the stored reference always points at the last tapped
        // view.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
