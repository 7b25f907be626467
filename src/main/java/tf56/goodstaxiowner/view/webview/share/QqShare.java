/*
 * Builds a QQ share request from a title, summary, image URL and target URL, hands it to the
 * Tencent SDK, and reports the outcome as a toast. All QqShare objects share one static Tencent
 * instance, created by the first constructor call. The context given to the constructor must be an
 * Activity, because shareToQq casts it before sharing.
 */
package tf56.goodstaxiowner.view.webview.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.draleno.module.common.util.TipUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import tf56.goodstaxiowner.R;

/**
 * 
 * @ClassName QqShare
 * @Description QQ分享
 */
public class QqShare {

	private int requestCount = 0;
	private Context context;
	/**
	 * Static, so every QqShare reuses the instance built by the first constructor call.
	 */
	public static Tencent tencent;

	public QqShare(Context context) {
		this.context = context;
		// Only the first construction creates the instance; later contexts do not replace it.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		}
	}

	/**
	 * 
	 * @param text
	 *            摘要
	 * @param urlValue
	 *            URL
	 * @param urlThumbnail
	 *            图片网络地址
	 */
	public void shareToQq(String text, String urlValue, String urlThumbnail, String title, IUiListener mIUiListener) {
		// 分享的内容
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", text);
		bundle.putString("imageUrl", urlThumbnail);
		bundle.putString("targetUrl", urlValue);
		// Throws ClassCastException if the constructor received a non-Activity context; results
		// arrive in the inner listener below.
		tencent.shareToQQ((Activity) context, bundle, new QqShareListener());
	}

	/**
	 * 
	 * @ClassName QqShareListener
	 * @Description QQ客户端分享回调监听器
	 */
	private class QqShareListener implements IUiListener {
		@Override
		public void onCancel() {
			// Cancel uses a localized resource string, while success and failure use fixed
			// literals.
			TipUtil.showToast(context.getString(R.string.cancel), false);
		}

		@Override
		public void onComplete(Object arg0) {
			TipUtil.showToast("成功", false);
		}

		@Override
		public void onError(UiError arg0) {
			TipUtil.showToast("失败", false);
		}

	}
}
