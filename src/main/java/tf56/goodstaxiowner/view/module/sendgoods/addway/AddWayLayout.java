/*
 * Shows the waypoints for one load mode, loading or unloading, as a ListView inside this
 * LinearLayout, with rows drawn from the AddWayListPoint singleton. The inner adapter reads the
 * point list for the current loadMode on every count, item and view request, so the layout keeps
 * no copy of the points. After any change to the points, refresh() or setLoadMode() must be called
 * so the list redraws and its height is refit. Each row's container and delete area get listeners
 * that open the location picker or remove the point. getAddressCity and getDefaultAddress supply a
 * city for the picker, falling back to addressInfoList when a point has none.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.search.events.HomeStartViaEvent;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;

public class AddWayLayout extends LinearLayout {
	
	// 添加途径点、卸货点数据源
	public AddressInfoList addressInfoList;
	// 适配器
	AddWayListAdapter adapter;
	// 途径点删除点监听
	public OnDeletedListener onDeletedListener;

    /**
     * Set in initViews; the adapter inflates rows with it and the click listeners start activities
     * with it.
     */
    protected Context context = null;
    private ListView listView;

    // 起点、终点
    LoadMode loadMode = LoadMode.Start;
    
    // 事件
    @SuppressWarnings("rawtypes")
	public Class eventClass = HomeStartViaEvent.class;

    public AddWayLayout(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in initViews, so the list view and adapter exist before any other
     * method runs.
     */
    public AddWayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    /**
     * 获取地址index 城市，没有城市时取默认地址的城市
     * @param index
     * @param mode
     */
    final String getAddressCity(int index, LoadMode mode) {
		Address addr = null;
		Waypoints wayPoint = AddWayListPoint.getInstance().getPoints(mode).get(index);
		if (wayPoint != null) {
			addr = wayPoint.toAddress();
		}
		if (addr == null || TextUtils.isEmpty(addr.getCity())) {
			addr = getDefaultAddress(mode);
		}
		return addr != null ? addr.getCity() : null;
	}

	/**
	 * Builds the list in code: full width, wrapped height, no divider, and a single adapter for
	 * the layout's lifetime.
	 */
	private void initViews(Context context) {
        this.context = context;
        listView = new ListView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        listView.setDivider(null);

        adapter = new AddWayListAdapter();
        listView.setAdapter(adapter);

        addView(listView);
    }

    /**
     * Call after changing the shared point list elsewhere; the adapter's override also refits the
     * list height.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setLoadMode(LoadMode mode) {
        this.loadMode = mode;
        
        // Each call also runs addPoint on the shared list for the new mode before the redraw.
        AddWayListPoint.getInstance().addPoint(mode);
        adapter.notifyDataSetChanged();
    }
    
  //默认地址
    public Address getDefaultAddress(LoadMode mode) {
    	Address address = null;
    	// A null mode or a missing addressInfoList gives null.
    	if(mode == null || addressInfoList == null) {
    		return address;
    	}
    	if(LoadMode.Start == mode) {
    		address = addressInfoList.startAddress;
    	} else if(LoadMode.End == mode) {
    		if(addressInfoList.endAddress != null && !TextUtils.isEmpty(addressInfoList.endAddress.getCity()))
    			address = addressInfoList.endAddress;
    		else 
    			address = addressInfoList.startAddress;
    	}
    	return address;
    }

    public void setOnDeletedListener(OnDeletedListener onDeletedListener) {
        this.onDeletedListener = onDeletedListener;
    }
    
    // 添加途径点、卸货点数据
    class AddWayListAdapter extends BaseAdapter {
        /**
         * Built once in the static block; each getView call wraps it with its own arguments to log
         * the row exposure.
         */
        private static JoinPoint.StaticPart getViewJoinPoint = null;

        int count;
        /**
         * Last holder that getView created or fetched. Listeners read each row's own holder from
         * the view tag, not from this field.
         */
        ViewHolder holder = null;

        static {
            initJoinPoint();
        }

        // 获取position对应的途经点
        public Waypoints getWaypoint(int index) {
        	Waypoints way = AddWayListPoint.getInstance().getPoints(loadMode).get(index);
            return way;
        }

        @Override
        public int getCount() {
        	// count is updated on every call, so it holds the size seen at the last request.
        	count = AddWayListPoint.getInstance().getPoints(loadMode).size();
            return count;
        }

        @Override
        public Object getItem(int position) {
            return getWaypoint(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

		@Override
		public View getView(int position, View convertViews, ViewGroup parent) {
            JoinPoint joinPoint = Factory.makeJP(getViewJoinPoint, this, this,
                    new Object[]{Conversions.intObject(position), convertViews, parent});
            AopEventTracker.getInstance().logItemExposure(joinPoint);
            View convertView = convertViews;
            
            // Only freshly inflated rows get the mode-specific icon, hint, delete image and
            // divider lines. Recycled rows keep what they were given when they were created.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.add_approach, null);
                holder = new ViewHolder();
                holder.iconView = (TextView) convertView.findViewById(R.id.iv_start);
                holder.addressView = (TextView) convertView.findViewById(R.id.avenue_address);
                holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.ll_del_address);
                holder.townView = (TextView) convertView.findViewById(R.id.avenue_address);
                holder.contactView = (TextView) convertView.findViewById(R.id.home_add_contact_info);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.del_address_icon);
                holder.containerLayout = (LinearLayout) convertView.findViewById(R.id.addway_layout);
                holder.topLine = convertView.findViewById(R.id.add_approach_top_line);
                holder.bottomLine = convertView.findViewById(R.id.add_approach_bottom_line);
                holder.detailView = (TextView) convertView.findViewById(R.id.tv_address_detail);
                
                if (loadMode == LoadMode.Start) {
                	 holder.iconView.setText(context.getString(R.string.icon_start_txt));
                	 holder.iconView.setTextColor(getResources().getColor(R.color.txt_start_color));
                     holder.addressView.setHint("请输入装货地");
                     holder.deleteIcon.setImageResource(R.drawable.green);
                     holder.topLine.setVisibility(View.GONE);
                     holder.bottomLine.setVisibility(View.VISIBLE);
                }
                if (loadMode == LoadMode.End) {
                	 holder.iconView.setText(context.getString(R.string.icon_end_txt));
                	 holder.iconView.setTextColor(getResources().getColor(R.color.txt_end_color));
                     holder.addressView.setHint("请输入卸货地");
                     holder.deleteIcon.setImageResource(R.drawable.t_f_delivery_add_addres_del);
                     holder.topLine.setVisibility(View.VISIBLE);
                     holder.bottomLine.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
               
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Text is bound on every call, because a recycled row may still show another point's
            // values.
            Waypoints a = getWaypoint(position);
            String name = a.getAddress();
            if(!TextUtils.isEmpty(name)) {
            	 holder.detailView.setText(name);
            	 holder.detailView.setVisibility(View.VISIBLE);
            } else {
            	 holder.detailView.setText("");
            	 holder.detailView.setVisibility(View.GONE);
            }

            // Every clickable part carries the holder as its tag, so a listener can read the
            // position from whichever view was clicked.
            holder.position = position;
            holder.townView.setTag(holder);
            holder.deleteIcon.setTag(holder);
            holder.deleteLayout.setTag(holder);
            holder.containerLayout.setTag(holder);

            // Town wins over the point address; the empty string clears text left over from a
            // recycled row.
            if (CheckUtils.isNotEmpty(a.getTown())) {
                holder.townView.setText(a.getTown());
            } else {
                if(CheckUtils.isNotEmpty(a.getPointaddress())){
                    holder.townView.setText(a.getPointaddress());
                }else{
                    holder.townView.setText("");
                }
            }
            

            // Contact and phone are joined by a comma only when both are present. Example: contact
            // "A" and phone "123" give "A,123", phone alone gives "123", and with neither the view
            // is hidden.
            String addressText = "";
            if (CheckUtils.isNotEmpty(a.getContact())) {
                addressText = addressText + a.getContact();
            }

            if (CheckUtils.isNotEmpty(a.getPhone())) {
                if (addressText.equals("")) {
                    addressText = addressText + a.getPhone();
                }else {
                    addressText = addressText + "," + a.getPhone();
                }
            }

            if (addressText.equals("")) {
                holder.contactView.setVisibility(View.GONE);
            } else {
                holder.contactView.setVisibility(View.VISIBLE);
                holder.contactView.setText(addressText);
            }

            // New listeners are set on every bind; they keep only the layout and read the position
            // from the tag when clicked.
            holder.containerLayout.setOnClickListener(new AddressClickListener(AddWayLayout.this));
            holder.deleteLayout.setOnClickListener(new DeleteClickListener(AddWayLayout.this));
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();

            ViewUtils.fitListViewHeight(listView);
        }
        
		/**
		 * Describes getView by its name, declaring class, parameter types and names, and return
		 * type, for the tracker.
		 */
		private static final void initJoinPoint() {
			Factory factory = new Factory("AddWayLayout.java", AddWayListAdapter.class);
			getViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayLayout$AddWayListAdapter", "int:android.view.View:android.view.ViewGroup", "position:view:viewGroup", "", "android.view.View"), 90);
		}
    }
    
    /**
     * Views of one row plus its index in the point list; the click listeners recover the point
     * from it.
     */
    class ViewHolder {
    	TextView iconView;
        TextView addressView;
        TextView detailView;
        TextView townView;
        TextView contactView;
        ImageView deleteIcon;

        LinearLayout deleteLayout;
        LinearLayout containerLayout;

        View topLine;
        View bottomLine;

        int position;

    }

    /**
     * DeleteClickListener calls this with the removed index after the list has redrawn.
     */
    public interface OnDeletedListener {
        public void onDeleted(int position);
    }
}
