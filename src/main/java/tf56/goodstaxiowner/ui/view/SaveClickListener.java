/*
 * Passes the wheel's currently selected phrase to the listener, if one is set, and then closes the
 * popup either way.
 */
package tf56.goodstaxiowner.ui.view;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final SignWordsSelectedPopView outer;

	SaveClickListener(SignWordsSelectedPopView outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		if (outer.listener != null) {
			outer.listener.onWordSelected(outer.wheelView.getSeletedItem());
		}
		dismiss();
	}

	/***
	 * 关闭
	 */
	private void dismiss() {
		outer.dismiss();
	}
}
