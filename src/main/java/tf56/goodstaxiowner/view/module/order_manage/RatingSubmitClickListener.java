/*
 * Submits a rating for an order when tapped. It refuses with a toast if fewer than one star is
 * set. Otherwise it gathers the trimmed remark, the tips selected in the fragment's tip adapter,
 * and the tags checked in the dialog's tag adapter, and sends them to the presenter with the
 * order's trade and party ids. The checked flags and the chosen tag texts are written into fields
 * on the fragment, so they outlive the click. aroundClick runs first and can drop a fast repeat on
 * the same view.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.util.Log;
import android.view.View;
import android.widget.RatingBar;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.view.module.order_manage.order_detail.TagAdapter;
import tf56.goodstaxiowner.view.widget.EditTextWordLimit;

class RatingSubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;
    final RatingBar ratingBar;
    final EditTextWordLimit remarkInput;
    final TagAdapter tagAdapter;
    final OrderItemEntity entity;

    RatingSubmitClickListener(OrderManageFragment fragment, RatingBar ratingBar, EditTextWordLimit remarkInput, TagAdapter tagAdapter, OrderItemEntity entity) {
        this.fragment = fragment;
        this.ratingBar = ratingBar;
        this.remarkInput = remarkInput;
        this.tagAdapter = tagAdapter;
        this.entity = entity;
    }

    private static final void handleClick(RatingSubmitClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A rating below 1.0, such as 0.5, returns here before any fragment state or analytics
        // event is touched.
        if (listener.ratingBar.getRating() < 1.0f) {
            TipUtil.showToast("您尚未评分", false);
            return;
        }
        String appraisal;
        // tagList belongs to the fragment and persists between submissions, so it is emptied
        // before this click's tags are added.
        listener.fragment.tagList.clear();
        MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010614");
        String remark = listener.remarkInput.getEditText().toString().trim();
        listener.fragment.selectedFlags = listener.tagAdapter.getChecked();
        String appraisal2 = "";
        // A null tip adapter is treated as no tips selected.
        appraisal = listener.fragment.tipAdapter == null ? "" : listener.fragment.tipAdapter.getSelectedTips();
        if (CheckUtils.isNotEmpty(appraisal)) {
            // The last two characters of the joined tips are cut off. For example, a 7-character
            // string keeps its first 5 characters.
            appraisal2 = appraisal.substring(0, appraisal.length() - 2);
        }
        // Flag i picks entry i of the tags the dialog shows.
        for (int i = 0; i < listener.fragment.selectedFlags.length; i++) {
            if (listener.fragment.selectedFlags[i]) {
                listener.fragment.tagList.add((String) listener.tagAdapter.getItem(i));
            }
        }
        String tags = "";
        // Selected tags are joined with "&". For example, flags {true, false, true} over tags "A",
        // "B", "C" give tagList [A, C] and send "A&C".
        if (CheckUtils.isNotEmpty(listener.fragment.tagList)) {
            for (int j = 0; j < listener.fragment.tagList.size(); j++) {
                if (j == 0) {
                    tags = tags + listener.fragment.tagList.get(j);
                } else {
                    tags = tags + "&" + listener.fragment.tagList.get(j);
                }
            }
        }
        // The score sent is the whole-star count times 20. The cast drops any half star, so a
        // rating of 4.5 becomes 4 and is sent as 80.
        listener.fragment.presenter.submitEvaluation(listener.entity.getGoodstaxitradeid(), listener.entity.getFrompartyid(), listener.entity.getTopartyid(), ((int) listener.ratingBar.getRating()) * 20, remark, appraisal2, tags, listener.fragment);
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(RatingSubmitClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // thisObj is the tapped submit view, passed by onClick as the join point's only argument.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // The handler runs unless this view matches the last recorded view and isFastClick reports
        // true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // Only a submission that returns without throwing updates the click time. Errors
                // are printed and swallowed.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // The view is recorded after every tap, dropped or not.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", RatingSubmitClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$8", "android.view.View", "v", "", "void"), 541);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per tap from the static part built in the class's static
        // initialiser.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
