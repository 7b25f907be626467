/*
 * Feeds a list widget with rows of VMoney records, each showing a trade date, type, signed amount
 * and serial number. Callers supply data through setItems or addItems and may set a
 * TradeNumberClickListener, and getView recycles row views through a holder kept in each view's
 * tag. Rows whose record has a trade number become clickable and report that number to the
 * listener. Rows without one show the account detail id and take no clicks.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.VMoney;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class RechargeDetailAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as an empty list so addItems works before any setItems call; setItems swaps in the
	 * caller's list reference itself, so later addItems calls append into that same list.
	 */
	List<VMoney> items = new ArrayList<VMoney>();
	/**
	 * Optional and may stay null, in which case row clicks do nothing.
	 */
	TradeNumberClickListener listener;

	public RechargeDetailAdapter(Context context) {
		this.context = context;
	}

	public VMoney getMoney(int position) {
		return items.get(position);
	}

	public void setItems(List<VMoney> items) {
		this.items = items;
	}

	public void setListener(TradeNumberClickListener listener) {
		this.listener = listener;
	}

	public void addItems(List<VMoney> items) {
		this.items.addAll(items);
	}

	public int getCount() {
		// A null list, which setItems accepts, counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMoney(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable id; every position reports 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeDetailViewHolder holder;
		// A fresh row is inflated and its child views are looked up once; a recycled row reuses
		// the holder stored in its tag and skips the findViewById calls.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.rechargelistdetails_item,
					null);
			holder = new RechargeDetailViewHolder();
			holder.inputDate = (TextView) convertView.findViewById(R.id.inputdate);
			holder.businessType = (TextView) convertView
					.findViewById(R.id.businesstype);
			holder.balance = (TextView) convertView.findViewById(R.id.balance);
			holder.serialNumber = (TextView) convertView
					.findViewById(R.id.serial_number);
			holder.goDetailImage = (ImageView) convertView
					.findViewById(R.id.go_orderdetail_imageview);
			holder.rechargeLayout=(RelativeLayout) convertView.findViewById(R.id.recharge_layout);
			holder.rechargeLayout.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (RechargeDetailViewHolder) convertView.getTag();
		}

		VMoney item = getMoney(position);
		holder.position = position;
		// 没有交易号时显示账户明细 id
		final String tradeNumber;
		if (CheckUtils.isNotEmpty(item.getTradenumber())) {
			tradeNumber = item.getTradenumber();
		} else {
			tradeNumber = item.getVmoneyaccountdetailid();
		}
		holder.serialNumber.setText(tradeNumber);
		holder.businessType.setText(item.getType());
		holder.inputDate.setText(item.getTradedate());

		// The amount arrives as a string: a leading minus keeps the text and uses the theme button
		// color, while anything else gets a plus prefix and the other color, so "-20.00" shows as
		// is and "20.00" shows as "+20.00".
		if (item.getTradeamount().startsWith("-")) {
			holder.balance.setText(item.getTradeamount());
			// Colors are resolved through the most recently tracked activity rather than the
			// adapter's own context.
			holder.balance.setTextColor(ActivityTracker.getInstance().getLastActivity().getResources()
					.getColor(R.color.theme_btn_color));
		} else {
			holder.balance.setText("+" + item.getTradeamount());
			holder.balance.setTextColor(ActivityTracker.getInstance().getLastActivity().getResources()
					.getColor(R.color.font_color_back));
		}
		// Clickability and the arrow icon are set on every bind, not only on inflation, because a
		// recycled row may last have shown a record of the other kind.
		if (CheckUtils.isNotEmpty(item.getTradenumber())) {
			holder.rechargeLayout.setClickable(true);
			holder.goDetailImage.setVisibility(View.VISIBLE);
			// tradeNumber is final so this listener can capture it; on this branch it always holds
			// the trade number, never the fallback id.
			holder.rechargeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTradeNumberSelected(tradeNumber);
					}

				}
			});
		} else {
			holder.rechargeLayout.setClickable(false);
			holder.goDetailImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	class RechargeDetailViewHolder {
		TextView serialNumber, businessType, balance, inputDate;
		ImageView goDetailImage;
		RelativeLayout rechargeLayout;
		int position;
	}

	/**
	 * Receives the trade number of the tapped row.
	 */
	public interface TradeNumberClickListener {
		void onTradeNumberSelected(String tradeNumber);
	}
}
