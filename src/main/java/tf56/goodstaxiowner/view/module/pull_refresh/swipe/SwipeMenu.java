package tf56.goodstaxiowner.view.module.pull_refresh.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a row shows when it is swiped open, for rows of one view type.
 */
public class SwipeMenu {
    private final int viewType;
    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
