/*
 * Asks the hole dialog's budget listener to recalculate the cost after aroundViewClick filters
 * repeated taps. When the session flag "isPointHole" is set, it first stores "isCarClick" as true
 * in the session, before the listener is called.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.utils.UserSession;

class RefreshBudgetCostClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	RefreshBudgetCostClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}
	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", RefreshBudgetCostClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$7",
						"android.view.View", "v", "", "void"), 387);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);

		// Without a budget listener the click does nothing, and no session flag is written.
		if (holeLastDialog.budgetCostListener != null) {
			boolean isPointHole = UserSession.getBoolean(holeLastDialog.context, "isPointHole");
			HoleLastDialog.logger.info("ongetBudgetcost.ongetBudgetcost ....2 isPointHole is {}", isPointHole);
			if (isPointHole) {
				// Written before onGetBudgetCost, so the flag is already set when the listener
				// runs. Nothing here resets it.
				UserSession.putBoolean(holeLastDialog.context, "isCarClick", true);
				// The value is read back from the session for the log line rather than taken from
				// a local variable.
				HoleLastDialog.logger.info("ongetBudgetcost.ongetBudgetcost ....2 putBoolean ,isCarClick is  = {}",
						UserSession.getBoolean(holeLastDialog.context, "isCarClick"));
			}
			HoleLastDialog.logger.info("ongetBudgetcost.ongetBudgetcost ....2");
			holeLastDialog.budgetCostListener.onGetBudgetCost();
		}
	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(RefreshBudgetCostClickListener listener, View v, JoinPoint joinPoint,
			AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ClickTrace", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// getLastTarget can be null before any click has been tracked, and that lets the first
		// click through without dereferencing it.
		if (AopEventTracker.getLastTarget() == null || target != AopEventTracker.getLastTarget().get()
				|| !AopEventTracker.isWithinClickInterval()) {
			try {
				listener.onClickBody(v, proceedingJoinPoint);
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Recorded whether or not the body ran.
		AopEventTracker.setLastTarget(new WeakReference(target));
	}
}
