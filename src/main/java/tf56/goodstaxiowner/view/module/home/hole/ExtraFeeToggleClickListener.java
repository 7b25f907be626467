/*
 * Toggles the tip option on the hole dialog. Turning it off resets the button, clears the budget
 * message and asks the budget listener for a fresh cost. Turning it on is handed to the dialog's
 * submitBudgetCost once a total exists. Both directions are refused with a toast while the
 * calculating view is visible, and each click first passes aroundViewClick's repeated-tap check.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

/**
 * 加小费开关
 */
class ExtraFeeToggleClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	ExtraFeeToggleClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}
	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", ExtraFeeToggleClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$6",
						"android.view.View", "v", "", "void"), 350);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);
		
		// Checked first, so neither branch changes the tip state while a price is being computed.
		if (holeLastDialog.calculatingView.getVisibility() == View.VISIBLE) {
			TipUtil.showToast("正在计算价格", false);
			return;
		}
		// In this method extraFeeEnabled is changed only in the off direction. The on direction is
		// left to submitBudgetCost.
		if (holeLastDialog.extraFeeEnabled) {
			holeLastDialog.extraFeeEnabled = false;
			holeLastDialog.extraFeeButton.setText("加小费");
			holeLastDialog.extraFeeButton.setBackgroundResource(R.drawable.single_needservice_normal);
			holeLastDialog.extraFeeButton
					.setTextColor(holeLastDialog.context.getResources().getColor(R.color.item_title_color));
			holeLastDialog.extraFeeButton.setTextSize(14f);
			// An empty string clears the message shown for the budget cost.
			holeLastDialog.budgetCostMessage.onMessageChanged("");
			if (holeLastDialog.budgetCostListener != null) {
				HoleLastDialog.logger.info("ongetBudgetcost.ongetBudgetcost ....1");
			}
			holeLastDialog.budgetCostListener.onGetBudgetCost();
		} else {
			// A missing budget and a budget with an empty total give the same toast. Only a
			// non-empty total goes on to submit.
			if (holeLastDialog.budgetCost != null) {
				if (CheckUtils.isNotEmpty(holeLastDialog.budgetCost.getTotal())) {
					holeLastDialog.submitBudgetCost();
					return;
				}
				TipUtil.showToast("尚未计算价格！", false);
			} else {
				TipUtil.showToast("尚未计算价格！", false);
			}
		}
	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(ExtraFeeToggleClickListener listener, View v, JoinPoint joinPoint,
			AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ClickTrace", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// The body runs when no target is recorded yet, when a different view is tapped, or when
		// the tracker reports that the click interval has passed.
		if (AopEventTracker.getLastTarget() == null || target != AopEventTracker.getLastTarget().get()
				|| !AopEventTracker.isWithinClickInterval()) {
			try {
				listener.onClickBody(v, proceedingJoinPoint);
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		AopEventTracker.setLastTarget(new WeakReference(target));
	}
}
