/*
 * An iOS-style wheel picker built on a vertical ScrollView: setData pads the list with offset
 * blank rows at each end and builds one TextView per row in a vertical LinearLayout, so the first
 * real item can sit in the centre row. Every row has the same height, itemViewHeight, taken from
 * attributes or measured from the first row, and all index math divides scrollY by it. When a
 * finger lifts, scrollChecker polls scrollY every 50 ms until it stops changing, then snaps to the
 * nearest row and reports the padded index to the listener. A custom background draws the fill and
 * two divider lines around the centre row, and setOffset must be called before setData to take
 * effect.
 */
package com.draleno.module.transferview.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.draleno.module.transferview.AppResources;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类描述：  仿ios滑动选择器
 */

public class PickWheelView extends ScrollView {
    private static final Logger logger = LoggerFactory.getLogger("PickWheelView1");
    private OnWheelViewListener listener;
    private Context context;
    /**
     * Number of blank rows padded at each end; it also sets how many rows sit above and below the
     * centre, so the visible count is 2 * offset + 1.
     */
    private int offset = 1;                        //偏移量(需要在最前面和最后面补全)
    private int visibleItemCount;            //每页显示的数量
    /**
     * Index into the padded items list, not the caller's data; with offset 1, data item 0 is
     * selectedIndex 1.
     */
    private int selectedIndex = 1;                //被选中的item索引值
    /**
     * Last scrollY seen by scrollChecker; a tick that reads the same value again treats the scroll
     * as finished.
     */
    private int lastScrollY;

    /**
     * Filled on first use and then kept, so later changes to itemViewHeight or offset do not move
     * the lines.
     */
    private int[] dividerYs;                //分割线的坐标
    private int itemViewHeight;

    private LinearLayout contentLayout;            //包含item视图的线性布局
    private List<String> items;    //滚轮数据
    private Paint paint;
    private Runnable scrollChecker;
    private int scrollDirection = -1;        //滑动方向，scrollY增大为1，否则为0
    private int scrollCheckDelay = 50;    //滑动检查的延时

    private int centerTextColor, otherTextColor;
    private int itemTextSize;
    private int dividerColor;
    private int dividerHeight;
    private int backgroundColor;

    public PickWheelView(Context context) {
        this(context, null);
    }

    public PickWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray attributes = context.obtainStyledAttributes(attrs, AppResources.Styleable.PickerWheelView);
        centerTextColor = attributes.getColor(AppResources.Styleable.PickerWheelView_centerTextColor, Color.parseColor("#FF0288CE"));
        otherTextColor = attributes.getColor(AppResources.Styleable.PickerWheelView_otherTextColor, Color.parseColor("#FFBBBBBB"));
        itemTextSize = attributes.getDimensionPixelSize(AppResources.Styleable.PickerWheelView_itemTextSize, dpToPx(15));
        // 0 means unset, in which case the first row created is measured to find the height.
        itemViewHeight = attributes.getDimensionPixelSize(AppResources.Styleable.PickerWheelView_itemViewHeight, 0);
        dividerColor = attributes.getColor(AppResources.Styleable.PickerWheelView_dividerColor, Color.parseColor("#FF83CDE6"));
        dividerHeight = attributes.getDimensionPixelSize(AppResources.Styleable.PickerWheelView_dividerHeight, dpToPx(1));
        backgroundColor = attributes.getColor(AppResources.Styleable.PickerWheelView_backGroundColor, Color.parseColor("#FF000000"));
        attributes.recycle();

