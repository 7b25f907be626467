/*
 * Holds the look of one swipe-menu button, which SwipeMenuListView reads when it builds that
 * button's view.
 */
package tf56.goodstaxiowner.view.module.pull_refresh.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its title, title colour and size (sp), background and width (px).
 */
public class SwipeMenuItem {
    /**
     * Used only to resolve the background drawable from a resource id.
     */
    private final Context context;
    private String title;
    private int titleColor;
    private int titleSize;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * The drawable is resolved at once from the context's resources. getBackground returns null if
     * this was never called.
     */
    public void setBackground(int resId) {
        this.background = context.getResources().getDrawable(resId);
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * Becomes the button's layout width in pixels, so an item whose width is never set gets a
     * width of 0.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }
}
