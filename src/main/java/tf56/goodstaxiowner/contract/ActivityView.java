/*
 * Declares what a screen implements for messages, loading state, finishing and retry.
 */
package tf56.goodstaxiowner.contract;

import android.app.Activity;

public interface ActivityView {
    void showMessage(String string);

    void showLoading();

    void hideLoading();

    Activity getActivity2();

    void onFinish();

    void onRetry();
}
