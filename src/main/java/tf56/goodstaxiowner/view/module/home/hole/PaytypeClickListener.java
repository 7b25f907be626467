/*
 * Switches the payment method of SingleLastDialog between online (paytype 0) and offline (paytype
 * 1) when one of two option rows is tapped. onClick wraps the tap in an AspectJ join point, and
 * aroundClick may skip fast repeat taps on the same view using AopEventTracker's shared static
 * state. handlePaytypeSwitch then updates the owner's deliveryInfo, label and selection icons.
 * Switching to online hides the offline views, shows the cost and distance layout and notifies
 * paytypeCallback. Tapping the offline option always opens the offline payment dialog.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

class PaytypeClickListener implements View.OnClickListener {


    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;

    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", PaytypeClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$3", "android.view.View", "v", "", "void"), 203);
    }

    static {
        initJoinPoint();
    }

    PaytypeClickListener(SingleLastDialog owner) {
        this.owner = owner;
    }

    /**
     * 支付方式更换
     */
    @Override
    public void onClick(View view) {

        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }

    private static final  void handlePaytypeSwitch(PaytypeClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // The view id picks the option. Taps on any other view are logged and otherwise ignored.
        switch (view.getId()) {
            case R.id.home_hole_last_dialog_paytype_layout_online_state_layout:
                // This branch reacts only when the method is not already online; any nonzero
                // paytype counts as offline.
                if (listener.owner.deliveryInfo.getPaytype() != 0) {
                    listener.owner.deliveryInfo.setPaytype(0);
                    // The new paytype is stored before hideOfflineViews and the callback run, so
                    // both see 0. The callback also receives deliveryInfo's fixed price.
                    listener.owner.hideOfflineViews();
                    if (listener.owner.paytypeCallback != null) {
                        listener.owner.paytypeCallback.onPaytypeChanged(listener.owner.deliveryInfo.getPaytype(), listener.owner.deliveryInfo.getFixedprice());
                    }
                    listener.owner.payTypeTextView.setText("线上支付");
                    // The cost and distance layout is made visible here, and only on this branch.
                    listener.owner.costAndDistanceLayout.setVisibility(View.VISIBLE);
                    listener.owner.onlineStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
                    listener.owner.offlineStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
                }
                break;
            case R.id.home_hole_last_dialog_paytype_layout_offline_state_layout:

                // From online, the type becomes 1 and the offline payment dialog opens.
                if (listener.owner.deliveryInfo.getPaytype() == 0) {
                    listener.owner.deliveryInfo.setPaytype(1);
                    listener.owner.showOfflinePayDialog();
                    listener.owner.payTypeTextView.setText("线下支付");
                    listener.owner.offlineStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
                    listener.owner.onlineStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
                } else {
                    // Tapping offline again reopens the offline payment dialog without changing
                    // paytype, label or icons.
                    listener.owner.showOfflinePayDialog();
                }
                break;
        }
    }

    private static final void aroundClick(PaytypeClickListener listener,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        // makeJP received the view as its only argument, so currentTarget is the tapped view; the
        // empty case only guards the array access.
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                handlePaytypeSwitch(listener, view, pjp);
                // The time is set only after the handler returns normally; a thrown exception is
                // printed and the time is left as it was.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        // The target is recorded even when the tap was skipped, so every tap becomes the reference
        // for the next one.
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
