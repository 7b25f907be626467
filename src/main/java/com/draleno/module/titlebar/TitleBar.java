/*
 * Title bar view that inflates its own layout into itself, then looks up the title, two left views
 * and two right views by id. The setters change text or image and make that view visible, and the
 * listener setters bind a single click handler across each side's pair of views. Callers must use
 * this after construction, since every field is filled in the constructor.
 */
package com.draleno.module.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 标题栏：左侧返回、居中标题、右侧文字或图片按钮。
 */
public class TitleBar extends FrameLayout {

    public interface OnTitleBarLeftClickedListener {
        void onTitleBarLeftClicked(View view);
    }

    public interface OnTitleBarRightClickedListener {
        void onTitleBarRightClicked(View view);
    }

    /**
     * Public so callers can style or read the title directly, bypassing setTitle.
     */
    public TextView titleView;
    private ImageView leftImageView;
    private TextView leftTextView;
    public TextView rightButton;
    private ImageView rightImageView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated views children of this FrameLayout, so the
        // findViewById calls below search them; an id missing from the layout leaves its field
        // null and a later setter throws.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.title_bar_view, this, true);
        titleView = (TextView) findViewById(ResourceIds.ViewIds.titlebar_title_tv);
        leftImageView = (ImageView) findViewById(ResourceIds.ViewIds.titlebar_back_img);
        leftTextView = (TextView) findViewById(ResourceIds.ViewIds.titlebar_back_tv);
        rightButton = (TextView) findViewById(ResourceIds.ViewIds.titlebar_right_tv);
        rightImageView = (ImageView) findViewById(ResourceIds.ViewIds.titlebar_right_img);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Also forces the image visible, whatever visibility the layout gave it.
     */
    public void setLeftImg(int resId) {
        leftImageView.setImageResource(resId);
        leftImageView.setVisibility(View.VISIBLE);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * Shows the text button as well as setting it, so an empty string still leaves a visible,
     * empty button.
     */
    public void setRightText(String text) {
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * The back image and the back text both report to the listener.
     */
    public void setOnTitleBarLeftClickedListener(final OnTitleBarLeftClickedListener listener) {
        // A single handler serves both views; the View passed on tells the listener which one was
        // tapped.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still installs click handlers, which then do nothing, rather
                // than removing them.
                if (listener != null) {
                    listener.onTitleBarLeftClicked(v);
                }
            }
        };
        leftImageView.setOnClickListener(click);
        leftTextView.setOnClickListener(click);
    }

    public void setOnTitleBarRightClickedListener(final OnTitleBarRightClickedListener listener) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleBarRightClicked(v);
                }
            }
        };
        // The text button and the image share this handler, so a visible image reports to the same
        // listener.
        rightButton.setOnClickListener(click);
        rightImageView.setOnClickListener(click);
    }
}
