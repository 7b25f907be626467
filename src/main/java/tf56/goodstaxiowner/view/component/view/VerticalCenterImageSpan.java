/*
 * getSize widens the line so that the image fits, and draw puts the image's middle on the text's
 * middle. Both use the same centre, ascent plus descent halved, so the measured line and the drawn
 * image agree.
 */
package tf56.goodstaxiowner.view.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 图片与文字垂直居中对齐的 ImageSpan
 */
public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (fm != null) {
            // 行高至少容纳图片，图片中线与文字中线重合
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            // ascent is negative and descent is positive relative to the baseline; for example,
            // -28 and 8 give a centre at -10.
            int textCenter = (textMetrics.ascent + textMetrics.descent) / 2;
            int half = drawable.getBounds().height() / 2;
            // With a 40px image (half 20), ascent becomes min(-28, -30) = -30 and descent becomes
            // max(8, 10) = 10.
            fm.ascent = Math.min(textMetrics.ascent, textCenter - half);
            fm.descent = Math.max(textMetrics.descent, textCenter + half);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The span's width is the drawable's right bound.
        return drawable.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline: with y = 100, centre -10 and half 20, the image top lands at 70.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
