/*
 * A PullToRefreshView list whose header holds a PullDrawable animation and a status text, with the
 * hooks that move and update that header. The constructor calls startRefresh, which inflates the
 * header and hides it above the list with a top padding of minus its height. onPullOffset follows
 * the pull by moving that padding and passing a 0-to-1 progress to the drawable. onRefreshing
 * animates the padding to show the header and starts the drawable. onReset animates the padding
 * back to the hidden position, where the drawable is released. Each state hook changes the status
 * text.
 */
package com.draleno.module.transferview.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.TextView;

import com.draleno.module.transferview.AppResources;
import com.draleno.module.transferview.ui.view.base.PullDrawable;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

public class SuperManListView extends PullToRefreshView {

    private View headerView;
    private int headerHeight;
    /**
     * Public, and assigned only in startRefresh; it is null until the header has been inflated.
     */
    public PullDrawable loadingDrawable;
    private TextView loadingText;
    private ValueAnimator bounceAnimator;
    private View ptrContainer;


    @Override
    public PullDrawable getBaseDrawable() {
        return loadingDrawable;
    }
    public SuperManListView(Context context) {
        this(context, null);
    }

    public SuperManListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperManListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every call to startRefresh inflates and adds another header, so this constructor call is
        // the only place it runs.
        startRefresh();
    }

    @Override
    protected int getPullThreshold() {
        // The pull threshold is the header's full height, read from a dimension resource.
        return headerHeight;
    }

    @Override
    protected View getHeaderView() {
        return headerView;
    }

    public void startRefresh(){
        headerView = LayoutInflater.from(getContext()).inflate(AppResources.Layout.super_man_head_view , null, false);
        loadingText = (TextView) headerView.findViewById(AppResources.Id.pull_to_refresh_text);
        headerHeight = getResources().getDimensionPixelSize(AppResources.Dimen.pullto_refresh_header_view_height);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        ptrContainer = headerView.findViewById(AppResources.Id.ptr_container);
        // A top padding of minus the header height moves its content fully above the top of the
        // list.
        headerView.setPadding(0, -headerHeight, 0, 0);
        loadingDrawable = (PullDrawable) headerView.findViewById(AppResources.Id.loading_progress_drawable);
        addHeaderView(headerView);
        // Passes state 3 to the base class as the starting state.
        setState(3);
    }

    @Override
    protected void onPullOffset(int offset) {
        Log.i("PullToRefreshView", "updateHeaderView paddingTop " + offset + ", getMeasuredHeight " + ptrContainer.getMeasuredHeight() + ", " + findViewById(AppResources.Id.head_root_layout).getMeasuredHeight() + ", loading_progress_drawable " + headerView.findViewById(AppResources.Id.loading_progress_drawable).getMeasuredHeight() + ", loadingProgressText " + loadingText.getMeasuredHeight());
        headerView.setPadding(0, offset, 0, 0);
        // Maps the padding to progress; with a 100 px header, an offset of -100 gives 0, -40 gives
        // 0.6 and 0 gives 1, and a pull past 0 gives values above 1.
        float progress = (headerHeight + offset) * 1.0f / headerHeight;
        loadingDrawable.setProgress(progress);
    }

    @Override
    protected void onReleaseToRefresh() {
        loadingText.setText("该放手了，我要刷新啦...");
    }


    /**
     * Animates the header's top padding from its current value to getFirstVisibleViewTop() +
     * position. It does nothing when the padding already equals position.
     */
    protected void toDataPosition(final int position) {
        if (headerView.getPaddingTop() != position) {
            if (bounceAnimator != null) {
                // Setting the duration to zero before cancelling ends the old animation at once,
                // so two animators never write the padding together.
                bounceAnimator.setDuration(0);
                bounceAnimator.cancel();
                bounceAnimator = null;
            }
            bounceAnimator = ValueAnimator.ofInt(headerView.getPaddingTop(), getFirstVisibleViewTop() + position);
            bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    headerView.setPadding(0, animatedValue, 0, 0);
                    // Releases the drawable only once the animated value reaches the requested
                    // position and that position is -headerHeight, which is the target onReset
                    // passes.
                    if (position == animatedValue && animatedValue == -headerHeight) {
                        loadingDrawable.release();
                    }
                }
            });
            bounceAnimator.setInterpolator(new DecelerateInterpolator());
            bounceAnimator.start();
        }
    }


    @Override
    protected void onRefreshing() {
        if (loadingDrawable != null) {
            loadingDrawable.reset();
        }
        // The measured height minus itself is always 0, so the target is a padding of 0, which
        // shows the whole header.
        toDataPosition(ptrContainer.getMeasuredHeight() - ptrContainer.getMeasuredHeight());
        loadingText.setText("拼命刷新中...");
    }

    @Override
    protected void onPullToRefresh() {
        loadingText.setText("轻轻一拉，刷新精彩...");
    }

    @Override
    protected void onReset() {
        // Targets the hidden position, which also releases the drawable once it is reached.
        int position = headerHeight * -1;
        toDataPosition(position);
    }
    @Override
    public void onRefreshFailed() {
        super.onRefreshFailed();
        // The footer may be absent, so it is reset only when the base class returns one.
        if (getLoadingFootView()!=null){
        getLoadingFootView().reset();
        }
    }

    @Override
    public void onRefreshFailedReset() {
        super.onRefreshFailedReset();
        // The footer may be absent, so it is reset only when the base class returns one.
        if (getLoadingFootView()!=null){
        getLoadingFootView().reset();
        }
    }

}
