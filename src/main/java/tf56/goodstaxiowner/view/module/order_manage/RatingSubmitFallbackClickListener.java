/*
 * Submits an order rating on tap, following the same steps as RatingSubmitClickListener. It first
 * checks that at least one star is set. It then collects the trimmed remark, the selected tips and
 * the checked tag texts, and sends them with the order's trade and party ids to the fragment's
 * presenter. The checked flags and the tag list are kept in fields on the fragment, so they
 * persist between taps. aroundClick runs first, and using the tracker's shared state it can drop a
 * fast repeat on the same view.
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

class RatingSubmitFallbackClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart staticPart = null;
    final OrderManageFragment fragment;
    final RatingBar ratingBar;
    final EditTextWordLimit remarkInput;
    final TagAdapter tagAdapter;
    final OrderItemEntity entity;

    RatingSubmitFallbackClickListener(OrderManageFragment fragment, RatingBar ratingBar, EditTextWordLimit remarkInput, TagAdapter tagAdapter, OrderItemEntity entity) {
        this.fragment = fragment;
        this.ratingBar = ratingBar;
        this.remarkInput = remarkInput;
        this.tagAdapter = tagAdapter;
        this.entity = entity;
    }

    private static final void handleClick(RatingSubmitFallbackClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A rating below one star shows a toast and returns before the fragment's tag state or the
        // analytics event is touched.
        if (listener.ratingBar.getRating() < 1.0f) {
            TipUtil.showToast("您尚未评分", false);
            return;
        }
        String appraisal;
        // The fragment's tagList is reused across submissions and is cleared so earlier tags are
        // not sent again.
        listener.fragment.tagList.clear();
        MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010614");
        String remark = listener.remarkInput.getEditText().toString().trim();
        listener.fragment.selectedFlags = listener.tagAdapter.getChecked();
        String appraisal2 = "";
        // With no tip adapter on the fragment, the tip string stays empty and appraisal2 stays
        // empty too.
        if (listener.fragment.tipAdapter != null) {
            appraisal = listener.fragment.tipAdapter.getSelectedTips();
        } else {
            appraisal = "";
        }
        if (CheckUtils.isNotEmpty(appraisal)) {
            // Two trailing characters are removed from the joined tips. For example, a string of
            // length 9 keeps its first 7 characters.
            appraisal2 = appraisal.substring(0, appraisal.length() - 2);
        }
        // Flag i picks entry i of the tags the dialog shows.
        for (int i = 0; i < listener.fragment.selectedFlags.length; i++) {
            if (listener.fragment.selectedFlags[i]) {
                listener.fragment.tagList.add((String) listener.tagAdapter.getItem(i));
            }
        }
        String tags = "";
        // Tags are joined with "&" and no trailing separator. For example, [A, C] becomes "A&C",
        // and no checked tags send an empty string.
        if (CheckUtils.isNotEmpty(listener.fragment.tagList)) {
            for (int j = 0; j < listener.fragment.tagList.size(); j++) {
                if (j == 0) {
                    tags = tags + listener.fragment.tagList.get(j);
                } else {
                    tags = tags + "&" + listener.fragment.tagList.get(j);
                }
            }
        }
        // The score is the integer part of the rating times 20. For example, 3.5 stars become 3
        // and are sent as 60.
        listener.fragment.presenter.submitEvaluation(listener.entity.getGoodstaxitradeid(), listener.entity.getFrompartyid(), listener.entity.getTopartyid(), ((int) listener.ratingBar.getRating()) * 20, remark, appraisal2, tags, listener.fragment);
    }

    // Runs the click unless it repeats a fast click on the same target
    private final static void aroundClick(RatingSubmitFallbackClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
        ProceedingJoinPoint proceedingJoinPoint3 = proceedingJoinPoint;
        Log.e("XYZ", "aroundViewClick");
        // The tapped view is the join point's single argument and is compared by identity with the
        // previously recorded view.
        Object thisObj = proceedingJoinPoint.getArgs().length == 0 ? null : proceedingJoinPoint.getArgs()[0];
        // The submission is skipped only for a repeat tap on the same view while isFastClick
        // reports true.
        if (AopEventTracker.getPageRef() == null || !(thisObj == AopEventTracker.getPageRef().get() && AopEventTracker.isFastClick())) {
            try {
                handleClick(listener, view, proceedingJoinPoint3);
                // The click time is stamped only when the submission code does not throw.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Every tap replaces the recorded view, so a skipped tap becomes the reference for the
        // next comparison.
        AopEventTracker.setPageRef(new WeakReference(thisObj));
    }

    private static void initStaticPart() {
        Factory factory = new Factory("OrderManagerBasic.java", RatingSubmitFallbackClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.OrderManagerBasic$14", "android.view.View", "v", "", "void"), 772);
    }

    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        // Each tap wraps the static part, built once in the class's static initialiser, in a new
        // join point.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
