package tf56.goodstaxiowner.map.module;

import android.view.View;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

/**
 * Positive button of the dial confirmation. It calls the number of the driver captured when the
 * dialog was built.
 */
class FleetDriverMap$2$1$1 extends BaseDialog.Builder.ButtonClickListener {
  final FleetDriverMap$2$1 clickListener;
  final
  FleetDriverInfoEntry
  entry;

  FleetDriverMap$2$1$1(FleetDriverMap$2$1 clickListener, FleetDriverInfoEntry entry) {
    this.clickListener = clickListener;
    this.entry = entry;
  }

  @Override
  public boolean onButtonClick(View view) {
    // Dials from the activity ActivityTracker reports as last, not from the map screen.
    PhoneDialer.callPhone(ActivityTracker.getInstance().getLastActivity(), entry.getMobilenumber());
    return false;
  }
}
