/*
 * Closes the sign-words picker popup it belongs to when the bound view is tapped, without
 * reporting a selection.
 */
package tf56.goodstaxiowner.ui.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SignWordsSelectedPopView outer;

	CloseClickListener(SignWordsSelectedPopView outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
	}

	/***
	 * 关闭
	 */
	private void dismiss() {
		outer.dismiss();
	}
}
