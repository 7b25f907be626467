/*
 * Close button of the industry popup: asks for confirmation through showCancelDialog rather than
 * closing the popup directly.
 */
package tf56.goodstaxiowner.view.module.home;

import android.view.View;

class IndustryCloseClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    IndustryCloseClickListener(HomeFragment tf) {
        this.fragment = tf;
    }

    @Override
    public void onClick(View v) {
        fragment.showCancelDialog();
    }
}
