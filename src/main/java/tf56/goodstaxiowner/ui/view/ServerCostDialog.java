/*
 * Shows a dialog where the user enters a service cost for an order, with a cost breakdown button
 * and a commit button. showOrderInfo must run first, because it stores the order number that the
 * detail and commit listeners read. It also focuses the input and schedules the soft keyboard
 * through handler. As a ResultView, the dialog receives the breakdown in showItem and opens a
 * reused ServerCostDetailDialog. Closing goes through hide.
 */
package tf56.goodstaxiowner.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.rpc.response.ehuodiapi.ItemAmountList;
import com.umeng.analytics.MobclickAgent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.ServerCostInfo;
import tf56.goodstaxiowner.presenter.DriverCostPresenter;
import tf56.goodstaxiowner.ui.ResultView;

public class ServerCostDialog implements ResultView {


    public static final Logger logger = LoggerFactory.getLogger("ServerCostActivity");

    /**
     * Message code for the delayed keyboard request, used both when posting it and when removing
     * it in hide.
     */
    private final int state = 0;

    // 延迟弹出软键盘
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case state: {
                    // Runs 100 ms after showOrderInfo posts the message, once the dialog has been
                    // shown, and asks the input method to open for costInput.
                    InputMethodManager imm = (InputMethodManager) costInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(costInput, 0);
                    break;
                }
                default:
                    break;
            }
        }
    };


	Context context;

    private View commitButton;

    /**
     * Holds this dialog as its ResultView; the detail button starts its breakdown request.
     */
    DriverCostPresenter payPresenter = new DriverCostPresenter(this);
    final ConfigurableDialog dialog;

	EditText costInput;
	
	/**
	 * Null until showOrderInfo runs; both the detail and commit listeners pass it on.
	 */
	String orderNo;

	String serviceType;

    private TextView costLabel;

    private View.OnClickListener detailListener = new DialogDetailClickListener(this);
	private ServerCostDetailDialog popup;
    private View.OnClickListener closeListener = new DialogCloseClickListener(this);
	private View.OnClickListener commitListener = new DialogCommitClickListener(this);


	private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Enables commit whenever the field is non-empty and disables it when cleared; text such
        // as "abc" still enables it and is rejected later by the commit check.
        @Override
        public void afterTextChanged(Editable s) {
            boolean check = TextUtils.isEmpty(costInput.getText().toString());
            commitButton.setEnabled(!check);
        }
    };
	
	public ServerCostDialog(Context context, String serviceType){
		this.context = context;
		this.serviceType  = serviceType;
		View view = LayoutInflater.from(context).inflate(R.layout.activity_server_cost_layout, null, false);
		dialog = new BaseDialog.Builder(context, false)
				.setBackgroundRes(R.color.transparent)
				.setContentViewPadded(view, true)
				.create();
		bindViews(view);
	}

	private void bindViews(View view) {
        commitButton = view.findViewById(R.id.bt_commit);
		costLabel = (TextView) view.findViewById(R.id.tx_server_cost);
		costInput = (EditText) view.findViewById(R.id.edit_server_cost);
		costInput.addTextChangedListener(inputWatcher);

        view.findViewById(R.id.btn_login_close).setOnClickListener(closeListener);
        view.findViewById(R.id.bt_server_cost_detail_info).setOnClickListener(detailListener);
		commitButton.setOnClickListener(commitListener);
	}
	
	final void hide(){
        // Removing the pending message first keeps the keyboard from opening after the dialog is
        // gone if hide runs within the 100 ms delay.
        handler.removeMessages(state);
		if (dialog != null){
			dialog.dismiss();
		}
	}

	@Override
	public void clearItems() {

    }


    @Override
    public void showItem(ItemAmountList costDetail) {
		// Created on first use and kept, so later breakdowns reuse the same popup.
		if (popup == null){
			popup = new ServerCostDetailDialog(context);
		}
		popup.showCostDetail(costDetail);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard opened for costInput while the breakdown is shown.
        if (costInput.isFocusable()) {
            imm.hideSoftInputFromWindow(costInput.getWindowToken(), 0);
        }
    }

	public void showOrderInfo(ServerCostInfo costInfo) {
		orderNo = costInfo.getOrderNo();
		String tempRemarks = costInfo.getRemarks();
		costLabel.setText(tempRemarks);
        costInput.requestFocus();
        handler.sendEmptyMessageDelayed(state, 100);
        if (dialog != null){
			dialog.show();
		}
        // Reports an analytics event each time the dialog is shown.
        MobclickAgent.onEvent(context, "AOA010636");
	}
}
