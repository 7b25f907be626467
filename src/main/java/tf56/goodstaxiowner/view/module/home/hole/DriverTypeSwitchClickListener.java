/*
 * Switches the hole dialog's order between all drivers (type 0) and owners (type 1) from two
 * tappable layouts, updating the selection images and the owner section. A click reaches
 * onClickBody only through aroundViewClick's repeat check, and the view id then picks the branch.
 * Each branch acts only when the type actually changes, so tapping the option already selected
 * does nothing and does not notify driverTypeListener.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * 司机车主分类上切换司机或车主
 */
class DriverTypeSwitchClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	DriverTypeSwitchClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}

	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", DriverTypeSwitchClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$2",
						"android.view.View", "v", "", "void"), 158);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);

		// Any other view id falls to default and changes nothing.
		switch (v.getId()) {
			case R.id.home_hole_last_dialog_drivertype_layout_all_state_layout:
				// Any nonzero type counts as not-all. Moving from 1 to 0 swaps the images, hides
				// the owner section and reports type 0.
				if (holeLastDialog.order.getDrivertype() != 0) {
					holeLastDialog.order.setDrivertype(0);
					holeLastDialog.allStateImage.setImageDrawable(
							holeLastDialog.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
					holeLastDialog.ownerStateImage.setImageDrawable(
							holeLastDialog.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
					holeLastDialog.ownerSection.setVisibility(View.GONE);
					holeLastDialog.driverTypeListener.onDriverTypeChanged(holeLastDialog.order.getDrivertype());
				}
				break;

			case R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout:
				// Only type 0 switches to owner. A type of 1 or any other nonzero value leaves
				// everything unchanged.
				if (holeLastDialog.order.getDrivertype() == 0) {
					holeLastDialog.order.setDrivertype(1);
					holeLastDialog.ownerStateImage.setImageDrawable(
							holeLastDialog.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
					holeLastDialog.allStateImage.setImageDrawable(
							holeLastDialog.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
					holeLastDialog.ownerSection.setVisibility(View.VISIBLE);
					// When logged out, the type is still set to 1 and the owner section is shown.
					// The content is then swapped for the login prompt, and the listener is not
					// told.
					if (!UserSession.getBoolean(holeLastDialog.context, UserSession.KEY_LOGIN)) {
						holeLastDialog.contentLayout.setVisibility(View.GONE);
						holeLastDialog.loginPrompt.setVisibility(View.VISIBLE);
						// This break leaves the switch and skips the notification below.
						break;
					}
					holeLastDialog.driverTypeListener.onDriverTypeChanged(holeLastDialog.order.getDrivertype());
				}
				break;

			default:
				break;
		}
	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(DriverTypeSwitchClickListener listener, View v, JoinPoint joinPoint,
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
		// Held through a WeakReference, so the tracker does not keep the view alive. Once the view
		// is collected, get() yields null and no longer matches a non-null target.
		AopEventTracker.setLastTarget(new WeakReference(target));
	}
}
