/*
 * Slides a panel with two action buttons and a cancel button up from the bottom of the screen.
 * Only the four-argument constructor builds the content: it relabels the buttons for camera or
 * save-image use, wires both action buttons to the caller's listener, and dismisses on cancel or
 * on a tap above the panel.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import tf56.goodstaxiowner.R;

public class SelectPopupWindow extends PopupWindow {

	private Button cancelButton;
	private View popupView;
	private Button emergButton;
	private Button reservationButton;

	public SelectPopupWindow() {
		super();
	}

	/**
	 * isCamera is a Boolean unboxed in init, so passing null throws NullPointerException.
	 */
	public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick, Boolean isCamera,boolean isSaveImage) {
		super(context);
		init(context,itemsOnClick,isCamera,isSaveImage,false);
	}

	/**
	 * This and the next constructor do not call init, so the window gets no content view or
	 * buttons.
	 */
	public SelectPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@SuppressWarnings("deprecation")
	private void init(Activity context, View.OnClickListener itemsOnClick, Boolean isCamera, boolean isSaveImage,boolean hiddenEmer) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupView = inflater.inflate(R.layout.alert_dialog, null);

		emergButton = (Button) popupView.findViewById(R.id.btn_emerg);
		reservationButton = (Button) popupView.findViewById(R.id.btn_reservation);
		
		if (isCamera) {
			emergButton.setText("拍照");
			reservationButton.setText("相册选取");
		}
		
		// Checked after isCamera, so when both are true the save-image label wins and the second
		// button is hidden.
		if (isSaveImage) {
			emergButton.setText("保存图片");
			reservationButton.setVisibility(View.GONE);
		}
		
		// The only caller passes false, so the first button is not hidden here.
		if (hiddenEmer) {
			emergButton.setVisibility(View.GONE);
		}
		// 取消按钮
		cancelButton = (Button) popupView.findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});

		// Both action buttons share the caller's listener, which tells them apart by view id.
		reservationButton.setOnClickListener(itemsOnClick);
		emergButton.setOnClickListener(itemsOnClick);

		/* 设置弹出窗口特征 */
		// 设置视图
		this.setContentView(this.popupView);
		// 设置弹出窗体的宽和高
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);

		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// popupView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
		popupView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// The touch point is compared with the top of pop_layout in the root view's
				// coordinates; lifting the finger above that line dismisses, and returning true
				// consumes every touch the root view receives.
				int height = popupView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
