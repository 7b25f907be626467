/*
 * Runs on the UI thread through showNetworkError and switches the fragment's error layout to the
 * network error state. It shows the "none added" text only when the network is available and
 * attaches a RetryClickListener that reaches the list through this runnable's fragment.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.view.View;

import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;
import tf56.goodstaxiowner.view.module.order_manage.fragment.ListEmptyHandler;

class NetworkErrorRunnable implements Runnable {
    final CommonRoutesFragment fragment;
    NetworkErrorRunnable(CommonRoutesFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.emptyHandler.showState(ListEmptyHandler.ErrorType.NETWORK_ERROR);
        if (!NetworkChecker.getInstance().isNetworkAvailable()) {
            fragment.noneAddText.setVisibility(View.GONE);
        } else {
            fragment.noneAddText.setVisibility(View.VISIBLE);
        }
        fragment.emptyHandler.setOnClickListener(new RetryClickListener(this));
    }
}
