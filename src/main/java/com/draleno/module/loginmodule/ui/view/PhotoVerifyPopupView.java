/*
 * Shows a popup with an image code and a block-style entry field, and reports user actions through
 * PhotoVerifyCallback. The image arrives as a string that ImageUtils.decodeBitmap turns into a
 * bitmap. That happens in bindData when the popup is first shown with a CodeMessage, or in
 * showPhoto while it is already open. Both paths store the code in messageMode, which is passed
 * back unchanged in onRefresh and onSubmit so the caller can repeat the same request. Tapping the
 * image or the refresh control asks for a new image, and completing the block field submits its
 * text.
 */
package com.draleno.module.loginmodule.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.model.entity.CodeMessage;
import com.draleno.module.loginmodule.utils.ImageUtils;
import com.draleno.module.transferview.ui.view.base.BasePopupView;

public class PhotoVerifyPopupView extends BasePopupView {

	View mainView;

	View maskView;

	private BlockEditView blockEditView;

	private ImageView photoView;
	private ImageView closeButton;

	/**
	 * Holds the code from the latest CodeMessage or showPhoto call, and stays 0 until one of those
	 * runs.
	 */
	private int messageMode;

	private OnClickListener closeClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			// The keyboard is hidden as well as the popup, because onShown gives the block edit
			// field input focus.
			dismiss();
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(blockEditView.getEditText().getWindowToken(), 0);
		}

	};

	/**
	 * May be null; both the refresh listener and the completion callback check before calling it.
	 */
	PhotoVerifyCallback callback;

	private OnClickListener refreshClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (null != callback)
				callback.onRefresh(messageMode);
		}

	};

	public PhotoVerifyPopupView(Context context) {
		this(context, null);
	}

	public PhotoVerifyPopupView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoVerifyPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.view_photo_verify_popup_view, this, true);

		initViews();

	}

	private void initViews() {
		maskView = findViewById(R.id.mask_view);
		mainView = findViewById(R.id.main_view);
		// A null listener still makes the main view clickable, so taps on the dialog body stop
		// there instead of falling through to views beneath it.
		mainView.setOnClickListener(null);
		blockEditView = (BlockEditView) findViewById(R.id.photo_verify_blockEditView);
		photoView = (ImageView) findViewById(R.id.photo_verify_view);
		photoView.setOnClickListener(refreshClickListener);
		findViewById(R.id.photo_verify_refresh).setOnClickListener(refreshClickListener);
		closeButton = (ImageView) findViewById(R.id.btn_login_close);
		closeButton.setOnClickListener(closeClickListener);
		findViewById(R.id.btn_login_back).setOnClickListener(closeClickListener);
		blockEditView.setBlockEditCallback(new BlockEditView.Callback2() {
			@Override
			public void onComplete(String str) {
				if (null != callback)
					callback.onSubmit(messageMode, str);
			}
		});
	}

	public void resetBlockEdit() {
		blockEditView.clearAll();
	}

	public void showPhoto(int code, String message) {
		messageMode = code;
		// Clears the previous entry so each new image starts with empty blocks.
		resetBlockEdit();
		// An empty message keeps the image already shown and changes only the mode.
		if (!TextUtils.isEmpty(message)) {
			Bitmap bitmap = ImageUtils.decodeBitmap(message);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			photoView.setBackgroundDrawable(drawable);
		}
	}

	@Override
	protected void bindData(Object obj) {
		// The entry is cleared even when obj is not a CodeMessage; in that case the mode and image
		// stay as they were.
		blockEditView.clearAll();
		if (obj instanceof CodeMessage) {
			CodeMessage codeImage = (CodeMessage) obj;
			messageMode = codeImage.getCode();

			if (!TextUtils.isEmpty(codeImage.getMessage())) {
				Bitmap bitmap = ImageUtils.decodeBitmap(codeImage.getMessage());
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				photoView.setBackgroundDrawable(drawable);
			}
		}
	}

	@Override
	public void onShown() {
		super.onShown();
		// Focuses the entry field so the user can type as soon as the popup appears.
		blockEditView.requestInputFocus();
	}

	@Override
	protected int getAnimationDirection() {
		return 0;
	}

	@Override
	protected View getMainView() {
		return mainView;
	}

	@Override
	protected View getMaskView() {
		return maskView;
	}

	public int getMessageMode() {
		return messageMode;
	}

	@Override
	protected int getPopViewId() {
		return R.id.login_photo_verify_popup_view_id;
	}

	public void setCallback(PhotoVerifyCallback callback) {
		this.callback = callback;
	}

	public interface PhotoVerifyCallback {

		void onRefresh(int mode);

		void onSubmit(int mode, String verifyCode);

	}

}
