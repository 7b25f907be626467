/*
 * Groups fixed integer identifiers for the title bar module by kind: layouts, views and
 * dimensions. They are compile-time constants copied into callers, so they must match the
 * resources packaged with the app.
 */
package com.draleno.module.titlebar;

public final class ResourceIds {
    public static final class LayoutIds {
        public static final int root_notitle_layout = 2130903364;
        public static final int rootlayout = 2130903365;
        public static final int title_bar_view = 2130903410;
    }

    public static final class ViewIds {
        public static final int root_content_fl = 2131560148;
        public static final int titlebar_back_img = 2131560302;
        public static final int titlebar_back_tv = 2131560303;
        public static final int titlebar_right_img = 2131560306;
        public static final int titlebar_right_tv = 2131560305;
        public static final int titlebar_title_tv = 2131560304;
        public static final int titlebar_view = 2131558454;
    }

    public static final class DimenIds {
        /**
         * RootLinearLayout reads this through getDimensionPixelSize, which throws if no dimension
         * resource has this id.
         */
        public static final int titlebar_height = 2131165392;
    }
}
