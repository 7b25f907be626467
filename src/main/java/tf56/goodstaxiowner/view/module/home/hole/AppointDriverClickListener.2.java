package tf56.goodstaxiowner.view.module.home.hole;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.fleet.myfleet.AppointDriverActivity;

class AppointDriverClickListener implements View.OnClickListener {

	final SingleLastDialog owner;

	AppointDriverClickListener(SingleLastDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 跳转到指派司机页面
		if (!UserSession.getBoolean(owner.context,
				UserSession.KEY_LOGIN)) {
			// Logged-out users only get the login screen; this handler does not open the driver
			// page afterwards.
			owner.context.startActivity(VCodeLoginActivity.createIntent(owner.context));
		} else {
			Intent intent = new Intent(owner.context, AppointDriverActivity.class);
			// getToPartyIds() must return an ArrayList, since the cast throws for any other List
			// type.
			intent.putStringArrayListExtra("toPartyIds",
					(ArrayList<String>) owner.deliveryInfo.getToPartyIds());
			owner.context.startActivity(intent);
		}
	}

}
