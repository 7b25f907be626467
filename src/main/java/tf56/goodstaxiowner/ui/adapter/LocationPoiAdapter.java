/*
 * Feeds a list view with location search results taken from the list handed to the constructor.
 * Each row shows the place name and a region line. The region line is the full address when one
 * exists, otherwise text pieced together from province, city and region. An icon marks entries
 * flagged as history, and the divider line is hidden on the last row. Rows are recycled through a
 * static holder kept in the view tag.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.Address;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;

public class LocationPoiAdapter extends BaseAdapter {

    private static Logger logger = LoggerFactory.getLogger("GpsSearchActivity");

    private Context context;

    private List<Address> addresses = new ArrayList<Address>();

    public LocationPoiAdapter(Context context, List<Address> addresses) {
        this.context = context;
        // Keeps the caller's list itself, so the caller's later edits show up once the list is
        // redrawn.
        this.addresses = addresses;
    }

    public Address getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor yields zero rows.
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
        LocationViewHolder holder = null;

        // Only new rows are inflated and looked up; recycled rows reuse their holder from the tag.
        if (convertView == null) {
            holder = new LocationViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.search_gps_item, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.address_for_gps);
            holder.regionView = (TextView) convertView
                    .findViewById(R.id.address_region);
            holder.dividerView = convertView
                    .findViewById(R.id.divide_line);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
        }

        Address address = getAddress(position);

        holder.nameView.setText(address.getName());

        // A non-empty address string is shown as is; only when it is null or empty is a region
        // line built from its parts.
        if (address != null && address.getAddress() != null && !address.getAddress().equals("")) {
            holder.regionView.setText("" + address.getAddress());
        } else {
            String str = "";
            String provinceName = "";
            // Each piece gets a trailing hyphen as a separator, so province P, city C and region R
            // give "P-C-R".
            if (CheckUtils.isNotEmpty(address.getProvince())) {
                provinceName = address.getProvince() + "-";
            }
            String cityName = "";
            if (CheckUtils.isNotEmpty(address.getCity())) {
                cityName = address.getCity() + "-";
            }
            String areaName = "";
            if (CheckUtils.isNotEmpty(address.getRegion())) {
                areaName = address.getRegion();
            }
            // With no region, the city loses its hyphen, so province P and city C give "P-C"
            // instead of "P-C-".
            if (!CheckUtils.isNotEmpty(areaName) && CheckUtils.isNotEmpty(address.getCity())) {
                cityName = address.getCity();
            }

            str = provinceName + cityName + areaName;
            holder.regionView.setText(str);
        }

        if (address != null) {
            // History entries get the address_time drawable and all other entries the search POI
            // icon; one is set on every bind so a recycled row never keeps the old icon.
            if (address.isHistory) {
                holder.iconView.setImageResource(R.drawable.address_time);
            } else {
                holder.iconView
                        .setImageResource(R.drawable.poi_icon_search_activity);
            }
        }

        // The divider is set in both branches because a recycled row may arrive with it hidden
        // from an earlier last-row position.
        if (position == (getCount() - 1)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class LocationViewHolder {
        TextView nameView;

        TextView regionView;

        View dividerView;

        ImageView iconView;
    }

}
