/*
 * Holds the wheel's item texts. A null list becomes empty, and getItem returns an empty string for
 * any index outside the list instead of throwing.
 */
package tf56.goodstaxiowner.view.widget.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据：每项一段文字
 */
public class ArrayWheelAdapter {
    protected final List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public int getItemsCount() {
        return items.size();
    }
}
