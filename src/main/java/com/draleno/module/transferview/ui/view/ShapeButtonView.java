/*
 * Gives a button a GradientDrawable background built from four XML attributes: fill color, stroke
 * color, stroke width and corner radius. The values are read once, in the constructor, and the
 * fields are not used again. The background is replaced only when the fill color, the stroke color
 * or the corner radius differs from its default. A stroke width on its own does not trigger it.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;

import com.draleno.module.transferview.AppResources;

public class ShapeButtonView extends Button {

    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;

    public ShapeButtonView(Context context, AttributeSet attrs) {
        // Passes a defStyle of 0, so no default style attribute supplies values.
        this(context, attrs, 0);
    }

    public ShapeButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.ShapeView);
        //背景颜色值
        solidColor = typedArray.getColor(AppResources.Styleable.ShapeView_solidColor, Color.TRANSPARENT);
        //描边颜色值
        strokeColor = typedArray.getColor(AppResources.Styleable.ShapeView_strokeColor, Color.TRANSPARENT);
        //描边宽度
        strokeWidth = typedArray.getDimensionPixelSize(AppResources.Styleable.ShapeView_strokeWidth, 0);
        //四个角角度
        cornersRadius = typedArray.getDimensionPixelSize(AppResources.Styleable.ShapeView_cornersRadius, 0);
        typedArray.recycle();
        // Logs the values read, plus the value of Color.BLACK, under the ShapeButtonView tag.
        Log.i("ShapeButtonView", "solidColor " + solidColor + ", strokeColor " + strokeColor + ", strokeWidth " + strokeWidth + ", cornersRadius " + cornersRadius + ", " + Color.BLACK);
        // With every value left at its default, the button keeps whatever background the Button
        // constructor already applied.
        if (!(solidColor == Color.TRANSPARENT && strokeColor == Color.TRANSPARENT && cornersRadius == 0)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            // setBackground needs API 16; older versions use the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) setBackground(gradientDrawable);
            else setBackgroundDrawable(gradientDrawable);
        }
    }
}
