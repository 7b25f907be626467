package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * Tap handler on the full-size image that finishes its activity.
 */
class OrderDetailBigPhotoActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final OrderDetailBigPhotoActivity this$0;

    static {
        ajc$preClinit();
    }

    OrderDetailBigPhotoActivity$1(OrderDetailBigPhotoActivity orderDetailBigPhotoActivity) {
        this.this$0 = orderDetailBigPhotoActivity;
    }

    /**
     * Builds the static join point once, when the class loads. Each click then pairs it with this
     * listener and the clicked view.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderDetailBigPhotoActivity.java", OrderDetailBigPhotoActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.OrderDetailBigPhotoActivity$1", "android.view.View", "v", "", "void"), 42);
    }

    private static final void onClick_aroundBody0(OrderDetailBigPhotoActivity$1 orderDetailBigPhotoActivity$1, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Finishing returns to whichever screen started the viewer.
        orderDetailBigPhotoActivity$1.this$0.finish();
    }

    private static final void onClick_aroundBody1$advice(OrderDetailBigPhotoActivity$1 orderDetailBigPhotoActivity$1, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        // The first argument is the clicked view. After the call it becomes the page reference, so
        // the next click is compared against it.
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                // Exceptions from the body are printed and swallowed, and in that case
                // lastClickTime is not updated.
                onClick_aroundBody0(orderDetailBigPhotoActivity$1, view, proceedingJoinPoint);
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
