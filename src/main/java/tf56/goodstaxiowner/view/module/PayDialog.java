/*
 * Dialog that collects a collect-on-delivery amount for a goods source and hands it to a
 * PayResultListener. The constructor inflates the layout and wires views in initViews, which
 * chooses between the amount-entry state and the unauthenticated state. It then builds the dialog,
 * which pops up the soft keyboard when shown. show() refills the amount field from the goods
 * source each time it opens the dialog. SubmitClickListener, RealNameClickListener and
 * WebPageClickListener reach into the package-private fields context, moneyEdit and goodsSource,
 * and SubmitClickListener ends in submitPayment.
 */
package tf56.goodstaxiowner.view.module;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;
import com.umeng.analytics.MobclickAgent;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.PayResultListener;

public class PayDialog {

    /**
     * 弹出框
     */
    private ConfigurableDialog dialog;

    /**
     * 弹出框布局
     */
    private View dialogView;

    /**
     * 提示信息
     */
    TextView hintText;

    /**
     * 提示信息布局
     */
    LinearLayout msgLayout1;

    /**
     * 提示信息1
     */
    TextView msgText1;

    /**
     * 提示信息2
     */
    TextView msgText2;

    /**
     * 输入金额
     */
    EditText moneyEdit;

    /**
     * 确认按钮
     */
    Button confirmButton;

    /**
     * InputMethodManager
     */
    InputMethodManager inputMethodManager;

    /**
     * goodSource信息
     */
    RequestGoodsSource goodsSource;

    /**
     * 上下文
     */
    Context context;

    /**
     * 支付结果回调
     */
    PayResultListener resultListener;

    /**
     * 金额输入监听
     */
    private TextWatcher moneyWatcher;

    public PayDialog(Context context, RequestGoodsSource goodsSource, PayResultListener pay) {
        this.context = context;
        this.goodsSource = goodsSource;
        this.resultListener = pay;
        // dialogView must be inflated before initViews, because every findViewById call there goes
        // through it.
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.pay_dialog, null);
        initViews();

