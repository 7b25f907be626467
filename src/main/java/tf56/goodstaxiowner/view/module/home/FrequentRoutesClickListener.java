/*
 * Handles taps on the frequent-routes entry of the single-order page. It first stores "1" as the
 * session's route plan type. A logged-out user is then sent to verification-code login, carrying
 * request code 10001. A logged-in user gets the fragment's frequent-routes sheet.
 */
package tf56.goodstaxiowner.view.module.home;

import android.view.View;

import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;

class FrequentRoutesClickListener implements View.OnClickListener {
  final HomeSingleFragment fragment;

  FrequentRoutesClickListener(HomeSingleFragment fragment) {
    this.fragment = fragment;
  }

  // 未登录先去登录，登录后再打开常用地址
  @Override
  public void onClick(View v) {
    UserSession.ROUTE_PLAN_TYPE = "1";
    if (UserSession.getBoolean(fragment.getActivity(), UserSession.LOGIN_FLAG_KEY) == false) {
      fragment.getActivity().startActivity(
          VCodeLoginActivity
              .createIntentAfterLogin(
                  fragment.getActivity(),
                  10001));
    } else {
      fragment.showFrequentRoutes();
    }
  }
}
