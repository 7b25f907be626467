/*
 * Builds a full-screen Dialog around a caller-supplied view and applies a window animation; the
 * no-argument constructor uses a default inside-to-outside style. The context passed to
 * createDialog must be an Activity, because its window's visible frame sets the content height,
 * and each call replaces the stored dialog.
 */
package com.draleno.module.transferview.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.draleno.module.transferview.AppResources;

public class PopupDialog {
    private Dialog dialog;
    private int animationStyle;

    public PopupDialog() {
        this(AppResources.Style.dialogFromInsideToOuter);
    }

    public PopupDialog(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public Dialog createDialog(Context context, View view) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        dialog = new Dialog(context, AppResources.Style.blank_dialog);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The width is the full display width and the height is the visible frame height, so
        // screen areas outside the visible frame, such as the status bar, are left out.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.widthPixels, frame.height());
        dialog.setContentView(view, layoutParams);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(animationStyle);
        return dialog;
    }

}
