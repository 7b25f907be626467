/*
 * Gives a RelativeLayout a GradientDrawable background made from the fill color, stroke color,
 * stroke width and corner radius attributes in XML. The values are read once, in the constructor.
 * The background is replaced only when the fill color, the stroke color or the corner radius
 * differs from its default.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.draleno.module.transferview.AppResources;

public class ShapeRelativeLayout extends RelativeLayout {

    private int solidColor;
    private int strokeColor;
    private int strokeWidth;
    private int cornersRadius;

    public ShapeRelativeLayout(Context context) {
        // With null attributes, every value reads as its default, so no background is set for a
        // layout created in code.
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.ShapeView);

        //背景颜色值
        solidColor = typedArray.getColor(AppResources.Styleable.ShapeView_solidColor, Color.TRANSPARENT);
        //描边颜色值
        strokeColor = typedArray.getColor(AppResources.Styleable.ShapeView_strokeColor, Color.TRANSPARENT);
        //描边宽度
        strokeWidth = typedArray.getDimensionPixelSize(AppResources.Styleable.ShapeView_strokeWidth, 0);
        //四个角弧度
        cornersRadius = typedArray.getDimensionPixelSize(AppResources.Styleable.ShapeView_cornersRadius, 0);
        typedArray.recycle();
        // Logs under the ShapeButtonView tag, so filter on that tag to see this layout's values.
        Log.i("ShapeButtonView", "solidColor " + solidColor + ", strokeColor " + strokeColor + ", strokeWidth " + strokeWidth + ", cornersRadius " + cornersRadius + ", " + Color.BLACK);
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
