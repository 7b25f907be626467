/*
 * Draws a solid core circle at the view's centre and, once started, rings around it that widen by
 * diffuseWidth pixels per frame and fade as they near maxWidth. onDraw paints the rings, advances
 * them, starts and drops rings, and then invalidates itself, so the animation steps once per drawn
 * frame while running is set. startDiffuse only sets that flag and asks for the first frame.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.draleno.module.common.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.AppResources;

/**
 * 扩散动画：从核心向外扩散、逐渐变淡的圆环，标出地图上的起点。
 */
public class DiffuseView extends View {
    // 扩散色
    private int color = Color.parseColor("#ff893f");
    // 核心色
    private int coreColor = Color.parseColor("#ff893f");
    // 核心半径
    private float coreRadius = 0;
    // 扩散宽度（每帧增加的半径）
    private int diffuseWidth = 2;
    // 最大扩散半径
    private int maxWidth;

    private final Paint paint = new Paint();
    private boolean running;
    /**
     * Entry i of alphas and radii describes the same ring. Every add, set and remove touches both
     * lists, so their sizes match.
     */
    private final List<Integer> alphas = new ArrayList<Integer>();
    private final List<Integer> radii = new ArrayList<Integer>();

    public DiffuseView(Context context) {
        this(context, null);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxWidth = ConvertUtils.dpToPx(context, 90f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.DiffuseView);
            color = a.getColor(0, color);
            coreColor = a.getColor(1, coreColor);
            coreRadius = a.getFloat(2, coreRadius);
            // An XML value is used as a plain pixel count, without the dp conversion applied to
            // the default above.
            maxWidth = a.getInt(3, maxWidth);
            diffuseWidth = a.getInt(4, diffuseWidth);
            a.recycle();
        }
        paint.setAntiAlias(true);
        // Seeds one ring at radius 0, so the reads of the first and last ring in onDraw start on a
        // non-empty list.
        alphas.add(255);
        radii.add(0);
    }

    public void startDiffuse() {
        running = true;
        invalidate();
    }

    /**
     * Each frame every ring grows by diffuseWidth and fades in step; a new ring starts when the
     * newest has covered a third of the way, and rings that reached maxWidth are dropped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        for (int i = 0; i < radii.size(); i++) {
            int radius = radii.get(i);
            paint.setAlpha(alphas.get(i));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + coreRadius, paint);
            if (running) {
                radii.set(i, radius + diffuseWidth);
                // Alpha falls linearly with the new radius: maxWidth 270 and radius 90 give 255 -
                // 255 * 90 / 270 = 170. The outer Math.max keeps it from going below 0, and the
                // inner one avoids dividing by 0.
                alphas.set(i, Math.max(0, 255 - 255 * (radius + diffuseWidth) / Math.max(1, maxWidth)));
            }
        }
        // With maxWidth 270, a new ring starts once the newest reaches 90.
        if (radii.get(radii.size() - 1) >= maxWidth / 3) {
            alphas.add(255);
            radii.add(0);
        }
        if (radii.get(0) >= maxWidth) {
            radii.remove(0);
            alphas.remove(0);
        }
        // The ring loop left the paint at the last ring's alpha, so it is reset before the core is
        // drawn.
        paint.setAlpha(255);
        paint.setColor(coreColor);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, coreRadius, paint);
        if (running) {
            invalidate();
        }
    }
}
