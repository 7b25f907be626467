/*
 * Click listener on the order detail screen that compares its stored business number with the
 * order's owner and driver business numbers and calls the matching handler on the activity. Each
 * click passes through the event tracker. onClick builds a join point, aroundViewClick filters
 * repeated fast clicks on the same view, and proceedClick logs the click and dispatches it.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OwnerOrDriverClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final NewBcOrderdetail activity;
    /**
     * Fixed at construction. A null or empty value makes every click do nothing beyond logging,
     * since both branches below test it with TextUtils.isEmpty.
     */
    final String businessNumber;

    static {
        initJoinPoints();
    }

    OwnerOrDriverClickListener(NewBcOrderdetail activity, String businessNumber) {
        this.activity = activity;
        this.businessNumber = businessNumber;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NewBcOrderdetail.java", OwnerOrDriverClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail$14", "android.view.View", "v", "", "void"), 899);
    }

    private static final void proceedClick(OwnerOrDriverClickListener listener, View view, JoinPoint rcvr) throws Throwable {
        AopEventTracker.getInstance().logViewClick(rcvr);
        // The owner number is checked first, so if the owner and driver numbers are equal the
        // owner handler wins, and a number matching neither does nothing. Example: with owner "A"
        // and driver "B", a listener made with "B" fails the first test and calls
        // handleDriverClick.
        if (!TextUtils.isEmpty(listener.businessNumber) && listener.businessNumber.equals(listener.activity.orderDetail.getOwnerbusinessnumber())) {
            listener.activity.handleOwnerClick();
        } else if (!TextUtils.isEmpty(listener.businessNumber) && listener.businessNumber.equals(listener.activity.orderDetail.getDriverbusinessnumber())) {
            listener.activity.handleDriverClick();
        }
    }

    // Runs the click unless it repeats a fast click on the same view.
    private static final void aroundViewClick(OwnerOrDriverClickListener listener, View view, JoinPoint joinPoint, AopEventTracker instance, ProceedingJoinPoint pointcut) {
        Log.e("ABC", "aroundViewClick");
        Object curView = null;
        Object[] args = pointcut.getArgs();
        if (args.length != 0) {
            curView = args[0];
        }
        // A click is skipped only when it repeats the remembered view and the tracker reports a
        // fast click. Exceptions from the handlers are printed and swallowed, and then
        // lastClickTime is left unchanged.
        if (AopEventTracker.getPageRef() == null || curView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedClick(listener, view, pointcut);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Remembered even for skipped clicks, and held weakly so the view can still be
        // garbage-collected.
        AopEventTracker.setPageRef(new WeakReference(curView));
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
