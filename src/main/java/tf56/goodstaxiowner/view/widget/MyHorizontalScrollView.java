/*
 * HorizontalScrollView that reports each new horizontal offset to one registered ScrollListener
 * after the framework handles the scroll. setScrollX stores the listener; a later call replaces it
 * and null stops reports. Only the constructor that takes attributes exists.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MyHorizontalScrollView extends HorizontalScrollView {
	private static final Logger logger = LoggerFactory.getLogger(MyHorizontalScrollView.class.getSimpleName());
	private ScrollListener scrollListener;
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener!=null){
			try {
				// The int offset is widened to double for the listener.
				scrollListener.onScroll(l);
			} catch (Exception e) {
				// Listener exceptions are logged at info level and swallowed, so scrolling
				// continues.
				logger.info("onScrollChanged:{}",e);
			}
		}
	}

	public interface ScrollListener{
		public void onScroll(double scrollX);
	}
	
	public void setScrollX(ScrollListener listener){
		this.scrollListener = listener;
	}
}
