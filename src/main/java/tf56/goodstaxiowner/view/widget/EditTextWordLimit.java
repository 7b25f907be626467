/*
 * Compound view that wraps an inflated EditText and a counter showing used length against a
 * maximum read from styled attributes. Before each edit the watcher records the text and cursor;
 * during the edit it passes them to filterEmoji and then updates the counter and its colour. After
 * the edit it shows or hides the counter and forwards the new text to the shared static
 * RemarkListener. A LengthFilter caps the raw character count, while the counter uses countLength.
 */
package tf56.goodstaxiowner.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.InputLimitWatcher;

/**
 * 可限制字数的编辑框
 * 
 */
public class EditTextWordLimit extends LinearLayout {
	/**
	 * Shared by every edit of this instance; only its filterEmoji method is used here.
	 */
	private InputLimitWatcher textCounter = new InputLimitWatcher();

	private int maxLength;
	private EditText editText;
	private TextView wordCountView;

	private String hint;
	private String text;

	private String previousText;// 上一次输入的文字
	private int previousSelection;// 上一次输入文字的光标位置

	public EditTextWordLimit(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Every constructor inflates the layout and binds editText and wordCountView.
	 */
	public EditTextWordLimit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.edittext_wordlimit, this, true);
		TypedArray array = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.MyEditText);
		// Indexes 0 and 1 are positions in the styleable array; a missing max length reads as 0,
		// and LengthFilter(0) then rejects all typed input.
		maxLength = array.getInteger(0, 0);
		hint = array.getString(1);
		array.recycle();

		editText = (EditText) findViewById(R.id.wordlimit_edit);
		wordCountView = (TextView) findViewById(R.id.wordlimit_text);
		editText.setHint(hint);
		// The counter starts at zero even if the field already holds text, until the first change.
		wordCountView.setText("0" + "/" + maxLength);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Captured before each edit so that filterEmoji receives the text and cursor as
				// they were before it.
				previousSelection = editText.getSelectionEnd();
				previousText = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				textCounter.filterEmoji(s, count, previousText, editText, previousSelection);
				int num = countLength(editText.getText().toString());
				wordCountView.setText(num + "/" + maxLength);
				// Hitting the limit turns the counter red, otherwise grey; afterTextChanged then
				// sets the colour again from resources, comparing the raw length instead.
				if (num == maxLength) {
					wordCountView.setTextColor(Color.rgb(0xee, 0x3f, 0x39));
				} else {
					wordCountView.setTextColor(Color.rgb(0xbc, 0xbc, 0xbc));
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field hides the counter; any text shows it again.
				if (s.length() > 0) {
					wordCountView.setVisibility(View.VISIBLE);
					if (s.length() == maxLength) {
						wordCountView.setTextColor(getResources().getColor(R.color.txt_end_color));
					}else{
						wordCountView.setTextColor(getResources().getColor(R.color.font_color_longhui));
					}
				} else {
					wordCountView.setVisibility(View.GONE);
				}
				if(remarkListener!=null){
					remarkListener.onRemark(s.toString());
				}
			}
		});

	}

	public EditTextWordLimit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Static, so one registration receives remarks from every instance, and each call to
	 * setOnGetRemark replaces the previous listener.
	 */
	private static RemarkListener remarkListener;

	public static void setOnGetRemark(RemarkListener onRemarkListener) {
		remarkListener = onRemarkListener;
	}

	public interface RemarkListener {
		public void onRemark(String text);
	}
	
    /**
     * 计算中英文分开后的字符串长度
     */
    public int countLength(String string) {
        // Each code point outside 0x00–0xff becomes one "*", so "ab中" counts 3 and a surrogate
        // pair counts 1 instead of 2.
        return string.replaceAll("[^\\x00-\\xff]", "*").length();
    }

	public String getEditText() {
		return editText.getText().toString();
	}

	public View getInputView() {
		return editText;
	}

	public void setEditText(String text) {
		this.text = text;
		// Setting the text fires the watcher, so the counter, its visibility and the remark
		// listener all update.
		editText.setText(this.text);
	}

	/**
	 * This changes the stored value and applies it to the filter and counter text.
	 */
	public void setMaxlength(int i) {
		maxLength = i;
		// Replacing the filters only limits later input; text already longer than the new cap
		// stays as it is.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		wordCountView.setText(countLength(editText.getText().toString()) + "/" + maxLength);
	}

}
