/*
 * Toggles the shipper's added tip on SingleLastDialog through the shared debounced click path.
 * onClick wraps the tap in a join point, aroundClick may skip fast repeat taps using
 * AopEventTracker's static state, and handleTipToggle does the work. While loadingView is visible,
 * the tap only shows a toast. If a tip is already set, ownerTipChanged is cleared, the add-tip
 * button gets its default look back and the callbacks are told; otherwise the resend dialog opens
 * only when budgetCost has a valid total.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

class OwnerTipClickListener implements View.OnClickListener {


    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;

    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", OwnerTipClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$6", "android.view.View", "v", "", "void"), 381);
    }

    static {
        initJoinPoint();
    }

    OwnerTipClickListener(SingleLastDialog owner) {
        this.owner = owner;
    }
    /**
     * 货主加价标签更新
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }
    private static final void handleTipToggle(OwnerTipClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A visible loading view is treated as a price calculation in progress, so the tip cannot
        // change until the loading view is hidden.
        if (listener.owner.loadingView.getVisibility() == View.VISIBLE) {
            TipUtil.showToast("正在计算价格", false);
        } else {
            //取消标签
            if (listener.owner.ownerTipChanged) {
                // Clearing the flag here means the next accepted tap takes the add branch.
                listener.owner.ownerTipChanged = false;
                listener.owner.addFeeView.setText("加小费");
                listener.owner.addFeeView.setBackgroundResource(R.drawable.single_needservice_normal);
                listener.owner.addFeeView.setTextColor(listener.owner.context.getResources().getColor(R.color.item_title_color));
                listener.owner.addFeeView.setTextSize(14);
                // An empty string is passed as the cleared tip. ownerTipCallback is called
                // unconditionally, while ownerTipListener is called only when it is set.
                listener.owner.ownerTipCallback.onOwnerTip("");
                if (listener.owner.ownerTipListener != null) {
                    listener.owner.ownerTipListener.onOwnerTipChanged();
                }
            } else {
                if (listener.owner.budgetCost == null) {
                    TipUtil.showToast("尚未计算价格！", false);
                } else {
                    // A budget object alone is not enough: its total must also pass
                    // StringUtils.isValid before the resend dialog is offered.
                    if (StringUtils.isValid(listener.owner.budgetCost.getTotal())) {
                        listener.owner.showResendDialog();
                    } else {
                        TipUtil.showToast("尚未计算价格！", false);
                    }

                }
            }
        }
    }
    private static final void aroundClick(OwnerTipClickListener listener,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        // args[0] is the tapped view, which aroundClick compares with the last target stored in
        // AopEventTracker.
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                handleTipToggle(listener, view, pjp);
                // The time is set only after a normal return, so a handler that throws does not
                // start the fast-click window.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        // The target is recorded on every tap, including skipped ones, through a WeakReference
        // that does not keep the view alive.
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
