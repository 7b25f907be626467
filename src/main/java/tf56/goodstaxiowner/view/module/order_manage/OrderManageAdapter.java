/*
 * Supplies list rows for a list of order entities and picks one of two row views for each item.
 * Items whose isBanCheOrderType is true get a BusOrderItemView, and all others get an
 * OrderItemView. The status and listener from setStatusAndListener are handed to each full-load
 * row as it is drawn, while shuttle rows receive only the listener. The data methods never notify
 * observers of changes themselves.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.ui.view.BusOrderItemView;
import tf56.goodstaxiowner.ui.view.OrderItemView;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter.OrderOperationListener;

public class OrderManageAdapter extends BaseAdapter {

	private static Logger logger = LoggerFactory.getLogger("OrderManageAdapter");

	/**
	 * Starts empty, so getCount is 0 before any data arrives. After setOrders this field holds the
	 * caller's own list, so clear and addOrders then modify that list.
	 */
	private List<OrderItemEntity> orders = new ArrayList<OrderItemEntity>();
	private Context context;
	private OrderItemEntity.OrderStatus orderStatus;
	private OrderOperationListener listener;

	public OrderManageAdapter(Context context) {
		this.context = context;
	}

	public OrderItemEntity getOrder(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
		return orders.get(position);
	}

	public void clear() {
		this.orders.clear();
	}

	public void setStatusAndListener(OrderItemEntity.OrderStatus orderStatus, OrderOperationListener listener) {
		this.orderStatus = orderStatus;
		this.listener = listener;
	}

	public void setOrders(List<OrderItemEntity> orders) {
		this.orders = orders;
	}

	public void addOrders(List<OrderItemEntity> orders) {
		this.orders.addAll(orders);
	}

	public List<OrderItemEntity> getOrders() {
		return orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		OrderItemEntity item = getOrder(position);
		// The choice is made per item, so one list can mix both row kinds. A recycled convertView
		// may therefore be of the other kind, and each helper checks for that.
		if (item.isBanCheOrderType()) {
			view = getShuttleView(convertView, position, item);
		}else{

			view = getFullLoadView(convertView,position,item);
		}

		return view;

	}

	private View getFullLoadView(View convertView, int position, OrderItemEntity item) {
		Log.i("OrderItmView", "\u6574\u8f66\u6216\u8005\u96f6\u62c5 position:" + position + ", getTradenumber " + item.getTradenumber());

		View view = null;
		if (convertView == null) {
			view = new OrderItemView(context);
		} else {
			// A recycled view is reused only if it is already an OrderItemView; otherwise the cast
			// below would fail.
			if (!(convertView instanceof OrderItemView)) {
				view = new OrderItemView(context);
			} else {
				view = convertView;
			}
		}

		((OrderItemView) view).render(item, position, this.orderStatus, this.listener);

		return view;
	}

	private View getShuttleView(View convertView, int position, OrderItemEntity item) {
		Log.i("OrderItmView", "\u6b66\u6c49\u73ed\u8f66 position:" + position + ", getTradenumber " + item.getTradenumber());
		// Same reuse rule as getFullLoadView, applied to BusOrderItemView.
		View view = null;
		if (convertView == null) {
			view = new BusOrderItemView(context);
		} else {
			if (!(convertView instanceof BusOrderItemView)) {
				view = new BusOrderItemView(context);
			} else {
				view = convertView;
			}
		}

		((BusOrderItemView) view).bindOrder(item, position, this.listener);
		return view;
	}

}
