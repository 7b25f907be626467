package tf56.goodstaxiowner.utils;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.transferview.ui.text.SimpleTextWatcher;

/**
 * Keeps an input to maxLength characters, cutting what is typed beyond it, and shows "count/max"
 * in a counter when one is given. filterEmoji undoes an edit that brings in an emoji.
 */
public class InputLimitWatcher extends SimpleTextWatcher {

    private int maxLength;
    private EditText editText;
    private TextView counter;

    /** Only for filterEmoji. */
    public InputLimitWatcher() {
    }

    public InputLimitWatcher(int maxLength, EditText editText, TextView counter) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.counter = counter;
        showCount(editText.getText().length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (maxLength > 0 && s.length() > maxLength) {
            // the listener runs again for the cut text, which then fits
            s.delete(maxLength, s.length());
            editText.setSelection(s.length());
            return;
        }
        showCount(s.length());
    }

    private void showCount(int length) {
        if (counter != null) {
            counter.setText(length + "/" + maxLength);
        }
    }

    /**
     * Called from onTextChanged with the text and cursor from just before the edit: when the
     * count characters added contain an emoji, the edit is undone.
     */
    public void filterEmoji(CharSequence s, int count, String previousText, EditText editText, int previousSelection) {
        if (count <= 0 || previousText == null) {
            return;
        }
        int start = Math.max(0, Math.min(previousSelection, s.length()));
        int end = Math.min(s.length(), start + count);
        if (containsEmoji(s.subSequence(start, end))) {
            editText.setText(previousText);
            editText.setSelection(Math.min(previousSelection, previousText.length()));
        }
    }

    /**
     * Characters outside the basic plane (most emoji) and symbols of the dingbat and misc ranges.
     */
    static boolean containsEmoji(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)) {
                return true;
            }
        }
        return false;
    }
}
