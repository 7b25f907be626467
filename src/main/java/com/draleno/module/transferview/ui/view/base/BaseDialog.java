/*
 * Wraps an Android Dialog around a caller's view. showDialogLayout inflates a layout and passes it
 * to showDialog, which builds the Dialog, stretches its window to the screen width and keeps the
 * view for findContentView lookups. show, cancel, dismiss and isShowing act on the dialog that
 * showDialog stored, so showDialog must run first. Subclasses can override isCancelable,
 * getWindowAnimationStyle and onBackPressed, which runs when the back key is released.
 */
package com.draleno.module.transferview.ui.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.draleno.module.transferview.AppResources;

public abstract class BaseDialog {
	public Activity activity;
	private Dialog dialog;
	private View contentView;

	public BaseDialog(Activity activity) {
		super();
		this.activity = activity;
	}

	protected View findContentView(int viewId) {
		return contentView.findViewById(viewId);
	}
	/**
	 * Builds the dialog but does not display it; call show() afterwards. Each call replaces the
	 * stored dialog and content view, so later calls act only on the newest one.
	 */
	public Dialog showDialog(Activity activity, View view) {
		this.contentView = view;
		dialog = new Dialog(activity, AppResources.Style.blank_dialog);
		dialog.setOnKeyListener(keyListener);
		dialog.setContentView(view);
		dialog.setCancelable(isCancelable());
		Window window = dialog.getWindow();
		window.setWindowAnimations(getWindowAnimationStyle());
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// Only the width is set, to the display width in pixels; the height keeps whatever the
		// window attributes already hold.
		layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(layoutParams);

		return dialog;
	}

	public void showDialogLayout(int layoutId) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(layoutId, null, false);
		showDialog(activity, view);
	}

	public boolean isCancelable() {
		return true;
	}

	// 侦听back键
	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (event.getAction() == KeyEvent.ACTION_UP) {
						onBackPressed();
					}
					break;

				default:
					break;
			}
			// Returning false lets the dialog still handle back itself. onKey fires for both key
			// down and key up, so onBackPressed runs only on key up.
			return false;
		}
	};

	/**
	 * Throws NullPointerException before showDialog has run, since that is the only place the
	 * dialog is assigned.
	 */
	public boolean isShowing(){
		return dialog.isShowing();
	}

	public void show() {
		if (!isShowing())
			dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public void onBackPressed() {
	}

	public int getWindowAnimationStyle() {
        return AppResources.Style.dialogFromInsideToOuter;
	}
}
