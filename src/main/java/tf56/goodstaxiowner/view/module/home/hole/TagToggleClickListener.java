/*
 * Toggles tag "5" in a delivery's comma-separated tag string when the receipt-service view of a
 * HoleLastDialog or SingleLastDialog is clicked, and restyles that view to match. Each dialog
 * holds a 0/1 flag for the current state: from 0 the tag is added and the view gets the selected
 * background with red text, and from 1 the tags are cut back and the view returns to normal. After
 * the tags change, the dialog's listener, if set, receives the new tags with amount and remark
 * data. onClick and traceAndDispatchClick wrap and filter the click, dropping fast repeats on the
 * same view.
 */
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

class TagToggleClickListener implements View.OnClickListener
{
    /**
     * Assigned by initJoinPoint in the static block, so the null initial value is replaced before
     * any click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final HoleLastDialog dialog;
    /**
     * Set only by the SingleLastDialog constructor; when non-null, the owner branch handles the
     * click and returns.
     */
    SingleLastDialog owner;

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        traceAndDispatchClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        
    }
    static
    {
        initJoinPoint();
    }

    TagToggleClickListener(HoleLastDialog holelastdialog)
    {
        this.dialog = holelastdialog;
    }

    TagToggleClickListener(SingleLastDialog owner)
    {
        this.dialog = null;
        this.owner = owner;
    }

    //初始化点击事件的连接点
    private static void initJoinPoint() {
        Factory factory = new Factory("HoleLastDialog.java", TagToggleClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$11", "android.view.View", "v", "", "void"), 469);
    }

    //在事件触发器中触发点的动作
    private static final void handleTagToggle(TagToggleClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        HoleLastDialog dialog = listener.dialog;
        // Logged before either branch, for both dialog types.
        AopEventTracker.getInstance().logViewClick(joinPoint);
        SingleLastDialog owner = listener.owner;
        if (owner != null) {
            // receiptSelected 0 means not selected; this branch adds tag 5 and sets it to 1.
            if (owner.receiptSelected == 0) {
                // Adding tag 5: "" becomes "5" and "3" becomes "3,5".
                if (owner.deliveryInfo.getTagsid() != null && !owner.deliveryInfo.getTagsid().contains("5")) {
                    if (owner.deliveryInfo.getTagsid().equals("")) {
                        owner.deliveryInfo.setTagsid(owner.deliveryInfo.getTagsid() + "5");
                    } else {
                        owner.deliveryInfo.setTagsid(owner.deliveryInfo.getTagsid() + ",5");
                    }
                } else {
                    // A null tag string, or one already containing "5", is replaced by "5".
                    owner.deliveryInfo.setTagsid("5");
                }

                // The listener gets the updated tags along with deliveryAmount and the current
                // remark.
                if (owner.remarkChangeListener != null) {
                    owner.remarkChangeListener.onRemarkChanged(owner.deliveryInfo.getTagsid(), owner.deliveryAmount, owner.deliveryInfo.getRemark());
                }

                owner.receiptServiceView.setBackgroundResource(R.drawable.single_needservice_selected);
                owner.receiptServiceView.setTextColor(Color.parseColor("#e62828"));
                // The flag flips last, after the tags, listener and view are updated.
                owner.receiptSelected = 1;
            } else {
                // Removing keeps only "3" when present: "3,5" becomes "3" and "5" becomes "".
                if (owner.deliveryInfo.getTagsid() != null && owner.deliveryInfo.getTagsid().contains("5")) {
                    if (owner.deliveryInfo.getTagsid().contains("3")) {
                        owner.deliveryInfo.setTagsid("3");
                    } else {
                        owner.deliveryInfo.setTagsid("");
                    }
                } else {
                    // A null string or one without "5" is also reset to "".
                    owner.deliveryInfo.setTagsid("");
                }
                if (owner.remarkChangeListener != null) {
                    owner.remarkChangeListener.onRemarkChanged(owner.deliveryInfo.getTagsid(), owner.deliveryAmount, owner.deliveryInfo.getRemark());
                }
                owner.receiptServiceView.setBackgroundResource(R.drawable.single_needservice_normal);
                // Text color comes from the item_title_color resource, read through the owner's
                // context.
                owner.receiptServiceView.setTextColor(owner.context.getResources().getColor(R.color.item_title_color));
                owner.receiptSelected = 0;
            }
            // Returning keeps the HoleLastDialog path from running with this constructor's null
            // dialog.
            return;
        }
        // receiptFlag is 0 or 1; each branch writes the other value last, after the tags, listener
        // and button are updated.
        if(dialog.receiptFlag == 0)
        {
            // Same add rule as the owner path, "" to "5" and "3" to "3,5", but with no else: a
            // null string or one already containing "5" is left unchanged.
            if(dialog.deliveryInfo.getTagsid() != null && !dialog.deliveryInfo.getTagsid().contains("5"))
                if(dialog.deliveryInfo.getTagsid().equals(""))
                    dialog.deliveryInfo.setTagsid((new StringBuilder()).append(dialog.deliveryInfo.getTagsid()).append("5").toString());
                else
                    dialog.deliveryInfo.setTagsid((new StringBuilder()).append(dialog.deliveryInfo.getTagsid()).append(",").append("5").toString());
            // HoleLastDialog reports through remarkSubmitListener, passing delegate amounts and
            // dstype where the owner path passes a single amount.
            if(dialog.remarkSubmitListener != null)
                dialog.remarkSubmitListener.onRemarkSubmit(dialog.deliveryInfo.getTagsid(), dialog.deliveryInfo.getDelegateamounts(), dialog.deliveryInfo.getDstype(), dialog.deliveryInfo.getRemark());
            dialog.receiptServiceView.setBackgroundResource(R.drawable.single_needservice_selected);
            dialog.receiptServiceView.setTextColor(Color.parseColor("#e62828"));
            dialog.receiptFlag = 1;
        } else
        {
            // "3,5" becomes "3" and "5" becomes ""; a null string or one without "5" stays as it
            // is.
            if(dialog.deliveryInfo.getTagsid() != null && dialog.deliveryInfo.getTagsid().contains("5"))
                if(dialog.deliveryInfo.getTagsid().contains("3"))
                    dialog.deliveryInfo.setTagsid("3");
                else
                    dialog.deliveryInfo.setTagsid("");
            if(dialog.remarkSubmitListener != null)
                dialog.remarkSubmitListener.onRemarkSubmit(dialog.deliveryInfo.getTagsid(), dialog.deliveryInfo.getDelegateamounts(), dialog.deliveryInfo.getDstype(), dialog.deliveryInfo.getRemark());
            dialog.receiptServiceView.setBackgroundResource(R.drawable.single_needservice_normal);
            dialog.receiptServiceView.setTextColor(dialog.context.getResources().getColor(R.color.item_title_color));
            dialog.receiptFlag = 0;
        }
    }

    //触发消息处理器,从中区分出哪一个点触发了事件
    private final static void traceAndDispatchClick(TagToggleClickListener listener,
                                                   View view, JoinPoint joinPoint,
                                                   AopEventTracker instance,
                                                   ProceedingJoinPoint pjp) {
        String TAG = "LXL";
        Log.e(TAG, "aroundViewClick");
        Object target = null;
        Object[] args = pjp.getArgs();
        target = args.length == 0 ? null : args[0];
        // The toggle runs unless the same view was last clicked and isFastClick reports true, so a
        // quick double tap does not flip the tag twice.
        if (AopEventTracker.getPageRef() == null
                || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
                try {
                        TagToggleClickListener.handleTagToggle(listener,view,pjp);
                        // Stamped only when the toggle finished without throwing.
                        instance.lastClickTime = System.currentTimeMillis();
                } catch (Throwable t) {
                        t.printStackTrace();
                }
        }
        // The clicked view is stored even for a dropped click.
        AopEventTracker.setPageRef(new WeakReference<Object>(target));
    }
}
