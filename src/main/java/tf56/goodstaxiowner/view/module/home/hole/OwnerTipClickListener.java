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

/**
 * Adds or cancels the owner's tip. While the price is loading nothing changes. Otherwise a set tip
 * is cleared, and an unset one opens the resend dialog only once a valid total exists.
 */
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
    private static final void handleTipToggle(OwnerTipClickListener ajc$this, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A visible loading view means the price is still being computed.
        if (ajc$this.owner.loadingView.getVisibility() == View.VISIBLE) {
            TipUtil.showToast("正在计算价格", false);
        } else {
            //取消标签
            if (ajc$this.owner.ownerTipChanged) {
                // This handler only clears the flag; it never sets it to true.
                ajc$this.owner.ownerTipChanged = false;
                ajc$this.owner.addFeeView.setText("加小费");
                ajc$this.owner.addFeeView.setBackgroundResource(R.drawable.single_needservice_normal);
                ajc$this.owner.addFeeView.setTextColor(ajc$this.owner.context.getResources().getColor(R.color.item_title_color));
                ajc$this.owner.addFeeView.setTextSize(14);
                // Passing an empty string clears the tip. This callback is not null-checked, while
                // ownerTipListener is.
                ajc$this.owner.ownerTipCallback.onOwnerTip("");
                if (ajc$this.owner.ownerTipListener != null) {
                    ajc$this.owner.ownerTipListener.onOwnerTipChanged();
                }
            } else {
                if (ajc$this.owner.budgetCost == null) {
                    TipUtil.showToast("尚未计算价格！", false);
                } else {
                    // A budget without a valid total gets the same toast as a missing budget.
                    if (StringUtils.isValid(ajc$this.owner.budgetCost.getTotal())) {
                        ajc$this.owner.showResendDialog();
                    } else {
                        TipUtil.showToast("尚未计算价格！", false);
                    }

                }
            }
        }
    }
    private static final void aroundClick(OwnerTipClickListener ajc$this,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                handleTipToggle(ajc$this, view, pjp);
                // Set only after a normal return, so a thrown handler does not start the
                // fast-click window.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
