/*
 * Callback receiving the layout and the selected tag positions.
 */
package tf56.goodstaxiowner.view.widget.flowtaglayout;

import java.util.List;

/**
 * 标签选择回调事件
 */
public interface OnTagSelectedListener {

    void onSelectionChanged(FlowTagLayout parent, List<Integer> selectedList);

}
