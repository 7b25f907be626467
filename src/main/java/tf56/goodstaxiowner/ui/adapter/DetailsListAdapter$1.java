package tf56.goodstaxiowner.ui.adapter;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for one row's "show order" link. It holds the order number captured at bind time.
 */
class DetailsListAdapter$1 implements View.OnClickListener {
    final DetailsListAdapter adapter;
    final String orderNo;

    DetailsListAdapter$1(DetailsListAdapter detailsListAdapter, String str) {
        this.adapter = detailsListAdapter;
        this.orderNo = str;
    }

    private static final void doClick(DetailsListAdapter$1 anonymous_var, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // With no listener set, the click is still logged but does nothing else.
        if (anonymous_var.adapter.orderClickListener != null) {
            anonymous_var.adapter.orderClickListener.onOrderClick(anonymous_var.orderNo);
        }
    }

    private static final void aroundClick(DetailsListAdapter$1 anonymous_var, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint point) {
        Log.e("AopTrace", "aroundViewClick");

        Object e;
        Object[] args = point.getArgs();
        if (args.length == 0) {
            e = null;
        } else {
            e = args[0];
        }
        // a repeated fast click on the same target is skipped
        if (AopEventTracker.getPageRef() == null || e != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                doClick(anonymous_var, view, point);
                // Stamped only after a successful click, which opens the next fast-click window.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                // Errors from the order callback are printed and swallowed.
                th.printStackTrace();
            }
        }
        // Updated even for skipped clicks, so the last target is always the latest view clicked.
        AopEventTracker.setPageRef(new WeakReference(e));
    }

    @Override
    public void onClick(View v) {
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        aroundClick(this, v, clickJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
    }

    /**
     * Static part shared by all instances, set once when the class loads.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinPointFactory01 = new Factory("BalanceDetailsAdapter.java", DetailsListAdapter$1.class);
        joinPoint = joinPointFactory01.makeSJP("method-execution",
                joinPointFactory01.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.adapter.BalanceDetailsAdapter$1", "android.view.View", "v", "", "void"), 80);
    }
}
