/*
 * Shows frames[0] at once, then a daemon thread wakes every frameMillis, steps the index round the
 * array and posts the new image to the view's UI thread, since Android views are changed there.
 * Both flags are volatile because callers write them from other threads while the loop reads them.
 */
package tf56.goodstaxiowner.view.widget;

import android.widget.ImageView;

/**
 * Plays a scene frame by frame on an ImageView, from the first frame on and round again, one frame
 * every frameMillis. setStop pauses or resumes it; stopThread ends it for good.
 */
public class MySceneAnimation {

    private final ImageView view;
    private final int[] frames;
    private final int frameMillis;
    private final Thread thread;
    private volatile boolean stop;
    private volatile boolean running = true;
    private int frame;

    public MySceneAnimation(ImageView view, int[] frames, int frameMillis) {
        this.view = view;
        this.frames = frames;
        this.frameMillis = frameMillis;
        view.setImageResource(frames[0]);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }, "MySceneAnimation");
        thread.setDaemon(true);
        thread.start();
    }

    private void play() {
        while (running) {
            try {
                Thread.sleep(frameMillis);
            } catch (InterruptedException e) {
                // The interrupt from stopThread ends a pending sleep here, so the loop exits
                // without waiting out the delay.
                return;
            }
            if (!stop && running) {
                // With 4 frames the index runs 1, 2, 3, 0, 1 and so on.
                frame = (frame + 1) % frames.length;
                final int resId = frames[frame];
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageResource(resId);
                    }
                });
            }
        }
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public void stopThread() {
        running = false;
        thread.interrupt();
    }
}
