/*
 * A LinearLayout that inserts a TitleBar as its first child from every constructor, at full width
 * and at the height of the titlebar_height dimension.
 */
package com.draleno.module.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RootLinearLayout extends LinearLayout {

	public RootLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTitleBar();
	}

	public RootLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTitleBar();
	}

	public RootLinearLayout(Context context) {
		super(context);
		addTitleBar();
	}

	/**
	 * It is inserted at index 0 during construction, and children inflated from XML are added
	 * later, so the title bar stays ahead of them.
	 */
	private void addTitleBar() {
		addView(new TitleBar(getContext()), 0,
				new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(ResourceIds.DimenIds.titlebar_height)));
	}
}
