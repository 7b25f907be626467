/*
 * Adapter for a grid of type labels. It highlights the label equal to selectedType with the click
 * shape and red text and resets every other row to the plain style, shrinking the font for longer
 * labels.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.view.ViewInject;

import tf56.goodstaxiowner.R;

public class KAGoodsTypeAdapter extends BaseAdapter {

	private Context context;
	private String[] types;
	private ViewHolder holder;

	private String selectedType;

	/**
	 * Works on the holder field, which getView sets to the current row just before calling it;
	 * called from elsewhere, it restyles whichever row was bound last.
	 */
	public void resetItemStyle() {
		holder.title.setBackgroundResource(R.drawable.industry_shape);
		holder.title.setTextColor(context.getResources().getColor(R.color.h_666666));
	}
	public KAGoodsTypeAdapter(Context context, String[] types, String selectedType) {
		this.context = context;
		this.types = types;
		this.selectedType = selectedType;
	}

	/**
	 * Only stores the value. Rows restyle on their next getView, so callers need
	 * notifyDataSetChanged to show the change.
	 */
	public void setSelectedType(String selectedType) {
		this.selectedType = selectedType;
	}

	@Override
	public int getCount() {
		return types.length;
	}

	@Override
	public Object getItem(int idx) {
		return types[idx];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.industry_item_layout, null);
			holder = CheckUtils.injectViews(convertView, ViewHolder.class);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(this.types[position]);

		// Labels of three or more characters get size 12 and shorter ones 15: a two-character
		// label gets 15, a four-character one 12. Both branches set a size because recycled rows
		// keep the previous one.
		if(this.types[position].length() >= 3) {
			holder.title.setTextSize(12);
		}else {
			holder.title.setTextSize(15);
		}
		if (this.types[position].equals(selectedType)) {
			holder.title.setBackgroundResource(R.drawable.industry_click_shape);
			holder.title.setTextColor(context.getResources().getColor(R.color.c_e62828));
		}else {
			resetItemStyle();
		}
		return convertView;
	}

	public static class ViewHolder {
		@ViewInject(id = R.id.tv_industry)
		private TextView title;
	}
}
