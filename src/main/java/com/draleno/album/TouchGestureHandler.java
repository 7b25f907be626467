/*
 * Turns a stream of MotionEvents into pan, fling and pinch-scale callbacks on a GestureListener.
 * create picks one of three nested handlers by SDK level: below 5 a single-pointer one, 5 to 7 one
 * that follows an active pointer id, 8 and up one that also runs a ScaleGestureDetector. Each
 * subclass does its own bookkeeping and then calls super, so the pan and fling logic of
 * BasicGestureHandler runs in all three, reading coordinates through the overridable getEventX and
 * getEventY. Per-gesture state (last position, dragging flag, velocity tracker) lives from
 * ACTION_DOWN to ACTION_UP or ACTION_CANCEL, so events must arrive in order.
 */
package com.draleno.album;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * A class for handling touch gestures like pan and scale.
 */
public abstract class TouchGestureHandler {
  /**
   * Every handler here returns true for each event it is given.
   */
  public abstract boolean onTouchEvent(MotionEvent event);
  /**
   * False for the two non-scaling handlers; the scale handler reports whether its detector has a
   * gesture in progress.
   */
  public abstract boolean isScaling();

  public interface GestureListener {
    void onPan(float dx, float dy);
    void onFling(float startX, float startY, float velocityX, float velocityY);
    void onScale(float scaleFactor, float focusX, float focusY);
  }

  /**
   * Assigned by create after the constructor runs, and invoked without a null check, so it must be
   * set before the first drag or pinch.
   */
  GestureListener listener;

  public static TouchGestureHandler create(Context context, GestureListener listener) {
    TouchGestureHandler handler;
    // For example SDK 7 gets MultiTouchHandler and SDK 8 gets ScaleTouchHandler.
    if (Build.VERSION.SDK_INT < 5) {
      handler = new BasicGestureHandler(context);
    } else if (Build.VERSION.SDK_INT < 8) {
      handler = new MultiTouchHandler(context);
    } else {
      handler = new ScaleTouchHandler(context);
    }
    handler.listener = listener;
    return handler;
  }

  private static class BasicGestureHandler extends TouchGestureHandler {
    float lastX;
    float lastY;
    /**
     * Pixels per second, scaled for the screen, compared with tracker velocities on ACTION_UP.
     */
    final float minFlingVelocity;
    final float touchSlop;

    private VelocityTracker velocityTracker;
    private boolean dragging;

    @Override
	public boolean isScaling() {
		return false;
	}

