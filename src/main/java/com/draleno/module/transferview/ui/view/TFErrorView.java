/*
 * Turns an inflated layout of image, title, sub-title and action button into an empty-state panel
 * with two preset looks. The constructor reads two parallel sets of XML attributes, no_data_* and
 * network_err_*, into two ErrorTipsStyle objects, then recycles the TypedArray. setStatus picks
 * one of them and applyStyle pushes every field onto the child views through the public setters.
 * The setters can also be called directly, but they only change the views, so a later setStatus
 * call reapplies the stored style over them.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.transferview.AppResources;
import com.draleno.module.transferview.ui.menu.ErrorTipsStyle;

public class TFErrorView extends RelativeLayout {
    /**
     * Built once in the constructor and reapplied in full by setStatus(1); setter calls made later
     * never change this object.
     */
    private final ErrorTipsStyle noDataStyle;
    private final ErrorTipsStyle networkErrorStyle;
    private TextView titleView;
    private TextView subTitleView;
    private TextView buttonView;
    private ImageView imageView;

    public TFErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TFErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(AppResources.Layout.view_error_tips_layout, this, true);
        // initViews must run before the attributes are read, because the size fallbacks below read
        // titleView and subTitleView; reading them first would dereference fields that are still
        // null.
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TFErrorView);
        Drawable noDataImg = typedArray.getDrawable(AppResources.Styleable.TFErrorView_no_data_img);
        String noDataTitle = typedArray.getString(AppResources.Styleable.TFErrorView_no_data_title);
        // An unset color comes back as 0, and applyStyle passes that value to setTextColor
        // unchanged.
        int noDataTitleColor = typedArray.getColor(AppResources.Styleable.TFErrorView_no_data_title_color, 0);
        // Unset sizes fall back to the size the layout gives the text view.
        float noDataTitleSize = typedArray.getDimension(AppResources.Styleable.TFErrorView_no_data_title_size, titleView.getTextSize());
        String noDataSubTitle = typedArray.getString(AppResources.Styleable.TFErrorView_no_data_sub_title);
        int noDataSubTitleColor = typedArray.getColor(AppResources.Styleable.TFErrorView_no_data_sub_title_color, 0);
        float noDataSubTitleSize = typedArray.getDimension(AppResources.Styleable.TFErrorView_no_data_sub_title_size, subTitleView.getTextSize());
        // The button stays hidden unless this attribute is explicitly true.
        boolean noDataButtonEnable = typedArray.getBoolean(AppResources.Styleable.TFErrorView_no_data_button_enable, false);
        Drawable noDataButtonBackground = typedArray.getDrawable(AppResources.Styleable.TFErrorView_no_data_button_background);
        noDataStyle = new ErrorTipsStyle(noDataImg,
                noDataTitle,
                noDataTitleColor,
                noDataTitleSize,
                noDataSubTitle,
                noDataSubTitleColor,
                noDataSubTitleSize,
                noDataButtonEnable,
                noDataButtonBackground
        );
        Drawable networkErrImg = typedArray.getDrawable(AppResources.Styleable.TFErrorView_network_err_img);
        String networkErrTitle = typedArray.getString(AppResources.Styleable.TFErrorView_network_err_title);
        int networkErrTitleColor = typedArray.getColor(AppResources.Styleable.TFErrorView_network_err_title_color, 0);
        float networkErrTitleSize = typedArray.getDimension(AppResources.Styleable.TFErrorView_network_err_title_size, titleView.getTextSize());
        String networkErrSubTitle = typedArray.getString(AppResources.Styleable.TFErrorView_network_err_sub_title);
        int networkErrSubTitleColor = typedArray.getColor(AppResources.Styleable.TFErrorView_network_err_sub_title_color, 0);
        float networkErrSubTitleSize = typedArray.getDimension(AppResources.Styleable.TFErrorView_network_err_sub_title_size, subTitleView.getTextSize());
        boolean networkErrButtonEnable = typedArray.getBoolean(AppResources.Styleable.TFErrorView_network_err_button_enable, false);
        Drawable networkErrButtonBackground = typedArray.getDrawable(AppResources.Styleable.TFErrorView_network_err_button_background);

        networkErrorStyle = new ErrorTipsStyle(
                networkErrImg,
                networkErrTitle,
                networkErrTitleColor,
                networkErrTitleSize,
                networkErrSubTitle,
                networkErrSubTitleColor,
                networkErrSubTitleSize,
                networkErrButtonEnable, networkErrButtonBackground
        );
        // Recycled only after both styles are built; the TypedArray must not be read after this
        // call.
        typedArray.recycle();

    }

    private void initViews() {
        // The casts assume the inflated layout uses these view types under these ids.
        imageView = (ImageView) findViewById(AppResources.Id.img);
        titleView = (TextView) findViewById(AppResources.Id.title);
        subTitleView = (TextView) findViewById(AppResources.Id.sub_title);
        buttonView = (TextView) findViewById(AppResources.Id.btn_action);
    }

    /**
     * Hidden and shown states follow from the data: an empty title or sub-title hides that view,
     * and a false button flag removes the button.
     */
    private void applyStyle(ErrorTipsStyle errorTipsStyle) {
        setImg(errorTipsStyle.getIcon());
        setTitle(errorTipsStyle.getTitle());
        setTitleColor(errorTipsStyle.getTitleColor());
        // Pixel units are used here because getDimension already converted the attribute; for
        // example, 16dp at density 2 is stored as 32 and drawn at 32px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTipsStyle.getTitleSize());
        setSubTitle(errorTipsStyle.getSubTitle());
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTipsStyle.getSubTitleSize());
        setSubTitleColor(errorTipsStyle.getSubTitleColor());
        setButtonEnable(errorTipsStyle.isButtonEnable());
        setButtonBackground(errorTipsStyle.getButtonBackground());
    }

    public void setButtonBackground(Drawable background) {
        buttonView.setBackgroundDrawable(background);
    }

    public void setButtonEnable(boolean isButtonEnable) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        buttonView.setVisibility(isButtonEnable ? VISIBLE : GONE);
    }

    public void setImg(Drawable image) {
        imageView.setImageDrawable(image);
    }

    // 1 shows the no-data style, 2 the network-error style
    public void setStatus(int status) {
        // Any other status code leaves the views as they are, which is the inflated layout's look
        // if no valid code has been set yet.
        switch (status) {
            case 1:
                applyStyle(this.noDataStyle);
                break;
            case 2:
                applyStyle(this.networkErrorStyle);
                break;
            default:
                break;
        }
    }

    public void setSubTitle(String subTitle) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the sub-title instead of
        // showing blank text.
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(subTitle);
        }
    }

    public void setSubTitleColor(int subTitleColor) {
        subTitleView.setTextColor(subTitleColor);
    }

    public void setSubTitleSize(float subTitleSize) {
        // Unlike applyStyle, this takes dp, so setSubTitleSize(32) at density 2 draws 64px, while
        // a style value of 32 draws 32px.
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, subTitleSize);
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitleColor(int titleColor) {
        titleView.setTextColor(titleColor);
    }

    public void setTitleSize(float titleSize) {
        // Same dp unit as setSubTitleSize, not the pixel unit applyStyle uses.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
    }
}
