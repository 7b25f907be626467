/*
 * Requests the driver service cost breakdown for the current order with the logged-in session
 * token; the dialog's context must be an Activity.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Activity;
import android.view.View;

import tf56.goodstaxiowner.utils.UserSession;

class DialogDetailClickListener implements View.OnClickListener {
	final ServerCostDialog outer;
	
	DialogDetailClickListener(ServerCostDialog outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		String token = UserSession.getLoginResult().getApp_stoken();
		String orderNo = outer.orderNo;
        outer.payPresenter.loadDriverServiceCost((Activity) outer.context, token, orderNo);
	}

	

}
