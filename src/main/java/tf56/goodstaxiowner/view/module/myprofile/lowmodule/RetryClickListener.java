/*
 * Click handler for the network error layout. It reloads page 0 through the fragment's presenter,
 * so the result replaces the list the same way a refresh does.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final MyOrderMessageFragment fragment;

    RetryClickListener(MyOrderMessageFragment frgment) {
        this.fragment = frgment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.loadPage(fragment.getActivity(), 0, false);
    }
}
