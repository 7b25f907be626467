/*
 * Shows a list of city name strings, one text row per entry, and recycles row views through a
 * holder kept in each view's tag. The list is given once in the constructor and read directly by
 * getView, getCity and getCount.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;

public class SearchCityAdapter extends BaseAdapter {
    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null; getCount
     * treats null as zero rows.
     */
    private List<String> items = new ArrayList();
    private static Logger log = LoggerFactory.getLogger("SearchCityAdapter");

    public SearchCityAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public String getCity(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id; every position reports 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SearchCityViewHolder holder = null;
        if (null == convertView) {
            holder = new SearchCityViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.search_city_adapter, null);
            bindViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (SearchCityViewHolder) convertView.getTag();
        }

        String cityInfo = items.get(position);
        // Empty or null entries clear the text explicitly so a recycled row does not keep the
        // previous city's name.
        if (!TextUtils.isEmpty(cityInfo)) {
            holder.cityName.setText(items.get(position));
        } else {
            holder.cityName.setText("");
        }
        return convertView;
    }

    /**
     * Fills the holder's view references from a freshly inflated row, and does nothing if either
     * argument is null.
     */
    private void bindViews(SearchCityViewHolder holder, View view) {
        if (holder == null || view == null) {
            return;
        }
        holder.cityName = (TextView) view.findViewById(R.id.tv_city_name);
        holder.line = view.findViewById(R.id.line);
    }

    private static class SearchCityViewHolder {
        private TextView cityName;
        private View line;
    }
}
