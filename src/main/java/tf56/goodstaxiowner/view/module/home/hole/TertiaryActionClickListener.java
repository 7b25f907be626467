/*
 * Opens the owning dialog's offline payment dialog on click; which view was clicked is not
 * checked.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

class TertiaryActionClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	TertiaryActionClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showOfflinePayDialog();
	}

}
