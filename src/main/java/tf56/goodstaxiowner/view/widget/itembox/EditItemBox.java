/*
 * Gives ItemBoxBase an EditText as its expansion view, styled from the base's textSize, lineCount,
 * hint and valueText fields. The content accessors and row clicks are sent to that field.
 */
package tf56.goodstaxiowner.view.widget.itembox;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 带标题的一行输入框：标题在左，右边直接输入文字。
 */
public class EditItemBox extends ItemBoxBase {

    public EditItemBox(Context context) {
        super(context);
    }

    public EditItemBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createExpansionView(Context context, AttributeSet attrs) {
        EditText edit = new EditText(context);
        edit.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // COMPLEX_UNIT_PX takes textSize as raw pixels, with no sp scaling.
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        edit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        edit.setBackgroundColor(Color.TRANSPARENT);
        // Only a lineCount of 1 or less gives a single-line field; a higher count allows the text
        // to wrap.
        edit.setSingleLine(lineCount <= 1);
        if (hint != null) {
            edit.setHint(hint);
        }
        if (valueText != null) {
            edit.setText(valueText);
        }
        return edit;
    }

    public EditText getEditText() {
        // The cast relies on the expansion view being the EditText made in createExpansionView.
        return (EditText) getExpansionView();
    }

    @Override
    public String getContent() {
        // getContent and getText read the live field, so they return what the user has typed.
        return getEditText().getText().toString();
    }

    @Override
    public void setContent(String content) {
        getEditText().setText(content);
    }

    public Editable getText() {
        return getEditText().getText();
    }

    public void setText(String text) {
        getEditText().setText(text);
    }

    @Override
    public void onClick(View v) {
        getEditText().requestFocus();
    }
}
