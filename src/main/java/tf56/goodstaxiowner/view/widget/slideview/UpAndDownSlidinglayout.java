/*
 * Slides a panel, the first child, vertically by animating its top margin between 0 and a third of
 * the screen height in response to touch. onLayout parks the panel at the one-third position.
 * onInterceptTouchEvent takes upward drags from the children while the panel is not at the top.
 * onTouchEvent tracks velocity, follows the finger on moves through handleMove and slideState, and
 * on release calls expand or collapse, both of which go through animateTopMargin. A tap above the
 * top third while isOpened is true goes to the OnCompletePressListener instead.
 */
package tf56.goodstaxiowner.view.widget.slideview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 上下滑动的联动效果
 */
public class UpAndDownSlidinglayout extends RelativeLayout implements
        View.OnTouchListener {

    private float interceptDownX;
    private float interceptDownY;
    private float interceptMoveX;
    private float interceptMoveY;
    private float interceptUpY;

    private RelativeLayout.LayoutParams contentParams;
    private View contentView;

    private float downRawX;
    private float downRawY;
    private float moveRawX;
    private float moveRawY;
    private float upRawY;

    public OnCompletePressListener completePressListener;

    private VelocityTracker velocityTracker;

    private int screenWidth;
    private int screenHeight;

    private boolean swipedUp;
    private int touchSlop;
    /**
     * 0 after a down event; 1 when a move arrives while isOpened is false; 3 for an upward drag
     * and 4 for a downward drag past touchSlop while isOpened is true.
     */
    private int slideState;
    private boolean isOpened;
    /**
     * Set by handleMove once a drag qualifies and cleared when an animation starts. On release,
     * onTouchEvent consults slideState only while this is true.
     */
    private boolean isAnimating;

    private View scrollView;

    public UpAndDownSlidinglayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // Screen size is read once here, so every position below is measured in raw screen pixels
        // rather than this view's own height.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * xOffset plays no part in the decision; only the vertical offset against touchSlop counts. An
     * open panel keeps the first direction chosen until isAnimating is cleared.
     */
    private void handleMove(int xOffset, int yOffset) {
        if (isOpened) {
            if (!isAnimating && Math.abs(yOffset) >= touchSlop && yOffset < 0) {
                isAnimating = true;
                slideState = 3;
            } else if (!isAnimating && Math.abs(yOffset) >= touchSlop
                    && yOffset > 0) {
                isAnimating = true;
                slideState = 4;
            }
        } else {
            isAnimating = true;
            slideState = 1;
            // Passing 0 removes the top-anchoring rule, so the panel stays pinned to the parent's
            // bottom while its top margin follows the finger.
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.setLayoutParams(contentParams);
        }
    }

    private boolean shouldOpen() {
        // Example with a 1920 px screen: releasing 400 px below the down point passes the 384 px
        // threshold. Otherwise, a speed above 200 px/s from getScrollVelocity, in either
        // direction, is enough.
        return upRawY - downRawY > screenHeight / 5
                || getScrollVelocity() > 200;
    }

    private boolean shouldClose() {
        return downRawY - upRawY > screenHeight / 5
                || getScrollVelocity() > 200;
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private int getScrollVelocity() {
        // A units value of 1000 gives pixels per second. The absolute value drops the direction,
        // and the tracker must not have been released yet.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getYVelocity());
    }

    /**
     * 缩小
     */
    public void collapse() {
        int topMargin = contentParams.topMargin;
        // On a 1920 px screen the panel settles at a top margin of 640.
        int finalMargin = screenHeight / 3;
        animateTopMargin(topMargin, finalMargin);

    }

    /**
     * 以动画改变内容视图的顶部边距
     */
    public void animateTopMargin(int from, final int to) {
        // Animates over 200 ms, writing each frame's value into the shared contentParams and
        // reapplying them so the panel moves. isOpened follows the target: animating to 0 makes it
        // false, and animating to any other margin makes it true.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int value = (Integer) animation.getAnimatedValue();
                contentParams.topMargin = value;
                contentView.setLayoutParams(contentParams);
                disableScrollView();

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isAnimating = false;
                isOpened = to != 0;
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    private void disableScrollView() {
        if (scrollView != null) {
            // Clears the scroll view's pressed state on every animation frame.
            scrollView.setPressed(false);
            // 防止内部view有焦点
            scrollView.setFocusable(false);
            scrollView.setFocusableInTouchMode(false);
        }

    }

    /**
     * 放大
     */
    public void expand() {
        int topMargin = contentParams.topMargin;
        int finalMargin = 0;
        animateTopMargin(topMargin, finalMargin);
    }

    public OnCompletePressListener getOnCompletePress() {
        return completePressListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Interception happens only while the panel is away from the top; once the margin is 0,
        // all touches go to the children.
        if (contentParams.topMargin != 0) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptDownX = ev.getRawX();
                interceptDownY = ev.getRawY();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                slideState = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                interceptMoveX = ev.getRawX();
                interceptMoveY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                interceptUpY = ev.getRawY();
                if ((int) (upRawY - downRawY) > 0) {
                    swipedUp = true;
                }
                interceptMoveY = 0;
                break;
            default:
                break;
            }
            // The required upward distance is 30 px on API 23 and later, and 0 below that.
            // Example: a down at y=1000 and a move at y=960 is 40 px up, enough on both. Returning
            // true hands the rest of the gesture to onTouchEvent.
            int level = 0;
            if (Build.VERSION.SDK_INT >= 23) {
                level = 30;
            }
            if ((int) (interceptDownY - interceptMoveY) > level
                    && interceptMoveY != 0) {
                // Reset so that the next interception decision needs a fresh move event.
                interceptMoveY = 0;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This block runs only when the bounds change; each such layout puts the panel back at the
        // one-third position and marks it opened.
        if (changed) {
            contentView = getChildAt(0);
            contentParams = (LayoutParams) contentView.getLayoutParams();
            // 缩小View的位置
            contentParams.topMargin = screenHeight / 3;
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentView.setLayoutParams(contentParams);
            isOpened = true;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            slideState = 0;
            break;

        case MotionEvent.ACTION_UP:
            // 点击跳转
            if (downRawY < screenHeight / 3 && isOpened) {

                if (completePressListener != null) {
                    completePressListener.onComplete();
                }
                return true;
            }
            upRawY = event.getRawY();
            // Positive when the finger ended higher than it started.
            int offset = (int) (downRawY - upRawY);
            if (isAnimating) {
                // States 1 and 4 share one distance test, and state 3 uses the opposite one. Each
                // case picks between the one-third margin and the top.
                switch (slideState) {
                case 1:
                case 4:
                    if (shouldOpen()) {
                        collapse();
                    } else {
                        expand();
                    }
                    break;
                case 3:
                    if (shouldClose()) {
                        expand();
                    } else {
                        collapse();
                    }
                    break;
                }
            } else {
                // Without a qualifying drag, two cases raise the panel to margin 0: moving up more
                // than 50 px while opened, or an offset under touchSlop while closed but not at
                // the top.
                if (offset > 50 && isOpened) {

                    expand();
                } else if (offset < touchSlop && !isOpened
                        && contentParams.topMargin != 0) {
                    expand();
                }
            }
            releaseVelocityTracker();
            break;

        case MotionEvent.ACTION_MOVE:
            moveRawX = event.getRawX();
            moveRawY = event.getRawY();
            int xOffset = (int) (moveRawX - downRawX);
            int yOffset = (int) (moveRawY - downRawY);
            handleMove(xOffset, yOffset);
            switch (slideState) {
            case 1:
                // State 1 measures from the top of the parent, while states 3 and 4 measure from
                // the one-third rest position. For example, a 1920 px screen and a 100 px downward
                // drag give a margin of 740.
                contentParams.topMargin = yOffset;
                contentView.setLayoutParams(contentParams);
                break;
            case 3:
            case 4:
                contentParams.topMargin = screenHeight / 3 + yOffset;
                contentView.setLayoutParams(contentParams);
                break;
            }
            break;

        default:
            break;
        }

        return true;
    }

    public void setOnCompletePress(OnCompletePressListener completePress) {
        this.completePressListener = completePress;
    }

    /**
     * 联动ScrollView
     */
    public void setScrollEvent(View scrollView) {
        // Registers this layout as the scroll view's touch listener; a null view here throws.
        this.scrollView = scrollView;
        this.scrollView.setOnTouchListener(this);
    }

    /**
     * 点击回调接口
     */
    public interface OnCompletePressListener {
        void onComplete();
    }

}
