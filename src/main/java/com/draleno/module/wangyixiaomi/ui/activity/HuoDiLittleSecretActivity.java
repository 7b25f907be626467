/*
 * Hosts the assistant home screen: a grid of common-question labels that can be cycled in batches,
 * plus entries for search, online service, feedback, a complaints hotline and a supervision page.
 * onCreate binds the views, routes their clicks to this activity's onClick, fills the topic lists
 * and opens the guide screen on the first visit. A change-batch tap spins an icon, then after one
 * second swaps the contents of currentTopics, the list given to the grid's adapter, and replays
 * the grid's entry animation. The isAnimating flag is set on the tap and cleared in the delayed
 * callback, so only one swap is pending at a time.
 */
package com.draleno.module.wangyixiaomi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.DisplayUtil;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.wangyixiaomi.R;
import com.draleno.module.wangyixiaomi.chat.QiYuServiceLauncher;
import com.draleno.module.wangyixiaomi.ui.adapter.LabelAdapter;
import com.draleno.module.wangyixiaomi.util.FlagStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 小秘显示的界面
 */
public class HuoDiLittleSecretActivity extends BaseActivity implements View.OnClickListener {

    private TextView typewriterText;

    private GridView gridView;

    private LabelAdapter adapter;// 常见问题列表的adapter

    // 搜索入口
    private FrameLayout cableLayout;

    // 换一批
    private TextView changeLotText;

    // 换一批按钮的图标
    private ImageView changeLotImage;

    // 自营频道
    private LinearLayout tryChannelLayout;

    private LinearLayout onlineServiceLayout;       //在线客服
    private LinearLayout feedbackLayout;     	    //意见反馈
    private LinearLayout complaintsHotlineLayout;   //投诉热线
    private LinearLayout jianduLayout;			    //监督

    /**
     * Built once in initRotateAnimation and reused for every change-batch tap.
     */
    private RotateAnimation rotateAnimation;// 旋转动画
    //记录屏幕高度
    private int screenWidth;
    //宽屏幕的常见问题的存储容器
    private List<String> wideTopicsPrimary = new ArrayList<>();
    /**
     * Second wide batch; with wideTopicsPrimary the wide layout alternates between six labels and
     * these three.
     */
    private List<String> wideTopicsSecondary = new ArrayList<>();
    //窄平幕的常见问题的存储容器
    private List<String> narrowTopicsPrimary = new ArrayList<>();
    /**
     * Narrow layout cycles three batches of four, four and one labels, in primary, secondary,
     * tertiary order.
     */
    private List<String> narrowTopicsSecondary = new ArrayList<>();
    private List<String> narrowTopicsTertiary = new ArrayList<>();
    //当前在显示的常见问题的存储容器
    private List<String> currentTopics = new ArrayList<>();
    /**
     * Created when the activity is constructed on the main thread, so delayed batch swaps run on
     * the UI thread and may touch views directly; it is also passed to QiYuServiceLauncher.
     */
    private Handler handler = new Handler();
    /**
     * True from a change-batch tap until its delayed swap finishes; taps in between are ignored.
     */
    private boolean isAnimating = false; //判断当前是否点击状态

