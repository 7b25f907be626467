/*
 * Lays out one form row: a title TextView and a subclass-supplied expansion view side by side in a
 * horizontal layout, stacked inside this vertical LinearLayout. The attribute constructor reads
 * the ItemBox styleable into fields before calling init. init builds the title, then asks the
 * subclass for its view through createExpansionView, so subclasses can rely on those fields there.
 * Subclasses define getContent and setContent, and can make the whole row clickable by returning
 * true from getOnclick. Enabling or disabling the box reaches both the title and the expansion
 * view.
 */
package tf56.goodstaxiowner.view.widget.itembox;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.ViewUtils;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.R;

public abstract class ItemBoxBase extends LinearLayout implements View.OnClickListener {

    /**
     * Used to read android:text from the raw attribute set for the title.
     */
    protected final String androidNamespace = "http://schemas.android.com/apk/res/android";

    protected final int titleWidth = 50;

    protected TextView titleText = null;
    public int defaultWidth = 60;
    protected Context context = null;

    public String title = null;
    protected int textSize = 20;
    protected int lineCount = 0;
    protected String valueText = null;

    protected boolean required = false;
    protected boolean editable = false;
    protected boolean hidden = false;
    protected boolean withArrow = false;
    protected boolean showArrow = false;
    protected boolean fullWidth = false;

    protected String iconName = null;
    protected String hint = null;
    // 子控件的样式
    protected int style;
    protected int mode;
    // 自定义扩展View
    protected View expansionView = null;
    // 分割线
    protected View dividerView = null;

    public ItemBoxBase(Context context) {
        super(context);
        init(context, null);
    }

    public ItemBoxBase(Context context, AttributeSet attrs) {

        super(context, attrs);

        try {
            // If android:text is missing or is not a resource reference, the R.string.empty
            // resource is used instead. An exception, such as the one null attrs raises, is
            // printed and title stays null.
            title = context.getString(attrs.getAttributeResourceValue(androidNamespace, "text", R.string.empty));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The indices below follow the ItemBox styleable order; index 4 is not read here.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.ItemBox);

        mode = a.getInteger(1, 0);
        style = a.getInteger(0, 0);

        iconName = a.getString(3);

        withArrow = a.getBoolean(2, false);

        required = a.getBoolean(6, false);
        // Text size in pixels, defaulting to the text_medium dimension.
        textSize = a.getDimensionPixelSize(7, context.getResources().getDimensionPixelSize(R.dimen.text_medium));
        valueText = a.getString(8);
        hint = a.getString(9);
        showArrow = a.getBoolean(5, false);

        editable = a.getBoolean(10, false);
        lineCount = a.getInteger(11, 0);

        hidden = a.getBoolean(12, false);
        fullWidth = a.getBoolean(13, false);

        // Recycled once every value has been copied into fields, before init runs.
        a.recycle();

        // init must come after parsing because it reads fullWidth, title, required and iconName,
        // and createExpansionView reads the remaining fields.
        init(context, attrs);

    }

