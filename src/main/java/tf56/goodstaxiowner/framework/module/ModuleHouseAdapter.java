/*
 * Lists ModuleItem entries as menu rows inflated from slider_menu_item, each showing its title and
 * icon. Only the row at index 2 can show a message-count badge, and only when the count is above
 * zero. A holder cached in each row's tag lets recycled rows skip the view lookups.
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

public class ModuleHouseAdapter extends BaseAdapter {
    protected Context context;
    private List<ModuleItem> items;
    /**
     * Unread count for the row at position 2; zero or a negative value hides the badge.
     */
    private int badgeCount;

    public ModuleHouseAdapter(Context context, List<ModuleItem> items, int badgeCount) {
        this.badgeCount = badgeCount;
        this.context=context;
        this.items = items;
    }

    protected View newView() {
        // A null parent means the layout's root layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.slider_menu_item, null);
    }

    /**
     * Does not redraw the list; the caller must also call notifyDataSetChanged for visible rows to
     * show the new count.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is a recycled row whose tag already holds the holder set below.
        if (convertView == null) {
            convertView = newView();
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.slider_text);
            holder.iconView = (ImageView) convertView.findViewById(R.id.slider_icon);
            holder.animView = (ImageView) convertView.findViewById(R.id.iv_xiaomi_anim);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_message_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(items.get(position).getTitle());
        // The Integer icon is unboxed here, so each item must have its icon set before it is
        // shown.
        holder.iconView.setImageResource(items.get(position).getIcon());
        
        // The index is hard-coded, so reordering the config that builds the items moves the badge
        // onto another entry. For example, a badgeCount of 3 shows "3" on row 2, and 0 hides it.
        if (position == 2) {// 2拿到消息消息的位置
            if (badgeCount > 0) {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(badgeCount + "");
            } else {
                holder.countView.setVisibility(View.GONE);
            }
        } else {
            // Hidden on every other row because a recycled view may come from row 2 with the badge
            // still showing.
            holder.countView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView animView;
        public TextView countView;
    }

}
