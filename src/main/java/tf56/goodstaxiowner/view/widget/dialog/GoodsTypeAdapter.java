/*
 * Lists goods-type labels in an AdapterView and highlights the row whose text equals the selected
 * item. getView reuses row views through a ViewHolder filled by CheckUtils.injectViews, which
 * reads the ViewInject ids. The holder field is reassigned on each getView call, and
 * resetItemStyle restyles whichever holder was bound last.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.view.ViewInject;

import tf56.goodstaxiowner.R;

public class GoodsTypeAdapter extends BaseAdapter {
    private Context context;
    private String[] items;
    /**
     * Compared by equals against each label; a value matching no label leaves every row
     * unhighlighted.
     */
    private String selectedItem;

    public GoodsTypeAdapter(Context context, String[] items, String defaultItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = defaultItem;
    }

    /**
     * Holds only the holder from the latest getView call, which resetItemStyle depends on.
     */
    private ViewHolder holder;



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.selected_city_items, null);
            holder = CheckUtils.injectViews(convertView, ViewHolder.class);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Style is set on every bind, including the reset branch, because recycled rows keep the
        // colours of their previous label.
        holder.label.setText(items[position]);
        if (items[position].equals(this.selectedItem)) {
            holder.layout.setBackgroundResource(R.drawable.goods_type_item_press_shape);
            holder.label.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
        } else {
            resetItemStyle();
        }

        return convertView;
    }

    /**
     * Acts on the most recently bound holder, so it only affects the row that getView is binding
     * at that moment.
     */
    public void resetItemStyle() {
        holder.layout.setBackgroundResource(R.drawable.goods_type_item_nomal_shape);
        holder.label.setTextColor(Color.parseColor("#6e7382"));
    }

    /**
     * Only stores the value; rows change style the next time getView binds them.
     */
    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public static class ViewHolder {

        @ViewInject(id = R.id.selected_city_items_layout)
        private LinearLayout layout;
        @ViewInject(id = R.id.selected_city_items_tv)
        private TextView label;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
