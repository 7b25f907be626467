/*
 * Plays a video resource packaged with the app, full-width and looping, then sends the user on to
 * the home screen or to city selection. setupWindow must run before the content view is set, and
 * playVideo needs videoView and coverLayout assigned. The cover is hidden only once the player is
 * prepared.
 */
package tf56.goodstaxiowner.view.module.home;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.widget.MyVideoView;

public class VideoActivity extends Activity {
  private static final Logger logger = LoggerFactory.getLogger("VideoActivity");

  protected MyVideoView videoView;
  protected TextView infoText;
  protected FrameLayout coverLayout;

  private Uri videoUri;

  public void setupWindow() {

    logger.info("initAfterInject");
    // Window features must be requested before any content view is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    UserSession.putBoolean(this, "tag_admin", true);
  }

  public void playVideo() {

    logger.info("initAfterViews");

    // The video is addressed by package name and resource id through the android.resource scheme.
    videoUri = Uri.parse("android.resource://" + getPackageName() + "/2131099653");
    videoView.setVideoURI(videoUri);
    videoView.setOnPreparedListener(new PreparedListener());
    videoView.setOnCompletionListener(new RestartOnCompletionListener());
  }

  class PreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
      int v_Width = mp.getVideoWidth();
      int v_Height = mp.getVideoHeight();

      final Resources resources = TfApplication.getInstance().getResources();
      final DisplayMetrics dm = resources.getDisplayMetrics();

      // A width or height of 0 means the size is not known, so resizing is skipped and the video
      // plays at its default layout.
      if (v_Width > 0 && v_Height > 0) {
        int dm_width = dm.widthPixels;
        // Keeps the video's aspect ratio at full screen width. A 1280x720 video on a 1080 px wide
        // screen gives 1080 / 1.7778 = 607 px, with the fraction truncated by the int cast.
        int dm_Height = (int) (dm_width / ((float) v_Width / v_Height));       // 自适应全屏
        videoView.getHolder().setFixedSize(dm_width, dm_Height);
        videoView.setVideoSize(dm_width, dm_Height);
        videoView.requestLayout();
      }

      coverLayout.setVisibility(View.GONE);
      mp.start();
      mp.setLooping(true);
    }
  }

  class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
      // Reloads the same URI and starts again, so playback restarts after completion.
      videoView.setVideoURI(videoUri);
      videoView.start();
    }
  }

    protected void navigateNext() {
        // Goes to HomeActivity only when the stored auto-login marker matches and a login result
        // is present; otherwise the user lands on city selection with auto-login recorded as
        // false.
        if (UserSession.getString(getApplicationContext(), "outo_login").equals("outo_login")
                && UserSession.getLoginResult() != null) { // 执行自动登录，并跳转到首页
            UserSession.putBoolean(getApplicationContext(), UserSession.KEY_IS_AUTO_LOGIN, true);
            Intent intent = HomeActivity.createIntent(VideoActivity.this);
            // A NIM notification extra on the launching intent is forwarded as a plain true flag
            // to whichever screen comes next.
            if(getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"))
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
            startActivity(intent);
            // finish() removes this screen, so Back from the next screen does not return here.
            finish();

        } else {
            UserSession.putBoolean(getApplicationContext(), UserSession.KEY_IS_AUTO_LOGIN, false);
            Intent intent = new Intent();
            intent.setClass(VideoActivity.this, SelectedCityActivity.class);
            if(getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN"))
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) { // 按下返回键的处理
        // super is never called, so no key event reaches the views or the default Back handling.
        // Back reports unhandled and every other key reports handled.
        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return true;
    }
}
