/*
 * Lists cost items, each row pairing an item title with its amount, for a widget that asks for
 * rows by position. Callers pass the items through setCosts. getView recycles rows by storing a
 * ServerDetailCostViewHolder in the view tag and rebinding it to the item at the requested
 * position on every call.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.ItemAmountList;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class ServerDetailCostAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setCosts replaces it; if setCosts is given null, getCount reports zero rows.
     */
    private List<ItemAmountList.Item> costs = new ArrayList<>();


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ServerDetailCostViewHolder holder;

        if (convertView == null) {
            // Inflated with no root, so the row is not attached here; the list widget attaches the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_server_cost_detail_item, null, false);
            holder = new ServerDetailCostViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServerDetailCostViewHolder) convertView.getTag();
        }
        holder.bind(getCost(position));
        return convertView;
    }

    public class ServerDetailCostViewHolder {
        private TextView title;
        private TextView amount;

        public ServerDetailCostViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.over_time_cost_title);
            amount = (TextView) convertView.findViewById(R.id.over_time_cost_amount);
        }

        /**
         * Both texts are set on every bind, so a recycled row never shows values left over from
         * its previous item.
         */
        public void bind(ItemAmountList.Item cost) {
            title.setText(cost.getItem());
            // The amount goes through String.valueOf, so it is shown in its default string form
            // whatever its type.
            amount.setText(String.valueOf(cost.getAmount()));
        }
    }


    public ServerDetailCostAdapter(Context context) {
        this.context = context;
    }

    public ItemAmountList.Item getCost(int position) {
        return costs.get(position);
    }


    public void setCosts(List<ItemAmountList.Item> costs) {
        this.costs = costs;
    }


    public int getCount() {
        return costs == null ? 0 : costs.size();
    }

    @Override
    public Object getItem(int position) {
        return getCost(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id; every position reports 0.
        return 0;
    }

}
