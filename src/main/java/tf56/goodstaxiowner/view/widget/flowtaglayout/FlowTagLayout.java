/*
 * Lays out one child per adapter item in rows, starting a new row when the next child plus its
 * margins would pass the right padding, and keeps the set of selected positions. setAdapter
 * registers an observer, so each data change runs reloadTags, which drops all children and the
 * selection and rebuilds both. Each child's click goes to onTagClicked, which updates the
 * selection and the children's selected state before calling the listeners. onMeasure and onLayout
 * apply the same wrap test, one to size the layout and one to place the children.
 */
package tf56.goodstaxiowner.view.widget.flowtaglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签从左到右排列，放不下时换行；可单选或多选。
 */
public class FlowTagLayout extends ViewGroup {

    /** 不可选中 */
    public static final int FLOW_TAG_CHECKED_NONE = 0;
    /** 单选 */
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    /** 多选 */
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Holds the selected positions in the order they were chosen; listeners get a sorted copy.
     */
    private final List<Integer> selected = new ArrayList<>();
    private OnTagSelectedListener onTagSelectListener;
    private OnTagClickListener onTagClickListener;

    /**
     * Kept in a field so the same observer can be unregistered when the adapter is replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clicks see a new mode at once, but initial checks from a TagChecker are read only in
     * reloadTags, so set the mode before setAdapter.
     */
    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectedListener listener) {
        this.onTagSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, because it is registered and read straight away.
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    /**
     * Rebuilds one child per item; an adapter that is a {@link TagChecker} gives the initial
     * selection.
     */
    private void reloadTags() {
        removeAllViews();
        // The selection is cleared along with the views, since its positions referred to the
        // children just removed.
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View child = adapter.getView(i, null, this);
            // MarginLayoutParams are what the casts in onMeasure and onLayout expect.
            addView(child, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (tagCheckMode != FLOW_TAG_CHECKED_NONE && adapter instanceof TagChecker
                    && ((TagChecker) adapter).isChecked(i)) {
                selected.add(i);
                child.setSelected(true);
            }
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(child, position);
                }
            });
        }
    }

    private void onTagClicked(View child, int position) {
        if (tagCheckMode != FLOW_TAG_CHECKED_NONE) {
            if (selected.contains(position)) {
                // Integer.valueOf selects remove(Object); remove(int) would drop the entry at that
                // index instead.
                selected.remove(Integer.valueOf(position));
                child.setSelected(false);
            } else {
                // Stored positions double as child indexes because reloadTags adds one child per
                // position, in order.
                if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
                    for (Integer old : selected) {
                        getChildAt(old).setSelected(false);
                    }
                    selected.clear();
                }
                selected.add(position);
                child.setSelected(true);
            }
            if (onTagSelectListener != null) {
                // Picking 5 and then 2 in multi mode reports [2, 5]. The copy also keeps the
                // listener from changing selected.
                List<Integer> sorted = new ArrayList<>(selected);
                java.util.Collections.sort(sorted);
                onTagSelectListener.onSelectionChanged(this, sorted);
            }
        }
        if (onTagClickListener != null) {
            onTagClickListener.onItemClick(this, child, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An UNSPECIFIED width has no limit, so all children stay on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only once the row holds a child, so a child wider than maxWidth takes a row of
            // its own rather than leaving an empty row. With maxWidth 300 and children 120, 120
            // and 100 wide, the rows are 240 and 100.
            if (!unbounded && lineWidth + w > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is counted here because the loop only closes a row when it wraps.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Sets the right limit in this view's own coordinates, which child.layout uses.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Each child sits inside its margins, while x advances by the margin-inclusive width.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets children declared in XML carry margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
