/*
 * Compound view combining an inflated EditText, a length counter driven by InputLimitWatcher, and
 * selectable label views. onClick builds an AspectJ join point and passes it to aroundViewClick.
 * Using AopEventTracker's static state, that method drops fast repeat clicks on the same target
 * and otherwise calls toggleLabel. toggleLabel logs the click, flips the label's style and updates
 * selectedLabelIds and labelTexts together. getMyEditText later joins the typed text and the
 * selected label texts with semicolons.
 */
package tf56.goodstaxiowner.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.ViewUtils;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.utils.InputLimitWatcher;

public class MyEditText extends LinearLayout implements View.OnClickListener {
	
	/**
	 * Built once in the static block to describe onClick(View); every click reuses this static
	 * part.
	 */
	private static JoinPoint.StaticPart clickJoinPoint;

	static {
		initPointcut();
	}

	private EditText editText;
	private int maxLength;
	private String hint;
	private String defaultText;
	private TextView lengthText;
	private InputLimitWatcher limitWatcher;
	private LinearLayout labelLayout;
	/**
	 * labelTexts holds the text of each selected label and selectedLabelIds holds their view ids;
	 * toggleLabel adds to or removes from both together.
	 */
	private List<String> labelTexts = new ArrayList<String>();
	private List<Integer> selectedLabelIds = new ArrayList<Integer>();

	public MyEditText(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Every constructor inflates the layout and binds the child views.
	 */
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.myedittext, this, true);
		TypedArray array = context.obtainStyledAttributes(attrs,
				AppResources.StyleableIds.MyEditText);
		maxLength = array.getInteger(0, 0);
		hint = array.getString(1);
		defaultText = array.getString(2);
		array.recycle();
		labelLayout = (LinearLayout) findViewById(R.id.my_textlabel_layout);
		editText = (EditText) findViewById(R.id.my_edit);
		editText.setHint(hint);
		lengthText = (TextView) findViewById(R.id.my_txtlength);
		// The watcher receives the counter view and the maximum, so the limit lives in the watcher
		// rather than in an input filter.
		limitWatcher = new InputLimitWatcher(maxLength, editText, lengthText);
		editText.addTextChangedListener(limitWatcher);
	}

	@SuppressLint("NewApi")
	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private static void initPointcut() {
		Factory factory = new Factory("MyEditText.java", MyEditText.class);
		clickJoinPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig("1", "onClick",
						"tf56.goodstaxiowner.view.widget.MyEditText",
						"android.view.View", "v", "", "void"), 137);
	}

	public String getMyEditText() {
		// Example: labels "a" and "b" with typed "x" give "x;a;b"; empty text gives "a;b"; no
		// labels gives "x".
		String label = "";
		for (int i = 0; i < labelTexts.size(); i++) {
			if (i > 0) {
				label = label + ";" + labelTexts.get(i);
			} else {
				label = label + labelTexts.get(i);
			}
		}
		if (!editText.getText().toString().equals("") && !label.equals("")) {
			return editText.getText().toString() + ";" + label;
		} else {
			return editText.getText().toString() + label;
		}
	}

	/**
	 * Returns the list object itself, so caller changes alter the selection that toggleLabel
	 * checks.
	 */
	public List<Integer> getSelectedLabel() {
		return selectedLabelIds;

	}

	public void setEditHint(String hint) {
		this.hint = hint;
		editText.setHint(this.hint);
	}

	public void setExistText(String value) {
		editText.setText(value);
	}

	public void setMaxLength(int length) {
		this.maxLength = length;
		// The old watcher is removed first; otherwise both the old and the new limits would act on
		// every edit.
		editText.removeTextChangedListener(limitWatcher);
		limitWatcher = new InputLimitWatcher(maxLength, editText, lengthText);
		editText.addTextChangedListener(limitWatcher);
	}

	public void setSelectedLabel(List<Integer> selectedLabel) {
		// Only the id list is replaced; labelTexts and the label views' styles stay as they were.
		this.selectedLabelIds = selectedLabel;

	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
		MyEditText.aroundViewClick(this, v, joinPoint,
				AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}

	private static final void aroundViewClick(final MyEditText myThis,
			View v, final JoinPoint joinPoint,
			final AopEventTracker aopEventTracker,
			ProceedingJoinPoint proceedingJoinPoint) {
		Log.e("AopClick", "aroundViewClick");
		Object[] args = proceedingJoinPoint.getArgs();
		// The clicked view is the first argument; it becomes the target that is compared and then
		// recorded.
		final Object obj = args.length == 0 ? null : args[0];
		// skip a fast repeated click on the same target
		if (AopEventTracker.getPageRef() == null
				|| obj != AopEventTracker.getPageRef().get()
				|| !AopEventTracker.isFastClick()) {
			// The click proceeds when no target is recorded, the target differs, or isFastClick
			// reports false; only then is lastClickTime stamped.
			try {
				toggleLabel(myThis, v, proceedingJoinPoint);
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable e) {
				// Any failure in toggleLabel is printed and swallowed, so the target is still
				// recorded below.
				e.printStackTrace();
			}
		}
		// The target is recorded even for a dropped click, so further fast taps keep being
		// compared against it.
		AopEventTracker.setPageRef(new WeakReference<Object>(obj));
	}

	// 切换标签的选中状态
	private static final void toggleLabel(final MyEditText myThis,
			View v, final JoinPoint joinPoint) throws Throwable {
			AopEventTracker.getInstance().logViewClick(joinPoint);
			int currentTvId = v.getId();
			myThis.editText.getText().toString();
			if (myThis.selectedLabelIds.contains(currentTvId)) {
				// The cast makes remove act on the value; remove(int) would remove by position
				// instead.
				myThis.selectedLabelIds.remove((Integer) currentTvId);
				TextView currentTextView = (TextView) v;
				currentTextView
						.setBackgroundResource(R.drawable.text_labels);
				// Padding is set again after each background change because a new background can
				// replace it; the 20 horizontal is raw pixels, the 10 vertical is converted from
				// dp.
				currentTextView.setPadding(20,
						ViewUtils.dpToPx(TfApplication.getInstance(),
								10.0F), 20, ViewUtils.dpToPx(TfApplication
								.getInstance(), 10.0F));
				currentTextView.setTextColor(myThis.getResources().getColor(
						R.color.theme_btn_color));
				// Removal goes by text and drops only the first matching entry.
				myThis.labelTexts
						.remove(currentTextView.getText().toString());
			} else {
				myThis.selectedLabelIds.add((Integer) currentTvId);
				TextView currentTextView = (TextView) v;
				currentTextView
						.setBackgroundResource(R.drawable.text_labels_selected);
				currentTextView.setPadding(
						20,
						ViewUtils.dpToPx(TfApplication.getInstance(),
								10.0F), 20, ViewUtils.dpToPx(TfApplication
								.getInstance(), 10.0F));
				currentTextView.setTextColor(myThis.getResources().getColor(
						R.color.white));
				myThis.labelTexts.add(currentTextView.getText().toString());
			}
	}
	
}
