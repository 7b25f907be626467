/*
 * Toggles the pay-type panel, using the dialog's priceChanged flag as its open state and clearing
 * the other two panel flags so only one counts as open.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

import tf56.goodstaxiowner.R;

class ToggleDownPanelClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	ToggleDownPanelClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.resetDriverLayout();
		owner.tagsChanged = false;
		owner.budgetChanged = false;
		if (owner.priceChanged) {
			owner.payTypeLayout.setVisibility(View.GONE);
			owner.priceChanged = false;
		} else {
			owner.payTypeLayout.setVisibility(View.VISIBLE);
			// Only the opening branch sets the arrow image.
			owner.payTypeArrow.setImageDrawable(owner.context.getResources().getDrawable(R.drawable.home_holelastdialog_up));
			owner.priceChanged = true;
		}
	}

}
