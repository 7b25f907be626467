/*
 * Submits a trade cancellation with the reason the user chose in the cancel dialog, after the
 * shared fast-click gate lets the tap through. onClick wraps the tap in an AspectJ join point, and
 * aroundViewClick may skip it as a fast repeat. proceedViewClick reads the radio group and the
 * free-text field from contentView, validates them and passes the order id and reason to the
 * activity's presenter. contentView and shipOrderId are fixed at construction, so one listener
 * serves one dialog and one order.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

class CancelTradeConfirmClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final NewOrderDetailInfo activity;
    final View contentView;
    final String shipOrderId;

    static {
        initJoinPoint();
    }

    CancelTradeConfirmClickListener(NewOrderDetailInfo activity, View contentView, String shipOrderId) {
        this.activity = activity;
        this.contentView = contentView;
        this.shipOrderId = shipOrderId;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("NewOrderDetailInfo.java", CancelTradeConfirmClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo$38", "android.view.View", "v", "", "void"), 2946);
    }

    private static final void proceedViewClick(CancelTradeConfirmClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // When no radio is checked, getCheckedRadioButtonId returns -1 and findViewById finds
        // nothing. radioButton is then null, which the next branch reports with a toast.
        RadioButton radioButton = (RadioButton) listener.contentView.findViewById(((RadioGroup) listener.contentView.findViewById(R.id.cancelgoods_resongroup)).getCheckedRadioButtonId());
        EditText editText = (EditText) listener.contentView.findViewById(R.id.other_reson);
        if (radioButton == null) {
            TipUtil.showToast("请选择原因", false);
        } else if (!radioButton.getText().equals("其他") || CheckUtils.isNotEmpty(editText.getText().toString())) {
            // The reason sent is the typed text for '其他' and the radio button's label otherwise.
            // For example, picking a preset option sends its label even if text was also typed.
            listener.activity.presenter.cancelTrade(listener.shipOrderId, radioButton.getText().equals("其他") ? editText.getText().toString() : radioButton.getText().toString());
        } else {
            TipUtil.showToast("请输入原因", false);
        }
    }

    private static final void aroundViewClick(CancelTradeConfirmClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("LXL", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object obj = args.length == 0 ? null : args[0];
        // Ignore a repeated fast click on the same view
        if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(listener, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable th) {
                // A failure in validation or in the presenter call is printed and swallowed, and
                // lastClickTime is left unchanged.
                th.printStackTrace();
            }
        }
        // Recorded whether or not the click ran, so the next tap on this view is checked against
        // the fast-click rule.
        AopEventTracker.setPageRef(new WeakReference(obj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
