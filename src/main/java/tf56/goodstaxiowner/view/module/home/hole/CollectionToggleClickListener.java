/*
 * Runs the collection-on-delivery tag toggle of a SingleLastDialog behind a fast-click gate.
 * onClick wraps the clicked view in a join point, and aroundClick checks it against the tracker's
 * last target and click time before calling handleCodToggle. handleCodToggle edits the owner's
 * tags, label and collectionSelected flag. The tracker's page reference and lastClickTime are
 * static, so every listener in the package that uses them shares one gate.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

/**
 * Toggles the collection-on-delivery tag. When collectionSelected is 1, a click clears it here.
 * When it is not 1, a click only opens the collection dialog.
 */
class CollectionToggleClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer and reused to build the join point for every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;

    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", CollectionToggleClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$10", "android.view.View", "v", "", "void"), 468);
    }

    static {
        initJoinPoint();
    }

    CollectionToggleClickListener(SingleLastDialog owner) {
        // The owner's fields are read and written directly by handleCodToggle.
        this.owner = owner;
    }

    /**
     * 代收货款标签更新
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The view is the join point's only argument, so aroundClick reads it back as the click
        // target.
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }
    private static final  void handleCodToggle(CollectionToggleClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        if (listener.owner.collectionSelected == 1) {
            // Removing tag "3" keeps tag "5" if it is present: "3,5" becomes "5", and "3" becomes
            // "".
            if (!TextUtils.isEmpty(listener.owner.deliveryInfo.getTagsid()) && listener.owner.deliveryInfo.getTagsid().contains("3")) {
                if (listener.owner.deliveryInfo.getTagsid().contains("5")) {
                    listener.owner.deliveryInfo.setTagsid("5");
                } else {
                    listener.owner.deliveryInfo.setTagsid("");
                }
            }

            // The optional listener receives the updated tags together with the current amount and
            // remark.
            if (listener.owner.remarkChangeListener != null) {
                listener.owner.remarkChangeListener.onRemarkChanged(listener.owner.deliveryInfo.getTagsid(), listener.owner.deliveryAmount, listener.owner.deliveryInfo.getRemark());
            }

            // These four calls restore the tag to its unselected look once collection is cleared.
            listener.owner.collectionDeliveryView.setText("代收货款");
            listener.owner.collectionDeliveryView.setTextSize(14);
            listener.owner.collectionDeliveryView.setTextColor(listener.owner.context.getResources().getColor(R.color.item_title_color));
            listener.owner.collectionDeliveryView.setBackgroundResource(R.drawable.single_needservice_normal);
            // This handler only clears the flag; it never sets it to 1.
            listener.owner.collectionSelected = 0;
        } else {
            // The flag is left unchanged here.
            listener.owner.showCollectionDialog();
        }
    }
    private static final void aroundClick(CollectionToggleClickListener listener,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        // With no arguments the target is null, and that null is still recorded below.
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                // The join point is passed on so logViewClick records this click.
                handleCodToggle(listener, view, pjp);
                // Stamped only after a normal return, so a thrown handler leaves the previous
                // click time.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                // Errors are printed and swallowed, so a failing toggle never escapes onClick.
                throwable.printStackTrace();
            }
        }
        // Recorded even for a dropped click, and held weakly so the dialog's view can still be
        // collected.
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
