/*
 * Click handler for the frequent routes row. It inflates the popup content, puts a route list
 * fragment seeded with the activity's cached commonRoutes into bottom_list_layout, and shows the
 * slide popup.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.view.LayoutInflater;
import android.view.View;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment2;

class CommonRoutesClickListener implements View.OnClickListener {
    final PointHoleActivity activity;

    CommonRoutesClickListener(final PointHoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserSession.ROUTE_PLAN_TYPE = "0";
        View topView = LayoutInflater.from(activity).inflate(R.layout.home_bottom_list_fragment, null);
        CommonRoutesFragment2 fragment = new CommonRoutesFragment2();
        fragment.setRoutesEntity(activity.commonRoutes);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.bottom_list_layout, fragment).commit();
        activity.showSlidePopup(topView);
        // The back callback is attached after the popup is shown, and it reaches that popup
        // through this listener's activity.
        fragment.setCallback(new CommonRoutesBackListener(this));
    }

}
