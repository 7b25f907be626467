/*
 * Base class for a loading animation drawn into a host view. A subclass implements start, stop and
 * draw, and uses the attached view for its size and redraws, so attachView must be called before
 * those helpers.
 */
package tf56.goodstaxiowner.view.widget.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 加载旋转器的画笔汇总画笔
 */
public abstract class LoadingDrawer {

    private View view;

    public LoadingDrawer() {
    }

    public void attachView(View view) {
        this.view = view;
    }

    public int getViewWidth() {
        return view.getWidth();
    }

    public int getViewHeight() {
        return view.getHeight();
    }

    public void invalidateView() {
        view.postInvalidate();
    }

    public abstract void start();

    public abstract void stop();

    public abstract void draw(Canvas canvas, Paint paint);
}
