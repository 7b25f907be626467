/*
 * Toggles the driver-type panel, using the dialog's tagsChanged flag as its open state and
 * clearing the budget and price flags so only this panel counts as open.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

import tf56.goodstaxiowner.R;

class ToggleUpPanelClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	ToggleUpPanelClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.resetDriverLayout();
		owner.budgetChanged = false;
		owner.priceChanged = false;
		if (owner.tagsChanged) {
			owner.driverTypeLayout.setVisibility(View.GONE);
			owner.tagsChanged = false;
		} else {
			owner.driverTypeLayout.setVisibility(View.VISIBLE);
			// Only the opening branch sets the arrow image.
			owner.driverTypeArrow.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.home_holelastdialog_up));
			owner.tagsChanged = true;
		}
	}

}
