/*
 * Back callback for the common routes list fragment: it dismisses the host activity's slide popup,
 * reached through the click listener that opened it, when that popup exists.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment;

class CommonRoutesBackListener implements CommonRoutesFragment.BackClickListener {
    final CommonRoutesClickListener listener;

    CommonRoutesBackListener(final CommonRoutesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackClick() {
        if (listener.activity.slidePopup != null) {
            listener.activity.slidePopup.dismiss();
        }
    }
}
