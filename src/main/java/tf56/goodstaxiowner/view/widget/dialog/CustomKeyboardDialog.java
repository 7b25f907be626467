/*
 * Shows a bottom dialog with an on-screen keypad for entering a phone number. The constructor
 * loads key labels from a string array, shows the dialog and binds its views. The grid adapter and
 * the click listener both index into that same keys array: the last entry acts as delete and the
 * third-from-last adds nothing. A text watcher caps typed text at 11 characters, and the complete
 * button checks the number before it dismisses the dialog and passes the number to the listener
 * registered through setListener.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.view.widget.MyGridView;

/**
 * 自定义键盘对话框;
 */

public class CustomKeyboardDialog {
    Context context;
    /**
     * Created and shown in setupDialog; the complete button dismisses it once a valid number is
     * entered.
     */
    ConfigurableDialog dialog = null;
    //手机键盘上的按键，从资源 R.array.keyboard 中获取
    private String keys[];
    TextView inputView;
    private TextView completeView;
    private MyGridView keyboardGrid;
    //按键震动，先停10毫秒，再震动30毫秒
    long[] vibratePattern = new long[] {10, 30};
    private Vibrator vibrator;
    /**
     * Optional: when no listener has been set, a valid number just dismisses the dialog.
     */
    OnInputListener listener;


    public CustomKeyboardDialog(Context context) {
        this.context = context;
        // The dialog is shown as soon as the object is built, so callers never call a separate
        // show method.
        setupDialog();
    }

    private void setupDialog() {
        // Keys must be loaded before bindViews, because the adapter and the click listener both
        // read keys.length.
        loadKeys();
        View view = LayoutInflater.from(context).inflate(
                R.layout.custom_keyboard, null);
        dialog = new BaseDialog.Builder(context, R.style.my_dialog, false)
                .setGravity(Gravity.BOTTOM)
                .setBottomView(view).setCancelable(true)
                .setCanceledOnTouchOutside(true).create();
        dialog.show();
        bindViews(view);

    }

    private void bindViews(View view) {
        //按键震动
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        inputView = (TextView) view.findViewById(R.id.tv_keyboard_input);
        completeView = (TextView) view.findViewById(R.id.tv_keyboard_complete);
        keyboardGrid = (MyGridView) view.findViewById(R.id.custom_keyboard_gv);
        keyboardGrid.setAdapter(new KeyboardAdapter());
        keyboardGrid.setOnItemClickListener(itemClickListener);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //控制输入不能大于11位的手机号
                if (s.length() > 11) {
                    TipUtil.showToast("不可输入大于11位的手机号", false);
                    CharSequence i = s.subSequence(0, 11);
                    inputView.setText(i);

                }
            }
        });
        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "AOA010502");
                String phoneNum = inputView.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    TipUtil.showToast("请填写电话号码", false);
                    return;
                }
                // Accepts exactly 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits. So
                // 13812345678 passes, while 12812345678 or a 10-digit entry shows the error toast.
                if (phoneNum.matches("[1][34578]\\d{9}")) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onInput(phoneNum);
                    }
                } else {
                    TipUtil.showToast("您填写的电话号码有误", false);
                }
            }
        });
    }

    private void loadKeys() {
        Resources res = context.getResources();
        keys = res.getStringArray(R.array.keyboard);
    }

    private AdapterView.OnItemClickListener itemClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A repeat index of -1 plays the pattern once instead of looping.
            vibrator.vibrate(vibratePattern, -1);
            // The last key removes one trailing character and does nothing when the input is
            // already empty.
            if (position == keys.length - 1) {
                //点击删除之后
                String input = inputView.getText().toString().trim();
                if (input.length() != 0) {
                    String subString = input.substring(0, input.length() - 1);
                    inputView.setText(subString);
                }
            } else if (position != keys.length - 3) {
                String input = inputView.getText().toString().trim() + keys[position];
                inputView.setText(input);
            }


        }
    };

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onInput(String phoneNum);
    }


    /**
     * view 复用
     */
    class ViewHolder {
        TextView keyText;
        ImageView deleteIcon;
        LinearLayout deleteLayout;

        /**
         * Storing itself as the root view's tag lets getView recover the holder from a recycled
         * view.
         */
        public ViewHolder(View rootView) {
            keyText = (TextView) rootView.findViewById(R.id.tv_keyboard);
            deleteIcon = (ImageView) rootView.findViewById(R.id.iv_delete);
            deleteLayout = (LinearLayout) rootView.findViewById(R.id.ll_delete);
            rootView.setTag(this);
        }

    }

    /**
     * 自定义键盘适配器
     */
    class KeyboardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One grid cell per key label, including the delete cell.
            return keys.length;
        }

        @Override
        public Object getItem(int position) {
            // The click handler works from position alone, so items and ids are never needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New cells are inflated with the application context, not the dialog's context.
                convertView = View.inflate(TfApplication
                        .getInstance(), R.layout.custom_keyboard_item, null);
                new ViewHolder(convertView);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Both branches set visibility explicitly because a recycled view may previously have
            // shown the other kind of key.
            if (position == keys.length - 1) {
                //最后一个按键显示删除图标
                holder.keyText.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.VISIBLE);
            } else {
                holder.keyText.setVisibility(View.VISIBLE);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.keyText.setText(keys[position]);
            }
            return convertView;
        }
    }


}
