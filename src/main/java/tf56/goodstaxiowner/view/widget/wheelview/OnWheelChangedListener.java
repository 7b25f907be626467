/*
 * Called with the wheel and its old and new current item indexes.
 */
package tf56.goodstaxiowner.view.widget.wheelview;

/**
 * 滚轮当前项变化的监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
