/*
 * GridView that consumes every ACTION_MOVE event before dispatch, so dragging cannot scroll the
 * grid, while other touch actions still go through normal dispatch.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 吞掉移动事件，不让表格滚动
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
