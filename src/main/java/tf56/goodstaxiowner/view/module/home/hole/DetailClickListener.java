/*
 * Handles a tap on the price detail control of SingleLastDialog. onClick builds an AspectJ join
 * point for the tap and passes it to aroundClick, which may skip fast repeat taps on the same
 * view; otherwise aroundClick calls showPriceDialog. showPriceDialog logs the click, records an
 * analytics event and opens a cost breakdown dialog from the owner's budgetCost, or shows a toast
 * when the price is incomplete. The debounce state lives in static fields of AopEventTracker,
 * which the other click listeners here share.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.view.widget.dialog.SingleOrderCostDetailDialog;

class DetailClickListener implements View.OnClickListener {


    /**
     * Static description of the onClick execution, built once in the static initializer, so each
     * tap only has to combine it with this listener and the view.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;

    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", DetailClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$1", "android.view.View", "v", "", "void"), 125);
    }


    static {
        initJoinPoint();
    }

    DetailClickListener(SingleLastDialog owner) {
        this.owner = owner;
    }


    /**
     * 显示价格
     */
    @Override
    public void onClick(View view) {
        // The view is passed as the single argument, so pjp.getArgs()[0] in aroundClick is the
        // tapped view.
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }
    private static final  void showPriceDialog(DetailClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        MobclickAgent.onEvent(listener.owner.context, "AOA010334");
        // With no budget at all the tap returns silently, unlike the toast shown when a budget
        // exists but lacks a total or a detail list.
        if (listener.owner.budgetCost == null) {
            return;
        }

        if (listener.owner.budgetCost.getTotal() != null && listener.owner.budgetCost.getDetaillist() != null) {
            OrderType type;
            // Send types 0 and 2 show the breakdown as Hole; any other value, for example 1, shows
            // it as Single.
            int sendType = listener.owner.deliveryInfo.getSendType();
            if (sendType == 0 || sendType == 2) {
                type = OrderType.Hole;
            }else{
                type = OrderType.Single;
            }
            // The new dialog is stored on the owner as confirmDialog, replacing whatever dialog
            // was stored there before.
            listener.owner.confirmDialog = new SingleOrderCostDetailDialog(listener.owner.context, listener.owner.budgetCost, type);
            listener.owner.confirmDialog.showDialog();
        } else {
            TipUtil.showToast("尚未计算价格！", false);
        }
    }

    private static final void aroundClick(DetailClickListener listener,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        // The handler runs when no tap has been recorded yet, when this view differs from the last
        // tapped one (or that one has been collected), or when isFastClick reports false. For two
        // quick taps on the same view, the second is skipped if isFastClick reports true.
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                showPriceDialog(listener, view, pjp);
                // The click time is set only after the handler returns normally, so a handler that
                // throws leaves lastClickTime unchanged.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        // The target is recorded even when the tap was skipped. It is held through a
        // WeakReference, so the tracker does not keep the view from being collected.
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
