/*
 * Handles the collect-on-delivery button of the hole dialog. A logged-out user is sent to the
 * code-login screen, a service that is on is turned off, and any other state asks the dialog to
 * refresh its price. Clicks pass through aroundViewClick, which uses the tracker's shared last
 * target and time to drop repeated taps before onClickBody touches the dialog's order, button and
 * state.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * 代收货款按钮
 */
class CollectOnDeliveryClickListener implements View.OnClickListener {
	private static JoinPoint.StaticPart clickStaticPart = null;

	static {
		initStaticParts();
	}

	CollectOnDeliveryClickListener(HoleLastDialog holeLastDialog) {
		this.holeLastDialog = holeLastDialog;
	}

	final HoleLastDialog holeLastDialog;

	private static void initStaticParts() {
		Factory factory = new Factory("HoleLastDialog.java", CollectOnDeliveryClickListener.class);
		clickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog$10",
						"android.view.View", "v", "", "void"), 434);
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
		aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private void onClickBody(View v, JoinPoint joinPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(joinPoint);
		if (!UserSession.getBoolean(holeLastDialog.context, UserSession.KEY_LOGIN)) {
			holeLastDialog.context.startActivity(VCodeLoginActivity.createIntent(holeLastDialog.context));
		} else {
			// 关闭代收货款
			if (holeLastDialog.serviceState == 1) {
				// Tags are matched by substring: "3,5" becomes "5" and "3" becomes "". A tag of
				// "5" alone is left as is because it holds no "3".
				if (!TextUtils.isEmpty(holeLastDialog.order.getTagsid())
						&& holeLastDialog.order.getTagsid().contains("3")) {
					if (holeLastDialog.order.getTagsid().contains("5")) {
						holeLastDialog.order.setTagsid("5");
					} else {
						holeLastDialog.order.setTagsid("");
					}
				}

				// The amount and type are cleared before the listener call, which passes null for
				// both along with the updated tags and current remark.
				holeLastDialog.order.setDelegateamounts(null);
				holeLastDialog.order.setDstype(null);

				if (holeLastDialog.tagsListener != null) {
					holeLastDialog.tagsListener.onTagsChanged(holeLastDialog.order.getTagsid(),
							null, null, holeLastDialog.order.getRemark());
				}

				holeLastDialog.collectButton.setText("代收货款");
				holeLastDialog.collectButton.setTextSize(14F);
				holeLastDialog.collectButton
						.setTextColor(holeLastDialog.context.getResources().getColor(R.color.item_title_color));
				holeLastDialog.collectButton.setBackgroundResource(R.drawable.single_needservice_normal);
				holeLastDialog.serviceState = 0;
			} else {
				// Any state other than 1 only calls refreshPrice and does not change the state
				// here.
				holeLastDialog.refreshPrice();
			}
		}
	}

	// Runs the click unless it repeats the last tracked target while the tracker blocks repeats.
	private static final void aroundViewClick(CollectOnDeliveryClickListener listener, View v, JoinPoint joinPoint,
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
				// Stamped only after the body returns normally. If the body throws, the Throwable
				// is printed and the previous time remains.
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		AopEventTracker.setLastTarget(new WeakReference(target));
	}
}
