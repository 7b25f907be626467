/*
 * Submits the hole dialog's order through its submit listener once three guards pass: no price
 * calculation in progress, a logged-in session, and no fast double click. Before the guards, tags
 * holding both "3" and "5" are rewritten to "3,5". Login state is read through ActivityTracker's
 * last activity, and a logged-out user is sent from that activity to the mini code-login screen.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.ui.activity.MiniVCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;

class SubmitClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	SubmitClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}
	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", SubmitClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$9",
						"android.view.View", "v", "", "void"), 414);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);
		// Runs before the calculating check, so the rewrite happens even if the submit is then
		// refused. "5,3" becomes "3,5", while "3" alone is kept.
		if (holeLastDialog.order.getTagsid() != null && holeLastDialog.order.getTagsid().contains("3")
				&& holeLastDialog.order.getTagsid().contains("5")) {
			holeLastDialog.order.setTagsid("3,5");
		}
		if (holeLastDialog.calculatingView.getVisibility() == View.VISIBLE) {
			TipUtil.showToast("正在计算价格", false);
			return;
		}
		// The last tracked activity, not the dialog's context, supplies both the session lookup
		// and the activity that starts login.
		if (!UserSession.getBoolean(ActivityTracker.getInstance().getLastActivity(),
				UserSession.KEY_LOGIN)) {
			ActivityTracker.getInstance().getLastActivity()
					.startActivity(MiniVCodeLoginActivity.createIntent(ActivityTracker.getInstance().getLastActivity()));
		} else {
			// A second guard on top of aroundViewClick. A click that passes the tracker's check
			// still ends here if CheckUtils reports a fast double click.
			if (CheckUtils.isFastDoubleClick()) {
				return;
			}
			// The order is passed as the dialog holds it, with any tag rewrite above already
			// applied.
			holeLastDialog.submitListener.onSubmit(holeLastDialog.order);
		}
	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(SubmitClickListener listener, View v, JoinPoint joinPoint,
			AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ClickTrace", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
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
