/*
 * Six-character PIN entry that keeps typed characters in a private buffer instead of the visible
 * field, and shows one dot image per stored character. An inflated layout supplies a hidden
 * EditText and six dot ImageViews. A TextWatcher moves typed or pasted text into the buffer and
 * clears the field, while a key listener removes the last character on Delete. When the buffer
 * reaches six characters, the completion listener receives it if one is set, and the soft keyboard
 * is hidden. The constructors need an Activity context, which is cast and later used to get the
 * input method service.
 */
package tf56.goodstaxiowner.view.widget;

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

import tf56.goodstaxiowner.R;

public class SecurityPasswordEditText extends LinearLayout
{
	private EditText editText;
	private ImageView dotOne;
	private ImageView dotTwo;
	private ImageView dotThree;
	private ImageView dotFour;
	private ImageView dotFive;
	private ImageView dotSix;
	private Activity activity;
	/**
	 * Indexed by position in the password: dotViews[i] is visible while the buffer holds more than
	 * i characters.
	 */
	ImageView[] dotViews;
	public PasswordCompleteListener completeListener;
	/**
	 * Holds the entered characters, at most six, because the EditText itself is emptied after
	 * every change.
	 */
	StringBuilder password;
	View container;
	LayoutInflater inflater;

	TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Emptying the field below fires this callback again with empty text, and this return
			// ends that second pass.
			if( s.toString().length() == 0 )
				return;
			if( password.length() < 6 )
			{
				// The field text is appended up to six stored characters, so a paste adds several at once.
				password.append(s, 0, Math.min(s.length(), 6 - password.length()));
				onInputChanged();
			}
			// The field is emptied even when the buffer is already full, so characters typed after
			// the sixth are dropped.
			s.delete(0, s.length());
		}
	};

	View.OnKeyListener keyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Delete is handled only on key release, so one press removes one character; returning
			// true consumes the event, while the matching ACTION_DOWN returns false.
			if( keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP )
			{
				deleteLast();
				return true;
			}
			return false;
		}
	};

	public SecurityPasswordEditText(Context context)
	{
		super(context);
		inflater = LayoutInflater.from(context);
		password = new StringBuilder();
		// The cast throws ClassCastException if the view is built with a non-Activity context.
		activity = (Activity) context;
		initViews();
	}

	public SecurityPasswordEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		password = new StringBuilder();
		activity = (Activity) context;
		initViews();
	}

	@SuppressLint("NewApi")
	public SecurityPasswordEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		password = new StringBuilder();
		activity = (Activity) context;
		initViews();
	}

	private void initViews()
	{
		// Inflated with no parent, so its layout parameters come from the
		// MATCH_PARENT/WRAP_CONTENT params passed to addView below.
		container = inflater.inflate(R.layout.pwd_widget, null);
		editText = (EditText) container.findViewById(R.id.pwd_edit);
		dotOne = (ImageView) container.findViewById(R.id.pwd_one_img);
		dotTwo = (ImageView) container.findViewById(R.id.pwd_two_img);
		dotFour = (ImageView) container.findViewById(R.id.pwd_four_img);
		dotFive = (ImageView) container.findViewById(R.id.pwd_five_img);
		dotSix = (ImageView) container.findViewById(R.id.pwd_six_img);
		dotThree = (ImageView) container.findViewById(R.id.pwd_three_img);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editText.addTextChangedListener(textWatcher);
		editText.setOnKeyListener(keyListener);
		dotViews = new ImageView[] { dotOne, dotTwo, dotThree, dotFour, dotFive, dotSix };
		addView(container, params);
	}

	private void onInputChanged()
	{
		String pwd = password .toString();
		int len = pwd.length();
		// One dot per stored character is shown; for example, three characters make dotViews[0..2]
		// visible.
		for( int i = 0; i < len && i < 6; i++ )
			dotViews[i].setVisibility(View.VISIBLE);
		// Reached at most once per fill, because once the buffer holds six characters
		// afterTextChanged stops calling this method until deleteLast shortens it.
		if( len == 6 )
		{
			if( completeListener != null )
				completeListener.onPasswordComplete(pwd);
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	private void deleteLast()
	{
		// For example, with four stored characters index is 4, so the character at position 3 is
		// removed and dotViews[3] is hidden.
		int index = password.toString().length();
		if( index == 0 )
			return;
		if( index > 0 && index <= 6 )
			password.delete(index - 1, index);
		dotViews[index - 1 ].setVisibility(View.INVISIBLE);
	}

	public void clearPassword()
	{
		// The buffer is emptied and all dots are hidden.
		if( password != null )
			password.delete(0, password.length());
		for( ImageView img : dotViews )
			img.setVisibility(INVISIBLE);
	}

	public EditText getSecurityEdit()
	{
		return this.editText;
	}

	/**
	 * Returns the characters entered so far, from none up to six, even before completion.
	 */
	public String getstr()
	{
		return password.toString();
	}

	public void setSecurityEditCompleListener(PasswordCompleteListener listener)
	{
		this.completeListener = listener;
	}

	public interface PasswordCompleteListener
	{
		void onPasswordComplete(String password);
	}
}
