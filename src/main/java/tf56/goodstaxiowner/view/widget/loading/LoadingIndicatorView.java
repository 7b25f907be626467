/*
 * A loading indicator view that hands its canvas and a fill paint to a ScalingDotsDrawer. The
 * constructors read the paint colour from a styled attribute and attach the drawer. The first
 * layout starts the animation, and from then on visibility changes start or stop it. Each onDraw
 * draws the drawer's current frame.
 */
package tf56.goodstaxiowner.view.widget.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import tf56.goodstaxiowner.AppResources;

/**
 * LoadingIndicatorView.java
 * <p/>
 * 动画view
 */
public class LoadingIndicatorView extends View {

    LoadingDrawer drawer;

    Paint paint;

    int indicatorColor;

    public LoadingIndicatorView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * The result is truncated toward zero: at density 2.75, 35 dp gives 96.25, which becomes 96
     * px.
     */
    private int dpToPx(int dp) {
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Picks the size for one axis. EXACTLY takes the parent's size, AT_MOST takes the smaller of
     * the default and the limit, and UNSPECIFIED keeps the default. For example, a 96 px default
     * under AT_MOST 60 gives 60.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // As an ARGB int, -1 is opaque white, which is used when the layout sets no colour.
        int defaultColor = -1;

        TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.StyleableIds
                .LoadingIndicatorView);
        // Index 0 is the first attribute of the styleable array. The TypedArray must be recycled
        // once it has been read.
        indicatorColor = a.getColor(0, defaultColor);
        a.recycle();

        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);


        // The drawer is attached here so that its size and invalidate helpers have a view to use
        // by the time the first draw runs.
        drawer = new ScalingDotsDrawer();
        drawer.attachView(this);
    }

    /**
     * Starts the animation only on the first layout, so later layouts never restart it. Until that
     * layout, onVisibilityChanged does nothing.
     */
    private boolean laidOut;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean defChanged, int left, int top, int right, int bottom) {
        super.onLayout(defChanged, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            startAnimation();
        }
    }

    /**
     * Stops the animation while the view or a parent is hidden, and starts it again once shown,
     * after the first layout.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (laidOut) {
            if (isShown()) {
                startAnimation();
            } else {
                drawer.stop();
            }
        }
    }

    /**
     * Stops the animation when the view leaves its window. Attaching it again calls
     * onVisibilityChanged, which starts it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        drawer.stop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes default to a 35 dp square. A parent can still enlarge it with EXACTLY or
        // shrink it with AT_MOST.
        int defaultSize = 35;
        int ps = dpToPx(defaultSize);
        int width = measureSize(ps, widthMeasureSpec);
        int height = measureSize(ps, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    void startAnimation() {
        drawer.start();
    }

    void drawIndicator(Canvas canvas) {
        drawer.draw(canvas, paint);
    }

}
