/*
 * Shows a one-screen, full-screen guide that animates nine frames on the send button at a 100
 * interval. A tap anywhere on the layout (via SendGuideClickListener) or the back key dismisses
 * it. Either way the animation thread is stopped, "new_send_guides" is stored as false through
 * UserSession and the activity finishes. onDestroy stops the thread again.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.widget.MySceneAnimation;

public class SendGuideActivity extends Activity{

    private RelativeLayout guideLayout;
    private ImageView sendButton;
    private int[] frames;
    /**
     * Package-private so SendGuideClickListener can stop it before finishing.
     */
    MySceneAnimation animation;

    private void setListeners(){
        guideLayout.setOnClickListener(new SendGuideClickListener(this));
    }

    private void findViews(){
        guideLayout = (RelativeLayout) findViewById(R.id.rl_send_guide);
        sendButton = (ImageView) findViewById(R.id.iv_send);
    }
    private void initFrames(){
      frames = new int[]{R.drawable.guide5_001,R.drawable.guide5_002,R.drawable.guide5_003,
            R.drawable.guide5_004,R.drawable.guide5_005,R.drawable.guide5_006,R.drawable.guide5_007,
            R.drawable.guide5_008,R.drawable.guide5_009};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.send_goods_guide_layout);

        initFrames();
        findViews();
        animation = new MySceneAnimation(sendButton, frames, 100);
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Called on every destroy, even after a tap or back press has already stopped the thread.
        animation.stopThread();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back mirrors the tap path; the method returns false for every key, so no key event is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            animation.stopThread();
            UserSession.putBoolean(this, "new_send_guides", false);
            finish();
        }
        return false;
    }
}
