/*
 * A six-digit PIN entry widget in which an EditText serves only as the input source. Each change
 * to the field is moved into the password builder and the field is emptied again. Six dot
 * ImageViews show one dot per stored digit. A backspace key-up removes the last digit and hides
 * its dot. When the sixth digit arrives, the listener receives the password and the soft keyboard
 * is hidden. Every constructor casts its context to Activity, so the widget must be created with
 * an Activity context.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;

public class WalletPasswordEditText extends LinearLayout {
    private static final Logger log = LoggerFactory.getLogger("SecurityPasswordEditText");
    private EditText securityEdit;
    LayoutInflater inflater;
    View rootView;

    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    private ImageView dotFour;
    private ImageView dotFive;
    private ImageView dotSix;
    ImageView[] dotImages;

    /**
     * Holds the digits entered so far, capped at six; the EditText is emptied after every change,
     * so this builder is the only copy of the input.
     */
    StringBuilder password;

    public interface CompleteListener {
        void onPasswordComplete(String password);
    }

    /**
     * May be null, in which case reaching six digits only hides the keyboard.
     */
    public CompleteListener listener;

    private Activity activity;

    public WalletPasswordEditText(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        password = new StringBuilder();
        this.activity = (Activity) context;
        initView();
    }

    public WalletPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        password = new StringBuilder();
        this.activity = (Activity) context;
        initView();
    }

    @SuppressLint("NewApi")
    public WalletPasswordEditText(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);
        password = new StringBuilder();
        this.activity = (Activity) context;
        initView();
    }

    private void initView() {
        // Inflated without a parent and then attached at the end of initView with match-parent
        // width and wrap-content height.
        rootView = inflater.inflate(R.layout.pwd_widgetw, null);

        securityEdit = (EditText) rootView
                .findViewById(R.id.sdk2_pwd_edit_simple);

        dotOne = (ImageView) rootView.findViewById(R.id.sdk2_pwd_one_img);
        dotTwo = (ImageView) rootView.findViewById(R.id.sdk2_pwd_two_img);
        dotFour = (ImageView) rootView.findViewById(R.id.sdk2_pwd_four_img);
        dotFive = (ImageView) rootView.findViewById(R.id.sdk2_pwd_five_img);
        dotSix = (ImageView) rootView.findViewById(R.id.sdk2_pwd_six_img);
        dotThree = (ImageView) rootView.findViewById(R.id.sdk2_pwd_three_img);

        LayoutParams lpRootView = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        securityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // The delete at the end of this method produces empty text and re-enters this
                // callback, so this early return makes that second call do nothing.
                if (edt.toString().length() == 0) {
                    return;
                } else {
                    if (password.length() < 6) {
                        // Only as many characters as still fit are copied: with four digits stored
                        // and "789" pasted, min(3, 6 - 4) = 2, so "78" is appended.
                        password.append(edt, 0, Math.min(edt.length(), 6 - password.length()));
                        WalletPasswordEditText.this.onDigitAdded();
                    }
                    // Runs even when six digits are already stored, so input typed after
                    // completion is thrown away.
                    edt.delete(0, edt.length());
                }
            }
        });
        securityEdit.setOnKeyListener(keyListener);
        // Index i is the dot for digit i + 1, and both onDigitAdded and deleteLastDigit index this
        // array by password length.
        dotImages = new ImageView[]{dotOne, dotTwo, dotThree, dotFour, dotFive, dotSix};
        addView(rootView, lpRootView);
    }


    /**
     * Only the key-up of backspace is consumed. Because the field is always empty, this listener
     * is the only path that removes a digit.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                WalletPasswordEditText.this.deleteLastDigit();
                return true;
            }
            return false;
        }
    };

    /**
     * Dots are only made visible here; hiding is done by deleteLastDigit.
     */
    private void onDigitAdded() {
        String data = password.toString();
        int len = data.length();

        // One dot per stored digit is shown. For example, three digits show dotImages[0..2].
        for (int i = 0; i < len && i < 6; i++) {
            dotImages[i].setVisibility(VISIBLE);
        }
        // Fires once per completion, because afterTextChanged stops calling this method while six
        // digits are held.
        if (len == 6) {
            if (listener != null) {
                listener.onPasswordComplete(data);
            }

            log.info("password input complete");
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(securityEdit.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * With three digits stored, the digit at index 2 is removed and dotImages[2] is hidden; with
     * none stored, nothing changes.
     */
    private void deleteLastDigit() {
        String data = password.toString();
        int len = data.length();
        if (len == 0)
            return;
        if (len > 0 && len <= 6) {
            password.delete(len - 1, len);
        }
        dotImages[len-1].setVisibility(INVISIBLE);
    }


    public EditText getSecurityEdit() {
        return securityEdit;
    }


    /**
     * Returns the digits entered so far, which may be fewer than six.
     */
    public String getstr() {
        return password.toString();
    }


    public void setSecurityEditCompleListener(CompleteListener listener) {
        this.listener = listener;
    }
}
