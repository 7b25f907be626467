/*
 * A TextView that shrinks its font so the text fits in one line across the view's width. It
 * searches between a minimum size, read from a styled attribute with a default of 10, and the text
 * size the view had when it was constructed. It refits whenever the width or the text changes.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.R;

public class AutoScaleTextView extends TextView {

    private float minTextSize;
    private float maxTextSize;
    private Paint paint = new Paint();

    public AutoScaleTextView(Context context,  AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arrty = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.AutoScaleTextView, defStyle, 0);
        // Reads index 0 of the styleable array as pixels, defaulting to 10.
        minTextSize = arrty.getDimension(0, 10);
        arrty.recycle();
        // Captured once at construction; the sizes that fitting later sets do not raise it.
        maxTextSize = getTextSize();
    }

    public void fitTextToWidth(String text, int textWidth) {
        if (textWidth <= 0 || text == null || text.length() == 0) return;
        // Padding is subtracted so the measurement covers only the content area.
        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
        float hi = maxTextSize;
        float lo = minTextSize;
        paint.set(getPaint());
        // binary search for the largest size that still fits the width
        while ((hi - lo) > 0.1f || (lo - hi) > 0.1f) {
            float size = (hi + lo) / 2;
            paint.setTextSize(size);
            if (paint.measureText(text) >= targetWidth) hi = size;
            else lo = size;
        }
        // lo is the largest size measured narrower than the target, or the minimum if no size fit.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit; height changes are ignored.
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        // Before layout getWidth() is 0, so the guard returns early and onSizeChanged fits the
        // text later.
        fitTextToWidth(text.toString(), getWidth());
    }

    public void setMinTextSize(float minSize) {
        minTextSize = minSize;
    }
}
