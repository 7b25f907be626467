/*
 * Feeds a list view with golden bean records, one row per record, using the shared
 * item_gold_recorde_layout. Each row shows the record's description, date and amount. The item
 * list stays unset until setItems is called, and addItems appends to that list. Rows are recycled
 * through a holder stored in each view's tag.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.GoldenBeanRecord;

import java.util.List;

import tf56.goodstaxiowner.R;

public class GoldBeenDetailAdapter extends BaseAdapter {
	private Context context;

	private List<GoldenBeanRecord> items;

	/**
	 * Holds the holder of whichever row was bound most recently; every getView call overwrites it.
	 */
	GoldBeenViewHolder currentHolder;

	public GoldBeenDetailAdapter(Context context) {
		this.context = context;

	}

	public GoldenBeanRecord getEntry(int position) {
		return items.get(position);
	}

	public void setItems(List<GoldenBeanRecord> items) {
		this.items = items;
	}

	public void addItems(List<GoldenBeanRecord> items) {
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		// Reports zero rows for any list that CheckUtils does not consider non-empty.
		return !CheckUtils.isNotEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id; addItems appends at the end, so existing rows keep their
		// ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			currentHolder = new GoldBeenViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_gold_recorde_layout, null);
			currentHolder.timeView = (TextView) convertView
					.findViewById(R.id.tv_gold_been_time);
			currentHolder.plusView = (TextView) convertView
					.findViewById(R.id.tv_plus_been);
			currentHolder.minusView = (TextView) convertView
					.findViewById(R.id.tv_minus_been);
			convertView.setTag(currentHolder);
		} else {
			currentHolder = (GoldBeenViewHolder) convertView.getTag();
		}
		// The view looked up as tv_minus_been shows the description, and tv_plus_been shows the
		// amount.
		currentHolder.minusView.setText(items.get(position).getDescription());
		currentHolder.timeView.setText(items.get(position).getDate());
		currentHolder.plusView.setText(items.get(position).getAmount());

		return convertView;
	}

	class GoldBeenViewHolder {
		TextView timeView;

		TextView minusView;

		TextView plusView;

	}
}
