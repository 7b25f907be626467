/*
 * Animates a ring that grows outward from the center of the view while fading, over a small
 * outlined core circle. Each onDraw grows the ring's radius and lowers its alpha by 2, and
 * replaces it with a new ring at radius 0 and alpha 255 once it reaches maxWidth or fades out.
 * While running is set, onDraw calls invalidate to request the next frame, so the speed follows
 * the frame rate; startDiffuse turns this on.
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

public class DiffuseInView extends View {
    // 扩散色
    private int color;
    // 核心色
    private int coreColor;

    // 实际半径
    private float coreRadius;
    // 扩散直径
    private int diffuseWidth;
    // 最大的扩散到的地方
    private int maxWidth;

    private Paint diffusePaint;
    private int alpha;
    private boolean running;
    private Context context;

    public DiffuseInView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.color = Color.parseColor("#ff893f");
        this.coreColor = Color.parseColor("#ff893f");
        this.coreRadius = 0 ;
        this.diffuseWidth = 3;
        this.maxWidth = 190;
        this.alpha = 255;
        this.running = false;
        this.context = context;
        init();

        // Constructors given attributes read styled attributes, using indices 0, 1, 2 and 4.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.DiffuseView, defStyle, 0);
        this.color = a.getColor(0, this.color);
        this.coreColor = a.getColor(1, this.coreColor);
        this.coreRadius = a.getFloat(2, this.coreRadius);
        this.diffuseWidth = a.getInt(4, this.diffuseWidth);
        a.recycle();
    }

    public DiffuseInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiffuseInView(Context context) {
        super(context);
        this.color = Color.parseColor("#ff893f");
        this.coreColor = Color.parseColor("#ff893f");
        this.coreRadius = 0 ;
        this.diffuseWidth = 3;
        this.maxWidth = 190;
        this.alpha = 255;
        this.running = false;
        this.context = context;

        init();
    }

    private void init() {
        // The limit is 90 dp in pixels, capped at 255: radius and alpha both move by 2 per frame,
        // so at 255 the ring reaches the limit as it fades out. E.g. 180 px: after 90 frames the
        // radius is 180 and alpha 75, then a new ring starts.
        this.maxWidth = ConvertUtils.dpToPx(context, 90f);
        if(this.maxWidth > 255){
            this.maxWidth = 255;
            this.alpha = 255;
        }else{
            this.alpha = this.maxWidth;
        }

        diffusePaint = new Paint();
        diffusePaint.setAntiAlias(true);
        diffusePaint.setStyle(Paint.Style.STROKE);
        diffusePaint.setStrokeWidth(2);

        // Seeds the single ring that onDraw updates; onDraw reads the last entries, so the lists
        // must not be empty.
        alphas.add(255);
        radii.add(0);
    }

    public void startDiffuse() {
        running = true;
        invalidate();
    }

    public void invalidate(){
        super.invalidate();
    }

    private List<Integer> alphas = new ArrayList<Integer>();
    private List<Integer> radii = new ArrayList<Integer>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        diffusePaint.setColor(color);
        for (int i = 0; i < alphas.size(); i++) {
            int al = alphas.get(i);
            diffusePaint.setAlpha(al);
            int radius = radii.get(i);
            // The ring is drawn outside the core, so a ring at radius 0 sits at coreRadius.
            canvas.drawCircle(this.getWidth() / 2,
                    this.getHeight() / 2, radius + this.coreRadius,
                    diffusePaint);
            // A ring that has faded or reached the limit stops changing; the check below then
            // replaces it.
            if (al > 0 && radius < maxWidth) {
                alphas.set(i, al - 2);
                radii.set(i, radius + 2);
            }
        }

        if (radii.get(radii.size() - 1) >= maxWidth || alphas.get(alphas.size() - 1) <= 0) {
            alphas.add(255);
            radii.add( 0);
        }
        // After a new ring is added this drops the old one, so the lists hold exactly one ring
        // after every draw.
        if (radii.size() >= 2 ) {
            radii.remove(0);
            alphas.remove(0);
        }

        diffusePaint.setAlpha(255);
        diffusePaint.setColor(this.coreColor);
        // The core uses the same stroke paint, so it is drawn as an outline at full alpha.
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
                this.coreRadius, diffusePaint);

        // Without running, each draw still advances one step but requests no further frame.
        if (running)
            invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCoreColor(int coreColor) {
        this.coreColor = coreColor;
    }

    public void setCoreRadius(int coreRadius) {
        this.coreRadius = coreRadius;
    }

    public void setDiffuseWidth(int diffuseWidth) {
        this.diffuseWidth = diffuseWidth;
    }

    public void setMaxWidth(int maxWidth) {
        // Bypasses the 255 cap from init; above 255 the ring fades to alpha 0 or below before
        // reaching the limit and is then replaced. E.g. 400: at frame 128 alpha is -1 and a new
        // ring starts.
        this.maxWidth = maxWidth;
    }
}
