/*
 * Shows ModuleItem entries as cells inflated from house_gridview_item, each with a title and an
 * icon but no badge. A holder kept in each cell's tag lets recycled cells skip the view lookups.
 */
package tf56.goodstaxiowner.framework.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tf56.goodstaxiowner.R;

public class ModuleWalletAdapter extends BaseAdapter {
    protected Context context;
    private List<ModuleItem> items;

    public ModuleWalletAdapter(Context context, List<ModuleItem> items) {
        this.context=context;
        this.items = items;
    }

    protected View newView() {
        // A null parent means the layout's root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.house_gridview_item, null);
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new cell is needed; otherwise the holder tagged on the
        // recycled cell is reused.
        if (convertView == null) {
            convertView = newView();
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getTitle());
        // The Integer icon is unboxed here, so each item must have its icon set before it is
        // shown.
        holder.iconView.setImageResource(items.get(position).getIcon());
        return convertView;
    }

    public class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }

}
