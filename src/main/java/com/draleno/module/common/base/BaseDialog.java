/*
 * Builder collects every setting in its fields and reads none of them until create(), so the
 * setters can be called in any order. create() inflates one layout, fills the title bar, the
 * content area and the button bar, applies the cancel rules, the gravity and the background, and
 * returns a ConfigurableDialog. Parts left unset are hidden: each button whose text is null, the
 * whole button bar when both texts are null, and the title bar when the title is empty and no
 * close icon is asked for. BaseDialog itself only hands the theme on to Dialog.
 */
package com.draleno.module.common.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draleno.module.common.R;

/**
 * 通用对话框：标题、消息或内容view、取消与确定按钮，由 {@link Builder} 组装。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 组装 dialog_base_layout：标题栏（可带关闭图标）、内容区与按钮栏，create() 返回配置好的dialog。
     */
    public static class Builder {

        /**
         * Returning true keeps the dialog open (for example after a failed input check); false
         * lets the button dismiss it.
         */
        public static abstract class ButtonClickListener {
            public abstract boolean onButtonClick(View view);
        }

        private final Context context;
        private final int themeResId;
        private boolean cancelable;
        /**
         * A boxed Boolean, so null can mean "never set"; create() then falls back to cancelable.
         */
        private Boolean canceledOnTouchOutside;
        private CharSequence title;
        private CharSequence message;
        private View contentView;
        private boolean noPadding;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private ButtonClickListener positiveListener;
        private ButtonClickListener negativeListener;
        private boolean closeIcon;
        /**
         * -1 means keep the theme's window gravity. Any other value is applied in create(), for
         * example Gravity.BOTTOM.
         */
        private int gravity = -1;
        /**
         * 0 means the layout keeps its own background.
         */
        private int backgroundRes;

        public Builder(Context context) {
            this(context, true);
        }

        /**
         * @param cancelable 返回键与点击外部能否关闭
         */
        public Builder(Context context, boolean cancelable) {
            this(context, R.style.my_dialog, cancelable);
        }

        public Builder(Context context, int themeResId, boolean cancelable) {
            this.context = context;
            this.themeResId = themeResId;
            this.cancelable = cancelable;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 用view替换消息
         *
         * @param noPadding 为true时内容区不留内边距（如背景透明、自带背景的view）
         */
        public Builder setContentView(View view, boolean noPadding) {
            // A non-null view makes create() ignore message. A later call replaces an earlier
            // view.
            this.contentView = view;
            this.noPadding = noPadding;
            return this;
        }

        public Builder setContentView(View view) {
            return setContentView(view, false);
        }

        /**
         * This method and the setBottomView and setView variants below all write the same single
         * content slot, so only the last call before create() takes effect.
         */
        public Builder setContentViewPadded(View view, boolean noPadding) {
            return setContentView(view, noPadding);
        }

        public Builder setBottomView(View view) {
            return setContentView(view, false);
        }

        public Builder setBottomViewPadded(View view, boolean noPadding) {
            return setContentView(view, noPadding);
        }

        public Builder setView(View view) {
            return setContentView(view, false);
        }

        public Builder setView(View view, boolean noPadding) {
            return setContentView(view, noPadding);
        }

        /**
         * A null listener makes the button only dismiss the dialog.
         */
        public Builder setPositiveButton(CharSequence text, ButtonClickListener listener) {
            // Only the text decides whether the button is shown: a null text hides it in create()
            // even when a listener is set.
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder addPositiveButton(CharSequence text, ButtonClickListener listener) {
            return setPositiveButton(text, listener);
        }

        /**
         * 只有一个按钮的对话框
         */
        public Builder setButton(CharSequence text, ButtonClickListener listener) {
            // The negative button stays hidden as long as its text is null, so this gives one
            // button.
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text, ButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder addNegativeButton(CharSequence text, ButtonClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Without this call an outside touch closes the dialog exactly when it is cancelable.
         */
        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * 窗口位置，如 Gravity.BOTTOM
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * 对话框背景，颜色或drawable资源
         */
        public Builder setBackgroundResource(int resId) {
            // The setBackground, setBackgroundRes and setBackgroundColor variants all land here,
            // so setBackgroundColor also takes a resource id rather than an ARGB value.
            this.backgroundRes = resId;
            return this;
        }

        public Builder setBackground(int resId) {
            return setBackgroundResource(resId);
        }

        public Builder setBackgroundRes(int resId) {
            return setBackgroundResource(resId);
        }

        public Builder setBackgroundColor(int colorRes) {
            return setBackgroundResource(colorRes);
        }

        /**
         * 标题栏右侧显示关闭图标，点击关闭对话框
         */
        public Builder showCloseIcon() {
            // Nothing turns this off again on the same builder.
            this.closeIcon = true;
            return this;
        }

        public ConfigurableDialog create() {
            // Final so that the click listeners below can dismiss this very dialog.
            final ConfigurableDialog dialog = new ConfigurableDialog(context, themeResId);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_base_layout, null);
            if (backgroundRes != 0) {
                layout.setBackgroundResource(backgroundRes);
            }

            TextView titleView = (TextView) layout.findViewById(R.id.dialog_title);
            // A null title leaves the text empty. The bar's visibility is decided separately
            // below.
            titleView.setText(title);
            View closeView = layout.findViewById(R.id.dialog_title_close_icon);
            closeView.setVisibility(closeIcon ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // For example, with no title and showCloseIcon() the bar stays visible and holds only
            // the icon.
            layout.findViewById(R.id.dialog_title_layout).setVisibility(
                    TextUtils.isEmpty(title) && !closeIcon ? View.GONE : View.VISIBLE);

            FrameLayout contentLayout = (FrameLayout) layout.findViewById(R.id.dialog_content_layout);
            if (contentView != null) {
                // Clears whatever the layout placed in the content area before the caller's view
                // goes in.
                contentLayout.removeAllViews();
                // addView throws if the view still has a parent. Detaching it lets the same view
                // be passed to a second builder or dialog.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentLayout.addView(contentView);
                if (noPadding) {
                    // Without noPadding the content area keeps the padding the layout gives it.
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            } else {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }

            bindButton(dialog, (Button) layout.findViewById(R.id.dialog_negative_button_id), negativeText, negativeListener);
            bindButton(dialog, (Button) layout.findViewById(R.id.dialog_positive_button_id), positiveText, positiveListener);
            // For example, with only a positive text the bar is shown, the positive button is
            // visible and the negative one is gone.
            layout.findViewById(R.id.dialog_buttons_layout).setVisibility(
                    positiveText == null && negativeText == null ? View.GONE : View.VISIBLE);

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            // For example, with Builder(context, false) and no setCanceledOnTouchOutside call,
            // neither the back key nor an outside touch closes the dialog.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside != null ? canceledOnTouchOutside : cancelable);
            if (gravity != -1) {
                // getWindow() is used after setContentView, once the layout is attached.
                dialog.getWindow().setGravity(gravity);
            }
            return dialog;
        }

        /**
         * InviteDialog 使用：创建并立即显示
         */
        public ConfigurableDialog show2() {
            // create() builds a new dialog and inflates a new layout on every call, so calling
            // show2() twice shows two dialogs.
            ConfigurableDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private void bindButton(final Dialog dialog, Button button, CharSequence text,
                                final ButtonClickListener listener) {
            // Only null hides the button. An empty string still shows a blank button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check short-circuits: a null listener always dismisses, and a listener
                    // that returns true keeps the dialog open.
                    if (listener == null || !listener.onButtonClick(v)) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
