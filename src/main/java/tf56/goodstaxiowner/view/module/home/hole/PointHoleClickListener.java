/*
 * Forwards a click to the dialog's tip listener, first setting the stored "isCarClick" flag when
 * "isPointHole" is set.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.View;

import tf56.goodstaxiowner.utils.UserSession;

class PointHoleClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	PointHoleClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the click is ignored, flags included.
		if (owner.ownerTipListener != null) {
			if (UserSession.getBoolean(owner.context, "isPointHole")) {
				UserSession.putBoolean(this.owner.context, "isCarClick", true);
			}
			owner.ownerTipListener.onOwnerTipChanged();
		}
	}

}
