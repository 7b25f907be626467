/*
 * Lets list rows slide left to uncover a strip of buttons. setAdapter wraps the caller's adapter
 * so that each row becomes a SwipeMenuLayout, holding the row view plus a button strip placed just
 * past its right edge; sliding is done by scrolling that layout. Touch events reach handleSwipe
 * from both the intercept and the touch callbacks. A down picks the row and closes any other open
 * row, a mostly horizontal move past the touch slop becomes a swipe that scrolls the row, and an
 * up or cancel snaps the row open or shut. touchedRow and openRow carry the state between those
 * steps.
 */
package tf56.goodstaxiowner.view.module.pull_refresh.swipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * A list whose rows open a menu of buttons when swiped to the left. The menu of each row comes
 * from the {@link SwipeMenuCreator}; a tap on one of its buttons reports the row's position and
 * the button's index to the {@link OnMenuItemClickListener} and closes the row. A swipe past half
 * the menu's width leaves it open; opening another row closes the one before.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Asked for the buttons of each newly built row. It may be null, which gives rows with no
     * buttons.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Distance in pixels a finger must travel before a drag can become a swipe.
     */
    private final int touchSlop;
    /**
     * Down position. downX is rebased when a swipe starts, so that later moves map straight to a
     * scroll offset.
     */
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Row under the last down event, or null when that point is not on a wrapped row.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * Row left open by the last swipe. It is closed and cleared when a down lands anywhere else.
     */
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list holds a MenuAdapter around the caller's adapter; null clears the adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while swiping takes the gesture away from the row's children; otherwise
        // ListView decides as usual.
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    /** Tracks a horizontal drag on one row; true while the drag is a swipe. */
    private boolean handleSwipe(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // Off any row, pointToPosition gives INVALID_POSITION. getChildAt returns null for
                // the resulting out-of-range index, so touchedRow ends up null.
                int position = pointToPosition((int) downX, (int) downY);
                View child = getChildAt(position - getFirstVisiblePosition());
                touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // A down on another row or on empty space closes the open row. A down on the open
                // row itself leaves it open, so it can be dragged back.
                if (openRow != null && openRow != touchedRow) {
                    openRow.close();
                    openRow = null;
                }
                // A down is never consumed, so taps and list scrolling still start normally.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts only when horizontal travel exceeds both the slop and the
                // vertical travel, so a mostly vertical drag stays with list scrolling. Once set,
                // swiping stays true until up or cancel.
                if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Rebasing by the row's current scroll makes the row continue from where it
                    // is. For example, an open row at scrollX 200 with the finger at x 300 gives
                    // downX 500, so dx is -200 and slideTo(200) keeps it still. Moving the finger
                    // to 250 then gives slideTo(250).
                    downX = ev.getX() + touchedRow.getScrollX();
                    dx = ev.getX() - downX;
                }
                if (swiping) {
                    // A leftward drag gives a negative dx, which becomes a positive scroll that
                    // reveals the menu; slideTo clamps it.
                    touchedRow.slideTo((int) -dx);
                }
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                // Past half the menu width the row opens fully and is remembered as openRow;
                // otherwise it closes. With a 300 px menu, a drag to 160 opens and a drag to 150
                // closes.
                if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                    touchedRow.slideTo(touchedRow.menuWidth());
                    openRow = touchedRow;
                } else {
                    touchedRow.close();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a swipe is in
                // progress.
                return swiping;
        }
    }

    /** A row: the adapter's view, with the menu laid out to its right, shown by scrolling. */
    class SwipeMenuLayout extends FrameLayout {
        final View content;
        final LinearLayout menuView;
        final SwipeMenu menu;
        /**
         * Adapter position last bound by MenuAdapter.getView, reported to the listener when a
         * button is tapped.
         */
        int position;

        SwipeMenuLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            menuView = new LinearLayout(getContext());
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // Each button gets its item's pixel width and the full row height.
                menuView.addView(createItemView(items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            view.setTextColor(item.getTitleColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            view.setBackgroundDrawable(item.getBackground());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is scrolled shut before the listener is told of the tap.
                    close();
                    if (menuItemClickListener != null) {
                        // position is read at tap time, so a recycled row reports the position it
                        // was last bound to.
                        menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                }
            });
            return view;
        }

        int menuWidth() {
            // This is the measured width, so it is 0 until the row has been measured, and slideTo
            // then clamps any offset to 0.
            return menuView.getMeasuredWidth();
        }

        void slideTo(int x) {
            // Clamps the scroll to the range 0 to menuWidth. With a 300 px menu, 350 scrolls to
            // 300 and -20 scrolls to 0.
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Content is measured at the list's width with no height limit. Its height then fixes
            // the row height, and the menu is stretched to match it.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            // With no width limit, the menu takes the sum of its buttons' widths.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int width = getMeasuredWidth();
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits just right of the visible width, off screen until the row is scrolled
            // by up to the menu's width.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }

    /** Wraps each row of the given adapter in a {@link SwipeMenuLayout} with its menu. */
    class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // A recycled row keeps its menu. It is closed so no earlier open state shows at the
            // new position.
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                row.close();
                View content = adapter.getView(position, row.content, parent);
                // If the wrapped adapter returned a different view instead of reusing the old
                // content, a new row is built around it with the same menu.
                if (content != row.content) {
                    row = new SwipeMenuLayout(getContext(), content, row.menu);
                }
            } else {
                // Only a freshly built row asks the creator. Its menu records the item's view
                // type.
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        /**
         * View types pass straight through, so ListView hands back only a recycled row of the same
         * type.
         */
        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
