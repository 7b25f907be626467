/*
 * Callback receiving the layout, the tapped tag view and its position.
 */
package tf56.goodstaxiowner.view.widget.flowtaglayout;

import android.view.View;

/**
 * 标签点击回调事件
 */
public interface OnTagClickListener {

    void onItemClick(FlowTagLayout parent, View view, int position);
}
