/*
 * Receives a picked time from DataPickerSelectWindow and logs it. It stores timeType on the
 * fragment, passes the time string to deliverGoodsState through setOrderId, then sends delayed
 * message 1.
 */
package tf56.goodstaxiowner.view.module.home;

import tf56.goodstaxiowner.view.widget.dialog.DataPickerSelectWindow;

class HomeHoleFragmentTimeSelectListener implements DataPickerSelectWindow.TimeSelectListener {
    private final HomeHoleFragment fragment;

    HomeHoleFragmentTimeSelectListener(HomeHoleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(String time, int timeType) {
        HomeHoleFragment.logger.info("用车时间:{}", time);
        fragment.timeType = timeType;
        fragment.deliverGoodsState.setOrderId(time);
        fragment.sendDelayedMessage(1);
    }
}
