/*
 * Runs the gold-coin recharge screen. It loads the purchasable amounts from the server into a
 * grid, falling back to the R.array.amount strings when needed, and enables the recharge button
 * only while an amount is entered and the agreement is checked. Each recharge first passes a
 * phone-binding check. It then goes to CashForGoodsRechargePresenter when WeChat is chosen, or
 * builds a signed parameter map for PaymentPresenter otherwise. Results come back as EventBus
 * events filtered by a stored payType marker, through onActivityResult, and through a broadcast
 * that reloads the balance. initViews creates payDialogHelper and makes the EventBus and receiver
 * registrations, and onDestroy undoes those registrations.
 */
package com.draleno.module.weixin.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.resources.R;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PartyApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.PartyApiBase;
import com.draleno.module.rpc.response.ehuodiapi.RechargeGoldBeenEntity;
import com.draleno.module.rpc.response.partyapi.BindingPhoneEntity;
import com.draleno.module.transferview.ui.view.TopTitleView;
import com.draleno.module.weixin.pay.CashForGoodsRechargePresenter;
import com.draleno.module.weixin.pay.PayDialogHelper;
import com.draleno.module.weixin.payment.PaymentPresenter;
import com.draleno.module.weixin.sign.SignUtils;
import com.draleno.module.weixin.ui.PayView;
import tf56.goodstaxiowner.utils.net.Md5Signer;
import com.umeng.analytics.MobclickAgent;

