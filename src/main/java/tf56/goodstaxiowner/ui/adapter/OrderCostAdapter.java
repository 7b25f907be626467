/*
 * Shows the cost lines of an order. The two convert methods map either CostListEntity or
 * OrderCostList responses to CostItem2 objects, which the caller passes to setCosts. getView then
 * reuses or inflates a row, and its ViewHolder binds the title, amount and any surge multiplier
 * from one CostItem2. Discount rows are coloured and prefixed with a minus sign.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.CostListEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderCostList;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.CostItem2;

public class OrderCostAdapter extends BaseAdapter {

    /**
     * Starts empty; setCosts keeps the caller's list reference, and null makes getCount 0.
     */
    private List<CostItem2> costs = new ArrayList<CostItem2>();

    private Context context;

    public OrderCostAdapter(Context context) {
        this.context = context;
    }

    public CostItem2 getEntry(int position) {
        return costs.get(position);
    }

    public void setCosts(List<CostItem2> costs) {
        this.costs = costs;
    }

    /**
     * 转换为CostItem2列表
     *
     * @param costItems List<CostListEntity>
     * @return List<CostItem2>
     */
    public List<CostItem2> convertCostList(List<CostListEntity> costItems) {
        // Copies name, price and pricerate into new items in the same order; a null costItems
        // throws NullPointerException at size().
        List<CostItem2> costItem2 = new ArrayList<CostItem2>();
        for (int i = 0; i < costItems.size(); i++) {
            CostItem2 costItem = new CostItem2();
            costItem.setTitle(costItems.get(i).getName());
            costItem.setAmount(costItems.get(i).getPrice());
            costItem.setPriceRate(costItems.get(i).getPricerate());
            costItem2.add(costItem);
        }
        return costItem2;
    }

    /**
     * 转换为CostItem2列表
     *
     * @param costItems List<OrderCostList>
     * @return List<CostItem2>
     */
    public List<CostItem2> convertOrderCostList(List<OrderCostList> costItems) {
        // Same mapping as convertCostList, but takes costitem as the title and owneramount as the
        // amount.
        List<CostItem2> costItem2 = new ArrayList<CostItem2>();
        for (int i = 0; i < costItems.size(); i++) {
            CostItem2 costItem = new CostItem2();
            costItem.setTitle(costItems.get(i).getCostitem());
            costItem.setAmount(costItems.get(i).getOwneramount());
            costItem.setPriceRate(costItems.get(i).getPricerate());
            costItem2.add(costItem);
        }
        return costItem2;
    }

    @Override
    public int getCount() {
        return costs == null ? 0 : costs.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated once per row view with no parent attached; the holder is cached in the tag and
        // reused when the list recycles the view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_order_cost_detail_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getEntry(position));
        return convertView;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder {
        /**
         * title
         */
        private TextView titleText;

        /**
         * 金额
         */
        private TextView amountText;

        /**
         * 标签
         */
        private TextView priceMakeupText;

        /**
         * title左的圆点
         */
        private View divider;

        public ViewHolder(View convertView) {
            this.titleText = (TextView) convertView.findViewById(R.id.cost_title);

            this.amountText = (TextView) convertView.findViewById(R.id.cost_amount);

            this.priceMakeupText = (TextView) convertView.findViewById(R.id.cost_price_makeup);

            this.divider = convertView.findViewById(R.id.divider_dot);
        }

        /**
         * 格式化金额
         *
         * @param amountStr 金额
         * @return 金额
         */
        private String formatAmount(String amountStr) {
            String amount = "0";
            try {
                // Prints two decimals: "12.5" gives "12.50". Null or non-numeric input throws
                // inside parseDouble and is caught, giving "0".
                double amountValue = Double.parseDouble(amountStr);
                amount = String.format("%.2f", amountValue);
            } catch (Exception ex) {
                amount = "0";
            }
            return amount;
        }

        /**
         * 显示金额
         *
         * @param title 费用名称
         * @param priceRate 金额
         */
        private void showAmount(String title, String priceRate) {
            // Only these two exact titles are treated as discounts: amount "3" displays as
            // "-3.00元" in the theme colour. Both branches set colours because recycled rows keep
            // the last colour set.
            if ("预计可优惠抵扣".equals(title) || "优惠抵扣".equals(title)) {
                titleText.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
                amountText.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
                amountText.setText("-" + formatAmount(priceRate) + "元");
            } else {
                titleText.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
                amountText.setTextColor(context.getResources().getColor(R.color.font_color_longhui));
                amountText.setText(formatAmount(priceRate) + "元");
            }
        }

        /**
         * 数据绑定
         *
         * @param item CostItem2
         */
        public void bind(CostItem2 item) {
            titleText.setText(item.getTitle());

            // Passes the item's amount, not its price rate, into showAmount's second parameter.
            showAmount(item.getTitle(), item.getAmount());

            // The surge note appears only with a price rate: "1.5" shows "(运力紧张已加价1.5倍)"; without
            // one the note is GONE, so it takes no space.
            if (TextUtils.isEmpty(item.getPriceRate())) {
                priceMakeupText.setVisibility(View.GONE);
            } else {
                priceMakeupText.setVisibility(View.VISIBLE);
                priceMakeupText.setText("(运力紧张已加价" + item.getPriceRate() + "倍)");
            }
        }

    }

}