        // The dialog is built after initViews, so the bottom view it receives is already filled
        // in.
        dialog = new BaseDialog.Builder(this.context).setBottomView(dialogView).showCloseIcon()
                .setTitle("代收货款")
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // The InputMethodManager is fetched lazily on the first show and reused after
                // that. Each show requests the soft keyboard for the amount field.
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) PayDialog.this.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                inputMethodManager.showSoftInput(moneyEdit, 1);
            }

        });
    }

    /**
     * 校验并提交代收金额,金额无效时返回true
     */
    final boolean submitPayment(String money, String payType) {
        // Starts as "rejected" and is only cleared when the amount passes every check. Callers in
        // this document ignore the result.
        boolean flag = true;
        // A leading dot is rejected before parsing, e.g. ".5". Input that Double.parseDouble
        // cannot read throws NumberFormatException instead of showing a toast.
        if (money.startsWith(".")) {
            TipUtil.showToast("请输入有效数字！", false);
        } else if (money.equals("")) {
            TipUtil.showToast("代收货款需大于0！", false);

        } else if (Double.parseDouble(money) <= 0) {
            // Zero and negative values get the same toast as an empty field.
            TipUtil.showToast("代收货款需大于0！", false);
        } else {
            // Adds tag 3 to the comma-separated tagsid unless it is already there. Wrapping the
            // string in commas matches whole tags only: "1,2" becomes "1,2,3", "13" becomes
            // "13,3", "1,3" stays as it is, "" becomes "3", and null is left alone.
            if (goodsSource.getTagsid() != null && !("," + goodsSource.getTagsid() + ",").contains(",3,")) {
                if (goodsSource.getTagsid().equals("")) {
                    goodsSource.setTagsid(goodsSource.getTagsid() + "3");
                } else {
                    goodsSource.setTagsid(goodsSource.getTagsid() + ",3");
                }
            }
            flag = false;
            // The listener receives the raw string as typed, not the parsed number. The dialog is
            // dismissed only on this success path.
            resultListener.setCollectionFee(money,payType);
            dialog.dismiss();
            MobclickAgent.onEvent(context, "AOA010355");
        }
        return flag;
    }

    /**
     * 填充金额并监听输入框文字改变
     */
    private void bindMoneyInput(){
        // Red marks an active button and grey an empty amount.
        final int color1=0XFFE62828;
        final int color2=0XFFBCBCBC;
        // With a null goods source, show() leaves the field, the button colour and the watcher
        // untouched.
        if(goodsSource!=null){
            String money=goodsSource.getDelegateamount();
            // A stored amount of "0" or an empty one shows an empty field rather than a zero. The
            // cursor is moved to the end either way.
            if(TextUtils.isEmpty(money)||money.equals("0")){
                moneyEdit.setText("");
                moneyEdit.setSelection(moneyEdit.getText().toString().length());
            }else{
                moneyEdit.setText(money);
                moneyEdit.setSelection(moneyEdit.getText().toString().length());
            }

            // The "立即认证" button set by showUnauthenticatedState always stays red, whatever the
            // amount field holds.
            if ("立即认证".equals(confirmButton.getText())) {
                confirmButton.setTextColor(color1);
            }else{

                if (TextUtils.isEmpty(moneyEdit.getText())) {
                    confirmButton.setTextColor(color2);
                } else {
                    confirmButton.setTextColor(color1);
                }
            }
            // Removes the watcher from the previous show so the listeners don't pile up when the
            // dialog is reopened.
            if (moneyWatcher != null) {
                moneyEdit.removeTextChangedListener(moneyWatcher);
            }
            moneyWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    String money = moneyEdit.getText().toString();
                    // Calling setText inside afterTextChanged fires this watcher again. The second
                    // pass sees either an empty string or at most 8 characters, so it changes
                    // nothing more.
                    int moneyValue = ConvertUtils.parseIntOrDefault(money, 0);
                    // A non-empty entry that parses to 0 clears the field.
                    if (moneyValue == 0 && money.length() >= 1) {
                        money = "";
                        moneyEdit.setText("");

                    } else if (moneyValue > 99999999) {
                        // Keeps only the first 8 characters, e.g. "123456789" becomes "12345678",
                        // which caps the amount at 99999999.
                        money = money.substring(0, 8);
                        moneyEdit.setText(money);
                    }


                    if (TextUtils.isEmpty(money)) {
                        confirmButton.setTextColor(color2);
                    } else {
                        confirmButton.setTextColor(color1);
                    }
                }
            };
            moneyEdit.addTextChangedListener(moneyWatcher);
        }



    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Every view, including msgText2 and moneyEdit, must be found before showConfirmState,
        // which touches all of them.
        confirmButton = (Button) dialogView.findViewById(R.id.btn_certin);
        hintText = (TextView) dialogView.findViewById(R.id.tv_hint);
        msgText1 = (TextView) dialogView.findViewById(R.id.tv_msg1);
        msgLayout1 = (LinearLayout) dialogView.findViewById(R.id.ll_msg1);
        // The fee rate comes from the session. When none is stored, the text shows 0.3%.
        String rate=UserSession.getString(BaseApplication.getInstance(), UserSession.servicefeePercentKey);
        if(TextUtils.isEmpty(rate)){
            rate="0.3%";
        }
        // The first of the two leading spaces is covered by the dot image span, and the second
        // leaves a gap before the text.
        String str="  线上代收服务费为货款的"+rate+"，到账后收取";
        SpannableString ss = new SpannableString(str);
        // Each span gets its own Drawable with its bounds set. CenteredImageSpan uses the bounds
        // to size and centre the image, and empty bounds would draw nothing.
        Drawable d = context.getResources().getDrawable(R.drawable.shap_pay_dialog_dot);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ss.setSpan(new CenteredImageSpan(d), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msgText1.setText(ss);
        msgText2 = (TextView) dialogView.findViewById(R.id.tv_msg2);
        // The trailing space is the character the details icon replaces at the end.
        String str1="  货物送达后联系收货方扫描司机APP二维码进行付款，请确认二维码有安汇付标识 ";
        ss= new SpannableString(str1);
        d = context.getResources().getDrawable(R.drawable.shap_pay_dialog_dot);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Drawable d2 = context.getResources().getDrawable(R.drawable.details);
        d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
        ss.setSpan(new CenteredImageSpan(d), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Covers the last character (length-1 to length) with the details icon.
        ss.setSpan(new CenteredImageSpan(d2), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        msgText2.setText(ss);
        // Tapping the second message opens the online-collection web page.
        msgText2.setOnClickListener(new WebPageClickListener(this));
        moneyEdit = (EditText) dialogView.findViewById(R.id.ed_money);

        // The confirm state is applied first, and checkAuthentication may then overwrite it. The
        // authentication state is read only once, when the dialog is constructed.
        showConfirmState();
        // 检测是否实名认证
        checkAuthentication();
    }

    /**
     * 检测是否实名认证
     */
    private void checkAuthentication() {
        // Any stored value other than "true" counts as not authenticated.
        if (!UserSession.getString(context, "authentication").equals("true")) {
            showUnauthenticatedState();
        }
    }

    /**
     * 显示确认界面
     */
    private void showConfirmState() {
        // Hides the hint and shows the amount input and both messages. The button colour follows
        // whether the field is empty.
        hintText.setVisibility(View.GONE);
        msgLayout1.setVisibility(View.GONE);
        moneyEdit.setVisibility(View.VISIBLE);
        msgText1.setVisibility(View.VISIBLE);
        moneyEdit.setVisibility(View.VISIBLE);
        msgText2.setVisibility(View.VISIBLE);
        msgLayout1.setVisibility(View.VISIBLE);
        confirmButton.setText("确定");
        confirmButton.setTextColor(TextUtils.isEmpty(moneyEdit.getText()) ? 0XFFBCBCBC
                : 0XFFE62828);
        // The button submits the amount; showUnauthenticatedState swaps this listener out.
        confirmButton.setOnClickListener(new SubmitClickListener(this));

    }

    /**
     * 显示未认证状态,并提供立即认证按钮
     */
    private void showUnauthenticatedState() {
        // Hides everything except the hint and the button. The button then opens real-name
        // authentication instead of submitting.
        hintText.setText("还未实名认证，暂不能使用代收服务");
        hintText.setVisibility(View.VISIBLE);
        moneyEdit.setVisibility(View.GONE);
        msgText1.setVisibility(View.GONE);
        msgText2.setVisibility(View.GONE);
        msgLayout1.setVisibility(View.GONE);
        moneyEdit.setVisibility(View.GONE);
        confirmButton.setText("立即认证");
        confirmButton.setTextColor(0XFFE62828);
        // 生成实名认证点击事件,并添加到按钮上
        confirmButton.setOnClickListener(new RealNameClickListener(this));
    }

    /**
     * 弹出框
     */
    public void show() {
        // Does nothing while the dialog is already open. Otherwise it rebinds the input, so a
        // goods source set through setGoodsSource is shown.
        if (dialog != null && !dialog.isShowing()) {
            bindMoneyInput();
            dialog.show();
        }
    }


    /**
     * 设置 货源信息
     * @param goodsSource 货源信息
     */
    public void setGoodsSource(RequestGoodsSource goodsSource) {
        // Takes effect on the next show(). The field is not refreshed while the dialog is visible.
        this.goodsSource = goodsSource;
    }
}
