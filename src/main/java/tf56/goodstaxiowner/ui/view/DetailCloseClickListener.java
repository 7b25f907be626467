/*
 * Dismisses the owning cost detail dialog through its null-checked dismiss whenever the bound
 * close view is tapped.
 */
package tf56.goodstaxiowner.ui.view;

import android.view.View;

class DetailCloseClickListener implements View.OnClickListener {
	final ServerCostDetailDialog outer;
	
	DetailCloseClickListener(ServerCostDetailDialog outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
	}
	
	/***
	 * 关闭
	 */
	private void dismiss(){
		outer.dismiss();
	}
	
}
