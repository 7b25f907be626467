/*
 * Feeds a list view with coupon records. Each row shows the amount as a whole number, the update
 * date reduced to year-month-day after the prefix "使用日期:", and the record type. Rows are inflated
 * once and then recycled, with their child views cached in a holder kept in the row's tag. The
 * Roboto Light typeface is loaded once in the constructor and applied to the amount on every bind.
 * setRedPackets swaps in a new list, while addRedPackets appends to whichever list is current.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.RedPacket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class CouponRecordsAdapter extends BaseAdapter {
    private Context context;

    private List<RedPacket> redPackets = new ArrayList<>();

    public Typeface typeface;

    public CouponRecordsAdapter(Context context) {
        this.context = context;
        // Reading the font asset here, once per adapter, lets every row bind reuse the same
        // Typeface instead of loading the file again for each row.
        typeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf");
    }

    public RedPacket getRedPacket(int position) {
        return redPackets.get(position);
    }

    public List<RedPacket> getRedPackets() {
        return redPackets;
    }

    /**
     * Sets both font and color on every bind, because a recycled row keeps whatever styling it had
     * before.
     */
    @SuppressWarnings("deprecation")
    public void applyTextStyle(TextView textView) {
        textView.setTypeface(typeface);

        textView.setTextColor(context.getResources().getColor(
                R.color.item_title_color));
    }

    /**
     * Keeps the caller's list itself, so later addRedPackets calls write into that same list.
     */
    public void setRedPackets(List<RedPacket> redPackets) {
        this.redPackets = redPackets;
    }

    public void addRedPackets(List<RedPacket> redPackets) {
        this.redPackets.addAll(redPackets);
    }

    @Override
    public int getCount() {
        // A null list set through setRedPackets yields zero rows instead of an exception.
        return redPackets == null ? 0 : redPackets.size();
    }

    @Override
    public Object getItem(int position) {
        return getRedPacket(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        CouponViewHolder holder = null;

        // Inflation and findViewById run only for new rows; recycled rows get their cached views
        // back from the tag.
        if (convertView == null) {
            holder = new CouponViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.red_paper_item, null);
            holder.amountView = (TextView) convertView
                    .findViewById(R.id.rp_useamount);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.rp_usedate);
            holder.iconView = (TextView) convertView.findViewById(R.id.rp_icon);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.red_description);
            holder.supervisionButton = (ImageView) convertView.findViewById(R.id.btn_supervison);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        RedPacket entry = getRedPacket(position);

        // The int cast drops any fractional part, so an amount of 12.9 is shown as "12"; the
        // empty-string concatenation turns the number into text.
        holder.amountView.setText((int) entry.getAmount() + "");
        applyTextStyle(holder.amountView);
        holder.iconView.setTextColor(context.getResources().getColor(R.color.item_title_color));
        String dateStr = "";
        //处理时间
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Parsing and then formatting with the same pattern keeps only the leading day part of the
        // stored text, because trailing text such as a time is ignored, and it pads single-digit
        // months and days. If parsing fails, dateStr stays empty and the row shows only the
        // prefix.
        try {
            dateStr = simpleFormat.format(simpleFormat.parse(entry.getUpdatedate()));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        holder.dateView.setText("使用日期:" + dateStr);
        holder.descriptionView.setText(entry.getType());

        return convertView;
    }

    /**
     * Caches the row's child views so getView skips repeated lookups on recycled rows.
     */
    class CouponViewHolder {


        TextView amountView;
        TextView dateView;
        TextView iconView;
        ImageView supervisionButton;
        TextView descriptionView;
    }

}
