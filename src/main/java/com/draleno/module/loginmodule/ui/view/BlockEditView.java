/*
 * Code-entry widget that shows blockCount boxes and collects keystrokes through one hidden
 * EditText laid over all of them. Each typed char moves from the EditText into inputBuffer and
 * appears in the next box, after which the EditText is emptied. Backspace arrives through a key
 * listener and clears the last filled box. When the buffer reaches blockCount chars, the
 * registered Callback2 receives the whole text. Sizes, colours and the box count come from the
 * BlockEditView styleable attributes, which onMeasure, onLayout and dispatchDraw use to size the
 * view, place the boxes in a row and draw their borders.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.loginmodule.R;

public class BlockEditView extends RelativeLayout {

    private Paint dividerPaint;
    private int blockWidth;
    private int blockHeight;
    private int dividerWidth;
    private int dividerColor;
    /**
     * Children 0 to blockCount-1 are the boxes and child blockCount is the EditText, because
     * initBlocks adds them in that order; the index lookups throughout rely on this.
     */
    private int blockCount;
    private float editTextSize;
    private int editTextColor;
    private EditText editText;
    private boolean initialized;
    private Callback2 callback;
    private String inputType;

    public final int firstBlockIndex = 1;

    public BlockEditView(Context context) {
        this(context, null);
    }

    public BlockEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inputBuffer = new StringBuilder();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BlockEditView);
        blockWidth = typedArray.getDimensionPixelSize(R.styleable.BlockEditView_block_width, 100);
        blockHeight = typedArray.getDimensionPixelSize(R.styleable.BlockEditView_block_height, 100);
        blockCount = typedArray.getInteger(R.styleable.BlockEditView_block_count, 4);
        dividerColor = typedArray.getColor(R.styleable.BlockEditView_divider_color, 0);
        dividerWidth = typedArray.getDimensionPixelSize(R.styleable.BlockEditView_divider_width, 1);
        float sp = 13;
        // The default is 13 scaled to pixels by screen density, for example 39 px at density 3.
        editTextSize = typedArray.getDimension(R.styleable.BlockEditView_edit_text_size, sp * getResources().getDisplayMetrics().density);
        this.editTextColor = typedArray.getColor(R.styleable.BlockEditView_edit_text_color, 0xff333333);
        // Read from the attributes and only passed to logInputType, which writes it to the log.
        inputType = typedArray.getString(R.styleable.BlockEditView_edit_input_type);
        typedArray.recycle();
        initPaint();
    }

    private void logInputType(EditText editText, String inputType) {
        Log.i("setInputType", "editInputType " + inputType);
    }

    private void initPaint() {
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStrokeWidth(dividerWidth);
        initBlocks();
    }

    private void initBlocks() {
        float scale = getResources().getDisplayMetrics().density;
        for (int i = 0; i < blockCount; i++) {
            TextView view = new TextView(getContext());
            // setTextSize takes scaled units, so the pixel size is divided back by density: 39 px
            // at density 3 gives 13.
            view.setTextSize(editTextSize / scale);
            view.setTextColor(editTextColor);
            view.setGravity(Gravity.CENTER);
            addView(view);
        }
        // Hidden input that receives keystrokes and forwards them to the blocks
        editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.view_block_edit, null, false);
        editText.addTextChangedListener(textWatcher);
        editText.setOnKeyListener(keyListener);
        logInputType(editText, inputType);
        addView(editText);
        initialized = true;
    }

    /**
     * Any chars past blockCount, which setValues can leave in the buffer, are trimmed first, so
     * the last filled box and the buffer end line up. With an empty buffer, getChildAt(-1) returns
     * null in ViewGroup, so nothing changes.
     */
    public void deleteLastChar() {
        if (inputBuffer.length() > blockCount) {
            inputBuffer.delete(blockCount, inputBuffer.length());
        }
        TextView textView = (TextView) getChildAt(inputBuffer.length() - 1);
        if (textView != null) {
            textView.setText("");
            inputBuffer.delete(inputBuffer.length() - 1, inputBuffer.length());
        }
    }

    /**
     * Message 1 focuses the hidden EditText and asks the input method to show the keyboard for it.
     */
    Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                    break;
            }
        }
    };

    /**
     * Emptying the EditText fires afterTextChanged with length 0, which that method ignores. The
     * buffer is cleared after the boxes are blanked.
     */
    public void clearAll() {
        editText.setText("");
        for (int i = 0; i < blockCount; i++) {
            TextView textView = (TextView) getChildAt(i);
            if (textView == null) {
                return;
            }
            textView.setText("");
        }
        if (inputBuffer.length() > 0) {
            inputBuffer.delete(0, inputBuffer.length());
        }
    }

    /**
     * Defers focus and keyboard by 100 ms through focusHandler instead of requesting them at once.
     */
    public void requestInputFocus() {
        focusHandler.sendEmptyMessageDelayed(1, 100);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // For each box, the top and bottom edges extend dividerWidth past its right side and the
        // left edge is drawn. Only the last box also gets a right edge, so neighbouring boxes
        // share one border line.
        for (int i = 0; i < blockCount; i++) {
            final View child = getChildAt(i);
            Log.i("dispatchDraw", i + ": " + child.getLeft() + ", " + child.getTop() + ", " + child.getRight() +
                    ", " + child.getBottom() + ", dividerWidth " + dividerWidth + ", width " + getMeasuredWidth() + ", height " + getMeasuredHeight());
            canvas.drawLine(child.getLeft(), child.getTop(), child.getRight() + dividerWidth, child.getTop(), dividerPaint);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight() + dividerWidth, child.getBottom(), dividerPaint);
            canvas.drawLine(child.getLeft(), child.getTop(), child.getLeft(), child.getBottom(), dividerPaint);
            if (i == blockCount - 1) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), dividerPaint);
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Holds the chars entered so far. Box i shows char i, and the length picks the next box to
     * fill or the last one to clear.
     */
    private StringBuilder inputBuffer;


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Typed text is appended to inputBuffer only while it holds fewer than blockCount
            // chars. The field is then emptied, so it never keeps content. The emptying fires this
            // method again with length 0, which the check ignores. Pasted text is added one char
            // at a time, so each box is filled and the buffer stops at blockCount.
            if (s.length() > 0) {
                for (int i = 0; i < s.length() && inputBuffer.length() < blockCount; i++) {
                    inputBuffer.append(s.charAt(i));
                    setLastTextValue(inputBuffer.toString());
                }
                s.delete(0, s.length());
            }
        }
    };

    /**
     * Because the EditText is emptied after every change, backspace produces no text change; this
     * listener is the only delete path. It acts on key release and returns true to consume that
     * event.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                deleteLastChar();
                return true;
            }
            return false;
        }
    };


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Boxes start one divider width inside the padding and step by blockWidth plus
        // dividerWidth. With the default 100 px boxes and a 1 px divider, their left edges sit at
        // 1, 102, 203 and 304 past the padding.
        int left = getPaddingLeft() + dividerWidth;
        int top = getPaddingTop() + dividerWidth;
        for (int i = 0; i < blockCount; i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += blockWidth + dividerWidth;
        }
        // The EditText is placed over the whole widget, so touches anywhere in the row reach it.
        editText.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + editText.getMeasuredWidth(), getPaddingTop() + editText.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!initialized) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // Every box is measured to exactly blockWidth by blockHeight, which onLayout's fixed step
        // assumes.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(blockWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(blockHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < blockCount; i++) {
            View child = getChildAt(i);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Width allows for blockCount boxes and blockCount+1 divider lines, height for one box
        // plus top and bottom lines. With the defaults, that gives 4*100+5*1 = 405 by 100+2 = 102
        // px. The EditText gets the same exact size.
        int px = MeasureSpec.makeMeasureSpec(blockCount * blockWidth + (blockCount + 1) * dividerWidth, MeasureSpec.EXACTLY);
        int py = MeasureSpec.makeMeasureSpec(blockHeight + dividerWidth * 2, MeasureSpec.EXACTLY);
        editText.measure(px, py);
        setMeasuredDimension(px, py);
    }

    public void setBlockEditCallback(Callback2 callback) {
        this.callback = callback;
    }


    /**
     * onComplete receives the full buffer text once blockCount chars have been entered or set.
     */
    @FunctionalInterface
    public interface Callback2 {
        void onComplete(String text);
    }

    /**
     * The value's length selects the box, and only its last char is written, so calls must come in
     * order with one more char each time. When the length reaches blockCount, the callback fires,
     * which needs setBlockEditCallback to have been called first.
     */
    public void setLastTextValue(String value) {
        TextView textView = (TextView) getChildAt(value.length() - 1);
        Log.i("BlockEditView", "setTextValue " + "value.length() " + value.length() + ", " + "value " + value);
        if (textView != null) {
            textView.setText(value.substring(value.length() - 1, value.length()));
            if (value.length() >= blockCount) {
                callback.onComplete(value);
            }
        }
    }

    /**
     * Replaces the current entry with the given string through clearAll, then fills the boxes from
     * index 0. A string of at least blockCount chars triggers onComplete, which also needs a
     * callback to be set.
     */
    public void setValues(String value) {
        clearAll();
        inputBuffer.append(value);
        for (int i = 0; i < value.length(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (textView != null) {
                textView.setText(String.valueOf(value.charAt(i)));
            }
        }
        if (value.length() >= blockCount) {
            callback.onComplete(value);
        }
    }

}
