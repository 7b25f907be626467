/*
 * Handles a click on a fleet row's call button: records an analytics event, then passes the phone
 * number held in the clicked view's tag to the holder's confirm-call dialog.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/*
 * 拨打司机电话按钮的点击监听
 */
class CallDriverListener implements View.OnClickListener {

    final FleetAdapter.ViewHolder viewHolder;

    CallDriverListener(FleetAdapter.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(viewHolder.getContext(), "AOA020410");
        viewHolder.showCallDialog(String.valueOf(view.getTag()));
    }
}
