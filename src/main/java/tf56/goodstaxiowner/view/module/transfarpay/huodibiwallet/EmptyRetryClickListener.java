/*
 * Retry handler for the network-error layout: a click asks the presenter for page 0 with the same
 * arguments onCreate uses for the first load.
 */
package tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet;

import android.view.View;

class EmptyRetryClickListener implements View.OnClickListener {
	final RechargeListDetailActivity activity;

	EmptyRetryClickListener(RechargeListDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.presenter.loadVmoneyWaterPage(activity, 0, false);
	}
}
