/*
 * Binds a list of saved route plans to list rows. Each row inflates one item layout, keeps its
 * subviews in a holder stored as the view's tag, then fills a vertical container with one label
 * per plan point and an optional grey address line. A check mark appears on the row whose plan id
 * matches the preselected route. Unless the adapter is read-only, the delete and modify buttons
 * pass the row index to the route fragment hosted by the manager activity.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.rpc.response.ehuodiapi.RoutePlanPointsEntity;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

/**
 * Title: 常用路线展示界面adapter类
 */
public class CommonRoutesAdapter extends BaseAdapter {

	/**
	 * Used for inflation, resources and dp conversion, and by the click listeners to reach the
	 * hosting activity.
	 */
	private Context context;
	/**
	 * The constructor replaces this list with its argument, so it may end up null; getCount treats
	 * null as an empty list.
	 */
	private List<CommonRotesEntity> routes = new ArrayList<CommonRotesEntity>();
	/**
	 * Matched against rows by plan id only; a null route or an empty id means no row is marked.
	 */
	CommonRotesEntity selectedRoute;
	/**
	 * When true, rows hide their edit menu and get no click listeners.
	 */
	private boolean readOnly;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	RouteViewHolder holder;

	public CommonRoutesAdapter(Context context, boolean flag, CommonRotesEntity selectedRoute, List<CommonRotesEntity> routes) {
		this.context = context;
		this.readOnly = flag;
		this.selectedRoute = selectedRoute;
		this.routes = routes;

	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0..size-1, and NullPointerException
	 * if routes is null.
	 */
	public CommonRotesEntity getRoute(int position) {
		return routes.get(position);
	}

	@Override
	public int getCount() {
		return routes == null ? 0 : routes.size();
	}

	@Override
	public Object getItem(int position) {
		return getRoute(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change when the list is edited.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row looks up its subviews once and stores them in its tag; a recycled row reads
		// them back from the tag.
		if (convertView == null) {
			holder = new RouteViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.commonroutes_items, null);
			holder.routesContainer = (LinearLayout) convertView.findViewById(R.id.commonroutes_items_item);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
			holder.divider = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (RouteViewHolder) convertView.getTag();
		}

		// A recycled row still holds the point views of the route it showed before, so the
		// container is emptied before it is refilled.
		holder.routesContainer.removeAllViews();// 前ifadd,else set覆盖

		// The first row shows no divider, and each later row shows one.
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		LinearLayout.LayoutParams lp;
		LinearLayout.LayoutParams textLP;

		for (int i = 0; i < routes.get(position).getRouteplanpoints().size(); i++) {
			RoutePlanPointsEntity bean = routes.get(position).getRouteplanpoints().get(i);
			TextView routeText = new TextView(context);
			routeText.setText(bean.getPointaddress());
			routeText.setTextColor(Color.rgb(51, 51, 51));
			routeText.setTextSize(16);

			// Load type "0" gets the start marker; any other value, null included, gets the end
			// marker.
			if ("0".equals(bean.getLoadtype())) {
				Drawable tf_huodan_start = context.getResources().getDrawable(R.drawable.t_f_huodan_start);
				// setCompoundDrawables draws with the drawable's own bounds, so the marker needs
				// an explicit 8dp square or it would not appear.
				tf_huodan_start.setBounds(0, 0, ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 8));
				routeText.setCompoundDrawables(tf_huodan_start, null, null, null);
				routeText.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 15));
			} else {
				Drawable tf_huodan_end = context.getResources().getDrawable(R.drawable.t_f_huodan_end);
				tf_huodan_end.setBounds(0, 0, ViewUtils.dpToPx(context, 8), ViewUtils.dpToPx(context, 8));
				routeText.setCompoundDrawables(tf_huodan_end, null, null, null);
				routeText.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 15));
			}

			textLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textLP.topMargin = 12;
			// Ids start again at 1 in each row.
			routeText.setId(i + 1);
			routeText.setLayoutParams(textLP);

			lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = ViewUtils.dpToPx(context, 20);
			lp.topMargin = ViewUtils.dpToPx(context, 6);
			lp.bottomMargin = ViewUtils.dpToPx(context, 6);
			lp.rightMargin = ViewUtils.dpToPx(context, 12);
			holder.routesContainer.addView(routeText, lp);

			// The address line sits 43dp from the left, which is the label's 20dp margin plus the
			// 8dp marker and the 15dp padding, so it lines up under the point text.
			if (!TextUtils.isEmpty(bean.getAddress())) {
				lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.leftMargin = ViewUtils.dpToPx(context, 43);
				lp.topMargin = ViewUtils.dpToPx(context, 6);
				lp.bottomMargin = ViewUtils.dpToPx(context, 6);
				lp.rightMargin = ViewUtils.dpToPx(context, 12);
				TextView addressText = new TextView(context);
				addressText.setText(bean.getAddress());
				addressText.setTextColor(Color.rgb(153, 153, 153));
				addressText.setTextSize(13);
				holder.routesContainer.addView(addressText, lp);
			}
		}

		// The check calls equals on the selected id, so a row with a null id is simply not marked.
		if (selectedRoute != null && !TextUtils.isEmpty(selectedRoute.getRouteplanid()) && selectedRoute.getRouteplanid().equals(routes.get(position).getRouteplanid())) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
		}

		// These buttons are looked up on every bind instead of being kept in the holder.
		TextView delete = (TextView) convertView.findViewById(R.id.tv_delete);
		TextView modify = (TextView) convertView.findViewById(R.id.tv_modify);

		if (!readOnly) {
			View ll_menu = convertView.findViewById(R.id.ll_menu);
			ll_menu.setVisibility(View.VISIBLE);
			// New listeners are set on each bind, so a recycled row reports its current position
			// rather than the one it showed before.
			delete.setOnClickListener(new DeleteListener(position));
			modify.setOnClickListener(new ModifyListener(position));
		} else {
			View ll_menu = convertView.findViewById(R.id.ll_menu);
			ll_menu.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			modify.setVisibility(View.GONE);
		}

		return convertView;
	}

	class RouteViewHolder {
		LinearLayout routesContainer;
		ImageView selectedIcon;
		View divider;

	}

	class DeleteListener implements View.OnClickListener {

		int position;

		public DeleteListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// A click acts only when the adapter's context is the manager activity and its
			// fragment container holds a CommonRoutesFragment; otherwise it is ignored.
			if (context instanceof CommonRoutesMangerActivity) {
				FragmentManager fm = ((CommonRoutesMangerActivity) context).getSupportFragmentManager();
				// The position passed on is an index into this adapter's routes list.
				Fragment fragment = fm.findFragmentById(R.id.commonroutes_layout_fragment);
				if (fragment != null && fragment instanceof CommonRoutesFragment) {
					((CommonRoutesFragment) fragment).showDeleteDialog(position);
				}
			}
		}
	}

	class ModifyListener implements View.OnClickListener {

		int position;

		public ModifyListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Uses the same lookup as the delete listener, but opens the route for editing.
			if (context instanceof CommonRoutesMangerActivity) {
				FragmentManager fm = ((CommonRoutesMangerActivity) context).getSupportFragmentManager();
				Fragment fragment = fm.findFragmentById(R.id.commonroutes_layout_fragment);
				if (fragment != null && fragment instanceof CommonRoutesFragment) {
					((CommonRoutesFragment) fragment).editRoute(position);
				}
			}
		}
	}
}
