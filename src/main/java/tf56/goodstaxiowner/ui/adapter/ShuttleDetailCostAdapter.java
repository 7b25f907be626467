/*
 * Lists price details, each row showing a name and a price, and colors each row by its name. One
 * fixed label is drawn in the theme button color and every other name in a muted font color.
 * setCosts supplies the list, and getView recycles rows through a holder stored in the view tag,
 * rebinding it on every call.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.BCComputePrice;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class ShuttleDetailCostAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setCosts replaces it; if setCosts is given null, getCount reports zero rows.
     */
    private List<BCComputePrice.PriceDetail> costs=new ArrayList<>();



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ShuttleDetailCostViewHolder holder;

        if (convertView == null) {
            // Inflated with no root, so the row is not attached here; the list widget attaches the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_budget_cost_detail_item, null, false);
            holder = new ShuttleDetailCostViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShuttleDetailCostViewHolder) convertView.getTag();
        }
        holder.bind(getCost(position));
        return convertView;
    }

    public class ShuttleDetailCostViewHolder {
        private TextView title;
        private TextView amount;
        /**
         * Looked up once per inflated row but left unchanged by bind.
         */
        private View divider;

        public ShuttleDetailCostViewHolder(View convertView) {
            title = (TextView) convertView.findViewById(R.id.over_time_cost_title);
            amount = (TextView) convertView.findViewById(R.id.over_time_cost_amount);
            divider=convertView.findViewById(R.id.divider_dot);
        }

        public void bind(BCComputePrice.PriceDetail cost) {
            title.setText(cost.getName());
            amount.setText(String.valueOf(cost.getPrice()));
            // The color is reapplied on every bind because a recycled row may still carry the
            // highlight from a previous item.
            applyTitleColor(cost.getName());
        }
        /**
         * Calls equals on the literal, so a null name does not throw and takes the muted color, as
         * does any other text that differs even slightly from the label. Title and amount always
         * share one color.
         */
        private void applyTitleColor(String rawName){
            if ("预计可优惠抵扣".equals(rawName)) {
                title.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
                amount.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
            } else {
                title.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
                amount.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
            }

        }
    }


    public ShuttleDetailCostAdapter(Context context) {
        this.context = context;
    }

    public BCComputePrice.PriceDetail getCost(int position) {
        return costs.get(position);
    }


    public void setCosts(List<BCComputePrice.PriceDetail> costs) {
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
