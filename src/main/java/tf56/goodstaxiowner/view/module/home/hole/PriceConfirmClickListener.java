/*
 * Handles the confirm tap: normalizes the delivery tags, refuses while the price is still loading,
 * sends logged-out users to code login, otherwise hands the delivery info to the dialog's delivery
 * listener.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;

import tf56.goodstaxiowner.ui.activity.MiniVCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;

class PriceConfirmClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	PriceConfirmClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Tags containing both "3" and "5" are normalized to "3,5"
		if (owner.deliveryInfo.getTagsid() != null && owner.deliveryInfo.getTagsid().contains("3") && owner.deliveryInfo.getTagsid().contains("5")) {
			owner.deliveryInfo.setTagsid("3,5");
		}
		if (owner.loadingView.getVisibility() == View.VISIBLE) {
			TipUtil.showToast("正在计算价格", false);
			return;
		}
		// Login state is read from, and the login screen launched on, the last tracked activity.
		if (!UserSession.getBoolean(ActivityTracker.getInstance().getLastActivity(), UserSession.LOGIN_FLAG_KEY)) {
			ActivityTracker.getInstance().getLastActivity()
					.startActivity(MiniVCodeLoginActivity.createIntent(ActivityTracker.getInstance().getLastActivity()));
		} else if (!CheckUtils.isFastDoubleClick()) {
			owner.deliveryListener.onDelivery(owner.deliveryInfo);
		}
	}

}
