/*
 * Validates the typed service cost and, if it passes, opens the payment fragment for the order and
 * closes the cost dialog.
 */
package tf56.goodstaxiowner.ui.view;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;

class DialogCommitClickListener implements View.OnClickListener {
	final ServerCostDialog outer;
	
	DialogCommitClickListener(ServerCostDialog outer) {
		this.outer = outer;
	}
	
	@Override
	public void onClick(View v) {
		Log.i("payService", "onCommitClickListener");
		long cost;
		try {
			// Only whole numbers parse, so "5.5" or an empty field throws and shows the
			// invalid-amount toast.
			cost = Long.parseLong(outer.costInput.getText().toString());
		} catch (NumberFormatException e) {
			TipUtil.showToast("请输入正确的金额", false);
			return;
		}
		// 测试环境且未打开锁时不校验最低金额
		boolean isTest = DeviceUtils.isTestEnvironment(outer.context)
				&& !PreferenceUtils.getBoolean("TEST_SERVICE_LOCK_OPEN", true);
		// Outside the test bypass, 3 is rejected and 5 passes.
		if (cost < 5 && !isTest) {
			TipUtil.showToast("输入金额最低为5元", false);
			return;
		}
		UserSession.getLoginResult().getApp_stoken();
        // The raw input text, not the parsed number, is passed to the payment fragment.
        HDBTransfarFragment payFragment = HDBTransfarFragment.newInstance(outer.orderNo, "business_type_service",
                outer.costInput.getText().toString(), false, outer.serviceType);
        // Requires the dialog's context to be a FragmentActivity, otherwise the cast throws.
        payFragment.show(((FragmentActivity) outer.context).getSupportFragmentManager(), "BC_PAY");
        outer.dialog.dismiss();
	}
	

}
