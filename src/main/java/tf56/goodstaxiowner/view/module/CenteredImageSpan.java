/*
 * Draws an ImageSpan's drawable centred vertically on the text line rather than resting on the
 * baseline.
 */
package tf56.goodstaxiowner.view.module;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's vertical centre is the midpoint of y+ascent and y+descent, and half the
        // drawable height is subtracted from it. For example, with y=100, ascent=-30, descent=8
        // and bounds bottom 20, the result is (108+70)/2-10 = 79. The image therefore spans 79 to
        // 99.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
