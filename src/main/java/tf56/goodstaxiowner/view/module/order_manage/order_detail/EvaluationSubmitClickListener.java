/*
 * Validates and submits the order evaluation from the rating dialog once the tap passes the shared
 * fast-click gate. proceedViewClick rejects ratings under one star. It then builds two strings
 * from activity state: the selected tip labels with the trailing separator cut off, and the good
 * tags checked in the tag adapter joined by '&'. It passes the order's trade and party ids, a
 * score of star count times 20, the trimmed remark and both strings to the presenter. selectedTags
 * and tagChecked live on the activity and are rewritten on each submit.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;
import android.widget.RatingBar;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.view.widget.EditTextWordLimit;

class EvaluationSubmitClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final NewOrderDetailInfo activity;
    final EditTextWordLimit remarkEdit;
    final RatingBar starRating;
    /**
     * Supplies the checked flags that are matched by position against the activity's goodTags.
     */
    final TagAdapter tgb;

    static {
        initJoinPoint();
    }

    EvaluationSubmitClickListener(NewOrderDetailInfo activity, RatingBar starRating, TagAdapter tgb, EditTextWordLimit remarkEdit) {
        this.activity = activity;
        this.starRating = starRating;
        this.tgb = tgb;
        this.remarkEdit = remarkEdit;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NewOrderDetailInfo.java", EvaluationSubmitClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$26", "android.view.View", "v", "", "void"), 2529);
    }

    private static final void proceedViewClick(EvaluationSubmitClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // A rating below 1 means no star was given, and nothing is sent to the presenter.
        if (listener.starRating.getRating() < 1.0f) {
            TipUtil.showToast("您尚未评分", false);
            return;
        }
        // Cleared first so that tags from an earlier submit attempt are not added a second time.
        listener.activity.selectedTags.clear();
        MobclickAgent.onEvent(listener.activity, "AOA010614");
        // tagChecked is indexed in step with goodTags, and the loop below relies on the two having
        // matching positions.
        listener.activity.tagChecked = listener.tgb.getChecked();
        String tipText = listener.activity.tipAdapter == null ? "" : listener.activity.tipAdapter.getSelectedTips();
        // Drop the trailing two-character separator
        String tips = CheckUtils.isNotEmpty(tipText) ? tipText.substring(0, tipText.length() - 2) : "";
        for (int i = 0; i < listener.activity.tagChecked.length; i++) {
            if (listener.activity.tagChecked[i]) {
                listener.activity.selectedTags.add(listener.activity.goodTags.get(i));
            }
        }
        String str = "";
        // Joins the tags with '&' and adds no trailing separator, so [A, B, C] becomes "A&B&C";
        // with no tags, str stays empty.
        if (CheckUtils.isNotEmpty(listener.activity.selectedTags)) {
            int i2 = 0;
            while (true) {
                String str2 = str;
                if (i2 >= listener.activity.selectedTags.size()) {
                    str = str2;
                    break;
                } else {
                    str = i2 == 0 ? str2 + listener.activity.selectedTags.get(i2) : str2 + "&" + listener.activity.selectedTags.get(i2);
                    i2++;
                }
            }
        }
        // The rating is truncated before scaling: 3.5 stars becomes 3 and is sent as 60.
        listener.activity.presenter.submitEvaluation(listener.activity.orderDetail.getGoodstaxitradeid(), listener.activity.orderDetail.getFrompartyid(), listener.activity.orderDetail.getTopartyid(), ((int) listener.starRating.getRating()) * 20, listener.remarkEdit.getEditText().toString().trim(), tips, str);
    }

    private static final void aroundViewClick(EvaluationSubmitClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                // Any failure in building or submitting the evaluation is printed and swallowed
                // here.
                th.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
