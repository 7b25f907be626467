/*
 * Adds two things to BaseDialog: setters for the window's width and height, and a hook for touches
 * outside the window. The size setters write the changed attributes back to the window.
 * onTouchEvent receives the touches that the dialog's views do not handle, tells the listener
 * about those that fall outside, and then passes every event on to Dialog's own handling.
 */
package com.draleno.module.common.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * {@link BaseDialog.Builder#create()} 返回的对话框：可设窗口宽高，并可监听点击对话框外部。
 */
public class ConfigurableDialog extends BaseDialog {

    public interface OnOutsideTouchListener {
        void onOutsideTouch();
    }

    private OnOutsideTouchListener outsideTouchListener;

    public ConfigurableDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setWidth(int width) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        // Writing the attributes back is what makes the window take the new size.
        getWindow().setAttributes(params);
    }

    public void setHeight(int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = height;
        getWindow().setAttributes(params);
    }

    /**
     * Told of a touch outside the window; whether the dialog also closes is still up to
     * setCanceledOnTouchOutside.
     */
    public void setOutsideTouchListener(OnOutsideTouchListener listener) {
        this.outsideTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (outsideTouchListener != null && isOutside(event)) {
            outsideTouchListener.onOutsideTouch();
        }
        // Always runs after the listener, so closing still follows the dialog's cancel settings.
        return super.onTouchEvent(event);
    }

    private boolean isOutside(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return true;
        }
        View decor = getWindow().getDecorView();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the window, so only a press landing outside the decor view's
        // bounds counts. For example, y = -5 is outside, while x equal to the width still counts
        // as inside.
        return event.getAction() == MotionEvent.ACTION_DOWN
                && (x < 0 || y < 0 || x > decor.getWidth() || y > decor.getHeight());
    }
}
