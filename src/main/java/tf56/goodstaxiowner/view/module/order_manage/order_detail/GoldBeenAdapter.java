/*
 * List adapter showing a column of amount strings, one TextView per item, whose clickability and
 * look depend on a points tier fixed at construction and on which string is currently selected.
 * getView first sets clickability and a base background per tier. It then restyles the item as
 * selected if its text equals the selected string; otherwise it repaints the tier background and
 * sets a text colour. Callers change the selection with setSelectedAmount and must refresh the
 * list themselves, since the setter does not notify it.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tf56.goodstaxiowner.R;

/**
 * 金币数量列表
 */
public class GoldBeenAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;
	private String selected;
	/**
	 * The tier boundaries used below are 100, 50, 20 and 10, and this value never changes after
	 * construction.
	 */
	private int points;

	public GoldBeenAdapter(Context context, List<String> items, int points,
			String selected) {
		this.context = context;
		this.items = items;
		this.points = points;
		this.selected = selected;
	}

	public String getSelectedTips() {
		return selected;
	}

	public String getTextAt(int position) {
		return items.get(position);
	}

	/**
	 * Only stores the value; the new selection appears on later getView calls, such as after
	 * notifyDataSetChanged.
	 */
	public void setSelectedAmount(String selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTextAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.my_gold_been_item, null);

			holder = new ViewHolder();
			holder.label = (TextView) convertView
					.findViewById(R.id.tv_adapter_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Tier example with four items: points 30 leaves positions 0 and 1 unclickable and 2 and 3
		// clickable; points 60 leaves only position 3 clickable; points 120 leaves none clickable;
		// points 5 leaves all four clickable.
		int size = items.size();
		holder.label.setText(items.get(position));
		// 按 points 的档位决定哪些选项可点击
		if (this.points >= 100) {
			holder.label.setClickable(false);
			holder.label
					.setBackgroundResource(R.drawable.gold_been_normal_shape);
		} else if (this.points >= 50) {
			if (position == size - 1) {
				holder.label.setClickable(true);
				holder.label
						.setBackgroundResource(R.drawable.gold_been_enable_shape);
			} else {
				holder.label.setClickable(false);
				holder.label
						.setBackgroundResource(R.drawable.gold_been_normal_shape);
			}
		} else if (this.points >= 20) {
			if (position == 0 || position == 1) {
				holder.label.setClickable(false);
				holder.label
						.setBackgroundResource(R.drawable.gold_been_normal_shape);
			} else {
				holder.label.setClickable(true);
				holder.label
						.setBackgroundResource(R.drawable.gold_been_enable_shape);
			}
		} else if (this.points >= 10) {
			if (position == 0) {
				holder.label.setClickable(false);
				holder.label
						.setBackgroundResource(R.drawable.gold_been_normal_shape);
			} else {
				holder.label.setClickable(true);
				holder.label
						.setBackgroundResource(R.drawable.gold_been_enable_shape);
			}
		} else {
			holder.label.setClickable(true);
			holder.label
					.setBackgroundResource(R.drawable.gold_been_enable_shape);
		}

		// Every background set above is replaced in this block, so the block above matters only
		// for clickability. A null selection matches no item, because equals on a string returns
		// false for null.
		if (items.get(position).equals(selected)) {
			holder.label.setBackgroundResource(R.drawable.gold_been_slected_shape);
			holder.label.setTextColor(Color.parseColor("#e62828"));
		} else {
			// Unselected items get the same tier background as above, plus one text colour paired
			// with the normal shape and another paired with the enable shape.
			if (this.points >= 100) {
				holder.label.setBackgroundResource(R.drawable.gold_been_normal_shape);
				holder.label.setTextColor(Color.parseColor("#666666"));
			} else if (this.points >= 50) {
				if (position == size - 1) {
					holder.label.setBackgroundResource(R.drawable.gold_been_enable_shape);
					holder.label.setTextColor(Color.parseColor("#999999"));
				} else {
					holder.label.setBackgroundResource(R.drawable.gold_been_normal_shape);
					holder.label.setTextColor(Color.parseColor("#666666"));
				}
			} else if (this.points >= 20) {
				if (position == 0 || position == 1) {
					holder.label.setBackgroundResource(R.drawable.gold_been_normal_shape);
					holder.label.setTextColor(Color.parseColor("#666666"));
				} else {
					holder.label.setBackgroundResource(R.drawable.gold_been_enable_shape);
					holder.label.setTextColor(Color.parseColor("#999999"));
				}
			} else if (this.points >= 10) {
				if (position == 0) {
					holder.label.setBackgroundResource(R.drawable.gold_been_normal_shape);
					holder.label.setTextColor(Color.parseColor("#666666"));
				} else {
					holder.label.setBackgroundResource(R.drawable.gold_been_enable_shape);
					holder.label.setTextColor(Color.parseColor("#999999"));
				}
			} else {
				holder.label.setBackgroundResource(R.drawable.gold_been_enable_shape);
				holder.label.setTextColor(Color.parseColor("#999999"));
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView label;
	}
}
