/*
 * Handles the tap that submits an order cancellation. It reads the reason from the radio group
 * inside the container view, or from the free-text box when the checked option is labelled "其他",
 * and refuses with a toast if no reason is given. Otherwise it asks the fragment's presenter to
 * cancel the order, passing the session token and the order's trade number. Every click goes
 * through aroundClick first. That method uses the click tracker's shared static state to drop a
 * fast repeat on the same view. The handler then logs the click before doing any work.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder.RequestParams;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.WordCountEdittextView;

class CancelReasonClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;
    final OrderItemEntity entity;
    final View container;

    CancelReasonClickListener(OrderManageFragment fragment, OrderItemEntity entity, View container) {
        this.fragment = fragment;
        this.entity = entity;
        this.container = container;
    }

    private static final void handleClick(CancelReasonClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // The order is stored on the fragment before any check runs, so it stays set even when a
        // toast stops the request.
        listener.fragment.selectedOrder = listener.entity;
        // If no button is checked, getCheckedRadioButtonId gives -1 and findViewById finds no
        // view, so radioGroup is null and the first branch shows a toast asking the user to choose
        // a reason.
        RadioButton radioGroup = (RadioButton) listener.container.findViewById(((RadioGroup) listener.container.findViewById(R.id.cancelgoods_resongroup)).getCheckedRadioButtonId());
        WordCountEdittextView otherReson = (WordCountEdittextView) listener.container.findViewById(R.id.other_reson);
        RequestParams params = new RequestParams();
        if (radioGroup == null) {
            TipUtil.showToast("请选择原因", false);
        } else if (radioGroup.getText().equals("其他") && !CheckUtils.isNotEmpty(otherReson.getText().toString())) {
            TipUtil.showToast("请输入原因", false);
        } else {
            String reson = "";
            // The reason sent is the typed text for "其他" and the checked button's own label for
            // any other option.
            if (radioGroup.getText().equals("其他")) {
                reson = otherReson.getText().toString();
            } else {
                reson = radioGroup.getText().toString();
            }
            listener.fragment.presenter.cancelOrder(UserSession.getLoginResult().getApp_stoken(), listener.entity.getTradenumber(), reson, listener.fragment);
        }
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(CancelReasonClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // The join point's single argument is the clicked view, so thisObj is that View, or null
        // when the join point carries no arguments.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // A click is dropped only when a view has been recorded, this view is that same object,
        // and isFastClick reports true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // The click time is refreshed only when the handler returns normally. A thrown
                // error is printed and swallowed and keeps the old time.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The view is recorded even for a dropped click, so the next click is compared with this
        // one. The weak reference does not keep the view alive.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", CancelReasonClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$20", "android.view.View", "v", "", "void"), 1004);
    }

    static {
        // The static join-point description is built once, when the class is initialised, and
        // every click reuses it.
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // Each click gets a fresh join point with this listener as both this and target and the
        // view as its only argument, which aroundClick reads back.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
