/*
 * Adapter that supplies tag views from a growing item list, filled through addItems. Each getView
 * call shows the item's text when the item is a String. Through TagChecker it reports checked
 * state from two sources that are set separately: a position list and a list of tag strings.
 * Neither source changes how the views here are drawn.
 */
package tf56.goodstaxiowner.view.widget.flowtaglayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

/**
 * 只是用来展示的标签,没有选中的状态
 */
public class TagAdapter<T> extends BaseAdapter implements TagChecker {
    private final Context context;
    private final List<T> items;
    private List<Integer> selectedPositions = new ArrayList<>();
    private List<String> checkedTags = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * The list is kept by reference, so later edits by the caller change isChecked results. It
     * must not be null, since isChecked calls contains on it.
     */
    public void setSelectedPositions(List<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public boolean isChecked(int position) {
        // Until setSelectedPositions is called, no position is selected. A tag counts as checked by its
        // position, or by its item equalling a checked tag string, so only String items match that
        // way.
        return selectedPositions.contains(position) || checkedTags.contains(items.get(position));
    }

    public void setCheckedTags(List<String> checkedTags) {
        this.checkedTags = checkedTags;
    }

    /**
     * Appends after existing items, then notifies observers so they ask for views again.
     */
    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a new view, and non-String items keep the
        // layout's default text.
        View view = LayoutInflater.from(context).inflate(R.layout.remark_label_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.remark_label_item_txt);
        final T item = items.get(position);
        if (item instanceof String) {
            textView.setText((String) item);
        }
        return view;
    }
}
