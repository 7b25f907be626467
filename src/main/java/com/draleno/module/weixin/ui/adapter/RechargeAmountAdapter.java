/*
 * Binds a list of recharge choices to rows in a list or grid, one row per RechargeAmountItem. Each
 * row shows the amount text, shows an extra line only when the item has extra text, and switches
 * background, text colours and icon by the item's selected flag. Rows are reused through a
 * ViewHolder stored as the view's tag, so views inflated elsewhere without that tag would fail the
 * cast in getView.
 */
package com.draleno.module.weixin.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.resources.ResourceIds;

import java.util.List;

public class RechargeAmountAdapter extends BaseAdapter {
    private Context context;
    /**
     * Public and used directly as the backing list; callers that change items or their selected
     * flags must refresh the adapter themselves.
     */
    public List<RechargeAmountItem> items;

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public RechargeAmountItem getRechargeItem(int position) {
        return items.get(position);
    }

    public RechargeAmountAdapter(Context context, List<RechargeAmountItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getRechargeItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than item
        // identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated view gets a holder; a recycled view already carries one in its
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceIds.LayoutIds.item_recharge, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        // Skips binding when the position is past the end; with 3 items, position 2 is bound and
        // position 3 returns the view unchanged.
        if (position <= items.size() - 1) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            RechargeAmountItem item = getRechargeItem(position);
            holder.moneyText.setText(item.getMoneyText());
            // The extra-text container is hidden, not just emptied, when the text is empty, so
            // recycled rows do not keep an old value.
            if(CheckUtils.isNotEmpty(item.getExtraText())){
                holder.goldBeenContainer.setVisibility(View.VISIBLE);
                holder.goldBeenNumText.setText(item.getExtraText());
            }else{
                holder.goldBeenContainer.setVisibility(View.GONE);
            }
            // Both branches set every styled view, so a recycled row never keeps the look of its
            // previous item.
            if (item.isSelected()) {
                holder.goldBeenLayout.setBackgroundResource(ResourceIds.DrawableIds.gold_been_slected_shape);
                holder.moneyText.setTextColor(Color.parseColor("#ffffff"));
                holder.goldBeenNumText.setTextColor(Color.parseColor("#ffffff"));
                holder.zengIcon.setImageResource(ResourceIds.DrawableIds.tf_zengsong_selected);
            } else {
                holder.goldBeenLayout.setBackgroundResource(ResourceIds.DrawableIds.gold_been_normal_shape);
                holder.moneyText.setTextColor(Color.parseColor("#333333"));
                holder.goldBeenNumText.setTextColor(Color.parseColor("#666666"));
                holder.zengIcon.setImageResource(ResourceIds.DrawableIds.tf_zengsong_unselected);
            }
        }
        return convertView;

    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById calls.
     */
    private class ViewHolder {
        public TextView moneyText;
        public LinearLayout goldBeenLayout;
        public TextView goldBeenNumText;
        public ImageView zengIcon;
        public LinearLayout goldBeenContainer;

        public ViewHolder(View view) {
            this.moneyText = (TextView) view.findViewById(ResourceIds.ViewIds.tvMoney);
            this.goldBeenLayout = (LinearLayout) view.findViewById(ResourceIds.ViewIds.ll_gold_been);
            this.goldBeenNumText = (TextView) view.findViewById(ResourceIds.ViewIds.tv_gold_been_num);
            zengIcon = (ImageView) view.findViewById(ResourceIds.ViewIds.iv_zeng);
            goldBeenContainer = (LinearLayout) view.findViewById(ResourceIds.ViewIds.ll_gold_been_layout);
            // Storing itself as the tag is what lets getView find the holder on reuse.
            view.setTag(this);
        }
    }
}
