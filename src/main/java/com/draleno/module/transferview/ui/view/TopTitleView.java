/*
 * Builds a title bar from an inflated layout with a back button, a centered title, a right-hand
 * text or image and a divider, all configured from XML attributes. Most attributes use -1 as the
 * "unset" value, and the matching setter skips the view when it sees it, so the layout's own
 * defaults remain. The back button runs a BackPressedCallback when one is set. Otherwise it finds
 * an Activity from the view's context and calls its onBackPressed. The right text and right image
 * share one listener that forwards to a RightTextClickListener, and both callbacks can be replaced
 * at any time after construction.
 */
package com.draleno.module.transferview.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.transferview.AppResources.Id;
import com.draleno.module.transferview.AppResources.Layout;
import com.draleno.module.transferview.AppResources.Styleable;
import com.draleno.module.transferview.ui.util.DensityUtils;

public class TopTitleView extends RelativeLayout {
    private OnClickListener backClickListener;
    /**
     * As a field initializer this already exists when initViews attaches it. It reads
     * rightTextClickListener at click time, so a listener set later still takes effect, and while
     * it is null clicks do nothing.
     */
    private OnClickListener rightClickListener = new OnClickListener() {
        public void onClick(View v) {
            if (TopTitleView.this.rightTextClickListener != null) {
                TopTitleView.this.rightTextClickListener.onRightTextClick();
            }
        }
    };
    private BackPressedCallback backPressedCallback;
    private View containerView;
    private RightTextClickListener rightTextClickListener;
    private TextView rightTextView;
    private ImageView rightImageView;
    private TextView titleView;
    private TextView backTextView;
    private View dividerView;

    public TopTitleView(Context context) {
        this(context, null);
    }

