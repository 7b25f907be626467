/*
 * Forwards a tap on the back button to the owning fragment's callback by calling its back-click
 * handler.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CommonRoutesFragment2 fragment;

    BackClickListener(CommonRoutesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callback.onBackClick();
    }
}
