/*
 * Shows one centred short toast at a time through the application context and cancels the previous
 * toast first. The method is synchronized, so concurrent callers take turns on the shared field.
 * The LENGTH_SHORT set later overrides the LENGTH_LONG given to makeText. Nothing is shown while
 * no application instance exists.
 */
package com.draleno.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.draleno.module.common.base.BaseApplication;

/**
* 主要功能：Toast，采用单例的方式进行封装，每次显示前取消上一个
*/
public class ToastUtil {
	
	private static Toast toast; 

	/**
	 * 显示Toast
	 * @param msg
	 */
	public static synchronized void showToast(String msg) {
		if (BaseApplication.getInstance() != null) {
			if (toast == null) {
				toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG);
			} else {
				toast.cancel();
				toast = Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG);
			}
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setText(msg);
			toast.show();
		}
	}
}
