/*
 * Called when a touch on the wheel starts and when it ends or is cancelled.
 */
package tf56.goodstaxiowner.view.widget.wheelview;

/**
 * 滚轮拖动开始和结束的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
