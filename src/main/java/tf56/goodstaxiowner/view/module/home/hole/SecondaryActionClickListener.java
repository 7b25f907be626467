/*
 * Opens the owning dialog's remark dialog on click; which view was clicked is not checked.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	SecondaryActionClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showRemarkDialog();
	}

}
