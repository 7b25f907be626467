/*
 * Puts a string on the system clipboard through the older ClipboardManager text API, then shows a
 * long-duration confirmation toast in the given context.
 */
package com.draleno.module.transferview.ui.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipboardUtils {

    public static void copyToClipboard(Context context, String str) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(str);
        Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
    }

}
