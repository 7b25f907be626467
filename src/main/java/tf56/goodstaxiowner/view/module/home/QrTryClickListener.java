/*
 * Try button of the QR prompt: repeats the QR URL request with "1", while the first request from
 * onClick sends "0".
 */
package tf56.goodstaxiowner.view.module.home;

import android.view.View;

class QrTryClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    QrTryClickListener(HomeFragment tf) {
        this.fragment = tf;
    }

    @Override
    public void onClick(View v) {
        fragment.demandPresenter.requestQrUrl(fragment, "1");
    }
}
