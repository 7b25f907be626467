/*
 * Dismisses the send guide on a tap. It stops its animation, stores "new_send_guides" as false
 * through UserSession and finishes, the same steps as the back-key path.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.view.View;

import tf56.goodstaxiowner.utils.UserSession;

class SendGuideClickListener implements View.OnClickListener {
    final SendGuideActivity activity;
    SendGuideClickListener(SendGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.animation.stopThread();
        UserSession.putBoolean(activity, "new_send_guides", false);
        activity.finish();
    }
}
