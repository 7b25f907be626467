/*
 * Close button of the use-car popup: steps back by closing it and reshowing the same industry
 * popup object, so the earlier industry choice is kept.
 */
package tf56.goodstaxiowner.view.module.home;

import android.view.Gravity;
import android.view.View;

class UseCarCloseClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    UseCarCloseClickListener(HomeFragment tf) {
        this.fragment = tf;
    }

    @Override
    public void onClick(View v) {
        fragment.useCarPopup.dismiss();
        fragment.industryPopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, 0);
    }
}