	public BasicGestureHandler(Context context) {
      ViewConfiguration vc = ViewConfiguration.get(context);
      minFlingVelocity = vc.getScaledMinimumFlingVelocity();
      touchSlop = vc.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // A fresh tracker per gesture; it is recycled on ACTION_UP or ACTION_CANCEL.
          velocityTracker = VelocityTracker.obtain();
          velocityTracker.addMovement(event);
          lastX = getEventX(event);
          lastY = getEventY(event);
          dragging = false;
          break;
        case MotionEvent.ACTION_MOVE: {
          float newX = getEventX(event);
          float newY = getEventY(event);
          float dx = newX - lastX;
          float dy = newY - lastY;

          // lastX and lastY are not moved until dragging starts, so movement adds up from the down
          // point: with touchSlop 8, a move of (3,4) gives 5 and no pan, then a move to (6,8) from
          // the start gives 10, dragging begins and onPan gets the full (6,8).
          if (!dragging) {
            dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
          }

          if (dragging) {
            listener.onPan(dx, dy);
            lastX = newX;
            lastY = newY;
            // The null check covers a MOVE that arrives without a preceding DOWN.
            if (velocityTracker != null) {
              velocityTracker.addMovement(event);
            }
          }
          break;
        }
        case MotionEvent.ACTION_UP:
          if (dragging && velocityTracker != null) {
            lastX = getEventX(event);
            lastY = getEventY(event);
            velocityTracker.addMovement(event);
            // 1000 gives pixels per second, the same unit as minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            float vX = velocityTracker.getXVelocity();
            float vY = velocityTracker.getYVelocity();
            // Either axis alone is enough: with minFlingVelocity 100, vX -50 and vY 900 still
            // fling.
            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
              listener.onFling(lastX, lastY, -vX, -vY);
            }
          }
        // With no break above, an ACTION_UP also runs this case, so the tracker is recycled after
        // an up as well as a cancel.
        case MotionEvent.ACTION_CANCEL:
          if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
          }
          break;
      }
      return true;
    }

    float getEventX(MotionEvent event) {
      return event.getX();
    }

    float getEventY(MotionEvent event) {
      return event.getY();
    }
  }

  @TargetApi(5)
  private static class MultiTouchHandler extends BasicGestureHandler {
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Index of the active pointer in the current event, refreshed on every event before the base
     * logic reads coordinates through it.
     */
    private int pointerIndex = 0;

    public MultiTouchHandler(Context context) {
      super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      final int action = event.getAction();
      // Masking strips the pointer index bits, so pointer-up events for any finger reach the
      // ACTION_POINTER_UP case.
      switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          activePointerId = event.getPointerId(0);
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          activePointerId = MotionEvent.INVALID_POINTER_ID;
          break;
        case MotionEvent.ACTION_POINTER_UP:
          // This local shadows the field; e.g. action 0x0106 gives (0x0106 & 0xff00) >> 8 = 1. The
          // field is set only after the switch.
          final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
              >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
          if (event.getPointerId(pointerIndex) == activePointerId) {
            // The active pointer went up; continue with another one.
            final int activePointerIndex = pointerIndex == 0 ? 1 : 0;
            // lastX and lastY jump to the remaining finger so the next MOVE delta is measured from
            // it and the pan does not leap.
            activePointerId = event.getPointerId(activePointerIndex);
            lastX = event.getX(activePointerIndex);
            lastY = event.getY(activePointerIndex);
          }
          break;
      }
      // When the id is invalid, pointer id 0 is looked up instead; findPointerIndex yields -1 for
      // an id not in the event.
      pointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID
          ? activePointerId
          : 0);
      return super.onTouchEvent(event);
    }

    @Override
    float getEventX(MotionEvent event) {
      try {
        // Any exception, such as from an index of -1, falls back to the first pointer's
        // coordinate.
        return event.getX(pointerIndex);
      } catch (Exception e) {
        return event.getX();
      }
    }

    @Override
    float getEventY(MotionEvent event) {
      try {
        return event.getY(pointerIndex);
      } catch (Exception e) {
        return event.getY();
      }
    }
  }

  /**
   * The detector and the pan logic see the same events, so pan callbacks continue during a pinch;
   * callers can check isScaling.
   */
  @TargetApi(8)
  private static class ScaleTouchHandler extends MultiTouchHandler {
	  
    /**
     * getScaleFactor is the span ratio since the previous scale event, so onScale gets incremental
     * factors; returning true from onScale and onScaleBegin accepts each step and the gesture.
     */
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener =
        new ScaleGestureDetector.OnScaleGestureListener() {
          @Override
          public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            listener.onScale(scaleGestureDetector.getScaleFactor(),
            			  scaleGestureDetector.getFocusX(), 
            			  scaleGestureDetector.getFocusY());
            return true;
          }

          @Override
          public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return true;
          }

          @Override
          public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
          }
        };

    private final ScaleGestureDetector scaleDetector;

    public ScaleTouchHandler(Context context) {
      super(context);
      // Field initializers run before this constructor body, so scaleListener is already set here.
      scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isScaling() {
      return scaleDetector.isInProgress();
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
      // The detector is fed first, then the pan and fling handling in the superclasses.
      scaleDetector.onTouchEvent(event);
      return super.onTouchEvent(event);
    }
  }

}
