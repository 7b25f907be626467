package com.draleno.module.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.widget.EditText;

import com.draleno.module.transferview.ui.text.SimpleTextWatcher;

/**
 * Waits until the text has stayed the same for the delay, then puts the cursor at its end, so that
 * a fast typist's cursor is not left behind while the input method composes.
 */
public class DelayedTextWatcher extends SimpleTextWatcher {

    private final Activity activity;
    private final EditText editText;
    private final long delayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (!activity.isFinishing()) {
                editText.setSelection(editText.getText().length());
            }
        }
    };

    public DelayedTextWatcher(Activity activity, EditText editText, long delayMillis) {
        this.activity = activity;
        this.editText = editText;
        this.delayMillis = delayMillis;
    }

    @Override
    public void afterTextChanged(Editable s) {
        handler.removeCallbacks(settle);
        handler.postDelayed(settle, delayMillis);
    }
}
