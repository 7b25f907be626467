/*
 * An ImageView that plays a frame animation by stepping an AnimationDrawable itself, one frame
 * every 50 ms, through a Handler instead of starting it. reset starts the loop and release posts a
 * hide message that stops it. The running flag makes repeated calls to either one a no-op. The
 * frames are loaded only in onFinishInflate, so the view must come from XML inflation before reset
 * is called. Attach and detach pause and resume the pending frame ticks.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.draleno.module.transferview.AppResources;
import com.draleno.module.transferview.ui.view.base.PullDrawable;

public class SuperManProgressDrawable extends ImageView implements PullDrawable{

    private AnimationDrawable frameDrawable;
    /**
     * Number of frames in the animation, and the index of the frame now shown (0 to frameCount -
     * 1).
     */
    private int frameCount;
    private int currentFrame;
    private final int msgNextFrame = 0;
    private final int msgHide = 1;
    private final int frameDelay = 50;
    private boolean running;


    /**
     * A no-argument Handler uses the looper of the thread that creates the view, so the messages
     * run on that thread.
     */
    private Handler frameHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what){
                case msgNextFrame:
                    setVisibility(VISIBLE);
                    // Wraps the frame index around; with 4 frames, the index runs 0, 1, 2, 3 and
                    // then back to 0.
                    if (currentFrame==frameCount-1){
                        currentFrame = 0;
                    }else{
                        currentFrame++;
                    }
                    frameDrawable.selectDrawable(currentFrame);
                    // Removing the pending tick before posting the next one keeps at most one tick
                    // queued, so reset or reattach cannot double the speed.
                    frameHandler.removeMessages(msgNextFrame);
                    frameHandler.sendEmptyMessageDelayed(msgNextFrame,frameDelay);
                    break;
                case msgHide:
                    setVisibility(GONE);
                    // Keeps the current frame selected while hidden, so the next reset continues
                    // from the same frame.
                    frameDrawable.selectDrawable(currentFrame);
                    frameHandler.removeMessages(msgNextFrame);
                    frameHandler.removeMessages(msgHide);
                    break;
            }
        }
    };

    public SuperManProgressDrawable(Context context) {
        this(context,null);
    }

    public SuperManProgressDrawable(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SuperManProgressDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void reset() {
        Log.i("SuperManDrawable", "start isRunning " + running);
        if (!running) {
            running = true;
            setVisibility(VISIBLE);
            // Clears any queued tick, then posts one at once so the first frame shows without
            // waiting 50 ms.
            frameHandler.removeMessages(msgNextFrame);
            frameHandler.sendEmptyMessage(msgNextFrame);
        }
    }

    @Override
    public void release() {
        if (running) {
            Log.i("SuperManDrawable", "stop isRunning " + running);
            running = false;
            // The hide runs as a message, so any tick already being handled finishes before the
            // view is hidden.
            frameHandler.removeMessages(msgHide);
            frameHandler.sendEmptyMessage(msgHide);
        }
    }

    /**
     * Returns the current frame index as a float, not a fraction.
     */
    public float getProgress() {
        return currentFrame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the ticks after reattaching, but only if release has not been called in
        // between.
        if (running) {
            frameHandler.removeMessages(msgNextFrame);
            frameHandler.sendEmptyMessage(msgNextFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only frame ticks are removed, so a hide already posted still runs.
        frameHandler.removeMessages(msgNextFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An anim_frame_super_man that is not an AnimationDrawable makes this cast throw.
        frameDrawable = (AnimationDrawable) getResources().getDrawable(AppResources.Drawable2.anim_frame_super_man);
        frameCount = frameDrawable.getNumberOfFrames();
        setImageDrawable(frameDrawable);
    }

    @Override
    public void setProgress(float progress) {
        // Ignores the value; any progress update starts the animation, and only the first one
        // while stopped takes effect.
        reset();
    }

}
