/*
 * Builds a dialog where the user enters a dun value and a fang value, checks them and hands them
 * to an OnInputListener. The constructor inflates the layout and calls initViews. initViews
 * attaches a DecimalInputWatcher to each EditText, sets the submit and close handlers, and fills
 * the hint lines from the given FleetDriverInfoEntry or, if none is given, from a car type saved
 * in UserSession and looked up in the greenDAO table. Callers then use setValues, setInputListener
 * and show, and both buttons close the dialog through dismiss. Each watcher trims input as it is
 * typed and recolors the submit button from the state of both fields.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.greendao.CarLongEntityDao;
import tf56.goodstaxiowner.utils.UserSession;

public class DFAlertDialog {
    Dialog dialog;
    TextView hintText,hintText2;
    OnInputListener inputListener;
    View contentView,fangLayout,dunLayout;
    Activity activity;
    EditText fangInput,dunInput;
    TextView submitButton;
    ImageView closeButton;
    /**
     * Prefill values stored by setValues, which also writes them into the two inputs.
     */
    String initialFang,initialDun;
    /**
     * May be null, in which case the hint lines describe the locally saved car type.
     */
    private FleetDriverInfoEntry fleetDriverInfo;



    protected DFAlertDialog(Activity activity, FleetDriverInfoEntry fleetDriverInfo) {
        this.activity = activity;
        this.fleetDriverInfo = fleetDriverInfo;
        // The content view is attached in show, after the dialog is shown, not here.
        dialog = new Dialog(activity, R.style.alert_dialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_df, null);
        initViews();
    }

    private void initViews() {
        hintText = (TextView) contentView.findViewById(R.id.tv_hint);
        hintText2 = (TextView) contentView.findViewById(R.id.tv_hint2);
        fangLayout = contentView.findViewById(R.id.ll_fang);
        dunLayout = contentView.findViewById(R.id.ll_dun);
        fangInput = (EditText) contentView.findViewById(R.id.ed_fang);
        dunInput = (EditText) contentView.findViewById(R.id.ed_dun);

        // Each watcher trims only its own target, but its afterTextChanged reads both fields, so
        // typing in either field recolors the submit button.
        fangInput.addTextChangedListener(new DecimalInputWatcher(fangInput));
        dunInput.addTextChangedListener(new DecimalInputWatcher(dunInput));

        if (!TextUtils.isEmpty(initialDun)) {
            dunInput.setText(initialDun);
        }
        if (!TextUtils.isEmpty(initialFang)) {
            fangInput.setText(initialFang);
        }
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        submitButton = (TextView) contentView.findViewById(R.id.tv_sub);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dunStr = dunInput.getText() + "";
                String fangStr = fangInput.getText() + "";
                // The checks run in a fixed order and the first one that fails shows its toast and
                // keeps the dialog open: both fields empty, then a zero dun, then a zero fang,
                // then a trailing dot.
                if (TextUtils.isEmpty(dunStr) && TextUtils.isEmpty(fangStr)) {
                    ToastUtil.showToast(activity, "请输入吨方", Toast.LENGTH_SHORT);
                } else {
                    // A non-empty field whose text parses to 0 or less, or that yields the 0
                    // default, is rejected. An empty field passes as long as the other one is
                    // filled: dun "5" with fang empty reaches the listener.
                    if (!TextUtils.isEmpty(dunStr) && ConvertUtils.parseFloatOrDefault(dunStr, 0f) <= 0) {
                        ToastUtil.showToast(activity, "吨数不可为0", Toast.LENGTH_SHORT);
                    } else if (!TextUtils.isEmpty(fangStr) && ConvertUtils.parseFloatOrDefault(fangStr, 0f) <= 0) {
                        ToastUtil.showToast(activity, "方数不可为0", Toast.LENGTH_SHORT);
                    } else {
                        // A trailing dot such as "3." gets past the numeric checks and is rejected
                        // here, because the watcher allows that state while the user is still
                        // typing.
                        if ((!TextUtils.isEmpty(dunStr) && dunStr.endsWith(".")) || (!TextUtils.isEmpty(fangStr) && fangStr.endsWith("."))) {
                            ToastUtil.showToast(activity, "请输入完整数字", Toast.LENGTH_SHORT);
                        } else {
                            // The listener is optional and gets the raw text, which may be empty
                            // for one field. The dialog is dismissed after any valid submit, even
                            // with no listener set.
                            if (inputListener != null) {
                                inputListener.onInput(dunInput.getText() + "", fangInput.getText() + "");
                            }
                            dismiss();
                        }

                    }
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Highlight the input frame while its field has focus
        fangInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                fangLayout.setBackgroundResource(hasFocus ? R.drawable.dialog_df_selected_bg : R.drawable.dialog_df_bg);
            }
        });
        dunInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                dunLayout.setBackgroundResource(hasFocus ? R.drawable.dialog_df_selected_bg : R.drawable.dialog_df_bg);
            }
        });

        if (fleetDriverInfo != null) {
            String carStruct = fleetDriverInfo.getCarStruct();
            // carLong is parsed as an integer and divided by 1000.0, so "4200" shows as 4.2,
            // followed by the carStruct text.
            String text = "您当前选择的是：" + (Integer.parseInt(fleetDriverInfo.getCarLong())/1000.0) + "米" + carStruct ;
            hintText.setText(text);
            hintText2.setText("请按实际情况填写吨方，若所填信息超出实际吨方的20%，司机有权拒绝承载");
        } else {
            // No driver given: describe the capacity of the locally saved car type
            CarLongEntity carLongEntity = (CarLongEntity) UserSession.getObject(ActivityTracker.getInstance().getLastActivity(), "car_info");
            if (carLongEntity != null) {

                String carlongvalue = carLongEntity.getCarlongvalue();
                String carstruct = carLongEntity.getCarstruct();


                QueryBuilder<CarLongEntity> queryBuilder = TfApplication.getDaoSession(ActivityTracker.getInstance().getLastActivity()).getCarLongEntityDao().queryBuilder();
                List<CarLongEntity> entityList = null;
                // Only an islimitarea of "1" selects rows flagged "1". Any other value, null
                // included, queries rows flagged "0".
                if ("1".equals(carLongEntity.getIslimitarea())) {
                    entityList = queryBuilder.where(CarLongEntityDao.Properties.carstruct.eq(carstruct), CarLongEntityDao.Properties.carlongvalue.eq(carlongvalue), CarLongEntityDao.Properties.islimitarea.eq("1")).list();
                } else {
                    entityList = queryBuilder.where(CarLongEntityDao.Properties.carstruct.eq(carstruct), CarLongEntityDao.Properties.carlongvalue.eq(carlongvalue), CarLongEntityDao.Properties.islimitarea.eq("0")).list();
                }
                // Only the first matching row is used. With no match, both hint views keep
                // whatever the layout gives them.
                if (entityList != null && entityList.size() > 0) {
                    CarLongEntity entity = entityList.get(0);
                    String maxDun = entity.getCardragmass();
                    String maxFang = entity.getCarcapacity();
                    // The second hint is shown only when the row has both capacity values.
                    if (!TextUtils.isEmpty(maxDun) && !TextUtils.isEmpty(maxFang)) {
                        String content = "货物超出常规承载范围，将会导致车辆无法承载。";
                        hintText2.setText(content);
                        hintText2.setVisibility(View.VISIBLE);
                    } else {
                        hintText2.setVisibility(View.GONE);
                    }
                    String carlongname = entity.getCarlongname();
                    // The struct and name are bolded together, and the bold capacity part is added
                    // only when both numbers exist. If the name or the struct is empty, the line
                    // becomes INVISIBLE, so it still takes up its space.
                    if (!TextUtils.isEmpty(carlongname) && !TextUtils.isEmpty(carstruct)) {
                        SpannableString spannableString1 = new SpannableString(carstruct + carlongname);
                        SpannableString spannableString2 = new SpannableString(maxDun + "吨、" + maxFang + "方");
                        StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                        StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                        spannableString1.setSpan(styleSpan1,0,(carstruct + carlongname).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(styleSpan2,0,(maxDun + "吨、" + maxFang + "方").length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The text is cleared first because the rest of the line is built with
                        // append calls.
                        hintText.setText("");
                        hintText.append("已选择");
                        hintText.append(spannableString1);
                        if (!TextUtils.isEmpty(maxDun) && !TextUtils.isEmpty(maxFang)) {
                            hintText.append("，最大承载");
                            hintText.append(spannableString2);
                        }
                        hintText.append("。");
                        hintText.setVisibility(View.VISIBLE);
                    } else {
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    public void show() {
        // Nothing is shown when the activity is missing or finishing.
        if (activity == null||activity.isFinishing()){
            return;
        }
        dialog.show();
        dialog.setContentView(contentView);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    /**
     * Call this after construction, since it writes straight into the inputs. An empty value is
     * stored but leaves that field's text unchanged. setText runs the watchers, so a prefill of
     * "123" ends up as "12".
     */
    public void setValues(String dun, String fang) {
        this.initialDun = dun;
        this.initialFang = fang;
        if (!TextUtils.isEmpty(initialDun)) {
            dunInput.setText(initialDun);
        }
        if (!TextUtils.isEmpty(initialFang)) {
            fangInput.setText(initialFang);
        }
    }

    public void setInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Like show, this does nothing when the activity is missing or finishing.
     */
    public void dismiss(){
        if(activity == null){
            return;
        }
        if(activity.isFinishing()){
            return;
        }
        dialog.dismiss();
    }

    /**
     * Keeps a field to at most two integer digits and decimalPlaces fractional digits, and allows
     * a leading zero only before a dot. Each correction calls setText, which runs the watchers
     * again on the new text, then moves the cursor to the end.
     */
    class DecimalInputWatcher implements TextWatcher {

        EditText target;
        int decimalPlaces = 1;

        public DecimalInputWatcher(EditText target) {
            this.target = target;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                // A value of 100 or more keeps only its first two characters, so "123" becomes
                // "12". Text that starts with a dot skips this parse.
                if (!TextUtils.isEmpty(s) && !s.toString().startsWith(".")
                        && Float.parseFloat(s.toString()) >= 100) {//限制最大输入两位整数
                    s = s.subSequence(0, 2);
                    target.setText(s);
                    target.setSelection(s.length());
                } else {
                    if (s.toString().contains(".")) {
                        int decimalPlacesPos = s.toString().indexOf(".");
                        // Fraction digits beyond decimalPlaces are cut off. In "3.45" the dot is
                        // at index 1 and two digits follow it, so the text is cut to
                        // subSequence(0, 3), which is "3.4".
                        if (s.length() - 1 - decimalPlacesPos > decimalPlaces) {
                            s = s.toString()
                                    .subSequence(0, decimalPlacesPos + decimalPlaces + 1);
                            target.setText(s);
                            target.setSelection(target.getText().length());
                            // Returning skips the zero handling on this pass, because setText has
                            // already rerun the watcher on the shortened text.
                            return;
                        }
                    }
                    // A lone "." becomes "0.".
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        target.setText(s);
                        target.setSelection(target.getText().length());
                    } else if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        // A leading zero followed by anything other than a dot collapses to "0",
                        // so "05" becomes "0" while "0.5" stays.
                        if (!s.toString().substring(1, 2).equals(".")) {
                            target.setText(s.subSequence(0, 1));
                            target.setSelection(target.getText().length());
                        }
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button turns grey in exactly the cases where submit would refuse for emptiness
            // or a zero value, and gets the selector colors otherwise. A trailing dot is not
            // checked here, so "3." shows the selector color although submit still rejects it.
            String fangStr = fangInput.getText() + "";
            String dunStr = dunInput.getText() + "";
            if (TextUtils.isEmpty(dunStr) && TextUtils.isEmpty(fangStr)) {
                submitButton.setTextColor(Color.rgb(188, 188, 188));
            } else {
                if (!TextUtils.isEmpty(dunStr) && ConvertUtils.parseFloatOrDefault(dunStr, 0f) <= 0) {
                    submitButton.setTextColor(Color.rgb(188, 188, 188));
                } else if (!TextUtils.isEmpty(fangStr) && ConvertUtils.parseFloatOrDefault(fangStr, 0f) <= 0) {
                    submitButton.setTextColor(Color.rgb(188, 188, 188));
                } else {
                    ColorStateList titlecolor = activity.getResources()
                            .getColorStateList(R.color.dialog_df_submet_selector);
                    submitButton.setTextColor(titlecolor);
                }
            }
        }
    }

    /**
     * onInput receives the dun text and then the fang text, as typed.
     */
    interface OnInputListener {

        void onInput(String dun, String fang);
    }

    /**
     * Requests the soft keyboard for dunInput. SHOW_IMPLICIT marks the request as not explicitly
     * made by the user.
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager= (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(dunInput, InputMethodManager.SHOW_IMPLICIT);
    }


}
