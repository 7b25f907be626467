/*
 * Adapter that gives one row per entry of a label array; each row shows the label text and, as its
 * background, the drawable whose resource id sits at the same index in a parallel icon array. Rows
 * are recycled through a holder kept as the view's tag.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.goodstaxiowner.R;

public class InviteAdapter extends BaseAdapter {

    private Context context;
    /**
     * items and icons are read at the same position, so icons must be at least as long as items;
     * the count comes from items alone.
     */
    private String[] items;
    private int[] icons;

    private ViewHolder holder;

    public InviteAdapter(Context context, String[] items, int[] icons) {
        this.context = context;
        this.items = items;
        this.icons = icons;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row's root layout params come from the grid rather
            // than from the XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.invite_dialog_items, null);
            holder.title = (TextView) convertView.findViewById(R.id.invite_items_txt);
            holder.icon = (ImageView) convertView.findViewById(R.id.invite_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(items[position]);
        holder.icon.setBackgroundDrawable(context.getResources().getDrawable(icons[position]));

        return convertView;
    }

    public static class ViewHolder {
        public TextView title;
        ImageView icon;
    }

}
