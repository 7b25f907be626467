/*
 * Gives a TextView a GradientDrawable background made from the fill color, stroke color, stroke
 * width and corner radius attributes in XML. The values are read once, in the constructor. The
 * background is replaced only when the fill color, the stroke color or the corner radius differs
 * from its default.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.draleno.module.transferview.AppResources;

public class ShapeTextView extends TextView {

    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;

    public ShapeTextView(Context context) {
        // With null attributes, every value reads as its default, so a TextView created in code
        // keeps its normal background.
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        // Passes a defStyle of 0 rather than the platform text view style.
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyle) {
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
        // Logs the values read, plus Color.BLACK, under the ShapeTextView tag.
        Log.i("ShapeTextView", "solidColor " + solidColor + ", strokeColor " + strokeColor + ", strokeWidth " + strokeWidth + ", cornersRadius " + cornersRadius + ", " + Color.BLACK);
        // A stroke width alone does not count; it takes effect only when one of the other three
        // values is set.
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
