/*
 * Draws the adapter's items as centred text, with currentItem on the middle row and up to two rows
 * above and below it, and turns vertical drags into item changes. Finger movement collects in
 * dragged, which shifts every row as it is drawn. Each full row height of movement selects a
 * neighbour through selectItem and removes one row height from dragged, so the text keeps
 * following the finger. Releasing the touch zeroes dragged, and the rows snap back. selectItem
 * clamps the index, or wraps it when cyclic, and notifies change listeners only when the item
 * really changes.
 */
package tf56.goodstaxiowner.view.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：当前项居中显示，上下各两项；上下拖动一项高就换一项，可循环。
 */
public class WheelView extends View {
    /**
     * Sets the rows drawn and measured: the current one plus VISIBLE_ITEMS / 2 = 2 on each side.
     */
    private static final int VISIBLE_ITEMS = 5;

    /** 文字大小（像素） */
    public int textSize = 36;
    /** 是否在当前项后显示 label */
    public boolean showLabel = true;
    /** 当前选择是否预约用车（选择时间的弹框写入） */
    public boolean scheduled;

    private ArrayWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    private final List<OnWheelChangedListener> changedListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;
    /**
     * Holds drag movement not yet turned into item changes; the move handler keeps it under one
     * row height.
     */
    private float dragged;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    /** 换数据后当前项保持原位，超出新数据时落到最后一项 */
    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        // No listener is told of this change. For example, item 10 with a new 5-item adapter lands
        // on 4, and an empty adapter gives 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        selectItem(index, false);
    }

    /** 选中一项（循环时越界的序号绕回），变化时通知监听 */
    public void selectItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo keeps negative indexes in range: index -1 with 12 items gives ((-1
            // % 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** 当前项的文字 */
    public String getStringValue() {
        return adapter == null ? "" : adapter.getItem(currentItem);
    }

    /** 当前项代表的小时 */
    public int getCurrentNewhour() {
        // This getter and the ones below cast, so the adapter must be a NumericWheelAdapter.
        return ((NumericWheelAdapter) adapter).getValue(currentItem);
    }

    /** 当前日期项的月份（1 起） */
    public int getCurrentNewmouth() {
        return ((NumericWheelAdapter) adapter).getMonth(currentItem);
    }

    /** 当前日期项的日 */
    public int getCurrentNewday() {
        return ((NumericWheelAdapter) adapter).getValue(currentItem);
    }

    /** 当前项的分钟，取 step 的整数倍 */
    public int getSelectedMinute(int step) {
        int minute = ((NumericWheelAdapter) adapter).getValue(currentItem);
        // Rounds down: minute 37 with step 5 gives 35.
        return minute - minute % step;
    }

    private int itemHeight() {
        // With the default textSize of 36, a row is 72 px, so onMeasure asks for 360 px plus
        // padding.
        return textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int count = adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        // Offsets run from -2 to 2 around the current item.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                // Without cyclic, rows past either end of the list stay blank.
                continue;
            }
            String text = adapter.getItem(index);
            if (offset == 0 && showLabel && label != null) {
                text += label;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            // Placing the baseline a third of the text size below the row's centre sets the glyphs
            // near the middle of the row, and dragged moves every row with the finger.
            canvas.drawText(text, getWidth() / 2f, centerY + offset * itemHeight() + textSize / 3f + dragged, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The two lines mark the top and bottom edges of the selected row.
        canvas.drawLine(0, centerY - itemHeight() / 2f, getWidth(), centerY - itemHeight() / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight() / 2f, getWidth(), centerY + itemHeight() / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps parents such as scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dragged += event.getY() - lastY;
                lastY = event.getY();
                // 向下拖看前面的项，向上拖看后面的项
                while (Math.abs(dragged) >= itemHeight()) {
                    // A 150 px drag down with 72 px rows selects two items up and leaves dragged
                    // at 6.
                    selectItem(currentItem + (dragged > 0 ? -1 : 1), true);
                    dragged += dragged > 0 ? -itemHeight() : itemHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }
}
