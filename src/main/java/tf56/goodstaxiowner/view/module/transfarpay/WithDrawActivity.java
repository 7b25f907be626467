/*
 * A withdrawal screen that shows the usable balance and a selected bank card and checks a typed
 * amount before handing it to the payment-password screen. onCreate builds a WithdrawPresenter
 * around this activity and starts the account load only when the auth check passes. The public
 * show methods fill the balance and card views and open the set-password and bind-card prompts. A
 * text watcher limits the amount to two decimals, and submitWithdraw validates it against the
 * balance. Any result for request code 1 restarts the activity with its original intent, so its
 * data is loaded again.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.NumberUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.response.mywalletapi.Account;
import com.draleno.module.rpc.response.mywalletapi.Me_watch_entry;
import com.draleno.module.weixin.ui.activity.CashForGoodsActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.AuthUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_;
import tf56.goodstaxiowner.view.module.transfarpay.wallet.ViewdetailsList;
import tf56.goodstaxiowner.view.module.transfarpay.wallet2.WithdrawPresenter;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bankCardImage;
    private Button submitButton;
    private TextView viewDetailsView;
    private TextView presentRecordView;
    private EditText amountEdit;
    private LinearLayout bankCardLayout;
    private TextView bankNameView;
    private TextView bankTailView;
    private TextView currentAccountView;
    /**
     * Parsed from the two-decimal text shown in showAccount. It stays 0 until an account is shown,
     * so until then every amount that passes the 100 minimum is rejected as larger than the
     * balance.
     */
    private double usableAmount;
    /**
     * The card sent with a withdrawal, chosen in showBankCards.
     */
    private String bankCardNumber;
    private String errorMessage = "";
    WithdrawPresenter presenter;
    private int drawType = CashForGoodsActivity.STATE_OFF;//是否是现金提货

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.width_draw_activity);
        presenter = new WithdrawPresenter(this);
        initViews();
        bindListeners();
        // When the check fails, nothing is loaded and usableAmount stays 0.
        if (AuthUtils.AuthGuard.checkAuthenticated(WithDrawActivity.this, false)) {
            presenter.loadAccount();
        }
    }


    TextView widthHintView;

    private void initViews() {
        widthHintView = (TextView) findViewById(R.id.tv_width_hint);
        String msg = UserSession.getString(this, UserSession.withdrawCashMsgKey);
        if (!TextUtils.isEmpty(msg)) {
            widthHintView.setText(msg);
        }
        bankCardImage = (ImageView) findViewById(R.id.imgBankCard);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        currentAccountView = (TextView) findViewById(R.id.tvCurrentAccount);
        viewDetailsView = (TextView) findViewById(R.id.tvViewDetails);
        amountEdit = (EditText) findViewById(R.id.etInputAmount);
        bankCardLayout = (LinearLayout) findViewById(R.id.layBankCard);
        bankTailView = (TextView) findViewById(R.id.tvBankTailNumber);
        bankNameView = (TextView) findViewById(R.id.tvBankName);
        presentRecordView = (TextView) findViewById(R.id.tvPresentRecord);
        // Falls back to STATE_OFF when the starting intent carries no flag.
        drawType = getIntent().getIntExtra(CashForGoodsActivity.PROJECT_FLAG_KEY, CashForGoodsActivity.STATE_OFF);
    }

    private void bindListeners() {
        presentRecordView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        viewDetailsView.setOnClickListener(this);
        amountEdit.addTextChangedListener(amountWatcher);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            submitWithdraw();
        } else if (view.getId() == R.id.layBankCard) {
            Intent intent = new Intent(this, BankCardActivity.class);
            // Request code 1 is shared with the password and new-card screens, and
            // onActivityResult handles all of them the same way.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.tvViewDetails) {
            startActivity(new Intent(this, ViewdetailsList.class));
        } else if (view.getId() == R.id.tvPresentRecord) {
            startActivity(new Intent(this, WithdrawRecordActivity.class));
        }
    }

    /**
     * The checks run in order and stop at the first failure: a pending error message, empty text,
     * a lone dot, less than 100, a leading zero, then more than the balance. For example, "0150"
     * passes the minimum because it parses as 150, but fails the leading-zero check. "250.5" with
     * a balance of 300.00 opens the password screen.
     */
    private void submitWithdraw() {
        String money = amountEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(WithDrawActivity.this, errorMessage, Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast(WithDrawActivity.this, "请输入金额", Toast.LENGTH_SHORT);
        } else if (".".equals(money)) {
            ToastUtil.showToast(WithDrawActivity.this, "输入金额不正确，请重新输入", Toast.LENGTH_SHORT);
        } else if (Float.parseFloat(money) < 100) {
            ToastUtil.showToast(WithDrawActivity.this, "单次提现金额不能小于100元，请重新输入", Toast.LENGTH_SHORT);
        } else if (money.charAt(0) == '0') {
            ToastUtil.showToast(WithDrawActivity.this, "输入金额不正确，首位不能为0", Toast.LENGTH_SHORT);
        } else if (Double.parseDouble(money) > usableAmount) {
            ToastUtil.showToast(WithDrawActivity.this, "提现金额不能大于余额，请重新输入", Toast.LENGTH_SHORT);
        } else {
            // The amount is passed as the trimmed text rather than as a number, together with the
            // card number chosen in showBankCards.
            Intent intent = new Intent(WithDrawActivity.this, EnterpaymentpasswordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", EnterpaymentpasswordActivity.withdrawType);
            bundle.putString("bankcardnumber", bankCardNumber);
            bundle.putString("amount", money);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Formats the balance with exactly two decimals and US symbols, so the separator is always a
     * dot and the text parses back with Double.parseDouble. For example, 1234.5 is shown as
     * 1234.50 and stored as 1234.5.
     */
    public void showAccount(Account account) {
        String amount = NumberUtils.toPlainString(account.getUsableamount());
        if (!TextUtils.isEmpty(amount)) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));//格式化小数
            amount = decimalFormat.format(Double.parseDouble(amount));//返回的是String类
            amount = "" + amount;
            currentAccountView.setText(amount);
            usableAmount = Double.parseDouble(amount);
        }
    }

    /**
     * Shows the card whose number is saved in preferences when it is in the list. With no saved
     * number, the first card is shown and its number saved. A saved number missing from the list
     * falls back to the first card without overwriting the preference. An empty or null list
     * leaves the views unchanged.
     */
    public void showBankCards(List<Me_watch_entry> me_entryList) {
        if (me_entryList != null && me_entryList.size() != 0) {
            String name = "";
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(2);

            if (!TextUtils.isEmpty(PreferenceUtils.getString("bankcardnumber", ""))) {
                for (int i = 0; i < me_entryList.size(); i++) {
                    if (PreferenceUtils.getString("bankcardnumber", "").equals(me_entryList.get(i).getBankcardnumber())) {
                        name = me_entryList.get(i).getBankname();
                        bankCardNumber = PreferenceUtils.getString("bankcardnumber", "");
                        break;
                    }
                }
            } else {
                bankCardNumber = me_entryList.get(0).getBankcardnumber();
                PreferenceUtils.putString("bankcardnumber", bankCardNumber);
                name = me_entryList.get(0).getBankname();
            }

            // Also covers a card that matched but has an empty bank name; the first card is then
            // shown instead.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bankCardNumber)) {
                name = me_entryList.get(0).getBankname();
                bankCardNumber = me_entryList.get(0).getBankcardnumber();
            }

            bankNameView.setText(name);

            // A result of -1 leaves the current image in place.
            if (!TextUtils.isEmpty(name) && BankIconMapper.bankIconRes(name) != -1) {
                bankCardImage.setImageResource(BankIconMapper.bankIconRes(name));
            }

            // Shows the last four characters, so a number ending in 6789 shows as 尾号6789; the
            // number must have at least four characters.
            bankTailView.setText("尾号" + bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length()));
        }
    }

    /**
     * Built once and reused on later calls. Both buttons finish this activity, and the positive
     * one first opens password setup with type 1.
     */
    public void showSetPasswordDialog() {
        if (setPasswordDialog == null) {
            setPasswordDialog = new BaseDialog.Builder(this, true).setTitle("设置支付密码")
                    .setMessage("为了账户安全，请设置支付密码")
                    .addNegativeButton("暂不设置", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            setPasswordDialog.dismiss();
                            WithDrawActivity.this.finish();
                            return false;
                        }
                    })
                    .addPositiveButton("设置", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            Intent intent = new Intent(WithDrawActivity.this, Setmobilepaymentpassword_.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt(Setmobilepaymentpassword.TYPE_EXTRA_KEY, 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            setPasswordDialog.dismiss();
                            WithDrawActivity.this.finish();
                            return false;
                        }
                    })
                    .create();
        }

        setPasswordDialog.show();
    }

    ConfigurableDialog bindCardDialog;
    ConfigurableDialog setPasswordDialog;

    /**
     * Built once and reused. Declining finishes the activity. Binding opens the new-card screen
     * with request code 1, so its result restarts this activity through onActivityResult.
     */
    public void showBindCardDialog() {
        if (bindCardDialog == null) {
            bindCardDialog = new BaseDialog.Builder(this, true).setTitle("绑定银行卡")
                    .setMessage("为了方便提现，请绑定银行卡")
                    .addNegativeButton("暂不绑定", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            WithDrawActivity.this.finish();
                            bindCardDialog.dismiss();
                            return false;
                        }
                    })
                    .addPositiveButton("绑定", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View view) {
                            Intent intent = new Intent(WithDrawActivity.this, NewbankcardActivity.class);
                            startActivityForResult(intent, 1);
                            bindCardDialog.dismiss();
                            return false;
                        }
                    })
                    .create();
        }

        bindCardDialog.show();
    }

    TextWatcher amountWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

            String temp = s.toString();

            int posDot = temp.indexOf(".");

            // Text with no dot, or with a dot in the first position, skips the decimal limit.
            if (posDot <= 0) return;

            //限制最多两位小数
            if (temp.length() - posDot - 1 > 2) {

                // Removes only the third fraction digit; the deletion re-enters this watcher,
                // which repeats until two digits remain. For example, "12.345" has posDot 2 and
                // three fraction digits, so index 5 is removed, giving "12.34".
                s.delete(posDot + 3, posDot + 4);

            }

        }
    };

    /**
     * Acts on request code 1 whatever the result code is. Finishing and then restarting with the
     * same intent runs onCreate again, which reloads the balance and cards and keeps the draw-type
     * extra.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still showing, so it is not left attached to the destroyed window.
        if (bindCardDialog != null && bindCardDialog.isShowing()) {
            bindCardDialog.dismiss();
        }

        if (setPasswordDialog != null && setPasswordDialog.isShowing()) {
            setPasswordDialog.dismiss();
        }

    }
}
