/*
 * Draws a light grey dashed line, 1 dp thick, across the top edge of the view over its measured
 * width. The constructor sets up the paint and dash pattern once, and onDraw only adds the line to
 * the path and strokes it.
 */
package tf56.goodstaxiowner.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.draleno.module.common.util.ViewUtils;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.R;

public class DashedLine extends View {

	private Paint paint = null;
	private Path path = null;
	private PathEffect effects = null;

	@SuppressLint("ResourceAsColor")
	public DashedLine(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.DashedLine);
		a.getColor(0, getResources().getColor(R.color.hdb_unclick_color));
		a.recycle();

		paint = new Paint();
		path = new Path();
		paint.setStyle(Paint.Style.STROKE);
		// This fixed grey is the color drawn, whatever the styled attribute holds.
		paint.setColor(Color.rgb(221, 221, 221));
		paint.setAntiAlias(true);
		paint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 1f));// 画笔宽度
		
		float[] pattern = new float[]{ViewUtils.dpToPx(getContext(), 1f), ViewUtils.dpToPx(getContext(), 1f), ViewUtils.dpToPx(getContext(), 1f), ViewUtils.dpToPx(getContext(), 1f)};
		effects = new DashPathEffect(pattern, ViewUtils.dpToPx(getContext(), 1f));// 虚线：线段与间隔均为1dp，偏移1dp

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The line runs along y = 0, so the stroke is centered on the top edge.
		path.moveTo(0, 0);
		path.lineTo(getMeasuredWidth(), 0);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}
}
