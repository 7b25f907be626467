/*
 * Hides the service cost dialog on tap, which also cancels any pending keyboard request.
 */
package tf56.goodstaxiowner.ui.view;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
	final ServerCostDialog outer;
	
	DialogCloseClickListener(ServerCostDialog outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		outer.hide();
	}

}
