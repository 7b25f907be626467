/*
 * Builds a bottom dialog where the user enters an amount to be collected online on delivery for a
 * shipment. The constructor inflates the layout and wires the views, then picks one of two states:
 * amount entry, or a prompt shown when the stored authentication flag is not "true". Each show()
 * refreshes the amount field from the current GoodDeliveryInfo and installs a single input
 * watcher. A confirm tap reaches submitPayment through ConfirmClickListener, which validates the
 * amount, tags the delivery info, hands the value to the HoleLastDialog callback and dismisses the
 * dialog. Views and context are package-visible because both click listeners read them.
 */
package tf56.goodstaxiowner.view.module;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog;

public class PayDialog2 {
    Context context;
    InputMethodManager inputMethodManager;
    TextView hintText;
    TextView serviceFeeText;
    TextView deliveryQrText;
    LinearLayout serviceFeeLayout;
    EditText amountEdit;
    Button confirmButton;
    private View view;
    private ConfigurableDialog dialog;
    /**
     * Kept so that a later show() can remove the previous watcher before adding a new one.
     */
    private TextWatcher amountWatcher;
    HoleLastDialog callback;
    GoodDeliveryInfo deliveryInfo;

    public PayDialog2(Context context, GoodDeliveryInfo deliveryInfo, HoleLastDialog callback) {
        this.context = context;
        this.deliveryInfo = deliveryInfo;
        this.callback = callback;

        view = LayoutInflater.from(this.context).inflate(R.layout.pay_dialog, null);
        initViews();
        dialog = new BaseDialog.Builder(this.context)
                .setBottomView(view)
                .showCloseIcon()
                .setTitle("代收货款").create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The manager is fetched on the first show and reused; the keyboard is requested
                // on every show, so the amount field is ready for typing.
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(amountEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    private void initViews() {
        confirmButton = (Button) view.findViewById(R.id.btn_certin);
        hintText = (TextView) view.findViewById(R.id.tv_hint);
        serviceFeeText = (TextView) view.findViewById(R.id.tv_msg1);
        serviceFeeLayout = (LinearLayout) view.findViewById(R.id.ll_msg1);
        String servicefeePercent = UserSession.getString(BaseApplication.getInstance(), UserSession.servicefeePercentKey);
        // Falls back to "0.3%" when no rate is stored, so the notice always shows a rate.
        String percent = TextUtils.isEmpty(servicefeePercent) ? "0.3%" : servicefeePercent;
        SpannableString sp1 = new SpannableString("  线上代收服务费为货款的" + percent + "，到账后收取");
        final Drawable drawable = context.getResources().getDrawable(R.drawable.shap_pay_dialog_dot);
        // An ImageSpan draws nothing without bounds, so each drawable is sized to its intrinsic
        // size before it is wrapped.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenteredImageSpan spans = new CenteredImageSpan(drawable);

        // Replaces the first of the two leading spaces with the dot image, leaving one space as
        // padding before the text.
        sp1.setSpan(spans, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        serviceFeeText.setText(sp1);
        deliveryQrText = (TextView) view.findViewById(R.id.tv_msg2);

        SpannableString sp = new SpannableString("  货物送达后联系收货方扫描司机APP二维码进行付款，请确认二维码有示例支付标识 ");
        final Drawable drawable1 = context.getResources().getDrawable(R.drawable.shap_pay_dialog_dot);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        final Drawable drawable2 = context.getResources().getDrawable(R.drawable.details);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());

        CenteredImageSpan span1 = new CenteredImageSpan(drawable1);
        sp.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CenteredImageSpan span2 = new CenteredImageSpan(drawable2);
        // The string ends in a space so the details icon can take the last character without
        // covering any text.
        sp.setSpan(span2, sp.length() - 1, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        deliveryQrText.setText(sp);

        deliveryQrText.setOnClickListener(new ServiceFeeClickListener(this));

        amountEdit = (EditText) view.findViewById(R.id.ed_money);
        // Order matters: the pay layout is set first, and checkAuthentication may then hide it and
        // swap the button label and listener.
        showPayLayout();
        checkAuthentication();

    }

    // 认证状态检查
    private void checkAuthentication() {
        String session = UserSession.getString(context, "authentication");
        // Any value other than exactly "true" counts as not authenticated.
        if (!session.equals("true")) {    //true为已认证
            showUnauthenticatedState();
        }
    }


    private void initAmountInput() {
        // Does nothing when no delivery info is set, leaving the field and any earlier watcher as
        // they were.
        if (deliveryInfo != null) {
            String dstype = deliveryInfo.getDstype();
            String amount = deliveryInfo.getDelegateamounts();
            // A stored amount of "" or "0" shows an empty field rather than a zero; the cursor
            // then moves to the end of the text.
            if (TextUtils.isEmpty(amount) || amount.equals("0"))
                amountEdit.setText("");
            else
                amountEdit.setText(amount);
            amountEdit.setSelection(amountEdit.getText().toString().length());

            // In the verification state the button colour ignores the field; otherwise it tracks
            // whether the field is empty, the same rule the watcher reapplies after every edit.
            if ("立即认证".equals(confirmButton.getText())) {
                confirmButton.setTextColor(0xFFE62828);
            } else {
                confirmButton.setTextColor(TextUtils.isEmpty(amountEdit.getText()) ? 0xFFBCBCBC : 0xFFE62828);
            }

            // Removing the old watcher stops repeated show() calls from stacking listeners that
            // would each rewrite the text.
            if (amountWatcher != null) {
                amountEdit.removeTextChangedListener(amountWatcher);
            }
            amountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String money = amountEdit.getText().toString();
                    int moneyInt = ConvertUtils.parseIntOrDefault(money, 0);
                    // 金额为0时清空，超过8位时截断
                    if (moneyInt == 0 && money.length() >= 1) {
                        amountEdit.setText("");
                    } else if (moneyInt > 99999999) {
                        String substring = money.substring(0, 8);
                        amountEdit.setText(substring);
                    }
                    if ("立即认证".equals(confirmButton.getText())) {
                        confirmButton.setTextColor(0xFFE62828);
                    } else {
                        confirmButton.setTextColor(TextUtils.isEmpty(amountEdit.getText()) ? 0xFFBCBCBC : 0xFFE62828);
                    }
                }
            };
            amountEdit.addTextChangedListener(amountWatcher);
        }
    }


    /**
     * 完成线上代收付款操作
     *
     * @return 输入无效时返回 true
     */
    final boolean submitPayment(final String content, String type) {
        // The checks run in order: a leading ".", then an empty string, then a value not above
        // zero. Each shows a toast and returns true without dismissing, so the user can correct
        // the field. For example, ".5" is rejected by the first check and "0.00" by the third.
        String moneyStr = content;
        if (moneyStr.startsWith(".")) {
            TipUtil.showToast("请输入有效数字！", false);
            return true;
        } else if (moneyStr.equals("")) {
            TipUtil.showToast("代收货款需大于0！", false);
            return true;
        } else if (Double.parseDouble(moneyStr) <= 0) {
            TipUtil.showToast("代收货款需大于0！", false);
            return true;
        } else {
            int money = Integer.parseInt(moneyStr);
            // Adds tag 3 to the comma-separated tag list unless it is already there. Wrapping the
            // list in commas makes the match exact, so "13" becomes "13,3", "" becomes "3", "1,3"
            // is unchanged, and a null list is left null.
            if (deliveryInfo.getTagsid() != null && ("," + deliveryInfo.getTagsid() + ",").contains(",3,") == false) {
                if (deliveryInfo.getTagsid().equals("")) {
                    deliveryInfo.setTagsid(deliveryInfo.getTagsid() + "3");
                } else {
                    deliveryInfo.setTagsid(deliveryInfo.getTagsid() + ",3");
                }
            }
            // The callback receives the whole-number amount before the dialog closes.
            callback.onPaymentConfirmed(money, type);
            dialog.dismiss();
            MobclickAgent.onEvent(context, "AOA010355");
            return false;
        }
    }

    private void showPayLayout() {
        hintText.setVisibility(View.GONE);
        serviceFeeLayout.setVisibility(View.GONE);
        amountEdit.setVisibility(View.VISIBLE);
        serviceFeeText.setVisibility(View.VISIBLE);
        amountEdit.setVisibility(View.VISIBLE);
        deliveryQrText.setVisibility(View.VISIBLE);
        serviceFeeLayout.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setTextColor(TextUtils.isEmpty(amountEdit.getText()) ? 0xFFBCBCBC : 0xFFE62828);
        // The button starts in the empty-field colour unless the field already has text;
        // initAmountInput recomputes the colour on each show.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    private void showUnauthenticatedState() {
        hintText.setText("还未实名认证，暂不能使用代收服务");
        hintText.setVisibility(View.VISIBLE);
        amountEdit.setVisibility(View.GONE);
        serviceFeeText.setVisibility(View.GONE);
        deliveryQrText.setVisibility(View.GONE);
        serviceFeeLayout.setVisibility(View.GONE);
        amountEdit.setVisibility(View.GONE);
        confirmButton.setText("立即认证");
        confirmButton.setTextColor(0xFFE62828);
        // Replaces the confirm listener set by showPayLayout, so in this state a tap no longer
        // reaches submitPayment.
        confirmButton.setOnClickListener(new RealNameClickListener(this));
    }


    /**
     * 显示对话框
     */
    public void show() {
        // The guard skips a second show while the dialog is visible; otherwise the amount field
        // and its watcher are rebuilt from the current deliveryInfo before each display.
        if (dialog != null && !dialog.isShowing()) {
            initAmountInput();
            dialog.show();

        }
    }

    /**
     * Takes effect on the next show(), which rereads the amount from this object; submitPayment
     * also adds its tag to this object.
     */
    public void setDeliveryInfo(GoodDeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }
}
