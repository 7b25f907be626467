/*
 * Posts a runnable to run on the view's next animation frame.
 */
package com.draleno.album;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class ViewPosterJellyBean {
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
