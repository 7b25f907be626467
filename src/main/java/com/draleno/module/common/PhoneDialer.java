/*
 * Opens the system dialer with a number filled in, using a fixed default number when none is
 * given, and falls back to a message or a failure dialog.
 */
package com.draleno.module.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class PhoneDialer {

	public static void callPhone(Activity activity){
		callPhone(activity, "400-555-0100");
	}

	public static void callPhone(Activity activity, String number) {
		try {
			if (!StringUtils.isValid(number)) {
				ToastUtil.showToast(activity, "电话号码没有获取！", 1);
			} else {
				dialNumber(activity, number);
			}
		} catch (Exception e) {

		}
	}

	private static void dialNumber(Activity activity, String number){
		try {
			// ACTION_DIAL only pre-fills the dialer, so no call permission is needed; a
			// SecurityException or a missing dialer app leads to DialogUtil.showCallFailDialog
			// instead.
			activity.startActivity(new Intent(
					Intent.ACTION_DIAL,
					Uri.parse("tel:" + number)));
		} catch (SecurityException | ActivityNotFoundException e) {
			DialogUtil.showCallFailDialog(activity, number);
		}

	}
}
