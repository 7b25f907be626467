/*
 * An ImageView whose image is drawn rotated about its centre by progress degrees and is used as a
 * spinner. setProgress sets a fixed angle from a pull fraction; reset starts a Handler loop that
 * adds 10 degrees every 10 ms; release stops the loop and returns the angle to 0. The animating
 * flag and the queued messages are shared state on the handler's thread, so each entry point
 * clears pending messages before queueing new ones and only one tick chain stays alive. If the
 * layout sets no image, a default pull-refresh icon is used.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draleno.module.transferview.AppResources;
import com.draleno.module.transferview.ui.view.base.PullDrawable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类描述： 下拉刷新的view
 */
public class PullToRefreshProgressDrawable extends ImageView implements PullDrawable {
    private static final int ANIMATION_START = 0;
    private static final int ANIMATION_STOP = 1;

    //当前进度
    private float progress = 0;
    //是否正在动画
    private boolean animating;
    //驱动旋转动画
    private Handler animHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANIMATION_START:
                    animating = true;
                    // Starting from 0, the angle climbs by 10 per tick to 360 and then drops back
                    // to 0 on the next tick, so one turn takes 37 ticks of at least 10 ms each.
                    if (progress == 360) {
                        progress = 0;
                    } else {
                        progress += 10;
                    }
                    invalidate();
                    // Clearing before resending keeps a single pending tick, even if reset has
                    // already queued one.
                    animHandler.removeMessages(ANIMATION_START);
                    animHandler.sendEmptyMessageDelayed(ANIMATION_START, 10);
                    break;
                case ANIMATION_STOP:
                    // Ends the loop and zeroes the angle so the next draw shows the image
                    // unrotated.
                    animating = false;
                    progress = 0;
                    invalidate();
                    animHandler.removeMessages(ANIMATION_START);
                    animHandler.removeMessages(ANIMATION_STOP);
                    logger.info("ANIMATION_STOP");
                    break;
                default:
                    break;
            }
        }
    };
    Logger logger = LoggerFactory.getLogger("PullToRefreshProgressDrawable");

    public PullToRefreshProgressDrawable(Context context) {
        this(context, null);
    }

    public PullToRefreshProgressDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshProgressDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //开始动画
    @Override
    public void reset() {
        if (!animating) {
            animating = true;
            // Starts from the view's rotation property rather than the last progress value.
            progress = getRotation();
            animHandler.removeMessages(ANIMATION_STOP);
            animHandler.removeMessages(ANIMATION_START);
            animHandler.sendEmptyMessageDelayed(ANIMATION_START, 10);
            logger.info("start ANIMATION_START");
        }
    }

    //停止动画
    @Override
    public void release() {
        if (animating) {
            animating = false;
            animHandler.removeMessages(ANIMATION_START);
            animHandler.removeMessages(ANIMATION_STOP);
            // animating is cleared at once, while the zeroing of progress and the redraw happen
            // when this message is handled.
            animHandler.sendEmptyMessage(ANIMATION_STOP);
            logger.info("stop ANIMATION_STOP");
        }
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onAttachedToWindow() {
        LoggerFactory.getLogger("DETACHED").info("PullToRefreshProgressDrawable onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick loop so the handler does not keep redrawing a view that has left the
        // window.
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Translating to the centre, rotating and translating back spins the image about its
        // middle instead of its top-left corner.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.rotate(progress);
        canvas.translate(-getWidth() / 2, -getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getDrawable() == null) {
            // Falls back to the default icon only when the layout gave no image.
            setImageDrawable(getResources().getDrawable(AppResources.Drawable2.ic_pull_refresh));
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        LoggerFactory.getLogger("DETACHED").info("PullToRefreshProgressDrawable onFinishTemporaryDetach");
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        LoggerFactory.getLogger("DETACHED").info("PullToRefreshProgressDrawable onStartTemporaryDetach");
    }

    @Override
    public void setProgress(float progress) {
        setVisibility(VISIBLE);
        if (animating) {
            release();
            // release queues ANIMATION_STOP, which would reset progress to 0 after this call;
            // removing it keeps the angle set below.
            animHandler.removeMessages(ANIMATION_STOP);
        }
        // Maps a fraction to degrees with wrap-around: 0.25 gives 90, 1.0 gives 0 and 1.5 gives
        // 180.
        this.progress = progress * 360 % 360;
        invalidate();
    }
}