    private void buildTitleView() {
        LinearLayout.LayoutParams lpButton = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setTextColor(getResources().getColor(R.color.item_title_color));
        titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleText.setLayoutParams(lpButton);
        // Set after setLayoutParams, but on the same params object, so the margin still applies at
        // layout.
        lpButton.rightMargin = 5;
        if (title != null) {
            // The title gets a leading space; a required row also gets a red full-width asterisk
            // appended.
            titleText.setText(" " + title);
            if (required) {
                titleText.append(Html.fromHtml("<font color=red>＊</font>"));
            }
        }

        // Example: iconName "icons/truck.png" becomes "truck" and is looked up as
        // <package>:drawable/truck. If no such drawable exists, getIdentifier returns 0 and
        // getDrawable throws. The exception is printed and the title has no icon; iconName keeps
        // the stripped value.
        if (iconName != null) {
            Resources r = context.getResources();
            iconName = stripPath(iconName);
            iconName = stripExtension(iconName);

            String pv = context.getPackageName();
            int id = r.getIdentifier(pv + ":drawable/" + iconName, null, null);
            try {
                Drawable icon = r.getDrawable(id);
                titleText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // context must be set before setDividerLine and buildTitleView run, because both use it.
        this.context = context;
        setGravity(Gravity.TOP);
        dividerView = new View(context);
        setDividerLine(getResources().getColor(R.color.item_dividing_line), false);
        LinearLayout mainLayout = new LinearLayout(context);
        LayoutParams params_tf56=new LayoutParams(LayoutParams.MATCH_PARENT,Integer.valueOf((int)context.getResources().getDimension(R.dimen.tf_item_high)));
        LayoutParams parasms_xxoo=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // Rows have the fixed tf_item_high height unless fullWidth is set, in which case they wrap
        // their content.
        if(fullWidth==false) {
            mainLayout.setLayoutParams(params_tf56);
        }
        else {
            mainLayout.setLayoutParams(parasms_xxoo);
        }
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ordermanager_action));

        buildTitleView();
        mainLayout.addView(titleText);
        // 增加自定义扩展View
        expansionView = createExpansionView(context, attrs);
        mainLayout.addView(expansionView);
        // Only rows whose getOnclick returns true listen for taps on the whole row layout, with
        // this box as the listener.
        if (getOnclick()) {
            mainLayout.setOnClickListener(this);
        }
        mainLayout.setPadding(Integer.valueOf(ViewUtils.dpToPx(context, 10)),
                Integer.valueOf(ViewUtils.dpToPx(context, 3)),
                Integer.valueOf(ViewUtils.dpToPx(context, 10)),
                Integer.valueOf(ViewUtils.dpToPx(context, 3)));

        addView(mainLayout);
    }

    public abstract View createExpansionView(Context context, AttributeSet attributeSet);

    /**
     * Example: "a.b.png" gives "a.b". A name without a dot is returned unchanged, as are null and
     * empty names.
     */
    public String stripExtension(String filename) {

        if ((filename != null) && (filename.length() > 0)) {

            int pos = filename.lastIndexOf('.');

            if ((pos > -1) && (pos < (filename.length())))
                return filename.substring(0, pos);

        }

        return filename;

    }

    /**
     * Example: "img/ic/a.png" gives "a.png". A path ending in '/' or with no '/' is returned
     * unchanged, as are null and empty names.
     */
    public String stripPath(String filename) {

        if ((filename != null) && (filename.length() > 0)) {

            int pos = filename.lastIndexOf('/');

            if ((pos > -1) && (pos < (filename.length() - 1)))
                return filename.substring(pos + 1);

        }

        return filename;

    }

    /**
     * Colors the divider view and sets its height to 1.3dp when b is true, or 0.8dp otherwise;
     * does nothing while there is no divider view.
     */
    public void setDividerLine(int i, boolean b) {
        if (dividerView != null) {
            LayoutParams layoutParams=null;
            if(b)
            {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Integer.valueOf(ViewUtils.dpToPx(context, 1.3f)));

            }
            else
            {
                layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Integer.valueOf(ViewUtils.dpToPx(context, .8f)));

            }

            dividerView.setLayoutParams(layoutParams);
            dividerView.setBackgroundColor(i);
        }

    }

    public abstract String getContent();

    public abstract void setContent(String content);

    public View getExpansionView() {
        return this.expansionView;
    }

    public String getTitle() {
        return title;
    }

    public TextView getTitleView() {
        return titleText;
    }

    public boolean getOnclick() {
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Rebuilds the title only when the flag changes, in the form " title:" plus the asterisk when
     * required. This differs from the constructor's format, which has no colon.
     */
    public void setRequire(boolean mustRequire) {
        if (required != mustRequire) {
            required = mustRequire;
            titleText.setText(" " + title + ":");
            if (required) {
                titleText.append(Html.fromHtml("<font color=red>＊</font>"));
            }
        }
    }

    /**
     * Shows the text as given, without the leading space, and re-appends the asterisk if the row
     * is required.
     */
    public void setTitle(String title) {
        titleText.setText(title);
        if (required) {
            titleText.append(Html.fromHtml("<font color=red>＊</font>"));
        }
    }

    /**
     * Also sets the expansion view's focusable and clickable state to match; ButtonItemBox calls
     * this first and then restyles its button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.titleText.setEnabled(enabled);
        this.getExpansionView().setEnabled(enabled);
        this.getExpansionView().setFocusable(enabled);
        this.getExpansionView().setClickable(enabled);

    }

}
