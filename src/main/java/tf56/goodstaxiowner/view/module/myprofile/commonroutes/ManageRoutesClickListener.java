/*
 * Handles a tap on the manage-routes area by logging an analytics event through MobclickAgent and
 * then starting CommonRoutesMangerActivity from the owning fragment's activity.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ManageRoutesClickListener implements View.OnClickListener {
    final CommonRoutesFragment2 fragment;

    ManageRoutesClickListener(CommonRoutesFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity is read at tap time, so the fragment must be attached then.
        MobclickAgent.onEvent(fragment.getActivity(), "AOP010310");
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), CommonRoutesMangerActivity.class);
        fragment.getActivity().startActivity(intent);
    }

}
