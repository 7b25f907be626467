/*
 * Inflates one money item layout into itself and sizes itself as a square whose side is one third
 * of the screen width, less the styled margin and spacing. setString writes text into the item's
 * tvMoney view.
 */
package com.draleno.module.weixin.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.DisplayUtil;
import com.draleno.module.resources.R;

public class FaXianRelativeLayout extends RelativeLayout {
    private TextView moneyView;
    private int itemSize;

    public FaXianRelativeLayout(Context context) {
        this(context, null);
    }

    public FaXianRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaXianRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaXian);
        // Each styled value is doubled; when an attribute is absent, the defaults are 12 and 13
        // pixels.
        float margin = a.getDimension(R.styleable.FaXian_margin, 12.0f) * 2F;
        float space = a.getDimension(R.styleable.FaXian_spacing, 13.0f) * 2F;
        a.recycle();
        int width = DisplayUtil.getScreenWidth(context);
        // three items per row
        itemSize = ((int) ((width - margin - space)) / 3);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the item becomes a child of this layout and the returned
        // view is this layout, which bindMoneyView then searches.
        View childView = layoutInflater.inflate(R.layout.item_recharge, this, true);
        bindMoneyView(childView);
    }

    private void bindMoneyView(View childView) {
        moneyView  = (TextView) childView.findViewById(R.id.tvMoney);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED mode adds no bits, so both values equal itemSize and the view reports a
        // square of that size whatever the parent's constraints are.
        setMeasuredDimension(childWidthSpec, childHeightSpec);
    }

    public void setString(String  string){
        moneyView .setText(string);
    }
}
