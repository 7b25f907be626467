/*
 * Adapter that shows a list of tag strings and keeps a parallel checked flag for each tag. toggle
 * flips a flag and redraws the list, and getView shows checked tags as selected with a highlight
 * text colour. Callers read the current choices through getChecked.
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

public class TagAdapter extends BaseAdapter {
	private List<String> tags;
	private Context context;
	private boolean[] checked;

	public TagAdapter(List<String> tags, Context context) {
		this.context = context;
		this.tags = tags;

		// Sized once from the first list, with every flag starting false.
		checked = new boolean[tags.size()];
		for (int i = 0; i < tags.size(); i++) {
			checked[i] = false;
		}
	}

	public void toggle(int position) {
		checked[position] = !checked[position];
		// notifyDataSetChanged makes the list call getView again so the new state shows.
		notifyDataSetChanged();
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public boolean[] getChecked() {
		// Returns the adapter's own array, so later toggles show up in it and writes to it change
		// what getView draws.
		return checked;
	}

	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.tag_item_layout, null);

			holder = new ViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.tv_tag);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.label.setText(tags.get(position));
		if (checked[position]) {
			holder.label.setSelected(true);
			holder.label.setTextColor(Color.parseColor("#e62828"));
		} else {
			holder.label.setSelected(false);
			holder.label.setTextColor(Color.parseColor("#555555"));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView label;
	}
}
