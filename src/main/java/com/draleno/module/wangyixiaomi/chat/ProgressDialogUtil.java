/*
 * Keeps one shared progress dialog in a static field that callers show, re-message and dismiss
 * through static methods. A second showDialog call updates the existing dialog's message instead
 * of stacking a new dialog. Any exception in either step is logged and swallowed.
 */
package com.draleno.module.wangyixiaomi.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProgressDialogUtil {

    private static Logger logger = LoggerFactory.getLogger("PublicDialog");

    public static ProgressDialog dialog;

    public static void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Cleared after dismissing so that the next showDialog builds a fresh dialog
                // instead of reusing the dismissed one.
                dialog = null;
            }
        } catch (IllegalArgumentException e) {
            logger.warn("PublicDialog", e);
        } catch (Exception e) {
            logger.warn("PublicDialog", e);
        }
    }

    /**
     * 显示进度对话框
     */
    public static void showDialog(Activity context, String msg) {
        try {
            if (context != null && !context.isFinishing()) {
                // Below API 17 the comparison short-circuits, so isDestroyed (added in API 17) is
                // never called there. From API 17 on, the dialog is shown only for an activity
                // that is not yet destroyed.
                if (Build.VERSION_CODES.JELLY_BEAN_MR1 > Build.VERSION.SDK_INT || !context.isDestroyed()) {
                    if (dialog == null) {
                        dialog = ProgressDialog.show(context, null, msg, true);
                    } else {
                        dialog.setMessage(msg);
                    }
                    dialog.setCancelable(false);
                }
            }
        } catch (Exception e) {
            logger.warn("PublicDialog", e);
        }
    }
}
