/*
 * Collects a cargo weight, volume and piece count in a bottom sheet and checks them live against
 * upper limits of 4, 13 and 1000. The constructor inflates the layout, prefills the three fields
 * and wraps the layout in a ConfigurableDialog built by BaseDialog.Builder. It then wires watchers
 * and click handlers to it. show and dismiss act on that inner dialog rather than on the Dialog
 * superclass. Each edit passes through DunTextWatcher, which trims and normalises the text and
 * then recolours the fields, the hint and the confirm button. Confirming re-validates and hands
 * the trimmed strings to ConfirmListener, while the close icons only notify CloseListener.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;

import tf56.goodstaxiowner.R;

public class GoodsDunDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Fetched lazily by whichever of the show or dismiss listeners runs first, then shared by
     * both.
     */
    InputMethodManager inputMethodManager;
    private Context context;
    /**
     * The window actually shown; every show and dismiss call in this class is forwarded here.
     */
    private ConfigurableDialog dialog;
    private View contentView;
    private ImageView closeImage;
    private ImageView closeImageAlt;
    private EditText weightEdit;
    private EditText volumeEdit;
    private EditText countEdit;
    private Button confirmButton;
    private TextView hintText;
    /**
     * Chooses the close icon: 0 shows closeImageAlt, any other value shows closeImage.
     */
    private int mode;
    private String tonValue, volumeValue, countValue;
    private int style;

    public GoodsDunDialog(Context cont, String tonValue, String volumeValue, String countValue, int style, int mode) {
        super(cont);
        this.context = cont;
        this.tonValue = tonValue;
        this.volumeValue = volumeValue;
        this.countValue = countValue;
        this.style = style;
        this.mode = mode;
        initView();
    }

    /**
     * One instance per field; it edits its own field in onTextChanged but reads all three fields
     * in afterTextChanged.
     */
    class DunTextWatcher implements TextWatcher {
        EditText editText;
        int decimalPlaces = 2;

        public DunTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                if (s.toString().contains(".")) {
                    int posDot = s.toString().indexOf(".");
                    // Cuts the digits after the dot down to decimalPlaces; for "1.234", length 5
                    // minus 1 minus dot index 1 is 3 > 2, so the text becomes "1.23". setText
                    // re-enters this watcher with the shortened text, and the early return stops
                    // the stale value from reaching the checks below.
                    if (s.length() - 1 - posDot > decimalPlaces) {
                        s = s.toString().subSequence(0, posDot + decimalPlaces + 1);
                        editText.setText(s);
                        editText.setSelection(editText.getText().length());
                        return;
                    }
                }
                // The whole text being "." becomes "0.", so the value parses as a number.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(editText.getText().length());
                }
                // A leading zero not followed by a dot is cut back to "0", so "05" becomes "0" and
                // the field cannot hold an integer with a leading zero.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(editText.getText().length());
                    }
                }

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or unparsable text counts as 0 through the default of parseFloatOrDefault, so
            // blank fields keep their normal style here.
            String dun = weightEdit.getText() + "";
            String fang = volumeEdit.getText() + "";
            String jian = countEdit.getText() + "";
            // Each over-limit check overwrites this, so only the last exceeded field's message
            // shows; weight 5 and count 2000 display the count message.
            String hintString = "";
            if (ConvertUtils.parseFloatOrDefault(dun, 0F) > 4) {
                hintString = "已超过最大吨数，限制为0-4吨";
                weightEdit.setBackgroundResource(R.drawable.bc_time_eidt_error);
                weightEdit.setTextColor(Color.parseColor("#fe3824"));
            } else {
                weightEdit.setBackgroundResource(R.drawable.bc_time_eidt);
                weightEdit.setTextColor(Color.parseColor("#333333"));
            }
            if (ConvertUtils.parseFloatOrDefault(fang, 0F) > 13) {
                hintString = "已超过最大方数，限制为0-13方";
                volumeEdit.setBackgroundResource(R.drawable.bc_time_eidt_error);
                volumeEdit.setTextColor(Color.parseColor("#fe3824"));
            } else {
                volumeEdit.setBackgroundResource(R.drawable.bc_time_eidt);
                volumeEdit.setTextColor(Color.parseColor("#333333"));
            }
            if (ConvertUtils.parseFloatOrDefault(jian, 0F) > 1000) {
                hintString = "已超过最大件数，限制为0-1000件";
                countEdit.setBackgroundResource(R.drawable.bc_time_eidt_error);
                countEdit.setTextColor(Color.parseColor("#fe3824"));
            } else {
                countEdit.setBackgroundResource(R.drawable.bc_time_eidt);
                countEdit.setTextColor(Color.parseColor("#333333"));
            }

            // With no field over its limit, the hint goes back to the neutral grey range text.
            if (!TextUtils.isEmpty(hintString)) {
                hintText.setText(hintString);
                hintText.setTextColor(Color.parseColor("#fe3824"));
            } else {
                hintText.setText("货物吨重量应在0~4吨之间，体积应在0~13方之间");
                hintText.setTextColor(Color.parseColor("#666666"));
            }


            // Runs on every change to any of the three fields.
            updateButtonState(dun, fang, jian);

        }
    }

    /**
     * Only switches the confirm button's background; clicks still go through the separate checks
     * in onClick. The error style shows when any field is empty, above its limit, or 0 or less.
     */
    private void updateButtonState(String dun, String fang, String jian) {
        if (!CheckUtils.isNotEmpty(dun) ||
                !CheckUtils.isNotEmpty(fang) ||
                !CheckUtils.isNotEmpty(jian) ||
                ConvertUtils.parseFloatOrDefault(dun, 0F) > 4 ||
                ConvertUtils.parseFloatOrDefault(fang, 0F) > 13 ||
                ConvertUtils.parseFloatOrDefault(jian, 0F) > 1000 ||
                ConvertUtils.parseFloatOrDefault(dun, 0F) <= 0 ||
                ConvertUtils.parseFloatOrDefault(fang, 0F) <= 0 ||
                ConvertUtils.parseFloatOrDefault(jian, 0F) <= 0) {
            confirmButton.setBackgroundResource(R.drawable.dun_dialog_confirm_error_shape);
        } else {
            confirmButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.bc_dun_fang_jian_dialog, null);
        closeImage = ((ImageView) contentView.findViewById(R.id.iv_dun_close1));
        closeImageAlt = ((ImageView) contentView.findViewById(R.id.goodstype_dialog_colse_img));
        weightEdit = ((EditText) contentView.findViewById(R.id.ed_dun));
        volumeEdit = ((EditText) contentView.findViewById(R.id.ed_fang));
        countEdit = ((EditText) contentView.findViewById(R.id.ed_jian));
        hintText = ((TextView) contentView.findViewById(R.id.tv_hint));
        confirmButton = ((Button) contentView.findViewById(R.id.btn_goodstype_dialog));
        // Filled before setListeners attaches the watchers, so prefilled values are not trimmed or
        // checked by DunTextWatcher; the next line styles the button for them directly.
        fillInputs();
        updateButtonState(tonValue, volumeValue, countValue);
        // The third Builder argument and the setBottomViewPadded flag are passed as false; the
        // sheet sits at the bottom and closes on an outside touch.
        dialog = new BaseDialog.Builder(context, style, false)
                .setBottomViewPadded(contentView, false)
                .setGravity(Gravity.BOTTOM).setCanceledOnTouchOutside(true)
                .create();

        // Must run after the builder call, since the show and dismiss listeners are attached to
        // that dialog.
        setListeners();

    }

    private void setListeners() {
        //打开显示键盘
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 1, "零担吨方件弹框打开");
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                // Focuses the keyboard on the weight field when the sheet appears; SHOW_IMPLICIT
                // only asks for it, so the system may decline.
                inputMethodManager.showSoftInput(weightEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        //关闭的时候隐藏键盘
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogBackUtil.setEventPoint("DEV", "SingleOrder", 2, "零担吨方件弹框关闭");
                if (inputMethodManager == null) {
                    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                // Uses the weight field's window token to close the keyboard whichever field had
                // focus.
                inputMethodManager.hideSoftInputFromWindow(weightEdit.getWindowToken(), 0);
            }
        });

        weightEdit.addTextChangedListener(new DunTextWatcher(weightEdit));
        volumeEdit.addTextChangedListener(new DunTextWatcher(volumeEdit));
        countEdit.addTextChangedListener(new DunTextWatcher(countEdit));

        closeImage.setOnClickListener(this);
        closeImageAlt.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Null or empty initial values leave the field as inflated; the cursor is moved to the end of
     * any filled text.
     */
    private void fillInputs() {
        if (CheckUtils.isNotEmpty(tonValue)) {
            weightEdit.setText(tonValue);
            weightEdit.setSelection(tonValue.length());
        }
        if (CheckUtils.isNotEmpty(volumeValue)) {
            volumeEdit.setText(volumeValue);
            volumeEdit.setSelection(volumeValue.length());
        }
        if (CheckUtils.isNotEmpty(countValue)) {
            countEdit.setText(countValue);
            countEdit.setSelection(countValue.length());
        }
    }

    /**
     * Same behaviour as show(): picks the close icon from mode and shows the inner dialog only if
     * it is not already showing.
     */
    public void showWithVisibility() {
        if (mode == 0) {
            closeImage.setVisibility(View.GONE);
            closeImageAlt.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
            closeImageAlt.setVisibility(View.GONE);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Neither close icon dismisses the dialog itself; closing depends on CloseListener.
        switch (v.getId()) {
            case R.id.iv_dun_close1:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            case R.id.goodstype_dialog_colse_img:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;

            case R.id.btn_goodstype_dialog:

                String dun = weightEdit.getText().toString().trim();
                String fang = volumeEdit.getText().toString().trim();
                String jian = countEdit.getText().toString().trim();
                // Checks run in order (empty, above limit, 0 or less) and stop at the first
                // failure with a toast. For "0", "5", "10", the 0 weight is reported as zero
                // because the limit checks all pass first.
                if (!CheckUtils.isNotEmpty(dun)) {
                    TipUtil.showToast("吨不能为空", false);
                } else if (!CheckUtils.isNotEmpty(fang)) {
                    TipUtil.showToast("方不能为空", false);
                } else if (!CheckUtils.isNotEmpty(jian)) {
                    TipUtil.showToast("件不能为空", false);
                } else if (ConvertUtils.parseFloatOrDefault(dun, 0F) > 4) {
                    TipUtil.showToast("已超过最大吨数，限制为0-4吨", false);
                } else if (ConvertUtils.parseFloatOrDefault(fang, 0F) > 13) {
                    TipUtil.showToast("已超过最大方数，限制为0-13方", false);
                } else if (ConvertUtils.parseFloatOrDefault(jian, 0F) > 1000) {
                    TipUtil.showToast("已超过最大件数，限制为0-1000件", false);
                } else if (ConvertUtils.parseFloatOrDefault(dun, 0F) <= 0) {
                    TipUtil.showToast("吨数不能为0", false);
                } else if (ConvertUtils.parseFloatOrDefault(fang, 0F) <= 0) {
                    TipUtil.showToast("方数不能为0", false);
                } else if (ConvertUtils.parseFloatOrDefault(jian, 0F) <= 0) {
                    TipUtil.showToast("件数不能为0", false);
                } else {
                    // Values are passed as trimmed text, not parsed numbers; with no listener set,
                    // a valid confirm does nothing.
                    if (confirmListener != null) {
                        confirmListener.onConfirm(dun, fang, jian);
                    }
                }
                break;
        }
    }

    /**
     * Overridden so callers of the Dialog API show the inner ConfigurableDialog instead of this
     * empty superclass window.
     */
    @Override
    public void show() {
        if (mode == 0) {
            closeImage.setVisibility(View.GONE);
            closeImageAlt.setVisibility(View.VISIBLE);
        } else {
            closeImage.setVisibility(View.VISIBLE);
            closeImageAlt.setVisibility(View.GONE);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private CloseListener closeListener;

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }

    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm(String ton, String volume, String count);
    }

    /**
     * Same guard as dismiss(): does nothing when the inner dialog is missing or already hidden.
     */
    public void dismissDialog() {
        if (context != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (context != null && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
