/*
 * Reads display density and screen pixel size fresh from the system on each call; the getters
 * store nothing in the static fields.
 */
package com.draleno.module.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {
    /**
     * -1 marks a value not yet filled; none of the methods below assign these fields.
     */
    public static float density = -1f;
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    /**
     * @return 返回屏幕密度
     */
    public static float getDensity(Context context) {
        float d = 0f;
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Scale from dp to px: 2.0 means a 10dp view is 20 pixels wide.
        d = dm.density;
        return d;
    }

    /**
     * @return 返回屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixel width of the default display in the current orientation, so it swaps with the
        // height on rotation.
        return dm.widthPixels;
    }

    /**
     * @return 返回屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
