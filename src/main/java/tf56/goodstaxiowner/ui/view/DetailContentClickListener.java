/*
 * Forwards taps on the detail content to the owning dialog's callback, and does nothing while no
 * callback is assigned.
 */
package tf56.goodstaxiowner.ui.view;

import android.view.View;

class DetailContentClickListener implements View.OnClickListener {
	final ServerCostDetailDialog outer;

	DetailContentClickListener(ServerCostDetailDialog outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (outer.callback != null){
			outer.callback.onContentClick();
		}
	}
	

}
