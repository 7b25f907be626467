/*
 * A LinearLayout whose constructors only forward to the superclass, so unlike RootLinearLayout it
 * adds no title bar and holds only the children given to it.
 */
package com.draleno.module.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RootNoTitleLayout extends LinearLayout {

	public RootNoTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RootNoTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RootNoTitleLayout(Context context) {
		super(context);
	}

}
