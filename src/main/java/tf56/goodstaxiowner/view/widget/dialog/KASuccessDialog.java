/*
 * Shows a full-screen popup over a blurred capture of the host activity as soon as the object is
 * constructed. showDialog builds the dialog with BaseDialog.Builder, sizes it to the display and
 * shows it. initViews then sets the image and the blurred background and binds the two buttons:
 * the know button dismisses the dialog and the call-us button forwards to the OnCallUsListener.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.FastBlur;

/**
 * KA成功Dialog
 */
public class KASuccessDialog {

	private Activity activity;

	private ImageView catImage;
	private TextView knowButton;
	private TextView callUsButton;

	private LinearLayout layout;

	/**
	 * Set through setListener after construction. It must be set before call_us is tapped, since
	 * CallUsClickListener calls it with no null check.
	 */
	OnCallUsListener listener;

	ConfigurableDialog dialog = null;

	public KASuccessDialog(Activity activity) {
		this.activity = activity;
		showDialog();
	}

	private void showDialog() {
		View layoutView = LayoutInflater.from(activity).inflate(R.layout.ka_success_dialog, null);

		dialog = new BaseDialog.Builder(activity, R.style.ka_dialog, false)
				.setGravity(Gravity.CENTER)
				.setBottomView(layoutView)
				.create();

		WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
		// Width and height come from the default display, so the dialog takes the full screen size
		// the display reports.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		int screenHeight = wm.getDefaultDisplay().getHeight();

		dialog.setHeight(screenHeight);
		dialog.setWidth(screenWidth);

		dialog.show();

		// Views are wired and the blur is taken only after show() returns.
		initViews(layoutView);
	}

	private void initViews(View view) {
		Bitmap blurBitmap = FastBlur.captureAndBlur(activity);
		// Wrapped in a drawable so the blurred capture can serve as the LinearLayout's background.
		BitmapDrawable bitmapDrawable = new BitmapDrawable(blurBitmap);

		layout = (LinearLayout) view.findViewById(R.id.ll_ka_success);
		catImage = (ImageView) view.findViewById(R.id.iv_success_cat);
		knowButton = (TextView) view.findViewById(R.id.tv_know);
		callUsButton = (TextView) view.findViewById(R.id.call_us);

		catImage.setImageResource(R.drawable.success_cat);
		knowButton.setBackgroundResource(R.drawable.ka_success_btn);
		layout.setBackgroundDrawable(bitmapDrawable);

		bindListeners();
	}

	private void bindListeners() {
		knowButton.setOnClickListener(new SuccessCloseListener());
		callUsButton.setOnClickListener(new CallUsClickListener());
	}

	public void setListener(OnCallUsListener listener) {
		this.listener = listener;
	}

	private class SuccessCloseListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	private class CallUsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			listener.onCallUs();
		}
	}

	public interface OnCallUsListener {
		void onCallUs();
	}
}
