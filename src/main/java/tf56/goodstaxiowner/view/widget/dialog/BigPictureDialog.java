/*
 * Shows a picture from a Uri in a bottom-anchored dialog that closes when the picture is tapped.
 * The constructor inflates the picture layout, starts a Picasso load into its image view, then
 * uses the inner builder to wrap that layout in a GuideDialog stored in the dialog field.
 * showDialog sizes and styles that inner dialog's window and shows it, not this outer Dialog.
 * Builders and the dismiss listener share the static dialogContentLayout field across all
 * instances.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import com.draleno.module.common.config.ScreenState;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

public class BigPictureDialog extends Dialog {

    /**
     * 用于设置dialog宽度的最小值（当内容区域宽度小于该值时,dialog宽度为这数值）
     */
    private int dialogWidth = ScreenState.screenWidth;

    /**
     * dialog窗口的高度
     */
    private int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * dialog的背景资源
     **/
    private int backgroundResId = R.color.transparent;

    public static FrameLayout dialogRootLayout = null;
    public static FrameLayout dialogContentLayout = null;
    private View rootView;
    private Context context;
    private TextView closeGuideText;
    private ImageView bigPictureView;

    GuideDialog dialog;

    public class BigPictureDialogBuilder {
        private View baseLayout = null; // dialog前景布局
        private View contentView; // 内容view

        public BigPictureDialogBuilder(Context context) {
            // Creating a builder replaces the enclosing instance's dialog field, so setView and
            // create always act on the dialog made here.
            dialog = new GuideDialog(context);
            baseLayout = LayoutInflater.from(context).inflate(R.layout.dialog_base_layout, null);
            // The static field is overwritten by every new builder, so it refers to the layout of
            // the most recently built dialog in any instance.
            dialogContentLayout = (FrameLayout) baseLayout.findViewById(R.id.dialog_content_layout);
        }

        /**
         * 设置dialog的内容view，并为其设置最小宽度
         *
         * @param view             要设置的界面布局
         * @param isTransparentBcg 背景是否需要透明
         * @return 设置后的BigPictureDialogBuilder
         */
        public BigPictureDialogBuilder setView(View view, boolean isTransparentBcg) {
            contentView = view;
            // The content is forced to at least screen width, so the picture layout spans the
            // whole dialog.
            contentView.setMinimumWidth(dialogWidth);
            if (isTransparentBcg) {
                //针对具有图片背景的dialog特别设定的padding设置为零，否则使用父节点中定义的padding值
                dialogContentLayout.setPadding(0, 0, 0, 0);
            }
            return this;
        }

        /**
         * 设置内容view并使dialog显示在底部
         *
         * @return 配置好的dialog
         */
        public GuideDialog create() {
            // create needs setView to have run first, because it installs contentView as the
            // dialog's content.
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // Anchors the window to the screen bottom; with MATCH_PARENT height it then fills
            // downward from there.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }

    }

    public BigPictureDialog(Context context, Uri bigPictureUri) {

        super(context);

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.big_picture_layout, null);

        // Reads the screen width again at construction so the current ScreenState value is used.
        dialogWidth = ScreenState.screenWidth;

        // The click listener set here reads the dialog field only when tapped, after the
        // constructor has assigned it below.
        loadBigPicture(rootView,bigPictureUri);

        dialog = new BigPictureDialogBuilder(context)
                .setView(rootView, true) // 使用通用前景布局，不要设置内部padding
                .create();
        // Keeps the layout this instance's builder stored, so a dismiss clears the static field
        // only if no later builder has replaced it.
        final FrameLayout contentLayout = dialogContentLayout;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialogContentLayout == contentLayout) {
                    dialogContentLayout = null;
                }
            }
        });

    }

    private void loadBigPicture(View rootView,Uri uri) {
        closeGuideText=((TextView) rootView.findViewById(R.id.close_guide));
        closeGuideText.setVisibility(View.GONE);

        bigPictureView = ((ImageView) rootView.findViewById(R.id.iv_bigpic));

        // Picasso loads asynchronously; the placeholder shows until the image arrives.
        Picasso.with(context)
                .load(uri)
                .placeholder(R.drawable.image_default_progress)
                .into(bigPictureView);
        bigPictureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    private void applyWindowSettings() {

        dialog.getWindow().setBackgroundDrawableResource(backgroundResId);
        // This call replaces the resource background set above, so the window ends with a fully
        // transparent background (alpha 0).
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes(); // 获取窗口属性
        // Width is the screen width plus 20 pixels, e.g. 1080 gives 1100.
        layoutParams.width = dialogWidth + 20;
        layoutParams.height = dialogHeight;
        dialog.getWindow().setAttributes(layoutParams); // 设置窗口属性

    }


    public void showDialog() {
        // Window attributes are applied before show so the dialog first appears at its final size.
        applyWindowSettings();
        dialog.show();
    }


}
