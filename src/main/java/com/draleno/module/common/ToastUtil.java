/*
 * Shows toasts from any thread by posting to the main looper, reusing one Toast held through a
 * weak reference so that a new message replaces the one on screen instead of queueing behind it.
 */
package com.draleno.module.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static WeakReference<Toast> cachedToast;

    /**
     * 显示一个toast，调用该toast后，之前显示的toast都会被立即取消
     * @param context
     * @param resId
     * @param duration 时长，0为短，1为长
     */
    public static void showToast(Context context, final int resId, final int duration) {
        if (context == null) {
            return;
        }
        // getText throws Resources.NotFoundException on the caller's thread for an unknown id.
        showToast(context, context.getText(resId), duration);
    }


    /**
     * 显示一个toast，调用该toast后，之前显示的toast都会被立即取消
     * @param context
     * @param text
     * @param duration 时长，0为短，1为长
     */
    public static void showToast(final Context context, final CharSequence text, final int duration) {
        if (context == null) {
            return;
        }
        // Creation, text, duration and show() all happen on the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The weak reference may be cleared once nothing else holds the toast; a new one
                // is then built with this call's context.
                Toast currentToast = cachedToast == null ? null : cachedToast.get();
                if (currentToast == null) {
                    currentToast = Toast.makeText(context, text, duration);
                    cachedToast = new WeakReference<Toast>(currentToast);
                }
                // A reused toast keeps its first context, so only the text and duration change
                // here; 0 and 1 are Toast.LENGTH_SHORT and LENGTH_LONG.
                currentToast.setText(text);
                currentToast.setDuration(duration);
                currentToast.show();

            }
        });
    }

}
