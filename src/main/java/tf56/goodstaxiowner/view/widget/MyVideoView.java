/*
 * VideoView whose measured size is either a square of the width spec or, once setVideoSize has two
 * positive values, exactly those values.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView{

	private int desiredWidth;
	private int desiredHeight;

	public MyVideoView(Context context) {
		super(context);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only stores the values; they take effect at the next measure pass.
	 */
	public void setVideoSize(int width, int height){
		this.desiredWidth = width;
		this.desiredHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent measurement runs first but is overwritten below; the height spec is never
		// read.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height =  width;
		// Example: a 720 width spec with no size set measures 720x720; after setVideoSize(640,
		// 360) it measures 640x360 whatever the specs say.
		if(desiredWidth > 0 && desiredHeight > 0){
			height = desiredHeight;
			width = desiredWidth;
		}
		setMeasuredDimension(width, height);
	}
}
