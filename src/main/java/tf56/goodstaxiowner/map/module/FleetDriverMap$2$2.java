package tf56.goodstaxiowner.map.module;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;

/**
 * Click on the order icon in a driver's info window. It opens PointHoleActivity for authenticated
 * drivers and otherwise only shows a toast.
 */
class FleetDriverMap$2$2 implements View.OnClickListener {
    final FleetDriverMap$2 markerListener;
    /**
     * The driver's isauthenticate value when the window was built. Only "true" allows an order.
     */
    final String authenticated;
    final int index;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    FleetDriverMap$2$2(FleetDriverMap$2 markerListener, String auth, int i) {
        this.markerListener = markerListener;
        this.authenticated = auth;
        this.index = i;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FleetDriverMap.java", FleetDriverMap$2$2.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.map.module.FleetDriverMap$2$2", "android.view.View", "view", "", "void"), 362);
    }

    private static final void onOrderClick(FleetDriverMap$2$2 orderListener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        FleetDriverMap fleetDriverMap = orderListener.markerListener.fleetDriverMap;
        MobclickAgent.onEvent(fleetDriverMap, "AOA020408");
        // Exact comparison, so null or any other casing counts as not authenticated.
        if ("true".equals(orderListener.authenticated)) {
            // The flag is stored in UserSession before the activity starts.
            UserSession.putBoolean(fleetDriverMap, "isPointHole", true);
            Intent intent = new Intent();
            intent.setClass(fleetDriverMap, PointHoleActivity.class);
            // The entry passed as an extra is taken from the current driverList at click time.
            intent.putExtra("fleetDriverItem", fleetDriverMap.driverList.get(orderListener.index));
            fleetDriverMap.startActivity(intent);
        } else {
            TipUtil.showToast("\u8be5\u53f8\u673a\u4e0d\u662f\u91d1\u724c\u53f8\u673a\uff0c\u65e0\u6cd5\u4e0b\u5355", false);
        }
    }

    private static final void aroundOrderClick(FleetDriverMap$2$2 orderListener, View view, JoinPoint joinPoint, AopEventTracker AopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = null;
        int length = args.length;
        if (length != 0) {
            obj = args[0];
        }
        // a repeated fast click on the same view is skipped
        WeakReference weakReference = AopEventTracker.getPageRef();
        // Same filter as the call button: same view as last time, and within the tracker's
        // fast-click window.
        if (weakReference != null && obj == weakReference.get() && AopEventTracker.isFastClick()) {
            AopEventTracker.setPageRef(new WeakReference(obj));
            return;
        }
        try {
            onOrderClick(orderListener, view, proceedingJoinPoint);
            // lastClickTime moves only when onOrderClick completes.
            AopEventTracker.lastClickTime = System.currentTimeMillis();
            AopEventTracker.setPageRef(new WeakReference(obj));
            return;
        } catch (Throwable e) {
            e.printStackTrace();

            AopEventTracker.setPageRef(new WeakReference(obj));
            return;
        }

    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        AopEventTracker aspect = AopEventTracker.getInstance();
        aroundOrderClick(this, view, joinPoint, aspect, (ProceedingJoinPoint)joinPoint);
    }
}
