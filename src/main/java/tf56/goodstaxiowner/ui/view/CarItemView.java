/*
 * A vertical layout that shows car model labels grouped under headings and tracks which models are
 * selected. setData builds one group per non-empty list, laying labels out in rows of three
 * columns, or two for one fixed group. Each label gets the shared CarItemClickListener, which
 * toggles entries in selectedItems and updates the matching CarItemState. Each state keeps the
 * current choice, a restore snapshot and a dirty flag. restoreSelection rolls states back to their
 * snapshots, and redrawItems then restyles the labels, rebuilds selectedItems and notifies the
 * callback. getSelectedCars joins the selected names.
 */
package tf56.goodstaxiowner.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;

public class CarItemView extends LinearLayout {
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    final public int columns = 3;
    /**
     * Each selected model name is stored as both key and value. Because it is a HashMap,
     * getSelectedCars lists names in hash order, not click order.
     */
    Map<String, String> selectedItems = new HashMap<>();
    /**
     * Keyed by model name, so a name that appears in two groups keeps only the state of the label
     * created last.
     */
    Map<String, CarItemState> itemStates = new HashMap<>();

    static {
        initJoinPoints();
    }

    public void setCartItemCallback(CartItemCallback cartItemCallback) {
        this.cartItemCallback = cartItemCallback;
    }

    CartItemCallback cartItemCallback;

    public CarItemView(Context context) {
        this(context, null);
    }

