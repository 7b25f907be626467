/*
 * Draws one black horizontal dashed line, 5 px thick, along the top edge of the view and across
 * its full width.
 */
package tf56.goodstaxiowner.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashedLine extends View {


    public DashedLine(Context context) {
        super(context);
    }

    public DashedLine(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public DashedLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * A new Paint and Path are built on every draw; the DrawAllocation suppression silences the
     * lint warning about that.
     */
    @SuppressLint({"ResourceAsColor", "DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);// 画笔颜色，为纯黑色
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // The stroke is centred on y = 0, so only its lower half falls inside the view.
        paint.setStrokeWidth(5);// 线条宽度5个像素
        //绘制的线的起点，此处为(0,0)
        path.moveTo(0, 0);
        //绘制线的终点为（线的长度，0），即绘制横向的虚线
        path.lineTo(getWidth(), 0);
        //数组中的值依次为实线长度、空白长度，循环使用；最后一个参数为相位偏移
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));
        // With a phase of 1 the first dash is 4 px long; after that, 5 px gaps and 5 px dashes
        // alternate to the right edge.
        canvas.drawPath(path, paint);
    }
}
