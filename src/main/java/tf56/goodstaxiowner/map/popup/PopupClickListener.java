/*
 * Maps clicks on the popup's car, bus and foot buttons to searchRoute with types 1, 2 and 3,
 * passing the window's current showing flag.
 */
package tf56.goodstaxiowner.map.popup;

import android.view.View;

import tf56.goodstaxiowner.R;

class PopupClickListener implements View.OnClickListener  {

    final MapPopupWindow mapPopupWindow;

    PopupClickListener(MapPopupWindow mapPopupWindow) {
        this.mapPopupWindow = mapPopupWindow;
    }

    /**
     * Clicks on views with any other id are ignored.
     */
    @Override public void onClick(android.view.View v) {
        if (v.getId() == R.id.by_car) {
            mapPopupWindow.searchRoute(mapPopupWindow.showing, 1);
        }

        else if (v.getId() == R.id.by_bus) {
            mapPopupWindow.searchRoute(mapPopupWindow.showing, 2);
        }

        else if (v.getId() == R.id.by_foot) {
            mapPopupWindow.searchRoute(mapPopupWindow.showing, 3);
        }
    }

}