    /**
     * 第一次进入时跳到FirstInActivity
     */
    private void showFirstInIfNeeded() {
        // 跳入引导页
        if (!FlagStore.getFlag(this, "first")) {
            // The flag is written before the guide starts, so the guide opens only while the
            // stored "first" flag is false, and later creations skip it.
            FlagStore.setFlag(this, "first", true);
            Intent intent = new Intent();
            intent.setClass(this, FirstInActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 把常见问题分类并添加到对应的存储容器中
     */
    private void initTopics() {
        // Below 800 the narrow three-batch cycle is used and the self-operated channel is hidden.
        // At exactly 800 the wide cycle is used but the channel is still hidden, and above 800
        // both show. Example: 720 gives narrow batches, and 1080 gives wide batches with the
        // channel visible.
        if (screenWidth < 800) {
            tryChannelLayout.setVisibility(View.GONE);
            narrowTopicsPrimary.add("个人信息问题");
            narrowTopicsPrimary.add("发货常见问题");
            narrowTopicsPrimary.add("货单管理问题");
            narrowTopicsPrimary.add("整车资费说明");
            narrowTopicsSecondary.add("零担资费说明");
            narrowTopicsSecondary.add("钱包常见问题");
            narrowTopicsSecondary.add("登录注册问题");
            narrowTopicsSecondary.add("零担业务问题");
            narrowTopicsTertiary.add("货盾服务说明");
            currentTopics.addAll(narrowTopicsPrimary);
        } else {
            if (screenWidth == 800) {
                tryChannelLayout.setVisibility(View.GONE);
            }
            wideTopicsPrimary.add("个人信息问题");
            wideTopicsPrimary.add("发货常见问题");
            wideTopicsPrimary.add("货单管理问题");
            wideTopicsPrimary.add("整车资费说明");
            wideTopicsPrimary.add("零担资费说明");
            wideTopicsPrimary.add("钱包常见问题");
            wideTopicsSecondary.add("登录注册问题");
            wideTopicsSecondary.add("零担业务问题");
            wideTopicsSecondary.add("货盾服务说明");
            currentTopics.addAll(wideTopicsPrimary);
        }
        // The adapter receives currentTopics itself; later swaps clear and refill this same list
        // object instead of assigning a new one, then call notifyDataSetChanged.
        adapter = new LabelAdapter(this, currentTopics);
        gridView.setAdapter(adapter);
    }

    /**
     * gridView添加动画效果
     */
    private void runLayoutAnimation() {
        // Called after each swap so the newly bound cells slide in again.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        // Each cell starts half the animation's duration after the previous one, in ORDER_NORMAL,
        // from first to last.
        controller.setDelay(0.5f);
        gridView.setLayoutAnimation(controller);
    }

    // 初始化换一批图标的旋转动画
    private void initRotateAnimation() {
        // 360（顺时针） -360（逆时针）
        rotateAnimation = new RotateAnimation(0f, +360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
//		把时间插补器设置为LinearInterpolator 则该画面全程都是匀速的动画。
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Repeats until clearAnimation runs in the delayed swap; at 500 ms per turn the icon spins
        // about twice during the one-second wait.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    private void findViews() {
        // 搜索入口
        cableLayout = (FrameLayout) findViewById(R.id.flCable);
        // 换一批
        changeLotText = (TextView) findViewById(R.id.tvChangeLot);
        // 自营频道
        tryChannelLayout = (LinearLayout) findViewById(R.id.layTryChannel);
        // 打字机效果文字
        typewriterText = (TextView) findViewById(R.id.tvTypewriterEffect);
        typewriterText.setBackgroundResource(R.drawable.ic_vector_jies_svg);
        // 换一批图标
        changeLotImage = (ImageView) findViewById(R.id.imgChangeLot);
        //常用问题列表
        gridView = (GridView) findViewById(R.id.mvGridView);
        //在线客服
        onlineServiceLayout = (LinearLayout) findViewById(R.id.layOnlineService);
        //意见反馈
        feedbackLayout = (LinearLayout) findViewById(R.id.layFeedback);
        //投诉热线
        complaintsHotlineLayout = (LinearLayout) findViewById(R.id.layComplaintsHotline);
        //监督
        jianduLayout = (LinearLayout) findViewById(R.id.ll_jiandu);

        changeLotImage.setImageResource(R.drawable.tf_xiaomi_change_pressed_svg);
    }

    private void setClickListeners() {
        // 搜索
        cableLayout.setOnClickListener(this);
        // 跳入在线客服接口
        onlineServiceLayout.setOnClickListener(this);
        // 反馈
        feedbackLayout.setOnClickListener(this);
        // 投诉热线
        complaintsHotlineLayout.setOnClickListener(this);
        // 换一批
        changeLotText.setOnClickListener(this);
        //监督
        jianduLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layOnlineService) {
            //在线客服
            QiYuServiceLauncher.openService(this, handler);
        } else if (v.getId() == R.id.tvChangeLot) {
            // Without this guard, a second tap within the one-second delay would queue another
            // runnable and advance the batch twice.
            if (!isAnimating) {
                isAnimating = true;
                changeLotImage.startAnimation(rotateAnimation);
                // 延迟切换下一批问题
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //根据宽窄屏显示当前的问题
                        if (screenWidth >= 800) {
                            if (currentTopics.get(0).equals("个人信息问题")) {
                                currentTopics.clear();
                                currentTopics.addAll(wideTopicsSecondary);
                            } else if (currentTopics.get(0).equals("登录注册问题")) {
                                currentTopics.clear();
                                currentTopics.addAll(wideTopicsPrimary);
                            }
                        } else {
                            // Narrow cycle traced: the primary batch starts with "个人信息问题", so the
                            // secondary batch follows. The secondary batch starts with "零担资费说明",
                            // so the tertiary batch follows. The tertiary batch's only label,
                            // "货盾服务说明", leads back to the primary batch. A first label matching
                            // none of these leaves the list unchanged.
                            if (currentTopics.get(0).equals("个人信息问题")) {
                                currentTopics.clear();
                                currentTopics.addAll(narrowTopicsSecondary);
                            } else if (currentTopics.get(0).equals("零担资费说明")) {
                                currentTopics.clear();
                                currentTopics.addAll(narrowTopicsTertiary);
                            } else if (currentTopics.get(0).equals("货盾服务说明")) {
                                currentTopics.clear();
                                currentTopics.addAll(narrowTopicsPrimary);
                            }
                        }

                        // Once the swap is done, this refreshes the grid, replays its entry
                        // animation, stops the spinning icon and releases the guard, in that
                        // order.
                        adapter.notifyDataSetChanged();
                        runLayoutAnimation();
                        changeLotImage.clearAnimation();
                        isAnimating = false;
                    }
                }, 1000L);
            }
        } else if (v.getId() == R.id.layFeedback) {
            //	意见反馈
            Intent i = new Intent("feedback");
            // Limits the "feedback" action to this app's own package, so the intent resolves only
            // to a component inside it.
            i.setPackage(DeviceUtils.getPackageName(this));
            i.putExtra("real_name", "feed_back");
            startActivity(i);
        } else if (v.getId() == R.id.flCable) {
            // Opens the search screen from this same package.
            startActivity(new Intent(HuoDiLittleSecretActivity.this, SearchActivity.class));
        } else if (v.getId() == R.id.layComplaintsHotline) {
            // 联系客服
            PhoneDialer.callPhone(this, "4000000000");
        } else if (v.getId() == R.id.ll_jiandu) {
            // 监督
            Intent i = new Intent("com.transfar.android.WebPageDisplayActivity");
            // Opens the same web page activity as search results, but with the jiandu type and a
            // fixed keyword instead of user input.
            i.setPackage(DeviceUtils.getPackageName(this));
            i.putExtra("webViewType", WebViewType.jiandu);
            i.putExtra("keywords", "ownerIndependent");
            startActivity(i);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodi_little_secret);
        // The value stored in screenWidth here picks the wide or narrow topic cycle in initTopics
        // and in every later swap.
        screenWidth = DisplayUtil.getScreenHeight(this);
        // findViews must come first, because setClickListeners and initTopics use the views it
        // assigns, including tryChannelLayout and gridView.
        findViews();
        setClickListeners();
        initTopics();
        initRotateAnimation();
        // Runs last, so the guide is launched on top of a fully set-up screen.
        showFirstInIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to PermissionHelper after the base class has handled them.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
