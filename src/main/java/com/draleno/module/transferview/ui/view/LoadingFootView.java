/*
 * Footer for a list's load-more area that switches between three states: loading (spinner row
 * shown and spinning), no more data (message row shown, spinner stopped) and reset (both rows
 * hidden, spinner stopped). It inflates its own layout, which must contain the loading, no-data
 * and spinner ids, with the spinner being a PullToRefreshProgressDrawable. The attach and
 * temporary-detach overrides only log and then defer to the superclass.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.draleno.module.transferview.AppResources;
import com.draleno.module.transferview.ui.view.base.BaseFootView;

import org.slf4j.LoggerFactory;

/**
 * 类描述：可以重复使用的加载更多
 */
public class LoadingFootView extends BaseFootView {
    PullToRefreshProgressDrawable refreshDrawable;
    private View loadingView;
    private View noDataView;

    public LoadingFootView(Context context) {
        this(context, null);
    }

    public LoadingFootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingFootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 填充view
        LayoutInflater.from(context).inflate(AppResources.Layout.view_loading_more, this, true);
        loadingView = findViewById(AppResources.Id.loading_more);
        noDataView = findViewById(AppResources.Id.loading_no_data);
        // The cast throws ClassCastException if the layout puts a different view type under this
        // id.
        refreshDrawable = (PullToRefreshProgressDrawable) findViewById(AppResources.Id.loading_more_drawable);

    }


    @Override
    public void showNoMore() {
        loadingView.setVisibility(GONE);
        noDataView.setVisibility(VISIBLE);
        refreshDrawable.release();
    }

    @Override
    public void showLoadMore() {
        loadingView.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);
        // On the spinner, reset starts the rotation and release stops it, so this is the only
        // state here in which the spinner turns.
        refreshDrawable.reset();
    }

    @Override
    public void reset() {
        loadingView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
        refreshDrawable.release();
    }

    @Override
    protected void onAttachedToWindow() {
        LoggerFactory.getLogger("DETACHED").info("LoadingFootView onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LoggerFactory.getLogger("DETACHED").info("LoadingFootView onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        LoggerFactory.getLogger("DETACHED").info("LoadingFootView onFinishTemporaryDetach");
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        LoggerFactory.getLogger("DETACHED").info("LoadingFootView onStartTemporaryDetach");
    }
}