    public CarItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
    }

    // Join point for the onDestroy tracking
    private static void initJoinPoints() {
        Factory factory = new Factory("CarItemView.java", CarItemView.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "tf56.goodstaxiowner.ui.view.CarItemView", "", "", "", "void"), 206);
    }


    public void setData(Map<String, List<String>> data) {
        // Only the state map is cleared here; rows added by an earlier setData stay in the layout.
        itemStates.clear();
        // The five fixed groups are laid out first, in this order, whatever order the map itself
        // has.
        generateCars("面包车", data.get("面包车"));
        generateCars("栏板车", data.get("栏板车"));
        generateCars("厢式货车", data.get("厢式货车"));
        generateCars("高栏车", data.get("高栏车"));
        generateCars("其他", data.get("其他"));

        // These removals change the caller's map, so after this call it holds only the extra
        // groups.
        data.remove("面包车");
        data.remove("栏板车");
        data.remove("厢式货车");
        data.remove("高栏车");
        data.remove("其他");
        // The extra groups follow in the map's own iteration order.
        for (Map.Entry<String, List<String>> entry : data.entrySet()) {
            generateCars(entry.getKey(), entry.getValue());
        }

    }

    /**
     * A null or empty list adds no heading at all. Each group row is inflated and added before its
     * labels are filled in.
     */
    private void generateCars(String key, List<String> cars) {
        if (cars == null || cars.size() == 0) {
            return;
        }
        Log.i("generateCars", "key " + key + ", value " + cars.size());
        View row = LayoutInflater.from(getContext()).inflate(R.layout.view_car_group, null, false);
        addView(row);
        LinearLayout groupContainer = (LinearLayout) row.findViewById(R.id.group_container);
        TextView groupName = (TextView) groupContainer.findViewById(R.id.group_name);
        groupName.setText(key);
        LinearLayout innerRow = null;
        // A new horizontal row starts whenever i is a multiple of the column count. With 5 cars
        // and 3 columns, rows start at i=0 and i=3, giving rows of 3 and 2. With 2 columns, rows
        // start at 0, 2 and 4, giving rows of 2, 2 and 1.
        int defaultColumns = 3;
        if ("厢式货车".equals(key)) {
            defaultColumns = 2;
        }
        for (int i = 0; i < cars.size(); i++) {
            View carItemView = LayoutInflater.from(getContext()).inflate(R.layout.item_car_model, null, false);
            TextView tv = (TextView) carItemView.findViewById(R.id.item_car_name);
            tv.setText(cars.get(i));
            tv.setOnClickListener(itemClickListener);
            boolean isSelected = false;
            // Every label starts unselected, with its snapshot also unselected and the dirty flag
            // false.
            itemStates.put(cars.get(i), new CarItemState(tv, isSelected, isSelected));
            if (i % defaultColumns == 0) {
                innerRow = new LinearLayout(getContext());
                innerRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                innerRow.setOrientation(HORIZONTAL);
                groupContainer.addView(innerRow);
            }
            innerRow.addView(carItemView);
        }
    }


    /**
     * One listener instance is shared by every label; it tells labels apart by their text.
     */
    private OnClickListener itemClickListener = new CarItemClickListener(this);

    /**
     * 设置样式
     */
    public void setItemStyle(TextView textView, boolean isSelect) {
        int orangeBorder = R.drawable.shape_radius_ff893f_2dp;
        int grayBorder = R.drawable.shape_radius_cecece_2dp;
        // Selection picks both the border drawable and the text color together, so a label's two
        // looks never mix.
        textView.setBackgroundResource(isSelect ? orangeBorder : grayBorder);
        textView.setTextColor(isSelect ? -0x19d7d8 : -0x99999a);
    }

    /**
     * 重置选择
     */
    public void restoreSelection() {
        // Only the state objects change here: selected returns to the snapshot and dirty is set.
        // Labels and selectedItems stay as they are until redrawItems runs.
        for (Map.Entry<String, CarItemState> entry : itemStates.entrySet()) {
            CarItemState s = entry.getValue();
            s.setSelected(s.isRestored());
            s.setDirty(true);
        }
    }

    /**
     * 重绘界面
     * 例如先点击A，再点击B，再点击C，取消B，界面还有A，C被选中
     */
    public void redrawItems() {
        // Items not marked dirty commit their current selection as the new snapshot, while dirty
        // ones are only restyled. Either way the dirty flag is cleared, and the selected cars
        // follow what is shown, so a pick dropped without saving is no longer reported.
        for (Map.Entry<String, CarItemState> entry : itemStates.entrySet()) {
            CarItemState s = entry.getValue();
            if (s.dirty) {
                setItemStyle(s.getView(), s.isSelected());
            } else {
                s.setRestored(s.isSelected());
                setItemStyle(s.getView(), s.isSelected());
            }
            s.setDirty(false);
            if (s.isSelected()) {
                selectedItems.put(entry.getKey(), entry.getKey());
            } else {
                selectedItems.remove(entry.getKey());
            }
        }
        if (cartItemCallback != null) {
            cartItemCallback.onSelectionChanged(!selectedItems.isEmpty());
        }
    }

    /**
     * Both maps are set to null, so setData, clicks, redrawItems or getSelectedCars after this
     * point throw NullPointerException.
     */
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        AopEventTracker.getInstance().logFragmentHide(joinPoint);
        selectedItems.clear();
        itemStates.clear();
        selectedItems = null;
        itemStates = null;
    }

    public interface CartItemCallback {
        /**
         * 某个车型变更之后回调
         *
         * @param selected 是否有车型被选择
         */
        void onSelectionChanged(boolean selected);
    }

    /**
     * Per-label state: selected is the current choice, restored is the saved snapshot, and dirty
     * marks states rolled back by restoreSelection.
     */
    class CarItemState {
        TextView view;
        boolean selected;
        boolean restored;
        boolean dirty;

        public CarItemState(TextView view, boolean selected, boolean restored) {
            this.view = view;
            this.selected = selected;
            this.restored = restored;
        }

        public TextView getView() {
            return view;
        }

        /**
         * Updates only the snapshot and clears dirty; the selected field is left untouched.
         */
        public void reset(boolean selected) {
            this.restored = selected;
            dirty = false;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setRestored(boolean restored) {
            this.restored = restored;
        }

        public boolean isRestored() {
            return restored;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }
    }

    /**
     * 获取选中的车型
     *
     * @return 如厢式车, 面包车
     */
    public String getSelectedCars() {
        // For selected names A and B, the result is "A, B", in HashMap order. With nothing
        // selected, the result is the empty string.
        String cars = "";
        for (Map.Entry<String, String> d : selectedItems.entrySet()) {
            if (TextUtils.isEmpty(cars)) {
                cars = d.getValue();
            } else {
                cars = cars + ", " + d.getValue();
            }
        }
        return cars;
    }
}
