/*
 * TextView subclass whose constructors only forward to TextView; it also holds a String and a
 * Timer, both null at first, and a per-character delay of 130 milliseconds.
 */
package com.draleno.module.wangyixiaomi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Timer;

public class TypewriterEffectTextView extends TextView {
    private String text = null;
    private Timer timer = null;
    private int charDelayMillis = 130;

    public TypewriterEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypewriterEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
