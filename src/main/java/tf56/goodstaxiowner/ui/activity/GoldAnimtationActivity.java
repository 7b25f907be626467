/*
 * Shows a brief gold bean gain or loss animation, then closes itself. onCreate reads "count" and
 * "type" from the intent. A count starting with "-" selects the 250-pixel subtract animation,
 * which the handler starts 500 ms later; any other count starts the 400-pixel add animation at
 * once. In both cases a delayed handler message finishes the screen at 1500 ms, and tapping the
 * background closes it sooner. Every close goes through the overridden finish, so the custom exit
 * transition always plays.
 */
package tf56.goodstaxiowner.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;

/**
 * 金豆获取动画
 */
public class GoldAnimtationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Root layout; a tap on it reaches onClick and closes the screen early.
     */
    private FrameLayout parentLayout;
    /**
     * 自定义消息
     */
    private MessageHandler messageHandler;
    /**
     * 减去金豆动画
     */
    private AnimationDrawable subtractAnimation;
    /**
     * 添加金豆动画
     */
    private AnimationDrawable addAnimation;
    /**
     * 显示奖励金豆布局
     */
    ImageView animationView;
    /**
     * 动画显示金额
     */
    TextView countView;
    /**
     * 动画消息内容
     */
    TextView descView;

    /**
     * 金豆数目
     */
    String count = "";
    /**
     * 金豆获取类型描述
     */
    String type = "";


    /**
     * Both the tap and the timed message end here. overridePendingTransition runs right after
     * super.finish() so that the transition applies to this close.
     */
    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.gold_activity_start, R.anim.gold_activity_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gold_animation_activity);

        // Created before any message is posted below. The handler keeps only a weak reference to
        // this activity.
        messageHandler = new MessageHandler(this);
        // Both frame animations are loaded, though only one is shown. The casts require these
        // drawables to be animation-lists.
        subtractAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gold_substract);
        addAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_list_gold_add);

        // 是否加载动画，当前未使用
        getIntent().getBooleanExtra("tag", true);
        // 金豆数据
        count = getIntent().getStringExtra("count");
        // 获取类型
        type = getIntent().getStringExtra("type");
        // 背景布局
        parentLayout = (FrameLayout) findViewById(R.id.lv_gold_animation_parent);
        parentLayout.setOnClickListener(this);
        // 显示金额
        countView = (TextView) findViewById(R.id.tv_anim_gold_count);
        // 显示描述
        descView = (TextView) findViewById(R.id.tv_gold_anim_desc);
        animationView = (ImageView) findViewById(R.id.animation_iv);

        // 自定义描述
        if (!TextUtils.isEmpty(type)) {
            descView.setText(type);
        }

        // "-20" takes this branch; "20", "" or null takes the else branch.
        if (!TextUtils.isEmpty(count) && count.startsWith("-")) {
            if (!"".equals(count)) {
                countView.setTextColor(Color.rgb(0xff, 0x98, 0x3f));
                countView.setText(count);
            }

            // The size is in raw pixels, and the params are set back on the view so the new size
            // takes effect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
            layoutParams.width = 250;
            layoutParams.height = 250;
            animationView.setLayoutParams(layoutParams);
            // 设置帧动画
            animationView.setImageDrawable(subtractAnimation);
            // 启动动画
            messageHandler.sendEmptyMessageDelayed(2000, 500);
            // 2000 and 1000 are message codes, not times; the second argument is the delay. The
            // subtract frames start at 500 ms and the close fires at 1500 ms, unless a tap has
            // already finished the screen.
            messageHandler.sendEmptyMessageDelayed(1000, 1000 + 500);
        } else {
            if (!"".equals(count)) {
                countView.setTextColor(Color.rgb(0xff, 0x98, 0x3f));
                countView.setText(count);
            }

            // The add image uses a larger 400 by 400 box on the same params object.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) animationView.getLayoutParams();
            layoutParams.width = 400;
            layoutParams.height = 400;

            // 设置帧动画
            animationView.setImageDrawable(addAnimation);
            // Starts immediately, whereas the subtract animation waits for the 2000 message.
            addAnimation.start();
            // Only the close message is needed here, again at 1500 ms.
            messageHandler.sendEmptyMessageDelayed(1000, 1000 + 500);


        }

    }

    @Override
    protected void onDestroy() {

        // Both animations are stopped and released, whichever one was shown, before the base class
        // teardown runs.
        if (subtractAnimation != null) {
            subtractAnimation.stop();
            subtractAnimation = null;
        }
        if (addAnimation != null) {
            addAnimation.stop();
            addAnimation = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lv_gold_animation_parent:
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * Static, so it holds no implicit reference to the outer activity; the activity is reached
     * only through activityRef.
     */
    public static class MessageHandler extends Handler {
        private WeakReference<BaseActivity> activityRef;

        public MessageHandler(BaseActivity activity) {
            activityRef = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A late message is dropped if the activity has been collected or its canContinue
            // check fails.
            if (activityRef.get() == null || !activityRef.get().canContinue()) {
                return;
            }

            switch (msg.what) {
            case 2000:
                // 减去金豆动画
                GoldAnimtationActivity goldAnimtationActivity = (GoldAnimtationActivity) activityRef.get();
                goldAnimtationActivity.subtractAnimation.start();
                break;
            case 1000:
                // Calls the overridden finish, so the exit transition plays.
                activityRef.get().finish();
                break;
            default:
                break;
            }
        }
    }

}
