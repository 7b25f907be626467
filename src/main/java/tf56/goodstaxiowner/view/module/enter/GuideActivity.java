/*
 * Runs a full-screen, four-page startup guide, each page an ImageView animated from its own frame
 * array. onCreate builds the frame arrays, finds the views, sets step to 1, starts page 1's
 * animation and attaches three listeners. AdvanceStepListener handles taps on the guide layout,
 * ResetStepListener the repeat button and ExitGuideListener the go-home button. These listeners
 * read and mutate this activity's package-private fields. Back presses are swallowed, and
 * onDestroy stops whichever animations exist.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.widget.MySceneAnimation;

/**
* 启动向导引导
* */
public class GuideActivity extends Activity{

    /**
     * Package-private so the listener classes in this package can toggle these views directly.
     */
    ImageView page1, page2, page3, page4, point1, point2, point3, point4, knowButton;
    LinearLayout pointsLayout, lastLayout;
    private ImageView repeatButton;
    private ImageView goHomeButton;
    /**
     * Drawable ids for each page's frames; page 1 has 3 frames at a 500 interval, while pages 2 to
     * 4 have 8, 12 and 9 frames at 100.
     */
    int[] frames1, frames2, frames3, frames4;
    /**
     * animation2 to animation4 stay null until AdvanceStepListener first reaches their page.
     */
    MySceneAnimation animation1, animation2, animation3, animation4;
    /**
     * Current page number, 1 to 4, advanced by AdvanceStepListener and reset by ResetStepListener.
     */
    int step = 1;
    private RelativeLayout guideLayout;

   /**
    * Static and package-private so ExitGuideListener can log through it.
    */
   static final Logger logger = LoggerFactory.getLogger("GuideActivity");

    private void setListeners(){
        guideLayout.setOnClickListener(new AdvanceStepListener(this));
        repeatButton.setOnClickListener(new ResetStepListener(this));
        goHomeButton.setOnClickListener(new ExitGuideListener(this));
    }

    private void findViews(){
        page1 = (ImageView) findViewById(R.id.iv_1);
        page2 = (ImageView) findViewById(R.id.iv_2);
        page3 = (ImageView) findViewById(R.id.iv_3);
        page4 = (ImageView) findViewById(R.id.iv_4);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide);
        point1 = (ImageView) findViewById(R.id.iv_point1);
        point2 = (ImageView) findViewById(R.id.iv_point2);
        point3 = (ImageView) findViewById(R.id.iv_point3);
        point4 = (ImageView) findViewById(R.id.iv_point4);
        knowButton = (ImageView) findViewById(R.id.iv_guide_know);
        pointsLayout = (LinearLayout) findViewById(R.id.ll_points);
        lastLayout = (LinearLayout) findViewById(R.id.ll_last);
        repeatButton = (ImageView) findViewById(R.id.iv_repeat);
        goHomeButton = (ImageView) findViewById(R.id.iv_go_home);
    }
    private void initFrames(){
        frames1 = new int[]{R.drawable.guide1_001,R.drawable.guide1_004,R.drawable.guide1_008};
        frames2 = new int[]{R.drawable.guide2_001,R.drawable.guide2_002,R.drawable.guide2_003,
                R.drawable.guide2_004,R.drawable.guide2_005,R.drawable.guide2_006,R.drawable.guide2_007,
                R.drawable.guide2_008};
        frames3 = new int[]{R.drawable.guide3_001,R.drawable.guide3_002,R.drawable.guide3_003,
                R.drawable.guide3_004,R.drawable.guide3_005,R.drawable.guide3_006,R.drawable.guide3_007,
                R.drawable.guide3_008,R.drawable.guide3_009,R.drawable.guide3_010,R.drawable.guide3_011,
                R.drawable.guide3_012 };
        frames4 = new int[]{R.drawable.guide4_001,R.drawable.guide4_002,R.drawable.guide4_003,
            R.drawable.guide4_004,R.drawable.guide4_005,R.drawable.guide4_006,R.drawable.guide4_007,
            R.drawable.guide4_008,R.drawable.guide4_009};
    }

    /**
     * Empty body swallows the back key, so the back button does not close the guide.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guide_layout);
        // Frames and views must exist before animation1 is built from page1 and frames1.
        initFrames();
        findViews();
        step =1;
        animation1 = new MySceneAnimation(page1, frames1, 500);
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover pages the user never reached, whose animations were never created.
        for (MySceneAnimation animation : new MySceneAnimation[]{animation1, animation2, animation3, animation4}) {
            if (animation != null) {
                animation.stopThread();
            }
        }
        super.onDestroy();
    }

}
