/*
 * Shows a Button beside the title in a form row and turns taps on the row into calls to any number
 * of registered click listeners. The base class constructor calls createExpansionView to build the
 * button, so the button is styled from the base fields already filled from XML attributes;
 * getButton later casts that stored view back. Row taps reach onClick, which packs the call into a
 * join point and passes it to aroundViewClick. There a quick repeat tap on the same view is
 * dropped; otherwise proceedViewClick logs the tap and notifies the listeners. The text setters
 * update the button and tell the optional TextChangeListener.
 */
package tf56.goodstaxiowner.view.widget.itembox;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public class ButtonItemBox extends ItemBoxBase implements View.OnClickListener {
    /**
     * Listeners added through setOnClickListener are called in insertion order, with this box as
     * the source; a listener added twice runs twice.
     */
    private List<OnClickListener> clickListeners;
    /**
     * When non-null, setContent and every setText overload pass it the new text.
     */
    private TextChangeListener textListener;

    public static interface TextChangeListener {
        public void onTextChanged(String text);
    }

    public ButtonItemBox(Context context) {

        super(context);

    }

    public ButtonItemBox(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    /**
     * Runs from the base constructor's init, before this class's constructor body, so textSize,
     * editable, style and hint already hold the parsed XML values; with the one-argument
     * constructor they keep the base defaults (textSize 20, style 0, hint null), which gives a
     * plain button with empty text.
     */
    @Override
    public View createExpansionView(Context context, AttributeSet attrs) {
        LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        Button bt = (Button) LayoutInflater.from(context).inflate(R.layout.buttonlines, null);

        if (bt.getVisibility() != View.VISIBLE) {
            bt.setVisibility(View.VISIBLE);
        }

        bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize );

        // Any exception here is swallowed, so building the row continues.
        try {
            if (!editable) {
                bt.setInputType(InputType.TYPE_NULL);
            }
        } catch (Exception ex) {
            // ignored
        }

        bt.clearFocus();
        bt.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ordermanager_action));
        bt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        bt.setFocusableInTouchMode(false);
        bt.setLongClickable(false);
        // Not clickable, so taps pass through to the enclosing row layout, whose listener is set
        // because getOnclick returns true, and that listener drives onClick.
        bt.setClickable(false);
        bt.setSingleLine(false);
        // Style 0 shows only the hint; style 1 also grays the hint and adds a right arrow drawable
        // 10dp from the text; any other style leaves the inflated text and hint untouched.
        if (style == 0) {
            if (hint != null) {
                bt.setText("");
                bt.setHint(hint);
            } else {
                bt.setText("");
            }
        } else if (style == 1) {
            bt.setText("");
            if (hint != null) {
                bt.setHint(hint);
                bt.setHintTextColor(getResources().getColor(R.color.order_textcolor_lightgray));
            } else {
                bt.setHint("");
            }
            bt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.btn_right_go), null);
            bt.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 10));
        }
        bt.setLayoutParams(lpEdit);
        bt.setPadding(0, 0, 10, 0);
        // The button takes the id the box has at this point, which is the XML id when the box is
        // built from attributes.
        bt.setId(getId());
        return bt;
    }

    public Button getButton() {
        return (Button) getExpansionView();
    }

    /**
     * Returns the untrimmed text, or null if no expansion view exists; getText trims the text and
     * expects the button to exist.
     */
    @Override
    public String getContent() {
        Button bt = getButton();
        if (bt != null) {
            return bt.getText().toString();
        }

        return null;
    }

    public String getText() {
        return getButton().getText().toString().trim();
    }

    @Override
    public boolean getOnclick() {
        return true;
    }

    /**
     * Row taps arrive here. The call and its argument are packed into a join point built from
     * onClickJoinPoint, so aroundViewClick can read v as its first argument.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Unlike setText(String), this changes only the text. A null content leaves the button as it
     * is, but the listener is still told, with null.
     */
    @Override
    public void setContent(String content) {
        if (content != null) {
            Button bt = getButton();
            bt.setText(content);
        }
        if (textListener != null) {
            textListener.onTextChanged(content);
        }
    }

    /**
     * A disabled row shows dimmed black text (alpha 160) on a transparent background with no hint.
     * Enabling restores the hint and uses the white button background, but the text color set
     * while disabled stays.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            getButton().setTextColor(Color.argb(160, 0, 0, 0));
            getButton().setBackgroundColor(Color.TRANSPARENT);
            getButton().setHint("");
        } else {
            if (hint != null) {
                getButton().setHint(hint);
            }
            getButton().setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_white));
        }
    }

    /**
     * Collects listeners in the list instead of attaching them to the view; they run from
     * proceedViewClick when the row is tapped.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (clickListeners == null) {
            clickListeners = new ArrayList<OnClickListener>();
        }
        clickListeners.add(listener);
    }

    /**
     * Java picks this overload for Spanned arguments, setText(String) for String arguments and the
     * CharSequence overload for anything else.
     */
    public void setText(Spanned text) {
        Button bt = getButton();
        bt.setText(text);
        if (textListener != null) {
            textListener.onTextChanged(text.toString());
        }
    }

    public void setText(CharSequence text) {
        Button bt = getButton();
        bt.setText(text);
        if (textListener != null) {
            textListener.onTextChanged(text.toString());
        }
    }

    /**
     * Besides setting the text, this sets the default font color and forces a single line, undoing
     * the multi-line setting made when the button was built.
     */
    public void setText(String text) {
        Button bt = getButton();
        bt.setText(text);
        bt.setTextColor(getResources().getColor(R.color.font_color_back));
        bt.setSingleLine();
        if (textListener != null) {
            textListener.onTextChanged(text);
        }
    }

    /**
     * Filled once by the static initializer below, before any click can reach onClick.
     */
    private static
    JoinPoint.StaticPart onClickJoinPoint = null;


    static {
        initJoinPoints();
    }

    // Creates the static part of the onClick join point.
    private static void initJoinPoints() {
        Factory factory = new Factory("ButtonItemBox.java",
                ButtonItemBox.class);
        onClickJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1",
                        "onClick",
                        "tf56.goodstaxiowner.view.widget.itembox.ButtonItemBox",
                        "android.view.View",
                        "v",
                        "",
                        "void"),
                146);
    }

    /**
     * Logs the click through AopEventTracker, then calls every registered listener with the box as
     * the source, not the tapped view.
     */
    private static final void proceedViewClick(
            ButtonItemBox box,
            View view,
            JoinPoint thisJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(thisJoinPoint);
        if (box.clickListeners != null) {
            for (OnClickListener listener : box.clickListeners) {
                listener.onClick(box);
            }
        }
    }

    // Around advice for onClick: repeated fast clicks on the same target are ignored.
    private static final void aroundViewClick(ButtonItemBox box, View view, JoinPoint pjp,
                                                   AopEventTracker trackFlyInterceptor, ProceedingJoinPoint joinPoint1) {
        Log.e("DevLog", "aroundViewClick");
        Object page = null;
        Object[] arrayOfObject;
        if ((arrayOfObject = joinPoint1.getArgs()).length == 0) {
            page = null;
        } else {
            page = arrayOfObject[0];
        }
        // The click goes through when no previous page is stored, when the tapped view differs
        // from the stored one, or when isFastClick reports false; so only a quick repeat on the
        // same view is dropped.
        if (AopEventTracker.getPageRef() == null || page != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                proceedViewClick(box, view, joinPoint1);
                // The timestamp is set only after all listeners return normally; if one throws,
                // the exception is printed and the time is not updated.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Stored weakly after every tap, whether it was dropped or not, so the next tap is
        // compared with this view without keeping the view alive.
        AopEventTracker.setPageRef(new WeakReference<Object>(page));
    }

}