import events.WXPayCancelEvent;
import events.WXPayErrorEvent;
import events.WXPaySuccessEvent;
import events.WXQueryDialogDismissEvent;
import events.WXQueryDialogEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class CashForGoodsActivity extends BaseActivity implements TopTitleView.RightTextClickListener, PayView {
	public static int STATE_OFF = 0;
	public static int STATE_ON = 1;
	public static String PROJECT_FLAG_KEY = "projectFlag";
	private static final Logger log = LoggerFactory.getLogger("CashForGoodsActivity");

	// 充值界面
	TopTitleView topTitleView;

	RelativeLayout walletLayout;
	RelativeLayout amountLayout;

	RelativeLayout payTypeLayout;

	public TextView tipText;

	public TextView agreementText;

	public EditText amountInput;

	GridView amountGrid;
	ImageView weixinCheckIcon;
	ImageView otherPayCheckIcon;
	ImageView agreementCheckIcon;
	LinearLayout contentLayout;

	Handler handler = new Handler();

	private com.draleno.module.weixin.ui.adapter.RechargeAmountAdapter rechargeAdapter;
	private List<com.draleno.module.weixin.ui.adapter.RechargeAmountItem> amountItems;
	/**
	 * Index into rechargeAdapter.items of the highlighted grid cell, or -1 when none; selectAmount
	 * and clearAmountSelection keep it in step with that item's selected flag.
	 */
	private int selectedIndex = -1;

	/**
	 * Chooses the branch in submitRecharge: true takes the WeChat presenter path, false the
	 * signed-map path through payManager.
	 */
	private boolean weixinSelected = true;

	/**
	 * Starts true; together with a non-empty amount it decides rechargeEnabled.
	 */
	private boolean agreementChecked = true;

	/**
	 * Written only by updateRechargeButton; submitRecharge returns early while it is false, so the
	 * button's look and its action agree.
	 */
	private boolean rechargeEnabled = false;

	/**
	 * Millisecond time of the last accepted submission, used for the one-second debounce in
	 * submitRecharge.
	 */
	long lastClickTime = 0;
	/**
	 * Shared by showSetPasswordDialog and showRealNameDialog; each dismisses a showing dialog
	 * before building a new one, so at most one of them is on screen.
	 */
	public ConfigurableDialog payTipDialog = null;
	public String ownerId;

	public String partyId;

	public String accountNumber;

	public String accountProperty;

	public String partyRealName;

	public String appStoken;
	PaymentPresenter payManager;
	RefreshReceiver refreshReceiver;

	PayDialogHelper payDialogHelper;

	/** 充值按钮 */
	public TextView rechargeButton;

	/**
	 * Built lazily on the first "not installed" case and reused after that; onDestroy dismisses it
	 * if it is still showing.
	 */
	ConfigurableDialog weixinDialog;

	@Override
	public void onRightTextClick() {
		// Passing true makes a successful check open the wallet page instead of submitting a
		// recharge.
		checkBindingPhone(true);
	}

	/**
	 * Shows the loading dialog and asks the server whether the phone can be bound. On a "success"
	 * result with flag "1", it offers the binding flow. Otherwise it opens the wallet when
	 * isBalance is true, or calls submitRecharge when it is false. An error response or any other
	 * result only dismisses the loading dialog.
	 */
	private void checkBindingPhone(final boolean isBalance) {
		LoadingDialog.show(this);
		ApiCallback<PartyApiBase<BindingPhoneEntity>> apiCallback = new ApiCallback<PartyApiBase<BindingPhoneEntity>>(this) {
			@Override
			public void onSuccess(@NonNull PartyApiBase<BindingPhoneEntity> response) {
				super.onSuccess(response);
				LoadingDialog.dismiss();
				if (response.isError()) {
					return;
				}

				String result = response.getResult();
				String code = response.getCode();
				String message = response.getMessage();
				BindingPhoneEntity entity = response.getData();

				if ("success".equals(result)) {
					if ("1".equals(entity.getCanbandingmobilenumber())) {// 1可以绑定
						View mView =
								LayoutInflater.from(CashForGoodsActivity.this).inflate(R.layout.dialog_binding_phone_select_layout, null);
						new BaseDialog.Builder(CashForGoodsActivity.this, false).setContentView(mView, false).setNegativeButton("暂不绑定", null).setPositiveButton("去绑定", new BaseDialog.Builder.ButtonClickListener() {
							@Override
							public boolean onButtonClick(View view) {
								Intent intent = new Intent("vcode");
								// setPackage limits this implicit action to the app's own package,
								// so only its own activity can answer; the other intents here do
								// the same.
								intent.setPackage(DeviceUtils.getPackageName(CashForGoodsActivity.this));
								intent.putExtra("login_mode", 5);
								startActivity(intent);
								return false;
							}
						}).create().show();
					} else if (isBalance) {
						Intent intent =
								new Intent("tf56.goodstaxiowner.view.module.transfarpay.WalletHouseActivity");
						intent.setPackage(DeviceUtils.getPackageName(CashForGoodsActivity.this));
						startActivity(intent);
					} else {
						submitRecharge();// 提交充值接口
					}
				}
			}

			@Override
			public void onFailure(Call<PartyApiBase<BindingPhoneEntity>> call, boolean isErr) {
				super.onFailure(call, isErr);
				LoadingDialog.dismiss();
			}
		};
		PartyApi api = ApiFactory.create(PartyApi.class);
		Map<String, String> params = new HashMap<>();
		params.put("dog_ak", Md5Signer.signKey);
		params.put("dog_sk", Md5Signer.signSecret);
		params.put("tf_timestamp", CheckUtils.getTimestamp());
		params.put("app_stoken", appStoken);
		params.put("clientdfp", SaveDataUtil.getString("sp_frms_fingerprint", ""));
		params.put("terminal", "Android");
		// The signature covers only the six entries put so far. datasource, sourcecode and
		// tf_ignore are added after signing, so they are not part of tf_sign.
		params.put("tf_sign", Md5Signer.sign(params));
		params.put("datasource", "yihuodiownerapp");
		params.put("sourcecode", "0303010101");
		params.put("tf_ignore", "datasource,sourcecode");
		// dog_sk is only needed for the signature and is not sent
		params.remove("dog_sk");
		api.validCanBandingMobileNumber(params).enqueue(apiCallback);
	}

	void openRechargeRule() {
		Intent intent = new Intent("com.transfar.android.WebPageDisplayActivity");
		intent.setPackage(DeviceUtils.getPackageName(this));
		// The web page shown is chosen by the webViewType extra, here the coin rule page.
		intent.putExtra("webViewType", WebViewType.huodicoinRule);
		startActivity(intent);
	}

	void openRechargeDetail() {
		Intent intent =
				new Intent("tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.RechargeListDetailActivity");
		intent.setPackage(DeviceUtils.getPackageName(this));
		startActivity(intent);
	}

	/**
	 * Only flips the other icon when the choice actually changes. Clearing focus from the amount
	 * input fires the focus listener set in initViews.
	 */
	void selectWeixinPay() {
		if (!this.weixinSelected) {
			otherPayCheckIcon.setImageResource(R.drawable.tf_delivery_btn_unselected);
		}
		weixinCheckIcon.setImageResource(R.drawable.tf_delivery_btn_selected);
		this.weixinSelected = true;
		this.amountInput.clearFocus();
	}

	void selectOtherPay() {
		if (this.weixinSelected) {
			weixinCheckIcon.setImageResource(R.drawable.tf_delivery_btn_unselected);
		}

		otherPayCheckIcon.setImageResource(R.drawable.tf_delivery_btn_selected);
		this.weixinSelected = false;
		this.amountInput.clearFocus();
	}

	void toggleAgreement() {
		// Each toggle re-runs updateRechargeButton, so unchecking the agreement disables recharge
		// even with an amount entered.
		this.agreementChecked = !this.agreementChecked;
		if (agreementChecked) {
			this.agreementCheckIcon.setImageResource(R.drawable.agreement_selected);
		} else {
			this.agreementCheckIcon.setImageResource(R.drawable.agreement_unselected);
		}
		updateRechargeButton();
	}

	void onRechargeClick() {
		checkBindingPhone(false);
	}

	void onAmountChanged() {
		// Re-evaluates the button on every amount change, so it tracks whether the field is empty.
		updateRechargeButton();
	}

	public void showPayQueryDialog(String name) {
		// payDialogHelper exists only after initViews has run.
		payDialogHelper.showWebPay(name);
	}

	public void showSetPasswordDialog(String msg) {
		if (this.payTipDialog != null && this.payTipDialog.isShowing()) {
			this.payTipDialog.dismiss();
		}
		this.payTipDialog =
				new BaseDialog.Builder(this, false).setTitle("提醒").setMessage(msg).setNegativeButton("取消", null).setPositiveButton("去设置密码", new BaseDialog.Builder.ButtonClickListener() {
					@Override
					public boolean onButtonClick(View view) {
						Intent intent = new Intent("tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_");
						intent.setPackage(DeviceUtils.getPackageName(CashForGoodsActivity.this));
						// The "types" value 1 is read by the password-setting activity.
						intent.putExtra("types", 1);
						CashForGoodsActivity.this.startActivity(intent);
						return false;
					}
				}).create();
		this.payTipDialog.show();
	}

	public void showRealNameDialog(String msg) {
		if (this.payTipDialog != null && this.payTipDialog.isShowing()) {
			this.payTipDialog.dismiss();
		}
		this.payTipDialog =
				new BaseDialog.Builder(this, false).setTitle("提醒").setMessage(msg).setNegativeButton("先看看", new BaseDialog.Builder.ButtonClickListener() {
					@Override
					public boolean onButtonClick(View view) {
						// Both buttons of this dialog record an analytics event before the dialog
						// closes; only the positive one also opens the profile page.
						MobclickAgent.onEvent(CashForGoodsActivity.this, "AOA010343");
						return false;
					}
				}).setPositiveButton("去实名认证", new BaseDialog.Builder.ButtonClickListener() {
					@Override
					public boolean onButtonClick(View view) {
						MobclickAgent.onEvent(CashForGoodsActivity.this, "AOA010342");
						Intent intent = new Intent("tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_");
						intent.setPackage(DeviceUtils.getPackageName(CashForGoodsActivity.this));
						startActivity(intent);
						return false;
					}
				}).create();
		this.payTipDialog.show();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void onDialogConfirmed() {
	}

	/**
	 * Builds the agreement line shown with the checkbox; only its trailing link part is styled, in
	 * red with an underline.
	 */
	private SpannableString buildAgreementText() {
		SpannableString text = new SpannableString("我已阅读并同意《货嘀币充值的活动协议》，知悉充值本金和返现金额均不可提现，转移，转赠。查看协议详情");
		// the last six characters form the "view agreement details" link
		text.setSpan(new UnderlineSpan(), text.length() - 6, text.length(), 0);
		text.setSpan(new ForegroundColorSpan(Color.rgb(230, 40, 40)), text.length() - 6, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/**
	 * Fills amountItems from the activity config. A "success" result with a non-empty list maps
	 * each entity to a money text and a bean description. A "success" result with an empty list, a
	 * non-success result, or a failure with isErr true uses the resource strings with empty
	 * descriptions. A failure with isErr false adds nothing and sets no adapter, so
	 * rechargeAdapter stays as it was.
	 */
	private void loadRechargeAmounts() {
		amountItems = new ArrayList();
		String[] amountStrings = getResources().getStringArray(R.array.amount);
		ApiCallback<EhuodiApiBase<List<RechargeGoldBeenEntity>>> callback = new ApiCallback<EhuodiApiBase<List<RechargeGoldBeenEntity>>>(this) {
			@Override
			public void onSuccess(@NonNull EhuodiApiBase<List<RechargeGoldBeenEntity>> response) {
				LoadingDialog.dismiss();
				String result = response.getResult();
				List<RechargeGoldBeenEntity> dataList = response.getData();
				String message = response.getMessage();
				if ("success".equals(result)) {
					if (CheckUtils.isNotEmpty(dataList)) {
						for (int i = 0; i < dataList.size(); i++) {
							com.draleno.module.weixin.ui.adapter.RechargeAmountItem item = new com.draleno.module.weixin.ui.adapter.RechargeAmountItem();
							// For example, a purchaseamount of 50 becomes "¥50", and a depict of
							// "10" gives the description "10金豆".
							item.setAmount("¥" + dataList.get(i).getPurchaseamount());
							item.setDescription(dataList.get(i).getDepict() + "金豆");
							item.setSelected(false);
							amountItems.add(item);
						}
					} else {
						for (int i = 0; i < amountStrings.length; i++) {
							com.draleno.module.weixin.ui.adapter.RechargeAmountItem item = new com.draleno.module.weixin.ui.adapter.RechargeAmountItem();
							item.setAmount(amountStrings[i]);
							item.setDescription("");
							item.setSelected(false);
							amountItems.add(item);
						}
					}
					rechargeAdapter =
							new com.draleno.module.weixin.ui.adapter.RechargeAmountAdapter(CashForGoodsActivity.this,
									amountItems);
					amountGrid.setAdapter(rechargeAdapter);
				} else {
					for (int i = 0; i < amountStrings.length; i++) {
						com.draleno.module.weixin.ui.adapter.RechargeAmountItem item = new com.draleno.module.weixin.ui.adapter.RechargeAmountItem();
						item.setAmount(amountStrings[i]);
						item.setDescription("");
						item.setSelected(false);
						amountItems.add(item);
					}
					rechargeAdapter =
							new com.draleno.module.weixin.ui.adapter.RechargeAmountAdapter(CashForGoodsActivity.this,
									amountItems);
					amountGrid.setAdapter(rechargeAdapter);
				}
			}

			@Override
			public void onFailure(Call<EhuodiApiBase<List<RechargeGoldBeenEntity>>> call, boolean isErr) {
				super.onFailure(call, isErr);
				LoadingDialog.dismiss();
				if (isErr) {
					for (int i = 0; i < amountStrings.length; i++) {
						com.draleno.module.weixin.ui.adapter.RechargeAmountItem item = new com.draleno.module.weixin.ui.adapter.RechargeAmountItem();
						item.setAmount(amountStrings[i]);
						item.setDescription("");
						item.setSelected(false);
						amountItems.add(item);
					}
					rechargeAdapter =
							new com.draleno.module.weixin.ui.adapter.RechargeAmountAdapter(CashForGoodsActivity.this,
									amountItems);
					amountGrid.setAdapter(rechargeAdapter);
				}
			}
		};
		// Shown before the request; every callback branch dismisses it.
		LoadingDialog.show(this);
		EhuodiApi api = ApiFactory.create(EhuodiApi.class);
		api.selectCurrentRechargeActivtyConfig(appStoken, ownerId).enqueue(callback);
	}

	/**
	 * Moves the highlight to position and copies that item's money text into the input without its
	 * first character, so "¥100" becomes "100". It then refreshes the grid and the button. It
	 * needs rechargeAdapter to be set, which only happens once loadRechargeAmounts has added
	 * items.
	 */
	void selectAmount(int position) {
		if (selectedIndex != -1) {
			rechargeAdapter.items.get(selectedIndex).setSelected(false);
		}
		// drop the leading currency sign
		String value = rechargeAdapter.items.get(position).getMoneyText().substring(1);
		amountInput.setText(value);
		rechargeAdapter.items.get(position).setSelected(true);
		rechargeAdapter.notifyDataSetChanged();
		selectedIndex = position;
		updateRechargeButton();
		amountInput.clearFocus();
	}

	/**
	 * Does nothing when no cell is highlighted; otherwise it unhighlights the cell, redraws the
	 * grid and resets the index to -1.
	 */
	void clearAmountSelection() {
		if (selectedIndex != -1) {
			rechargeAdapter.items.get(selectedIndex).setSelected(false);
			rechargeAdapter.notifyDataSetChanged();
			selectedIndex = -1;
		}
	}

	private void submitRecharge() {
		// ignore repeated clicks within one second
		if (Math.abs(System.currentTimeMillis() - this.lastClickTime) < 1000L) {
			return;
		}
		if (!this.rechargeEnabled) {
			return;
		}
		this.lastClickTime = System.currentTimeMillis();
		if (this.weixinSelected) {
			// Event handlers below act only while this marker is stored, so WeChat results meant
			// for another screen are ignored here.
			PreferenceUtils.putString("tf56.payType", "CacheForGoodsActivity");
			// Checks for the WeChat app by its package name; without it, the "not installed"
			// dialog is shown instead.
			if (DeviceUtils.isAppInstalled(this, "com.tencent.mm")) {
				LoadingDialog.show(this);
				CashForGoodsRechargePresenter presenter = new CashForGoodsRechargePresenter(this);
				presenter.recharge(partyId, this.appStoken, this.amountInput.getText().toString());
			} else {
				if (weixinDialog == null) {
					weixinDialog =
							new BaseDialog.Builder(this, false).setMessage("您尚未安装微信").setPositiveButton("我知道了", new BaseDialog.Builder.ButtonClickListener() {
								@Override
								public boolean onButtonClick(View view) {
									return false;
								}
							}).create();
				}
				weixinDialog.show();
			}
		} else {
			String amount = this.amountInput.getText().toString();
			// Validation happens only in this branch. Empty text is rejected, and unparsable text
			// parses to 0 and fails the next check, so accepted amounts lie in (0, 5000]. For
			// example "5000" passes, while "5000.01" and "abc" are refused.
			if (TextUtils.isEmpty(amount)) {
				ToastUtil.showToast(this, "充值金额不能为空", 0);
				LoadingDialog.dismiss();
				return;
			}
			float rechargeAmount = ConvertUtils.parseFloatOrDefault(amount, Float.valueOf(0.0F));

			if (rechargeAmount <= 0.0F) {
				ToastUtil.showToast(this, "充值金额不能小于0", 0);
				LoadingDialog.dismiss();
				return;
			}
			if (rechargeAmount > 5000.0F) {
				ToastUtil.showToast(this, "充值金额不能大于5000", 0);
				LoadingDialog.dismiss();
				return;
			}
			String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
			// This one timestamp is both put into the signed map and passed to startRecharge, so
			// both carry the same value.
			String time = this.payManager.getCurrentTimestamp();

			Map parameters = new HashMap();
			parameters.put("appid", "YOUR_APP_ID");
			parameters.put("datasource", "yihuodiownerapp");
			parameters.put("timestamp", time);
			parameters.put("app_stoken", this.appStoken);
			parameters.put("partyid", this.partyId);
			parameters.put("accountnumber", this.accountNumber);
			parameters.put("accountproperty", this.accountProperty);
			parameters.put("amount", this.amountInput.getText().toString().trim());
			parameters.put("backurl",
					"http://recharge-callback.example:80/coin/mywallet/clientRechargeCallback");
			parameters.put("businesstype", "银联充值");
			parameters.put("collectionman", this.partyId);
			parameters.put("customerip", PaymentPresenter.getLocalIpAddress());
			parameters.put("description", "");
			parameters.put("mac", DeviceUtils.getMacAddress(this));
			parameters.put("imei", DeviceUtils.getDeviceId(this));
			parameters.put("frontfailurl", "127.0.0.1");
			parameters.put("fronturl", "127.0.0.1");
			parameters.put("partybankname", "银联");
			parameters.put("partyrealname", this.partyRealName);
			parameters.put("usermac", DeviceUtils.getMacAddress(this));
			parameters.put("clientdfp", clientdfp);
			parameters.put("sourcecode", "0303010101");
			parameters.put("terminal", "Android");
			LoadingDialog.show(this);
			// Only the signature, the timestamp, clientdfp, the source code and the terminal reach
			// startRecharge; the rest of the map is used here only to compute the signature.
			String sign = SignUtils.buildSign(parameters, SignUtils.SIGN_KEY);
			this.payManager.startRecharge(sign, time, clientdfp, "0303010101", "Android");
		}
	}

	/**
	 * Enables recharge exactly when the input is non-empty and the agreement is checked. Amount
	 * range checks happen later, in submitRecharge.
	 */
	private void updateRechargeButton() {
		if ((TextUtils.isEmpty(this.amountInput.getText())) || (!agreementChecked)) {
			this.rechargeEnabled = false;
			rechargeButton.setBackgroundResource(R.drawable.bg_recharge);
		} else {
			rechargeButton.setBackgroundResource(R.drawable.chognzhi_selector);
			this.rechargeEnabled = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UnionPay has answered: the loading shown since the recharge was submitted ends here
		LoadingDialog.dismiss();
		MobclickAgent.onEvent(this, "AOA020204");
		log.info("onActivityResult:requestCode={},resultCode={},arg2={}", requestCode, resultCode,
				data);
		// A null data or extras throws inside the try; the catch logs it and no toast is shown.
		try {
			String msg = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(msg)) {
				if (msg.equalsIgnoreCase("success")) {
					// Only a success reloads the balance. A "fail" or "cancel" only shows a toast,
					// and any other value is ignored.
					this.payManager.loadBalance();
					TipUtil.showToast("充值成功！", false);
				} else if (msg.equalsIgnoreCase("fail")) {
					TipUtil.showToast("充值失败！", false);
				} else if (msg.equalsIgnoreCase("cancel")) {
					TipUtil.showToast("充值取消！", false);
				}
			}
		} catch (Exception e) {
			log.info("onActivityResultException:{}", e);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// unregisterReceiver throws IllegalArgumentException when the receiver was never
		// registered; the catch swallows that, and the dialog dismissal after it is then skipped.
		try {
			unregisterReceiver(this.refreshReceiver);
			if ((this.weixinDialog != null) && (this.weixinDialog.isShowing())) {
				this.weixinDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Registered in initViews for three actions, but it reacts only to refresh_huodibi_action, by
	 * reloading the balance.
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("refresh_huodibi_action".equals(intent.getAction())) {
				CashForGoodsActivity.this.payManager.loadBalance();
			}
		}
	}

	/**
	 * Sets up the title listener, the agreement text, the amount list, the balance, the broadcast
	 * receiver and the EventBus subscription; onDestroy undoes the last two.
	 */
	void initViews() {
		EventBus.getDefault().register(this);
		payDialogHelper = new PayDialogHelper(this, "business_type_hdb_recharge");
		topTitleView.setOnRightTextClick(this);
		agreementText.setText(buildAgreementText());
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		loadRechargeAmounts();

		this.payManager.setActivity(this);
		this.payManager.loadBalance();

		this.refreshReceiver = new RefreshReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("CLOSE_QUERY_VIEW");
		intentFilter.addAction("WXQUERYACTION");
		intentFilter.addAction("refresh_huodibi_action");
		registerReceiver(this.refreshReceiver, intentFilter);
		// Unless DeviceUtils reports that the device keeps its default input type, the field is
		// switched to TYPE_CLASS_NUMBER, which takes digits without a decimal point.
		if (!DeviceUtils.keepsDefaultInputType(this)) {
			this.amountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		// The listener only logs focus changes; it changes no state.
		this.amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					LoggerFactory.getLogger("CashForGoodsActivity").debug("hasFocus");
				} else {
					LoggerFactory.getLogger("CashForGoodsActivity").debug("not hasFocus");
				}
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void dismissQueryDialog(WXQueryDialogDismissEvent event) {
		// Resets the helper when a query dialog is closed; this event is not sticky, so it arrives
		// only while the activity is registered.
		payDialogHelper.reset();
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void showPayCancel(WXPayCancelEvent event) {
		// Removing the sticky event stops it from being delivered again on the next registration,
		// for example when this screen is opened again; the same applies to the next two handlers.
		EventBus.getDefault().removeStickyEvent(event);
		String payType = PreferenceUtils.getString("tf56.payType", "");
		if ("CacheForGoodsActivity".equals(payType)) {
			log.info("显示查询微信取消弹窗 payType= {}", payType);
			payDialogHelper.showCancelled();
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void showPayErrorDialog(WXPayErrorEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		String payType = PreferenceUtils.getString("tf56.payType", "");
		if ("CacheForGoodsActivity".equals(payType)) {

			log.info("显示查询微信error弹窗 payType= {}", payType);
			payDialogHelper.showPayFailed();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void showPaySuccessDialog(WXPaySuccessEvent event) {
		EventBus.getDefault().removeStickyEvent(event);
		String payType = PreferenceUtils.getString("tf56.payType", "");
		if ("CacheForGoodsActivity".equals(payType)) {
			log.info("显示查询微信success弹窗 payType= {}", payType);
			// A reported WeChat success leads to a server status query using appStoken instead of
			// an immediate success message.
			payDialogHelper.queryRechargeStatus(this.appStoken);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showQueryDialog(WXQueryDialogEvent event) {
		// Not sticky, so only events posted while this activity is registered show the query
		// confirmation.
		String payType = PreferenceUtils.getString("tf56.payType", "");
		if ("CacheForGoodsActivity".equals(payType)) {
			log.info("显示查询微信查询弹窗 payType= {}", payType);
			payDialogHelper.showQueryConfirm(this.appStoken);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen drops focus from the amount input, which fires the focus
		// listener.
		this.amountInput.clearFocus();

	}
}
