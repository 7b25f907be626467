package tf56.goodstaxiowner.map.module;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

/**
 * Click on the call icon in a driver's info window. It asks for confirmation before dialling.
 */
class FleetDriverMap$2$1 implements View.OnClickListener {
    final FleetDriverMap$2 markerListener;
    /**
     * The driver's position in driverList at the time the window was built.
     */
    final int index;
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoint();
    }

    FleetDriverMap$2$1(FleetDriverMap$2 markerListener, int index) {
        this.markerListener = markerListener;
        this.index = index;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("FleetDriverMap.java", FleetDriverMap$2$1.class);
        // Static description of onClick, used to build the join point handed to the tracker.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.map.module.FleetDriverMap$2$1", "android.view.View", "view", "", "void"), 341);
    }

    /**
     * Logs the click, records an analytics event, then shows a confirmation dialog with the
     * driver's mobile number.
     */
    private static final void dialDriver(FleetDriverMap$2$1 clickListener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        MobclickAgent.onEvent(clickListener.markerListener.fleetDriverMap, "AOA020409");
        // The entry is read from driverList at click time, not when the window was built.
        FleetDriverInfoEntry entry = clickListener.markerListener.fleetDriverMap.driverList.get(clickListener.index);
        String mobile = entry.getMobilenumber();
        View messageView = LayoutInflater.from(clickListener.markerListener.fleetDriverMap).inflate(R.layout.dialog_content_message, null);
        ((TextView)messageView.findViewById(R.id.dialog_message)).setText(mobile);
        new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity()).setTitle("\u786e\u5b9a\u62e8\u6253\u53f8\u673a\u7535\u8bdd").setBottomView(messageView).addNegativeButton("\u53d6\u6d88", null).addPositiveButton("\u786e\u5b9a\u62e8\u6253", new FleetDriverMap$2$1$1(clickListener, entry)).create().show();
    }

    /**
     * Wraps dialDriver in the fast-click filter. The first join point argument is the clicked
     * view.
     */
    private static final void aroundDialClick(FleetDriverMap$2$1 clickListener, View view, JoinPoint joinPoint, AopEventTracker AopEventTracker,
                                              ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = null;
        int length = args.length;
        if (length != 0) {
            obj = args[0];
        }
        // a repeated fast click on the same view is skipped
        WeakReference weakReference = AopEventTracker.getPageRef();
        // The click is skipped only when it is on the same view as the previous one and
        // isFastClick reports true.
        if (weakReference != null && obj == weakReference.get() && AopEventTracker.isFastClick()) {
            AopEventTracker.setPageRef(new WeakReference(obj));
            return;
        }
        try {
            dialDriver(clickListener, view, proceedingJoinPoint);
            // lastClickTime moves only after dialDriver completes, while the view reference is
            // updated on every path.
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
        // The join point is built by hand, with this as target and the clicked view as its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        AopEventTracker aspect = AopEventTracker.getInstance();
        aroundDialClick(this, view, joinPoint, aspect, (ProceedingJoinPoint)joinPoint);
    }
}
