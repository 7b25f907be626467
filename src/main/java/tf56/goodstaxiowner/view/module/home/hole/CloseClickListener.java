/*
 * Closes the hole dialog's popup and then tells its dismiss listener, with each click passing
 * through a repeated-tap gate first. onClick builds an AspectJ join point from the class-wide
 * static part. aroundViewClick then decides whether onClickBody runs, using the last target and
 * click time that AopEventTracker holds for every listener here.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class CloseClickListener implements View.OnClickListener {
	/**
	 * Built once in the static initializer, and onClick needs it set before any click arrives.
	 */
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	CloseClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}

	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", CloseClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$8",
						"android.view.View", "v", "", "void"), 403);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);
		// The popup is dismissed before the listener is notified, so the listener sees it already
		// closed.
		holeLastDialog.dialog.dismiss();
		if (holeLastDialog.dismissListener != null) {
			holeLastDialog.dismissListener.onDismiss();
		}
	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(CloseClickListener listener, View v, JoinPoint joinPoint,
			AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("ClickTrace", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		Object target;
		if (args.length == 0) {
			target = null;
		} else {
			target = args[0];
		}
		// The target is the View passed to onClick, compared by identity. A first click, a tap on
		// a different view, or a tap after the interval has passed runs the body.
		if (AopEventTracker.getLastTarget() == null || target != AopEventTracker.getLastTarget().get()
				|| !AopEventTracker.isWithinClickInterval()) {
			try {
				listener.onClickBody(v, proceedingJoinPoint);
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		// Recorded even when the click was suppressed, so rapid taps on the same view keep being
		// compared with that view.
		AopEventTracker.setLastTarget(new WeakReference(target));
	}
}
