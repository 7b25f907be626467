/*
 * Binds each vehicle entity to a list row. Each row shows the name joined with the structure, a
 * trimmed description with dimensions, the starting distance and price with the per-distance
 * pricing, a picture chosen by structure, a restricted-area marker and a check mark on the
 * selected row. selectedPosition is set from outside and compared with each row's position only at
 * bind time, so callers call notifyDataSetChanged after changing it. Row views are reused through
 * a holder stored in the view's tag.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class CarLongDetailAdapter extends BaseAdapter {
    /**
     * The initializer is replaced in the constructor, which keeps the caller's list by reference.
     * Changes the owner makes appear on the next notifyDataSetChanged, and a null list makes
     * getCount throw.
     */
    private List<CarLongEntity> carLongList = new ArrayList<>();
    private Context context;
    /**
     * -1 selects nothing, since list positions start at 0.
     */
    private int selectedPosition = -1;

    public CarLongDetailAdapter(Context c, List<CarLongEntity> carLongList) {
        context = c;
        this.carLongList = carLongList;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return carLongList.size();
    }

    @Override
    public Object getItem(int position) {
        return carLongList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position and is not taken from the entity.
        return position;
    }

    public class CarLongViewHolder {
        ImageView icon;
        TextView titleText;
        TextView subtitleText;
        TextView detailText;
        ImageView selectedIcon;
        ImageView limitAreaIcon;
    }

    /**
     * This single holder field is reassigned on every getView call. It refers to the current row
     * only for the length of one call.
     */
    CarLongViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated and its views looked up once, then the holder is stored as the
        // tag. Recycled rows read the holder back from the tag instead of searching for the views
        // again.
        if (convertView == null) {

            holder = new CarLongViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.carlong_detail_items, null);

            holder.icon = (ImageView) convertView
                    .findViewById(R.id.carlong_detail_items_img);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.carlong_detail_items_txt1);
            holder.subtitleText = (TextView) convertView
                    .findViewById(R.id.carlong_detail_items_txt2);
            holder.detailText = (TextView) convertView
                    .findViewById(R.id.carlong_detail_items_txt3);
            holder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.carlong_detail_items_selected);
            /*设置地区限行*/
            holder.limitAreaIcon = (ImageView) convertView
                    .findViewById(R.id.iv_has_rcz);

            convertView.setTag(holder);
        } else {
            holder = (CarLongViewHolder) convertView.getTag();
        }

        // The two values are joined with no separator. For example, name "4.2m" and structure
        // "box" give "4.2mbox".
        holder.titleText.setText(carLongList.get(position).getCarlongname()
                + carLongList.get(position).getCarstruct());
        // substring(3) drops the first three characters, so each description needs at least three.
        // For example, "abcXYZ" with dimensions "4.2x1.8x1.8" gives "XYZ  4.2x1.8x1.8".
        holder.subtitleText.setText(carLongList.get(position).getDescription()
                .substring(3)
                + "  "
                + carLongList.get(position).getCarlwh());
        // For example, start distance 5, start price 30 and detail "2/km" give "5km以内30元" followed
        // by a new line and "2/km".
        holder.detailText.setText(carLongList.get(position).getStartdistance()
                + "km以内"
                + carLongList.get(position).getStartprice()
                + "元\n"
                + carLongList.get(position).getDistancepricedetail());
        bindCarImage(position, holder);

        // Both branches set the visibility because a recycled row may still show the check mark of
        // the row it held before.
        if (selectedPosition == position) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.selectedIcon.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.tf_carlist_selected));
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * The icon comes from an exact match of the structure string against eight values. Any other
     * value, including null, gets the generic van image, and calling equals on the literal keeps
     * null from throwing.
     */
    private void bindCarImage(int position, CarLongViewHolder holder) {
        if ("小面".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(R.drawable.t_f_llist_xiaomianbao));
        } else if ("中面".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(R.drawable.t_f_llist_zhongmianbao));

        } else if ("大面".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(R.drawable.t_f_llist_damianbao));

        } else if ("栏板车".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.t_f_llist_lanban));
        } else if ("高栏车".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.t_f_list_gaolan));
        } else if ("厢式货车".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.t_f_list_xiangshi));
        } else if ("三轮车".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.t_f_list_sanlun));
        } else if ("中巴车".equals(carLongList.get(position).getCarstruct())) {
            holder.icon
                    .setImageDrawable(context.getResources().getDrawable(
                            R.drawable.t_f_list_zhongba));
        } else {
            holder.icon
                    .setImageDrawable(context
                            .getResources()
                            .getDrawable(R.drawable.t_f_llist_mianbao));
        }
        /*设置是否有限行区域小标识处理*/
        if ("1".equals(carLongList.get(position).getIslimitarea())) {
            // Only the exact string "1" shows the marker. INVISIBLE keeps the marker's space, so
            // rows with and without it lay out the same.
            holder.limitAreaIcon.setVisibility(View.VISIBLE);
        } else {
            holder.limitAreaIcon.setVisibility(View.INVISIBLE);
        }
    }
}
