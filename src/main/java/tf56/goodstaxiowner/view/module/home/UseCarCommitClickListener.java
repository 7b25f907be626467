/*
 * Commit button of the use-car popup: stops an empty choice with a toast, and otherwise logs an
 * analytics event and calls submitDemand, which sends the phone, industry and use-car values
 * together.
 */
package tf56.goodstaxiowner.view.module.home;

import android.view.View;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

class UseCarCommitClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    UseCarCommitClickListener(HomeFragment tf) {
        this.fragment = tf;
    }

    @Override
    public void onClick(View v) {
        // useCarType is null until a grid tap in the use-car popup, unless a pick survives from an
        // earlier pass.
        if (!CheckUtils.isNotEmpty(fragment.useCarType)) {
            TipUtil.showToast("请选择用车量", false);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "AOA010505");
            fragment.submitDemand();
        }
    }
}
