package tf56.goodstaxiowner.view.module.home.hole;

import android.content.Intent;
import android.view.View;

import com.draleno.module.common.view.WebViewType;

import tf56.goodstaxiowner.view.webview.BaseWebView;

class InsuranceClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	InsuranceClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Only webViewType is passed, so the page gets no order details from this dialog.
		Intent intent = new Intent();

		intent.setClass(owner.context, BaseWebView.class);

		intent.putExtra("webViewType", WebViewType.ownerAppInsure);

		owner.context.startActivity(intent);
	}

}
