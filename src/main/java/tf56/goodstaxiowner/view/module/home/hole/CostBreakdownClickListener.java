/*
 * Opens the cost breakdown dialog for the hole dialog's current budget after recording an
 * analytics event. A click goes from onClick through aroundViewClick's repeat check to
 * onClickBody. onClickBody needs the budget's total and detail list before it builds
 * BudgetCostDialog2 and stores it back on the dialog.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.umeng.analytics.MobclickAgent;
import tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class CostBreakdownClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	CostBreakdownClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}

	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", CostBreakdownClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.CostBreakdownClickListener",
						"android.view.View", "v", "", "void"), 134);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);
		// Sent on every click that passes the repeat check, even when no breakdown is shown
		// afterwards.
		MobclickAgent.onEvent(holeLastDialog.context, "AOA010334");

		// With no budget at all the click ends silently. A budget missing its total or its detail
		// list shows a toast instead.
		if (holeLastDialog.budgetCost != null) {
			if (holeLastDialog.budgetCost.getTotal() == null || holeLastDialog.budgetCost.getDetaillist() == null) {
				TipUtil.showToast("尚未计算价格！", false);
				return;
			}

			OrderType ordertype = null;
			int sendtype = holeLastDialog.order.getSendType();
			// Send type 0 or 2 is shown as Hole and any other value as Single, so a send type of 1
			// gives Single.
			if (sendtype == 0 || sendtype == 2) {
				ordertype = OrderType.Hole;
			} else {
				ordertype = OrderType.Single;
			}

			// The new dialog replaces any earlier one held in budgetCostDialog before it is shown.
			holeLastDialog.budgetCostDialog = new BudgetCostDialog2(holeLastDialog.context, holeLastDialog.budgetCost,
					ordertype, holeLastDialog.extraInfo);

			holeLastDialog.budgetCostDialog.showDialog();
		}

	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(CostBreakdownClickListener listener, View v, JoinPoint joinPoint,
			AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ClickTrace", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		// An empty argument list gives a null target, but onClick passes the view as the single
		// argument.
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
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
