/*
 * Adapts a list of cities into text cells, drawing the cell at selectedPosition with the selected
 * background and white text. The list is held by reference, and the selection is only read in
 * getView, so a new selection appears once the grid asks for its views again.
 */
package tf56.goodstaxiowner.view.module.enter.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.rpc.response.ehuodiapi.City;

import java.util.List;

import tf56.goodstaxiowner.R;

/**
 * The open cities of the city grid. The selected one is drawn like the located city when it is
 * picked; -1 selects none.
 */
public class SelectedCityAdapter extends BaseAdapter {

	private final Context context;
	private final List<City> cities;
	/**
	 * -1 selects no cell, and so does any other index outside the list.
	 */
	private int selectedPosition = -1;

	public SelectedCityAdapter(Context context, List<City> cities) {
		this.context = context;
		this.cities = cities;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid, so getItem and getView are never asked for a position.
		return cities == null ? 0 : cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout's root view is cast to TextView; a recycled view is reused as it is.
		TextView cityView = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_selected_city, parent, false));
		cityView.setText(cities.get(position).getCityname());
		boolean selected = position == selectedPosition;
		// Both the background and the colour are set every time, because a recycled cell may still
		// carry the look of the previous selected cell.
		cityView.setBackgroundResource(selected ? R.drawable.btn_notification_pressed : R.drawable.btn_binding_city_style);
		cityView.setTextColor(context.getResources().getColor(selected ? R.color.white : R.color.item_title_color));
		return cityView;
	}
}