        initView(context);
    }

    private int dpToPx(float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel, e.g. 15 dp at density 2.0 gives 30.5, truncated to 30.
        return (int) (dpValue * dm.density + 0.5f);
    }

    private int measureItemHeight(View firstChildView) {
        //未设置item高度时，测量第一个item的高度
        if (itemViewHeight > 0) return itemViewHeight;
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A large AT_MOST bound with an unspecified width lets the text measure at its natural
        // single-line size.
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        int padding = dpToPx(15);
        // The 15 dp padding on every side stays on this view and is counted in the measured
        // height, which becomes the height of every row.
        firstChildView.setPadding(padding, padding, padding, padding);
        firstChildView.measure(widthMeasureSpec, heightMeasureSpec);
        // The cast assumes this picker is placed inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
        this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemViewHeight * visibleItemCount));
        return firstChildView.getMeasuredHeight();
    }


    /**
     * 创建一个item视图，itemViewHeight未设置时根据该视图测量
     */
    private TextView createItemView(String item, int position) {
        TextView view = new TextView(context);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        view.setText(item);
        view.setGravity(Gravity.CENTER);

        logger.info("createView: position " + position + ", item " + item);
        // Only the first call measures; once itemViewHeight is positive, every later row gets that
        // fixed height.
        if (itemViewHeight <= 0) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemViewHeight = measureItemHeight(view);
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemViewHeight));
            this.setLayoutParams(new LinearLayout.LayoutParams(getLayoutParams().width, itemViewHeight * visibleItemCount));
        }

        logger.info(position + ", itemViewHeight: " + itemViewHeight + ", " + items.size() + ", " + items.get(position));
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                itemViewHeight * visibleItemCount));
        // Blank padding rows get no click listener, so tapping them selects nothing.
        if (!TextUtils.isEmpty(item)) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the padded index; subtracting offset gives the data index
                    // setSelection expects, e.g. offset 1 and row 3 select data item 2.
                    setSelection(position - offset);
                    notifySelected();//这里为什么要通知？因为setSelection里面用的是smoothScrollTo而不是scrollTo，弹回的处理都通过判断了的
                }
            });
        }
        return view;
    }

    //根据位置设置选中背景
    private void updateTextColors(int t) {
        // Finds the row under the centre from scrollY t: the whole rows scrolled plus offset, plus
        // one more once over half a row has passed. With 100 px rows and offset 1, t = 260 has a
        // remainder of 60, above 50, so row 4 is highlighted; t = 230 gives row 3.
        int top = t / itemViewHeight + offset;
        int bottom = t % itemViewHeight;//滑过了几个像素
        int floorIndex = t / itemViewHeight;//滑过了几个完整的item
        int n;
        //找到中间的那个
        if (bottom == 0) {
            n = offset + floorIndex;
        } else if (bottom > itemViewHeight / 2) {
            n = offset + floorIndex + 1;
        } else {
            n = top;
        }
        // Every row is recoloured on each call, so at most one row has centerTextColor afterwards.
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = ((TextView) contentLayout.getChildAt(i));
            if (itemView == null) {
                return;
            } else {
                if (n == i) {
                    itemView.setTextColor(centerTextColor);
                } else {
                    itemView.setTextColor(otherTextColor);
                }
            }
        }
    }

    private void initView(Context context) {
        //初始化画笔
        paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerHeight);
        //隐藏垂直滚动条
        setVerticalScrollBarEnabled(false);
        //内容的线性布局
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);
        //检查是不是还在滑动
        scrollChecker = new Runnable() {
            @Override
            public void run() {
                // The checker does nothing until setData has supplied items and a row height,
                // which also avoids dividing by zero.
                if (items == null || itemViewHeight <= 0) {
                    return;
                }
                int newY = getScrollY();
                if (lastScrollY - newY == 0) {//上次位置和本次位置一样
                    // Snap rule with 100 px rows and offset 1: scrollY 230 has a remainder of 30,
                    // at most half a row, so it scrolls back to 200 and selects padded index 3;
                    // scrollY 270 scrolls on to 300 and selects 4.
                    final int remainder = lastScrollY % itemViewHeight;
                    final int divided = lastScrollY / itemViewHeight;
                    if (remainder == 0) {
                        // Already aligned on a row, so the listener is told at once without
                        // scrolling.
                        selectedIndex = divided + offset;
                        notifySelected();
                    } else {
                        if (remainder > itemViewHeight / 2) {
                            // The listener hears of the target row as soon as the smooth scroll
                            // starts, not when it ends.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder + itemViewHeight);
                                    selectedIndex = divided + offset + 1;
                                    notifySelected();
                                }
                            });
                        } else {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = divided + offset;
                                    notifySelected();
                                }
                            });
                        }
                    }
                } else {
                    lastScrollY = getScrollY();//还在滑动，记录当前位置后继续检查
                    postDelayed(scrollChecker, scrollCheckDelay);
                }
            }
        };
    }

    //根据数据创建所有item视图
    private void buildItems() {
        // Derived from offset at build time, e.g. offset 1 gives three visible rows;
        // createItemView uses it for the layout heights.
        visibleItemCount = offset * 2 + 1;//每页显示的数量， +1 是中间选中的那一个
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            contentLayout.addView(createItemView(item, i));
        }

        // Colours the rows for a scroll position of 0, where the first real item is centred.
        updateTextColors(0);

    }

    private int[] getDividerPositions() {
        if (dividerYs == null) {//确保创建一次就行
            dividerYs = new int[2];
            // The lines bound the centre row: with offset 1 and 100 px rows they sit at y 100 and
            // 200.
            dividerYs[0] = itemViewHeight * offset;
            dividerYs[1] = itemViewHeight * (offset + 1);
        }
        return dividerYs;
    }

    /**
     * 通知选中了哪一个
     */
    private void notifySelected() {
        // The bound check keeps an index past the end of the padded list from being reported;
        // items must already be set.
        if (listener != null && selectedIndex < items.size()) {
            listener.onItemSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * Records the current scrollY and starts the polling loop; the first check runs 50 ms later,
     * and polling stops only once two readings match.
     */
    public void startScrollCheck() {
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollCheckDelay);
    }

    public void scrollToItem(final int position, boolean smooth) {
        // position is a data index; its row is centred when scrollY equals position *
        // itemViewHeight, e.g. position 2 with 100 px rows scrolls to 200. Unlike a tap, this path
        // does not notify the listener.
        selectedIndex = offset + position;
        if (smooth) {
            post(new Runnable() {
                @Override
                public void run() {
                    logger.info("smoothScrollTo: p * itemViewHeight " + position * itemViewHeight);
                    smoothScrollTo(0, position * itemViewHeight);
                    updateTextColors(position * itemViewHeight);
                }
            });
        } else {
            logger.info("scrollTo: p * itemViewHeight " + itemViewHeight * position);
            this.scrollTo(0, itemViewHeight * position);
            updateTextColors(itemViewHeight * position);
        }
    }

    @Override
    public void fling(int velocityY) {
        // Flings start at a third of the requested speed, so the wheel travels a shorter distance
        // before the snap.
        super.fling(velocityY / 3);
    }

    public String getSeletedItem() {
        // Reads the padded list, because selectedIndex already includes offset.
        return items.get(selectedIndex);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        logger.info("onScrollChanged: t " + t + ", oldt " + oldt);
        // Recolours on each scroll step so the highlight follows the row under the centre while
        // the wheel moves.
        updateTextColors(t);
        if (t > oldt) {
            scrollDirection = 1;
        } else {
            scrollDirection = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The argument is ignored by the override below; this call installs the custom background
        // once the view has a size to draw.
        setBackgroundDrawable(null);//初始化完成后再画
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the finger lift starts the check; a following fling keeps changing scrollY, so the
        // checker keeps polling until the wheel settles.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollCheck();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        //设置为个新的
        super.setBackgroundDrawable(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                //画矩形
                paint.setColor(backgroundColor);
                canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
                paint.setColor(dividerColor);
                //画分割线
                canvas.drawLine(0, getDividerPositions()[0], getMeasuredWidth(), getDividerPositions()[0] + dividerHeight, paint);
                canvas.drawLine(0, getDividerPositions()[1], getMeasuredWidth(), getDividerPositions()[1] + dividerHeight, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                return 0;
            }
        });
    }

    public void setData(List<String> items) {
        //前后补空白项
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The caller's entries are copied into this list, then padded, e.g. offset 1 turns [a, b]
        // into ["", a, b, ""].
        this.items.clear();
        this.items.addAll(items);
        for (int i = 0; i < offset; i++) {
            this.items.add(0, "");
            this.items.add("");
        }
        // Old rows are dropped and rebuilt, while a row height already set or measured is kept and
        // reused.
        contentLayout.removeAllViews();
        buildItems();
    }

    public void setOffset(int offset) {
        // Read only when setData runs, so it must be set before data is supplied; divider
        // positions already cached keep the old offset.
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    public void setSelection(final int position) {
        // Same mapping as the smooth path of scrollToItem: the centred row is position + offset.
        selectedIndex = offset + position;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, position * itemViewHeight);
                updateTextColors(position * itemViewHeight);
            }
        });
    }

    public interface OnWheelViewListener {
        void onItemSelected(int selectedIndex, String item);
    }

}
