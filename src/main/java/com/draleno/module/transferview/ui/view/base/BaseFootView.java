/*
 * Footer view for lists whose reset, showLoadMore and showNoMore do nothing here;
 * PullToRefreshView calls them as loading state changes, so subclasses override them to draw each
 * state.
 */
package com.draleno.module.transferview.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BaseFootView extends RelativeLayout {
    public BaseFootView(Context context, AttributeSet atts) {
        this(context, atts, 0);
    }

    public BaseFootView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public void reset() {

    }

    public void showLoadMore() {

    }

    public void showNoMore() {

    }

}
