package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	DismissClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, so the callback runs with the dialog already closed.
		owner.dialog.dismiss();
		if (owner.dismissCallback != null) {
			owner.dismissCallback.onClick();
		}
	}

}
