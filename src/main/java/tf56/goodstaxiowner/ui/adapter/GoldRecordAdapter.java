/*
 * Feeds a list view with lottery draw details. It reuses item_gold_recorde_layout, so each row
 * shows a description followed by "金豆", a date and an amount. The list starts as an empty
 * ArrayList, which lets addItems append even before any setItems call. setItems replaces it with
 * the caller's list. Rows are recycled through a holder kept in the view tag.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.LotteryDrawDetail;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class GoldRecordAdapter extends BaseAdapter {
	private Context context;

	private List<LotteryDrawDetail> items = new ArrayList<LotteryDrawDetail>();

	/**
	 * Overwritten on every getView call; it refers only to the row being bound at that moment.
	 */
	GoldRecordViewHolder currentHolder;

	public GoldRecordAdapter(Context context) {
		this.context = context;

	}

	public LotteryDrawDetail getEntry(int position) {
		return items.get(position);
	}

	public void setItems(List<LotteryDrawDetail> items) {
		this.items = items;
	}

	public void addItems(List<LotteryDrawDetail> items) {
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		// Any list that CheckUtils does not report as non-empty counts as zero rows.
		return !CheckUtils.isNotEmpty(items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position; appended items do not shift the ids of earlier rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			currentHolder = new GoldRecordViewHolder();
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
			currentHolder = (GoldRecordViewHolder) convertView.getTag();
		}
		// Appends the suffix to the description, so a description of "5" shows as "5金豆". The
		// amount goes into tv_plus_been.
		currentHolder.minusView.setText(items.get(position).getDescription() + "金豆");
		currentHolder.timeView.setText(items.get(position).getDate());
		currentHolder.plusView.setText(items.get(position).getAmount());

		return convertView;
	}

	class GoldRecordViewHolder {
		TextView timeView;

		TextView minusView;

		TextView plusView;

	}
}
