/*
 * Draws the image either as a plain ImageView, or clipped to a circle or a rounded rectangle with
 * an optional border. The shape, border color, border width and corner radius are read from XML
 * attributes once, in the constructor. onDraw turns the current drawable into a Bitmap and wraps
 * it in a BitmapShader, which is kept until the bitmap changes. It scales the shader to fit inside
 * the border, strokes the border, and then fills the shape with the shader paint. Type 0, or a
 * drawable that is neither a BitmapDrawable nor a ColorDrawable, falls back to the normal
 * ImageView drawing.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draleno.module.transferview.AppResources;

public class RoundAngleImageView extends ImageView {
    private Paint imagePaint;
    private Paint borderPaint;
    private RectF borderRect;
    private RectF imageRect;
    private BitmapShader shader;
    private Matrix shaderMatrix;
    /**
     * Bitmap the cached shader was built from; onDraw builds a new shader only when the current
     * bitmap is not equal to this one.
     */
    private Bitmap lastBitmap;

    // 0: plain, 1: circle, 2: round rect
    private int type;
    private int borderColor;
    /**
     * Border width and corner radius are in pixels, as getDimensionPixelSize returns them.
     */
    private int borderWidth;
    private int roundRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderRect = new RectF();
        imageRect = new RectF();

        shaderMatrix = new Matrix();
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.ImageViewPlus);
        type = ta.getInt(AppResources.Styleable.ImageViewPlus_type, 0);
        borderColor = ta.getColor(AppResources.Styleable.ImageViewPlus_borderColor, Color.TRANSPARENT);
        borderWidth = ta.getDimensionPixelSize(AppResources.Styleable.ImageViewPlus_borderWidth, dpToPx(0));
        roundRadius = ta.getDimensionPixelSize(AppResources.Styleable.ImageViewPlus_rectRoundRadius, dpToPx(0));
        ta.recycle();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, density 2.75 and 3
     * dp gives 8.25 + 0.5 = 8.75, which becomes 8. The constructor passes 0, so both defaults are
     * 0 px.
     */
    private int dpToPx(int dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }


    /**
     * Returns the BitmapDrawable's own bitmap, or a new ARGB_8888 bitmap the size of a
     * ColorDrawable's bounds filled with its color; any other drawable type, or null, gives null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            int color = ((ColorDrawable) drawable).getColor();
            Bitmap bitmap_temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap_temp);
            canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color));
            bitmap = bitmap_temp;
        }
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = drawableToBitmap(getDrawable());
        // A null bitmap also covers unsupported drawable types, which are then drawn by ImageView
        // unclipped.
        if (bitmap == null || type == 0)
            super.onDraw(canvas);
        else {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int viewMin = Math.min(viewWidth, viewHeight);

            // A circle uses a square as large as the shorter side, while a rounded rectangle uses
            // the whole view; for example, a 200x120 view with type 1 gives 120x120.
            float drawableWidth = type == 1 ? viewMin : viewWidth;
            float drawableHeight = type == 1 ? viewMin : viewHeight;

            // The stroke is centered on its path, so moving the path in by half the width keeps
            // the outer edge of the stroke on the view edge; the doubled width is what the image
            // area loses, one border on each side.
            float borderAdjustWidth = borderWidth / 2f;
            float borderDoubleWidth = borderWidth * 2;

            if (shader == null || !bitmap.equals(lastBitmap)) {
                lastBitmap = bitmap;
                shader = new BitmapShader(lastBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }

            if (shader != null) {
                // Stretches the bitmap to exactly fill the area inside the border, without keeping
                // its aspect ratio; for example, a 120 px square, a 4 px border and a 240 px
                // bitmap give a scale of (120 - 8) / 240 ≈ 0.467 on each axis.
                shaderMatrix.setScale((drawableWidth - borderDoubleWidth) / bitmap.getWidth() , (drawableHeight - borderDoubleWidth) / bitmap.getHeight());
                shader.setLocalMatrix(shaderMatrix);
            }
            imagePaint.setShader(shader);

            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // A zero border width still strokes, but in a transparent color, so nothing shows.
            borderPaint.setColor(borderWidth > 0 ?  borderColor : Color.TRANSPARENT);

            if (type == 1) {
                float circleRadius = viewMin / 2f;
                canvas.drawCircle(circleRadius, circleRadius, circleRadius - borderAdjustWidth, borderPaint);
                // The translation puts the shader's origin at the top-left of the inner area. With
                // radius 60 and border 4, the circle is centered at 56 after the shift, which is
                // 60 in view coordinates, and has radius 56.
                canvas.translate(borderWidth, borderWidth);
                canvas.drawCircle(circleRadius - borderWidth, circleRadius - borderWidth, circleRadius - borderWidth, imagePaint);
            } else if (type == 2) {
                borderRect.set(borderAdjustWidth, borderAdjustWidth, drawableWidth - borderAdjustWidth, drawableHeight - borderAdjustWidth);
                imageRect.set(0, 0, drawableWidth - borderDoubleWidth, drawableHeight - borderDoubleWidth);

                // The border path's corners shrink by half the stroke and the image corners by the
                // full border, each clamped at 0, so the inner curve follows the border's inner
                // edge.
                float borderCornerRoundRadius = roundRadius - borderAdjustWidth > 0 ? roundRadius - borderAdjustWidth : 0;
                float roundRadius = this.roundRadius - borderWidth > 0 ? this.roundRadius - borderWidth : 0;
                canvas.drawRoundRect(borderRect, borderCornerRoundRadius, borderCornerRoundRadius, borderPaint);
                canvas.translate(borderWidth, borderWidth);
                canvas.drawRoundRect(imageRect, roundRadius, roundRadius, imagePaint);
            }
        }
    }
}
