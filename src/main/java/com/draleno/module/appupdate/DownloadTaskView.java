/*
 * Draws a horizontal progress bar. setProgress clamps the value and requests a redraw, and onDraw
 * paints the track followed by the filled part.
 */
package com.draleno.module.appupdate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download's progress bar: a grey track filled in red up to the progress (0 to 1).
 */
public class DownloadTaskView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DownloadTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFE0E0E0);
        fill.setColor(0xFFE62828);
    }

    public void setProgress(float progress) {
        // Clamps to 0–1, so 1.4 becomes 1 and -0.2 becomes 0. invalidate schedules onDraw.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // The fill is drawn over the track. A 200 px wide view at 0.25 fills 50 px.
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), fill);
    }
}
