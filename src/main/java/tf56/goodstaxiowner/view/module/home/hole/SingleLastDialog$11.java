package tf56.goodstaxiowner.view.module.home.hole;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

/**
 * Toggles the receipt service. receiptSelected 0 means off. Each click flips it, rewrites tagsid,
 * and passes the tags to the optional remark listener.
 */
class SingleLastDialog$11 implements View.OnClickListener {


    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;

    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", SingleLastDialog$11.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$11", "android.view.View", "v", "", "void"), 493);
    }

    static {
        initJoinPoint();
    }

    SingleLastDialog$11(SingleLastDialog owner) {
        this.owner = owner;
    }

    /**
     * 回单标签更新
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }

    private static final void handleTagToggle(SingleLastDialog$11 ajc$this, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (ajc$this.owner.receiptSelected == 0) {
            // Appends "5", adding a comma separator unless tagsid is empty: "" becomes "5", and
            // "3" becomes "3,5".
            if (ajc$this.owner.deliveryInfo.getTagsid() != null && !ajc$this.owner.deliveryInfo.getTagsid().contains("5")) {
                if (ajc$this.owner.deliveryInfo.getTagsid().equals("")) {
                    ajc$this.owner.deliveryInfo.setTagsid(ajc$this.owner.deliveryInfo.getTagsid() + "5");
                } else {
                    ajc$this.owner.deliveryInfo.setTagsid(ajc$this.owner.deliveryInfo.getTagsid() + ",5");
                }
            } else {
                // A null tagsid, or one that already holds "5", is replaced by "5" alone.
                ajc$this.owner.deliveryInfo.setTagsid("5");
            }

            if (ajc$this.owner.remarkChangeListener != null) {
                ajc$this.owner.remarkChangeListener.onRemarkChanged(ajc$this.owner.deliveryInfo.getTagsid(), ajc$this.owner.deliveryAmount, ajc$this.owner.deliveryInfo.getRemark());
            }

            ajc$this.owner.receiptServiceView.setBackgroundResource(R.drawable.single_needservice_selected);
            // The hard-coded red marks the selected state; deselecting restores the item title
            // color.
            ajc$this.owner.receiptServiceView.setTextColor(Color.parseColor("#e62828"));
            ajc$this.owner.receiptSelected = 1;
        } else {
            if (ajc$this.owner.deliveryInfo.getTagsid() != null && ajc$this.owner.deliveryInfo.getTagsid().contains("5")) {
                // Removing "5" keeps "3" if it is present: "3,5" becomes "3", and "5" becomes "".
                if (ajc$this.owner.deliveryInfo.getTagsid().contains("3")) {
                    ajc$this.owner.deliveryInfo.setTagsid("3");
                } else {
                    ajc$this.owner.deliveryInfo.setTagsid("");
                }
            } else {
                ajc$this.owner.deliveryInfo.setTagsid("");
            }
            if (ajc$this.owner.remarkChangeListener != null) {
                ajc$this.owner.remarkChangeListener.onRemarkChanged(ajc$this.owner.deliveryInfo.getTagsid(), ajc$this.owner.deliveryAmount, ajc$this.owner.deliveryInfo.getRemark());
            }
            ajc$this.owner.receiptServiceView.setBackgroundResource(R.drawable.single_needservice_normal);
            ajc$this.owner.receiptServiceView.setTextColor(ajc$this.owner.context.getResources().getColor(R.color.item_title_color));
            // The flag flips only after the tags and view are updated, so the listener sees the
            // tags for the new state.
            ajc$this.owner.receiptSelected = 0;
        }
    }
    private static final void aroundClick(SingleLastDialog$11 ajc$this,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isClickTooFast()){
            try{
                handleTagToggle(ajc$this, view, pjp);
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }

}
