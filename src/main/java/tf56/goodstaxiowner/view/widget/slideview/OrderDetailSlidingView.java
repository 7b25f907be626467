/*
 * A layout whose first child is a panel that slides up and down by changing its top margin. The
 * margin runs from collapsedTopMargin, which leaves 323 dp of panel above the screen bottom, up to
 * 0, which is fully open. setTouchViews registers a header and a ScrollView body. Once a drag
 * passes the touch slop, it locks a direction and the panel follows the finger. On release, the
 * panel animates to whichever end the drag distance selects. The body lets its ScrollView keep the
 * gesture while that view can still scroll. Listeners hear of expanding and collapsing, and are
 * told when an animation ends with the panel open.
 */
package tf56.goodstaxiowner.view.widget.slideview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.draleno.module.common.ConvertUtils;

/**
 * 重写RelativeLayout到达自定义的效果，向上滑动对应高度，出现另外一个view，向下滑动对应高度，
 * 会出现原来的view,不允许中间突然停顿
 */
public class OrderDetailSlidingView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Called at the end of every snap animation that leaves the top margin at 0.
     */
    public static interface OnFirstShowListener{
        public void onFirstShow();
    }

    /**
     * Called during moves of more than 30 px at either end, and again on release. One gesture can
     * therefore call it several times.
     */
    public static interface OnCompletePressListener {
        public void onExpanded();

        public void onCollapsed();
    }

    /**
     * Layout params of the first child, shared by the touch handling and the animations. They are
     * set on the first layout whose bounds changed, and onTouch and animateTopMargin both assume
     * they exist.
     */
    private LayoutParams contentParams;

    private Context context;
    private int screenWidth;
    private int screenHeight;

    /**
     * 手指滑动时默认需要滑动的距离。
     */
    private int touchSlop;

    /**
     * Raw screen coordinates: the down values are taken at ACTION_DOWN, the move values at each
     * ACTION_MOVE and upRawY at ACTION_UP.
     */
    private float downRawX;
    private float downRawY;
    private float upRawY;
    private float moveRawX;
    private float moveRawY;

    /**
     * Obtained at the first event of a gesture and recycled on ACTION_UP, so the next gesture gets
     * a new one.
     */
    private VelocityTracker velocityTracker;
    
    private View contentView;
    private View headerView;
    private View bodyView;
    private ScrollView scrollView;
        
    /**
     * 手机向下滑动时top对应的值
     */
    private int collapsedTopMargin;

    /**
     * 手机滑动的方向
     */
    private int slideDirection;
    /**
     * Set at the start of each snap animation. It picks which directions updateDirection can lock:
     * 2 (down) and 3 (up) when expanded, 1 (up) and 4 (down) when collapsed.
     */
    private boolean expanded;
    
   

    /**
     * Once set, slideDirection is kept until an ACTION_DOWN or the next snap animation
     * clears this.
     */
    private boolean directionLocked;

    public OnFirstShowListener firstShowListener;
    public OnCompletePressListener completeListener;
    public void setOnFirstShow(OnFirstShowListener listen){
        firstShowListener =listen;
    }
    public void setOnbgCompletePress(OnCompletePressListener listen){
        completeListener=listen;
    }
    

    /**
     * The screen size comes from the default display. Every later threshold depends on it,
     * together with the scaled touch slop.
     */
    public OrderDetailSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        WindowManager windowManager = (WindowManager) context.getSystemService(Context
                .WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // For example, a 1920 px tall screen at density 3 gives 1920 - 969 = 951.
        collapsedTopMargin = screenHeight - ConvertUtils.dpToPx(context, 323.0F);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs only when this view's own bounds change. Layouts that leave those bounds unchanged
        // keep the margin set by drags and animations.
        if (changed) {
            contentView = getChildAt(0);
            contentParams = (LayoutParams) contentView.getLayoutParams();

            contentParams.topMargin = collapsedTopMargin;
            // A rule value of 0 removes ALIGN_PARENT_TOP, so the panel is anchored only to the
            // parent's bottom.
            contentParams.addRule(ALIGN_PARENT_TOP,0);
            contentParams.addRule(ALIGN_PARENT_BOTTOM);
            contentView.setLayoutParams(contentParams);

            expanded = false;
        }
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Header gestures: a drag moves the panel whatever the body's scroll position.
		if (v == headerView) {
			trackVelocity(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				directionLocked = false;// 重置锁定
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				slideDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				moveRawX = event.getRawX();
				moveRawY = event.getRawY();

				// A positive scrollAxisY means the finger has moved down since ACTION_DOWN.
				int scrollAxisX = (int) (moveRawX - downRawX);
				int scrollAxisY = (int) (moveRawY - downRawY);
				//出現狀態栏
				if(contentParams.topMargin == 0){
					int upY = (int)(downRawY - moveRawY);
					//向下滑动
					if(upY <=0){
						if(scrollView.getScrollY()!= 0 ){
							scrollView.smoothScrollTo(0, 0);
						}
						
						if (completeListener != null) {
							if(Math.abs(scrollAxisY)> 30){
								completeListener.onCollapsed();
							}
						}
					}
				}
				else if(contentParams.topMargin == collapsedTopMargin){
					int upY = (int)(downRawY - moveRawY);
					if(upY >=0){
						if (completeListener != null) {
							if(Math.abs(scrollAxisY)>30){
								completeListener.onExpanded();
							}
						}
					}
				}
				
				// Locks a direction only once per gesture, and only after the vertical move
				// reaches the touch slop. Until then slideDirection stays 0 and the panel does not
				// move.
				updateDirection(scrollAxisX, scrollAxisY);
				switch (slideDirection) {
				// When collapsed and dragging up, the margin follows the finger and stops at 0.
				// With 951 collapsed, a 300 px drag gives 651 and a 1200 px drag gives 0. Moving
				// back below the start point pins the panel at the collapsed margin.
				case 1:
					if (scrollAxisY > 0) {
						contentParams.topMargin = collapsedTopMargin;
					} else {
						if (Math.abs(scrollAxisY) < collapsedTopMargin) {
							contentParams.topMargin = collapsedTopMargin
									- Math.abs(scrollAxisY);
						} else {
							contentParams.topMargin = collapsedTopMargin
									- Math.abs(-collapsedTopMargin);
						}
					}
					contentView.setLayoutParams(contentParams);
					break;
				// When expanded and dragging down, the margin equals the drag distance, clamped to
				// the range 0 to collapsedTopMargin.
				case 2:
					if (scrollAxisY < 0) {
						contentParams.topMargin = 0;
					} else {
						contentParams.topMargin = scrollAxisY >= collapsedTopMargin ? collapsedTopMargin
								: scrollAxisY;
					}
					contentView.setLayoutParams(contentParams);
					break;
				// Directions 3 and 4 push past the end the panel is already at, so the panel stays
				// there.
				case 3:
					contentParams.topMargin = 0;
					contentView.setLayoutParams(contentParams);
					break;
				case 4:
					contentParams.topMargin = collapsedTopMargin;
					contentView.setLayoutParams(contentParams);
					break;
				default:
				}
				break;
			case MotionEvent.ACTION_UP:
				upRawY = event.getRawY();

				// A positive distanceY means the finger was lifted above where it went down.
				int distanceY = (int) (downRawY - upRawY);
				// With no locked direction, such as a tap or a move within the touch slop, the
				// panel is not snapped and stays where it is.
				if (directionLocked) {
					switch (slideDirection) {
					// The panel snaps open only if the finger rose more than a fifth of the screen
					// height (384 px on a 1920 px screen); otherwise it falls back. The header
					// reports this for moves over 10 px, and the body uses 30 px.
					case 1:
						// swiping up
						if (isSwipedUp()) {
							animateToTop();
							if (completeListener != null &&Math.abs(distanceY) > 10) {
								completeListener.onExpanded();
							}
						} else {
							animateToBottom();
							if (completeListener != null &&Math.abs(distanceY) > 10) {
								completeListener.onCollapsed();
							}
						}
						break;
					case 2:
						// swiping down
						if (isSwipedDown()) {
							animateToBottom();
							if (completeListener != null&&Math.abs(distanceY) > 10) {
								completeListener.onCollapsed();
							}
						} else {
							animateToTop();
							if (completeListener != null &&Math.abs(distanceY) > 10) {
								completeListener.onExpanded();
							}
						}
						break;
					default:
						break;
					}
				}
				// Safe to call here, because trackVelocity has just obtained a tracker for this
				// same event.
				releaseVelocityTracker();
				break;
			}
		} else if (v == bodyView) {
			// Body gestures follow the header logic, except that moves the ScrollView can take are
			// left to it.
			trackVelocity(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				directionLocked = false;// 重置锁定
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				slideDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				moveRawX = event.getRawX();
				moveRawY = event.getRawY();

				int scrollAxisX = (int) (moveRawX - downRawX);
				int scrollAxisY = (int) (moveRawY - downRawY);
				// let the scroll view handle the move while it can still scroll in that direction
				if (contentParams.topMargin == 0) {
					// Returning false lets the ScrollView handle the move: downward while it is
					// scrolled away from the top, or upward while its content reaches below the
					// visible area. For example, content 2000 tall at scrollY 500 with a height of
					// 1200 still has room, since 1700 < 2000.
					if (((int) (moveRawY - downRawY)) > 0 && moveRawY != 0) {
						if (scrollView.getScrollY() != 0) {
							return false;
						}
					} else if (((int) (moveRawY - downRawY)) < 0 && moveRawY != 0
							&& (scrollView.getChildAt(0).getMeasuredHeight()) > (scrollView.getScrollY() + scrollView
									.getHeight())) {
						return false;
					}
				}

				// When the panel is fully open, an upward drag that the ScrollView cannot take is
				// consumed without moving the panel.
				if (contentParams.topMargin == 0) {
					if ((int) (downRawY - moveRawY) > 0) {
						moveRawY = 0;
						return true;
					}
					if (scrollView.getScrollY() != 0) {
					}
					if (completeListener != null) {
						if(Math.abs(scrollAxisY)>30){
							completeListener.onCollapsed();
						}
					}
				} else if (contentParams.topMargin == collapsedTopMargin) {
					if ((int) (downRawY - moveRawY) < 0) {
						moveRawY = 0;
						return true;
					}
					if (completeListener != null) {
						if(Math.abs(scrollAxisY)>30){
							completeListener.onExpanded();
						}
					}
				}
				// From here on, direction locking and margin updates work the same as for the
				// header.
				updateDirection(scrollAxisX, scrollAxisY);
				switch (slideDirection) {
				case 1:
					if (scrollAxisY > 0) {
						contentParams.topMargin = collapsedTopMargin;
					} else {
						if (Math.abs(scrollAxisY) < collapsedTopMargin) {
							contentParams.topMargin = collapsedTopMargin
									- Math.abs(scrollAxisY);
						} else {
							contentParams.topMargin = collapsedTopMargin
									- Math.abs(-collapsedTopMargin);
						}
					}
					contentView.setLayoutParams(contentParams);
					break;
				case 2:
					if (scrollAxisY < 0) {
						contentParams.topMargin = 0;
					} else {
						contentParams.topMargin = scrollAxisY >= collapsedTopMargin ? collapsedTopMargin
								: scrollAxisY;
					}
					contentView.setLayoutParams(contentParams);
					break;
				case 3:
					contentParams.topMargin = 0;
					contentView.setLayoutParams(contentParams);
					break;
				case 4:
					contentParams.topMargin = collapsedTopMargin;
					contentView.setLayoutParams(contentParams);
					break;
				default:
				}
				break;
			case MotionEvent.ACTION_UP:
				upRawY = event.getRawY();

				int distanceY = (int) (downRawY - upRawY);
				if (directionLocked) {
					switch (slideDirection) {
					case 1:
						// swiping up
						if (isSwipedUp()) {
							animateToTop();
							// The body uses a 30 px threshold for these listener calls, against 10
							// px for the header.
							if (completeListener != null &&Math.abs(distanceY) > 30) {
								completeListener.onExpanded();
							}
						} else {
							animateToBottom();
							if (completeListener != null &&Math.abs(distanceY) > 30) {
								completeListener.onCollapsed();
							}
						}
						break;
					case 2:
						// swiping down
						if (isSwipedDown()) {
							animateToBottom();
							if (completeListener != null &&Math.abs(distanceY) > 30) {
								completeListener.onCollapsed();
							}
						} else {
							animateToTop();
							if (completeListener != null &&Math.abs(distanceY) > 30) {
								completeListener.onExpanded();
							}
						}
						break;
					default:
						break;
					}
				}
				releaseVelocityTracker();
				break;
			}
		}
		return true;
	}

	/**
	 * Starts from the current margin, so the panel continues smoothly from wherever the drag left
	 * it.
	 */
	public void animateToTop() {
		animateTopMargin(contentParams.topMargin, 0);
	}

	public void animateToBottom() {
		animateTopMargin(contentParams.topMargin, collapsedTopMargin);
	}

	/**
	 * Animates the margin over 200 ms, re-applying the layout params each frame. At the start it
	 * unlocks the direction, and expanded becomes true only when from is greater than to. At the
	 * end it reports a first show whenever the margin is 0.
	 */
	public void animateTopMargin(final int from, final int to) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer) valueAnimator.getAnimatedValue();
				contentParams.topMargin = value;
				contentView.setLayoutParams(contentParams);
				// Clears the header's pressed and focus states on every frame while the panel
				// moves.
				resetPressedView();
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				directionLocked = false;
				expanded = from > to ? true : false;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
                if(contentParams.topMargin == 0 &&firstShowListener!=null){
                    firstShowListener.onFirstShow();
                }
			}
		});
		animator.setDuration(200);
		animator.start();
	}

    /**
     * Must be called before any touch, because onTouch uses headerView, bodyView and scrollView.
     * The body must be a ScrollView, or the cast throws ClassCastException.
     */
    public void setTouchViews(View headView, View bodyView) {
        this.headerView = headView;
        this.bodyView = bodyView;
        headerView.setOnTouchListener(this);
        bodyView.setOnTouchListener(this);
        scrollView = (ScrollView) bodyView;
    }

	/**
	 * Locks the first direction that reaches the touch slop. For example, with a slop of 24 while
	 * expanded, a dy of -30 locks direction 3. Later moves in the same gesture cannot change it.
	 */
	private void updateDirection(int dx, int dy) {
		if (expanded) {
			// 当前下拉可以隐藏时
			// 如果未锁定，同时下拉超出touchSlop，则判断方向是否向下，然后锁定
			if (!directionLocked && Math.abs(dy) >= touchSlop && dy > 0) {
				directionLocked = true;
				slideDirection = 2;
			} else if (!directionLocked && Math.abs(dy) >= touchSlop && dy < 0) {
				directionLocked = true;
				slideDirection = 3;
			}
		} else {
			// 当前上拉可以显示时
			// 如果未锁定，同时上拉超出touchSlop，则判断方向是否向上，然后锁定
			if (!directionLocked && Math.abs(dy) >= touchSlop && dy < 0) {
				directionLocked = true;
				slideDirection = 1;
			} else if (!directionLocked && Math.abs(dy) >= touchSlop && dy > 0) {
				directionLocked = true;
				slideDirection = 4;
			}
		}
	}

    /**
     * Both swipe checks compare the raw down and up positions against a fifth of the screen
     * height, using integer division.
     */
    private boolean isSwipedUp() {
        return (downRawY - upRawY) > screenHeight / 5;
    }

    private boolean isSwipedDown() {
        return (upRawY - downRawY) > screenHeight / 5;
    }

    /**
     * Called on every animation frame, so the header never stays highlighted while the panel
     * moves.
     */
    private void resetPressedView() {
        if (headerView != null) {
            headerView.setPressed(false);
            headerView.setFocusable(false);
            headerView.setFocusableInTouchMode(false);
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

}
