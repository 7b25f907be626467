/*
 * Gathers settings for a slide-in dialog through chained setters and passes itself to the
 * SlideDialog constructor in build(); the getters then expose those values. Enter and exit
 * animations fall back to a slide animation picked from the gravity, which is bottom by default,
 * whenever their resource id is still -1. The container layout params are built fresh on each call
 * from the stored margins.
 */
package tf56.goodstaxiowner.view.widget.slideview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.Arrays;

import tf56.goodstaxiowner.R;

public class DialogBuilder {
    private View contentView;
    /**
     * The public constructor fills this with -1, so each of the four entries starts out as unset.
     */
    private final int[] insets = new int[4];
    private final int[] paddings = new int[4];
    private final int[] margins = new int[4];
    private final FrameLayout.LayoutParams defaultParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    private int gravity = Gravity.BOTTOM;
    private boolean cancelable = true;
    private int backgroundColorRes = android.R.color.white;
    private int headerResId = -1;
    private int footerResId = -1;
    private int enterAnimationId = -1;
    private int exitAnimationId = -1;
    //背景颜色
    private int overlayColorId = R.color.dialogplus_black_overlay;
    private boolean outsideCancelable = false;
    private Context context;

    private DialogBuilder() {
    }

    /**
     * A null context is rejected with a NullPointerException, because both animation getters pass
     * this context to AnimationUtils.loadAnimation to resolve resources.
     */
    DialogBuilder(Context context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        } else {
            this.context = context;
            Arrays.fill(insets, -1);
        }
    }

    public DialogBuilder setContentView(View view1) {
        contentView = view1;
        return this;
    }

    /** Whether a touch outside the panel dismisses it (SlideDialog reads isCancelable). */
    public DialogBuilder setCancelable(boolean flag) {
        cancelable = flag;
        return this;
    }

    public DialogBuilder setOutsideCancelable(boolean flag) {
        outsideCancelable = flag;
        return this;
    }

    /**
     * Each call creates a new SlideDialog from this same builder instance.
     */
    public SlideDialog build() {
        return new SlideDialog(this);
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    public Context getContext() {
        return context;
    }

    public Animation getEnterAnimation() {
        // -1 marks no custom id. With the default Gravity.BOTTOM this loads
        // SlideAnimations.getSlideAnimation(BOTTOM, true); the exit getter passes false instead.
        int anim = enterAnimationId == -1 ? SlideAnimations.getSlideAnimation(gravity, true) : enterAnimationId;
        return AnimationUtils.loadAnimation(context, anim);
    }

    public Animation getExitAnimation() {
        int anim = exitAnimationId == -1 ? SlideAnimations.getSlideAnimation(gravity, false) : exitAnimationId;
        return AnimationUtils.loadAnimation(context, anim);
    }

    public FrameLayout.LayoutParams getContainerLayoutParams() {
        // Margins are applied in left, top, right, bottom order.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Java zero-fills margins at creation, so unless its entries change, the container fills
        // its parent with no margin on any side.
        params.setMargins(margins[0], margins[1], margins[2], margins[3]);
        return params;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getOverlayColorId() {
        return overlayColorId;
    }
}
