/*
 * Builds a GradientDrawable from the fill color, stroke color, stroke width and corner radius
 * attributes in XML and shows it as the view's image content, not its background. The values are
 * read once, in the constructor. The drawable is set only when the fill color, the stroke color or
 * the corner radius is non-default.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.draleno.module.transferview.AppResources;

/**
 * 形状ImageView
 */
public class ShapeImageView extends ImageView {
    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;

    public ShapeImageView(Context context, AttributeSet attrs) {
        // Passes a defStyle of 0, so only attributes written in the layout are applied.
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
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
        // Logs the values read, plus Color.BLACK, under the ShapeImageView tag.
        Log.i("ShapeImageView", "solidColor " + solidColor + ", strokeColor " + strokeColor + ", strokeWidth " + strokeWidth + ", cornersRadius " + cornersRadius + ", " + Color.BLACK);
        // When this applies, setImageDrawable replaces any image that the ImageView constructor
        // took from the layout's src.
        if (!(solidColor == Color.TRANSPARENT && strokeColor == Color.TRANSPARENT && cornersRadius == 0)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(solidColor);
            gradientDrawable.setCornerRadius(cornersRadius);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            setImageDrawable(gradientDrawable);
        }
    }
}