    public TopTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Assigned before initViews, which attaches it to backTextView; assigning it after that
        // call would leave the back text with a null listener.
        this.backClickListener = new OnClickListener() {
            public void onClick(View v) {
                if (TopTitleView.this.backPressedCallback != null) {
                    TopTitleView.this.backPressedCallback.onBackPressed2();
                } else {
                    // Only one level of ContextWrapper is unwrapped; a context that is neither an
                    // Activity nor a ContextWrapper makes the click do nothing.
                    Context context = v.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    } else if (context instanceof ContextWrapper) {
                        ((Activity) ((ContextWrapper) context).getBaseContext()).onBackPressed();
                    }
                }
            }
        };
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.TopTitleView);
        LayoutInflater.from(context).inflate(Layout.view_top_title_bar, this, true);
        // The attributes are applied after inflation because every setter below writes into the
        // inflated child views.
        initViews();
        // The -1 defaults here and below are the "unset" marker that the private setters check
        // before touching a view.
        int backgroundColor = typedArray.getInteger(Styleable.TopTitleView_background_color, -1);
        Boolean enableBack = typedArray.getBoolean(Styleable.TopTitleView_enableBack, true);
        String backButtonName = typedArray.getString(Styleable.TopTitleView_backButtonName);
        int backButtonColor = typedArray.getInteger(Styleable.TopTitleView_backButtonColor, -1);
        int backButtonSize = typedArray.getDimensionPixelSize(Styleable.TopTitleView_backButtonSize, -1);
        Drawable backButtonDrawable = typedArray.getDrawable(Styleable.TopTitleView_backButtonDrawable);
        String titleName = typedArray.getString(Styleable.TopTitleView_titleName);
        // Defaults to gray rather than -1, and setTitleColor applies it unconditionally.
        int titleColor = typedArray.getInteger(Styleable.TopTitleView_titleColor, Color.GRAY);
        int titleSize = typedArray.getDimensionPixelSize(Styleable.TopTitleView_titleSize, -1);
        String rightText = typedArray.getString(Styleable.TopTitleView_rightText);
        int rightTextColor = typedArray.getInteger(Styleable.TopTitleView_rightTextColor, -1);
        int rightTextSize = typedArray.getDimensionPixelSize(Styleable.TopTitleView_rightTextSize, -1);
        // With no rightImg attribute the image keeps its layout visibility, because setRightImage
        // ignores -1.
        int rightImg = typedArray.getResourceId(Styleable.TopTitleView_rightImg, -1);
        int dividerColor = typedArray.getInteger(Styleable.TopTitleView_divider_color, -1);
        Drawable rightTextDrawableLeft = typedArray.getDrawable(Styleable.TopTitleView_rightDrawableLeft);
        Drawable rightTextDrawableRight = typedArray.getDrawable(Styleable.TopTitleView_rightDrawableRight);
        int rightTextDrawablePadding = typedArray.getDimensionPixelSize(Styleable.TopTitleView_rightDrawablePadding, 0);
        setViewBackground(backgroundColor);
        setBackButtonEnable(enableBack);
        setBackButtonName(backButtonName);
        setBackButtonColor(backButtonColor);
        // The cast turns the -1 sentinel into -1.0F, which is the value the setter compares
        // against; a real 18px size passes through as 18.0 in pixels.
        setBackButtonSize((float) backButtonSize);
        setBackButtonBackground(backButtonDrawable);
        setTitle(titleName);
        setTitleColor(titleColor);
        setTitleSize((float) titleSize);
        setRightText(rightText);
        setRightTextColor(rightTextColor);
        setRightTextSize((float) rightTextSize);
        // This runs before setRightDrawables, so when a left or right drawable is also given, the
        // image is shown here and then hidden again in favor of the drawables.
        setRightImage(rightImg);
        setDividerColor(dividerColor);
        setRightDrawables(rightTextDrawableLeft, rightTextDrawableRight, rightTextDrawablePadding);
        typedArray.recycle();
    }

    private void initViews() {
        this.containerView = this.findViewById(Id.view_container);
        this.titleView = (TextView) this.findViewById(Id.view_title_text);
        this.rightTextView = (TextView) this.findViewById(Id.view_right_text);
        this.rightTextView.setOnClickListener(this.rightClickListener);
        this.rightImageView = (ImageView) this.findViewById(Id.view_right_img);
        this.rightImageView.setOnClickListener(this.rightClickListener);
        this.dividerView = this.findViewById(Id.title_view_divider);
        this.backTextView = (TextView) this.findViewById(Id.view_title_back_text);
        this.backTextView.setOnClickListener(this.backClickListener);
    }

    private void setRightDrawables(Drawable left, Drawable right, int padding) {
        // The right image is hidden and the drawables are moved onto the right text only when at
        // least one drawable is given; top and bottom stay empty, and each drawable keeps its
        // intrinsic size.
        if (left != null || right != null) {
            this.rightImageView.setVisibility(View.GONE);
            this.rightTextView.setCompoundDrawablePadding(padding);
            this.rightTextView.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        }

    }

    private void setBackButtonBackground(Drawable icon) {
        if (icon != null) {
            this.backTextView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

    }

    private void setBackButtonColor(int backButtonColor) {
        if (-1 != backButtonColor) {
            this.backTextView.setTextColor(backButtonColor);
        }

    }

    private void setBackButtonName(String name) {
        // No sentinel check here: an absent attribute passes null, which leaves the back text
        // empty.
        this.backTextView.setText(name);
    }

    private void setBackButtonSize(float size) {
        if (-1.0F != size) {
            this.backTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

    }

    private void setDividerColor(int dividerColor) {
        if (-1 != dividerColor) {
            this.dividerView.setBackgroundColor(dividerColor);
        }

    }

    private void setRightTextColor(int rightTextColor) {
        if (-1 != rightTextColor) {
            this.rightTextView.setTextColor(rightTextColor);
        }

    }

    private void setRightTextSize(float rightTextSize) {
        if (-1.0F != rightTextSize) {
            this.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

    }

    private void setTitleColor(int titleColor) {
        this.titleView.setTextColor(titleColor);
    }

    private void setTitleSize(float size) {
        if (-1.0F != size) {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

    }

    private void setViewBackground(int backgroundColor) {
        if (-1 != backgroundColor) {
            this.containerView.setBackgroundColor(backgroundColor);
        }

    }

    public void setTextSizeDp(TextView textView, float sizeDp) {
        // Converts with DensityUtils.toPixels on this view's context and applies the result in
        // pixels, so the caller supplies dp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPixels(this.getContext(), sizeDp));
    }

    public void setBackButtonEnable(Boolean enable) {
        // Takes a boxed Boolean, so passing null throws a NullPointerException on unboxing.
        this.backTextView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setOnBackPressedCallBack(BackPressedCallback callBack) {
        this.backPressedCallback = callBack;
    }

    public void setOnRightTextClick(RightTextClickListener listener) {
        this.rightTextClickListener = listener;
    }

    public void setRightImage(int res) {
        // Shows the image only for a real resource id; -1 leaves both its visibility and its
        // content alone.
        if (-1 != res) {
            this.rightImageView.setVisibility(View.VISIBLE);
            this.rightImageView.setImageResource(res);
        }
    }

    public void setRightText(String rightText) {
        // Empty text neither hides the view nor clears earlier text; it only skips the update.
        if (!TextUtils.isEmpty(rightText)) {
            this.rightTextView.setVisibility(View.VISIBLE);
            this.rightTextView.setText(rightText);
        }
    }

    public void setTitle(String title) {
        // As with setRightText, null or "" keeps whatever title is already shown.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }

    }

    /**
     * Called for clicks on both the right text and the right image, which share one listener.
     */
    public interface RightTextClickListener {
        void onRightTextClick();
    }

    /**
     * When set, this replaces the default Activity back handling completely.
     */
    public interface BackPressedCallback {
        void onBackPressed2();
    }
}
