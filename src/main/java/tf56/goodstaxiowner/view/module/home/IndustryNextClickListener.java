/*
 * Next button of the industry popup: refuses to move on until an industry is chosen, then logs an
 * analytics event, closes the industry popup and opens the use-car popup.
 */
package tf56.goodstaxiowner.view.module.home;

import android.view.View;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

class IndustryNextClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    IndustryNextClickListener(HomeFragment tf) {
        this.fragment = tf;
    }

    @Override
    public void onClick(View v) {
        // industryType stays null until a grid tap, unless a pick survives from an earlier pass.
        if (!CheckUtils.isNotEmpty(fragment.industryType)) {
            TipUtil.showToast("请选择行业类别", false);
        } else {
            MobclickAgent.onEvent(fragment.getActivity(), "AOA010503");
            fragment.industryPopup.dismiss();
            fragment.showUseCarPopup();
        }
    }
}
