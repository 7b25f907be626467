/*
 * Shows a full-screen notice that an order is cancelled, is closed or hit a network error, built
 * on a separate inner Dialog rather than on the Dialog this class extends. The constructor
 * inflates the layout, picks the message from the status string and wires the listeners.
 * showDialog sizes the inner window to the display and shows it. Tapping the list link dismisses
 * the dialog and calls the confirm listener, and releasing the back key calls the back listener.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import tf56.goodstaxiowner.R;

public class OrderCancelDialog extends Dialog implements View.OnClickListener {

	private TextView nameText;
	private TextView toOrderListText;
	private Context context;
	private Dialog dialog;
	private View contentView;
	private String status;

	private OnConfirmListener confirmListener;
	private OnBackListener backListener;

	/**
	 * status is matched exactly against two Chinese status strings; any other value, including
	 * null, shows the network-error message.
	 */
	public OrderCancelDialog(Context context, String status) {
		super(context);
		this.context = context;
		this.status = status;
		initViews();
	}

	public interface OnConfirmListener {
		public void onConfirm();
	}

	public interface OnBackListener{
		public void back();
	}

	private void initViews() {
		contentView = LayoutInflater.from(this.context).inflate(R.layout.order_cancel_dialog_layout,
				null);
		nameText = (TextView)contentView.findViewById(R.id.tv_order_cancel_name);
		toOrderListText = (TextView)contentView.findViewById(R.id.tv_to_orderlist);

		if("取消".equals(status)){
			nameText.setText("此订单已取消");
		}else if("已关闭".equals(status)){
			nameText.setText("此订单已关闭");
		}else{
			nameText.setText("网络出错啦");
		}

		// Outside taps do not close this dialog.
		dialog = new Dialog(context, R.style.send_goods_success_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		bindListeners();
	}
	private void bindListeners() {
		toOrderListText.setOnClickListener(this);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only the key-up event runs back(), so it runs once per press.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 监听返回键
					if(backListener != null) {
						backListener.back();
					}
				}
				// Returning false leaves the key to the dialog's own handling after back() has
				// run.
				return false;
			}
		});
	}
	/**
	 * Runs on every showDialog call, so each time the dialog opens its window matches the
	 * display's full width and height at 0.8 opacity.
	 */
	public void sizeWindowToScreen() {
		WindowManager mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = mWM.getDefaultDisplay().getWidth();
		int height = mWM.getDefaultDisplay().getHeight();

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.height = height;
		lp.width = width;
		lp.alpha = 0.8f;
		dialog.getWindow().setAttributes(lp);
	}

	public void setBackListener(OnBackListener listener){
		this.backListener = listener;
	}

	public void setConfirmListener(OnConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void showDialog() {
		sizeWindowToScreen();
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	@Override
	public boolean isShowing() {
		return dialog.isShowing();
	}


	@Override
	public void onClick(View view) {
		// Dismisses before notifying, so the confirm listener runs with the dialog already closed.
		dialog.dismiss();
		if(confirmListener != null){
			confirmListener.onConfirm();
		}
	}
}
