/*
 * Shows a bottom-sheet style panel by inflating a container layout into the activity's own content
 * frame, placing a caller-supplied view inside it, and animating it in. A DialogBuilder supplies
 * the context (which must be an Activity), the content view, layout params, overlay background,
 * both animations and two cancel flags. The back key, a touch on the outer overlay, or the sliding
 * layout reporting a finished slide all end in dismiss(), which plays the exit animation and
 * removes the container afterwards. The animating flag refuses repeat dismissals until show()
 * clears it, and dismissal posts an EventBus event whose type depends on fleetMode.
 */
package tf56.goodstaxiowner.view.widget.slideview;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.midario.LogBackUtil;
import com.draleno.module.common.ActivityTracker;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;

public class SlideDialog {

    /**
     * Set when an exit animation starts; while set, both dismiss methods return false, and show()
     * clears it when the view is added again.
     */
    private boolean animating;

    private final ViewGroup baseContainer;

    private final Animation enterAnimation;

    private final Animation exitAnimation;

    private final ViewGroup viewContainer;

    private final ViewGroup contentContainer;

    private final ViewGroup contentHost;

    private final boolean dismissOnTouchOutside;
    private boolean fleetMode = false;
    private Activity activity;

    /**
     * Builds the whole view tree once; the cast to Activity throws ClassCastException if the
     * builder's context is not an Activity.
     */
    SlideDialog(DialogBuilder builder) {
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        activity = (Activity) builder.getContext();
        dismissOnTouchOutside = builder.isCancelable();
        // The dialog becomes a child of the activity's content frame rather than a separate
        // window, so it sits over the activity's views.
        contentHost = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Inflated with attachToRoot false, so nothing is added to the content frame until show()
        // runs.
        baseContainer = (ViewGroup) inflater.inflate(
                R.layout.base_container_layout, contentHost, false);
        baseContainer.setLayoutParams(builder.getContainerLayoutParams());
        baseContainer.findViewById(R.id.dialogplus_outmost_container)
                .setBackgroundResource(builder.getOverlayColorId());
        contentContainer = (ViewGroup) baseContainer
                .findViewById(R.id.dialogplus_content_container);
        viewContainer = (ViewGroup) baseContainer.findViewById(R.id.view_container);
        viewContainer.addView(builder.getContentView());

        // A finished slide on this layout dismisses the dialog exactly as the back key or an
        // outside touch does.
        UpAndDownSlidinglayout slidinglayout = (UpAndDownSlidinglayout) baseContainer.findViewById(R.id.updown_sliding_layout);
        slidinglayout.setOnCompletePress(new UpAndDownSlidinglayout.OnCompletePressListener() {
            @Override
            public void onComplete() {//移动完成
                dismiss();
            }
        });
        slidinglayout.setScrollEvent(contentContainer);

        exitAnimation = builder.getExitAnimation();
        enterAnimation = builder.getEnterAnimation();
        // fleetMode is read from isOutsideCancelable, not isCancelable, and only decides which
        // event dismiss posts.
        fleetMode = builder.isOutsideCancelable();
        // Must run after dismissOnTouchOutside is assigned, because it reads that flag.
        bindOutsideTouch();
    }

    public static DialogBuilder createBuilder(Context context) {
        return new DialogBuilder(context);
    }

    /**
     * Focus is requested on the view container so that its key listener receives the back key.
     */
    private void showView(View view) {
        contentHost.addView(view);
        contentContainer.startAnimation(enterAnimation);
        viewContainer.requestFocus();
        viewContainer.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (event.getAction()) {
                    case KeyEvent.ACTION_DOWN:
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            SlideDialog.this.onBackPressed(SlideDialog.this);
                        }
                        break;
                    default:
                        break;
                }
                // Returns true for every key and action, so the focused container consumes all key
                // events, not only back.
                return true;
            }
        });
    }

    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            // Returning false leaves the touch unconsumed, so the overlay's normal touch handling
            // still runs after dismiss starts.
            return false;
        }
    };

    private void bindOutsideTouch() {
        // When the builder is not cancelable, no listener is attached and outside touches do not
        // close the dialog.
        if (dismissOnTouchOutside) {
            baseContainer.findViewById(R.id.dialogplus_outmost_container).setOnTouchListener(
                    outsideTouchListener);
        }
    }

    public void show() {
        // Guards against adding the same container twice, which would throw IllegalStateException
        // because it already has a parent.
        if (!isShowing()) {
            showView(baseContainer);
            // Cleared here so a dialog that was dismissed and removed can be dismissed again after
            // it is shown again.
            animating = false;
        }
    }

    public void onBackPressed(SlideDialog slideDialog) {
        dismiss();
    }


    public boolean isShowing() {
        // Showing means a view with the overlay id is found under the content frame; after the
        // posted removal runs, this returns false.
        View view = contentHost.findViewById(R.id.dialogplus_outmost_container);
        return !(view == null);
    }

    public boolean dismiss() {
        if (animating) {
            return false;
        }
        // The same Animation object is reused, so its listener is replaced on each call.
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 9, "常用地址选择关闭");
                // Removal is posted to the UI thread's queue instead of being done inside the
                // animation callback, so the view tree is not changed during that callback.
                contentHost.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                contentHost.removeView(baseContainer);
                            }
                        });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(exitAnimation);
        animating = true;

        // Events are posted as soon as the exit animation starts, not when it ends.
        if (fleetMode) {
            EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.count, ""));
            // The cast assumes the content container is laid out in a RelativeLayout; only a top
            // margin of exactly 0 logs the analytics event, so a margin of, say, 120 skips it.
            int topmargin = ((RelativeLayout.LayoutParams)contentContainer.getLayoutParams()).topMargin;
            if (topmargin == 0)
                MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "on_show_allList");
        } else {
            EventBus.getDefault().post(new AppEvent<>(AppEvent.Message.notifyMapAndCost, ""));
        }
        return true;
    }

    /**
     * 关闭dialog, 不发送 notifyMapAndCost 通知
     *
     * @return boolean
     */
    public boolean dismissWithoutNotify() {
        // Follows the same steps as dismiss(), except that in non-fleet mode no event is posted;
        // fleet mode still posts the count event and runs the top-margin check.
        if (animating) {
            return false;
        }
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 9, "常用地址选择关闭");
                contentHost.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                contentHost.removeView(baseContainer);
                            }
                        });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(exitAnimation);
        animating = true;
        if (fleetMode) {
            EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.count, ""));
            int topmargin = ((RelativeLayout.LayoutParams)contentContainer.getLayoutParams()).topMargin;
            if (topmargin == 0)
                MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "on_show_allList");
        }
        return true;
    }
}
