/*
 * Handles a click on a fleet row's order button: reads the driver entry that the holder stored in
 * the button tag, then either shows a toast or opens PointHoleActivity with that entry.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;

/**
 * 指定司机下单按钮的点击监听
 *
 */
class OrderByDriverListener implements View.OnClickListener{

    final FleetAdapter.ViewHolder viewHolder;

    OrderByDriverListener(FleetAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(final View view) {
        FleetDriverInfoEntry entry = (FleetDriverInfoEntry) view.getTag();

        // Only the exact string "false" blocks ordering; null or any other value falls through to
        // open the order screen.
        if ("false".equals(entry.getIsauthenticate())) {
            TipUtil.showToast("该司机不是金牌司机，无法下单", false);
        } else {
            // Sets the isPointHole session flag before the activity starts, and passes the entry
            // as the fleetDriverItem extra.
            UserSession.putBoolean(viewHolder.getContext(),"isPointHole",true);
            Intent holeIntent = new Intent();
            holeIntent.setClass(ActivityTracker.getInstance().getLastActivity(), PointHoleActivity.class);
            holeIntent.putExtra("fleetDriverItem", entry);
            viewHolder.getContext().startActivity(holeIntent);
        }

    }
}
