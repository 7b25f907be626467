/*
 * Resizes each non-null compound drawable to a square whose side is the text size in pixels, once
 * at construction, so the icons follow the font size.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView{

	public DrawableTextView(Context context) {
		super(context);
		scaleCompoundDrawables();
	}  

	public DrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleCompoundDrawables();
	}  

	public void scaleCompoundDrawables() {
		int width = (int)getTextSize(); //  想要设置的宽度
		Drawable[] drawables = getCompoundDrawables();//得到一个包含4个drawable的数组，顺序为左、上、右、下
		for(int i = 0; i < 4; ++i){
			if(drawables[i] != null){
				drawables[i].setBounds(0, 0, width, width); //设定drawable的大小
			}
		}
		// setCompoundDrawables keeps the bounds set above; drawables assigned later are not
		// rescaled unless this method is called again.
		setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]); //设置回去
	}
}
