/*
 * Draws the text and its right compound drawable as one block centred in the view's width. Before
 * the normal TextView drawing, onDraw measures the text, the drawable padding and the drawable
 * width. It pads the right side so that the block starts at the left edge, then shifts the canvas
 * by half of the leftover space.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** 
 * 可以在文本内容的右边设置drawable,并且整体居中显示
 */  
public class DrawableRightTextView extends TextView{

	  
	public DrawableRightTextView(Context context) {  
        super(context);  
    }  
  
    public DrawableRightTextView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
    }  
  
    public DrawableRightTextView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override  
    protected void onDraw(Canvas canvas) {
    	Drawable[] compoundDrawables = getCompoundDrawables();  
        // Index 2 of the left, top, right, bottom array is the right drawable; without one the
        // view draws as a plain TextView.
        if (compoundDrawables != null) {  
            Drawable drawableRight = compoundDrawables[2];  
            if (drawableRight != null) {  
                float textWidth = getPaint().measureText(getText().toString());  
                int drawablePadding = getCompoundDrawablePadding();  
                int drawableWidth = drawableRight.getIntrinsicWidth();  
                float bodyWidth = textWidth + drawableWidth + drawablePadding;  
                // Example: width 300, text 120, padding 10 and drawable 30 give a body of 160, a
                // right padding of 140 and a 70-pixel shift, leaving 70 on each side.
                setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);  
                canvas.translate((getWidth() - bodyWidth) / 2, 0);  
            }  
        }  
        super.onDraw(canvas);  
    }  
  
}
