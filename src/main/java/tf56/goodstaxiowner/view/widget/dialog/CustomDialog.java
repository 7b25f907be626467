/*
 * Creates a dialog with no title and, through its inner Builder, attaches a content view at least
 * as wide as the screen width and anchors the window to the bottom. Builder is an inner class, so
 * it needs an enclosing CustomDialog. Its constructor creates another CustomDialog and stores it
 * in the enclosing instance's dialog field, and both applyFullWidth and create act on that field.
 * The Builder constructor must therefore run before setContent or create, and setContent before
 * create, so that contentView is set.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import com.draleno.module.common.config.ScreenState;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * 该类已经废弃
 */
@Deprecated
public class CustomDialog extends Dialog {
    private CustomDialog dialog;
    /**
     * Read from ScreenState once, when the object is constructed.
     */
    private int minWidth = ScreenState.screenWidth;

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        // Android requires requestFeature to be called before any content is set, which is why it
        // runs in the constructor.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }

    public CustomDialog(Context context) {
        super(context, R.style.my_dialog);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Acts on the dialog field set by a Builder, not on this instance. It removes the decor
     * padding so that MATCH_PARENT spans the full window width.
     */
    public void applyFullWidth() {
        Window w = dialog.getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    public class Builder {

        private View contentView;

        private Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new CustomDialog(context);
        }

        public Builder setContent(View v, boolean fullWidth) {
            this.contentView = v;
            contentView.setMinimumWidth(minWidth);
            if (fullWidth) {
                applyFullWidth();
            }
            return this;
        }

        /**
         * The content fills the window, and the window sits at the bottom of the screen.
         */
        public CustomDialog create() {
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }
    }

}
