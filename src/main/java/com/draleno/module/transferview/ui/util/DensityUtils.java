/*
 * Converts dp to pixels by the display density; 16 dp at density 2.0 gives 32 px.
 */
package com.draleno.module.transferview.ui.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {

    public static float toPixels(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
