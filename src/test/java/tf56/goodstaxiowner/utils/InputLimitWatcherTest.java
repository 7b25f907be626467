/*
 * Exercises InputLimitWatcher in two ways. As a TextWatcher it trims text past a character limit
 * and writes a count/limit label; its filterEmoji method is called directly with the text as it
 * was before an edit.
 */
package tf56.goodstaxiowner.utils;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InputLimitWatcherTest {

    @Test
    public void cutsPastTheLimitAndCounts() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        TextView counter = new TextView(RuntimeEnvironment.getApplication());
        input.addTextChangedListener(new InputLimitWatcher(5, input, counter));
        // The label already reads 0/5 before any text change, so the watcher writes it when it is
        // constructed.
        assertEquals("0/5", counter.getText().toString());
        // Six characters against a limit of 5: the sixth is cut, five remain, and the label
        // becomes 5/5.
        input.setText("杭州市西湖区");
        assertEquals("杭州市西湖", input.getText().toString());
        assertEquals("5/5", counter.getText().toString());
    }

    @Test
    public void anEditBringingInAnEmojiIsUndone() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        InputLimitWatcher watcher = new InputLimitWatcher();
        input.setText("ab\uD83D\uDE00");
        // The emoji is one surrogate pair, two chars, at offset 2, and the field is set back to
        // the earlier text "ab".
        watcher.filterEmoji(input.getText(), 2, "ab", input, 2);
        assertEquals("ab", input.getText().toString());
        input.setText("abc");
        // A plain "c" added after "ab" is kept; only an edit that brings in an emoji is undone.
        watcher.filterEmoji(input.getText(), 1, "ab", input, 2);
        assertEquals("abc", input.getText().toString());
    }
}
