/*
 * A dialog with camera, gallery and cancel buttons, shown beside an example image and tip text.
 * The constructor inflates the layout and wires each button to a listener object that holds this
 * dialog. Those objects read the package-visible listener field and call dismissDialog. showTips
 * shows the dialog and fills the image and texts for a given tag.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.transferview.ui.view.RoundAngleImageView;
import com.draleno.module.transferview.ui.view.base.BaseDialog;

import tf56.goodstaxiowner.R;

public class IdCardPopupMenuView extends BaseDialog {

    /**
     * Package-visible so the button listeners can read it. It stays null until setListener is
     * called.
     */
    ClickListener listener;
    private View maskView;

    private RoundAngleImageView tipsImage;
    private TextView tipsFirstText;
    private TextView tipsSecondText;

    public IdCardPopupMenuView(Activity activity) {
        super(activity);
        showDialogLayout(R.layout.view_idcard_popup_menu);
        initViews();
    }

    private void initViews() {

        maskView = findContentView(R.id.mask_view);
        tipsImage = (RoundAngleImageView) findContentView(R.id.tips_img);
        tipsFirstText = (TextView) findContentView(R.id.tips_first);
        tipsSecondText = (TextView) findContentView(R.id.tips_second);

        maskView.setOnClickListener(null);
        // The listener fields are declared below but are already set here, because Java runs field
        // initializers right after super(activity), before the constructor body calls initViews.
        findContentView(R.id.bt_camera_select).setOnClickListener(cameraSelectListener);
        findContentView(R.id.bt_galley_select).setOnClickListener(gallerySelectListener);
        findContentView(R.id.btn_cancel).setOnClickListener(cancelListener);
    }


    private View.OnClickListener cameraSelectListener = new CameraSelectListener(this);
    private View.OnClickListener gallerySelectListener = new GalleryListener(this);
    private View.OnClickListener cancelListener = new CancelListener(this);

    /**
     * 根据标记位【身份证上下级营业执照】显示不同的提示信息
     */
    public void showTips(String tag) {
        // The dialog is shown before the tag is checked. An unknown or null tag shows it with
        // whatever image and text it already holds, and equals on the literal avoids a null
        // dereference.
        super.show();

        if ("tag_idcard_positive".equals(tag)) {
            tipsImage.setImageResource(R.drawable.bg_idcard_positive);
            tipsFirstText.setText("请参照示例图上传身份证正面照片");
            // The second line is made visible again because the head image case hides it and the
            // same dialog can be reused for another tag.
            tipsSecondText.setVisibility(View.VISIBLE);
            tipsSecondText.setText("保持信息清晰可见，反光、拼凑、有遮挡会造成证件信息审核不通过");
        } else if ("tag_idcard_opposite".equals(tag)) {
            tipsImage.setImageResource(R.drawable.bg_idcard_opposite);
            tipsFirstText.setText("请参照示例图上传身份证反面照片");
            tipsSecondText.setVisibility(View.VISIBLE);
            tipsSecondText.setText("保持信息清晰可见，反光、拼凑、有遮挡会造成证件信息审核不通过");
        } else if ("tag_business_license".equals(tag)) {
            tipsImage.setImageResource(R.drawable.bg_b_card);
            tipsFirstText.setText("请参照示例图上传营业执照");
            tipsSecondText.setVisibility(View.VISIBLE);
            tipsSecondText.setText("保持信息清晰可见，反光、拼凑、有遮挡会造成 证件信息审核不通过");
        } else if ("tag_head_img".equals(tag)){
            tipsImage.setImageResource(R.drawable.tf_head_img_example);
            tipsFirstText.setText("请参照示例图拍照或上传照片，保持面部清晰可见");
            // Only this tag hides the second tip line.
            tipsSecondText.setVisibility(View.GONE);
        }
    }

    public interface ClickListener {
        public void onCameraSelect();

        public void onGallerySelect();
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

}
