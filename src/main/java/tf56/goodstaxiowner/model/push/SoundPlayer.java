/*
 * Plays one of two bundled audio clips. Each call makes a new MediaPlayer, and a shared completion
 * listener releases that player when its clip ends, so callers never hold or free one.
 */
package tf56.goodstaxiowner.model.push;

import android.content.Context;
import android.media.MediaPlayer;

import tf56.goodstaxiowner.R;

public class SoundPlayer {

    /** Each player is released once its clip has played. */
    private static final MediaPlayer.OnCompletionListener RELEASE_WHEN_DONE = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    public void playOrderSound(Context context) {
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // straight away.
        MediaPlayer mp3 = MediaPlayer.create(context, R.raw.mp3_driver_order);
        mp3.setOnCompletionListener(RELEASE_WHEN_DONE);
        mp3.start();
    }

    public void playUnloadSound(Context context) {
        MediaPlayer mp3 = MediaPlayer.create(context, R.raw.mp3_driver_unload);
        mp3.setOnCompletionListener(RELEASE_WHEN_DONE);
        mp3.start();
    }
}
