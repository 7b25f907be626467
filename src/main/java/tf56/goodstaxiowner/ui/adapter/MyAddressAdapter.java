/*
 * Feeds a list view with the user's saved addresses. Each row shows the input date, the name and
 * the address text. A category row appears only when a class type exists. A status label gets one
 * background for a single status value and another for the rest. setAddresses swaps in a new list,
 * and rows are recycled through a holder kept in the view tag.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.poiapi.MyAddressEnty;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class MyAddressAdapter extends BaseAdapter {

    private Context context;

    /**
     * Package-visible and initially empty, so the list shows zero rows until setAddresses supplies
     * data.
     */
    List<MyAddressEnty> addresses = new ArrayList<MyAddressEnty>();

    public MyAddressAdapter(Context context) {
        this.context = context;
    }

    public MyAddressEnty getAddress(int position) {
        return addresses.get(position);
    }

    public void setAddresses(List<MyAddressEnty> addresses) {
        // Stores the caller's list itself rather than a copy.
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // A null list passed to setAddresses gives zero rows.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAddressViewHolder holder = null;

        // New rows are inflated and their views cached; recycled rows take the cached holder from
        // the tag.
        if (convertView == null) {
            holder = new MyAddressViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_address_item_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_address_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_address_status);
            holder.detailView = (TextView) convertView.findViewById(R.id.tv_address_detail);
            holder.categoryView = (TextView) convertView.findViewById(R.id.tv_address_category);
            holder.categoryLayout = (LinearLayout) convertView.findViewById(R.id.ll_category);
            convertView.setTag(holder);
        } else {
            holder = (MyAddressViewHolder)convertView.getTag();
        }

        MyAddressEnty address = getAddress(position);
        holder.timeView.setText(address.getInputdate());
        holder.nameView.setText(address.getName());
        holder.detailView.setText(address.getAddress());
        // Visibility is set in both branches because a recycled row may still show the category of
        // the address it held before.
        if (CheckUtils.isNotEmpty(address.getClassType())) {
            holder.categoryLayout.setVisibility(View.VISIBLE);
            holder.categoryView.setText(address.getClassType());
        } else {
            holder.categoryLayout.setVisibility(View.GONE);
        }

        String apprStatus = address.getStatus();
        holder.statusView.setText(apprStatus);

        // Comparing from the constant side means a null status never throws. Only the exact text
        // "待审核" gets the nomal shape, and every other value, null included, gets the pass shape.
        if ("待审核".equals(apprStatus) ) {
            holder.statusView.setBackgroundResource(R.drawable.address_status_shape_nomal);
        } else {
            holder.statusView.setBackgroundResource(R.drawable.address_status_shape_pass);
        }

        return convertView;
    }

    /**
     * Static holder caching the six views found in my_address_item_layout.
     */
    private static class MyAddressViewHolder {
        TextView nameView;

        TextView statusView;

        TextView detailView;

        TextView categoryView;

        LinearLayout categoryLayout;

        TextView timeView;

    }
}
