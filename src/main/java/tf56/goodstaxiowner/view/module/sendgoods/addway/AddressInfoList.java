/*
 * Shows a pickup address and a delivery address in a LinearLayout inflated from
 * address_info_layout, with buttons to open LocationActivity for either end, to add via points,
 * and to swap the two ends. init fills the view holder, sets up the two AddWayLayout lists and
 * sets this view as the click listener. Every click goes through aroundViewClick, which drops fast
 * repeats on the same view, and then handleViewClick, which branches on the view id. startAddress
 * and endAddress are public and are read by refreshAddresses, swapAddresses and fillFromLocation.
 * The start contact is written to and read from UserSession under a key chosen by parentTag, so
 * setParentTag should be called before those methods.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.common.view.ViewInitializer;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.AppResources;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.search.LocationActivity;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartViaEvent;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;

public class AddressInfoList extends LinearLayout implements View.OnClickListener {

	private View rootView;
	
	/**
	 * Both start as empty objects from init; setStartAddress and the state restore in
	 * AddressInfoList_ can replace them, and swapAddresses dereferences both without a null check.
	 */
	public Address startAddress;
	public Address endAddress;
	
	/**
	 * Via-point lists for the delivery and pickup sides; init gives each a back-reference to this
	 * view and the event class it posts.
	 */
	private AddWayLayout endAddWayLayout;
	private AddWayLayout startAddWayLayout;
	
	private ExchangeBudgetCallback budgetCallback;
	private Activity activity = null;

	
	/**
	 * Read from the layout attributes before init runs, and when true init makes
	 * frequentlyWayLayout visible; changing it after construction has no effect on the layout.
	 */
	public boolean showExchangeLayout = false;
	
	public AddressInfoViews viewHolder;

	public AddressInfoList(Context context) {
		super(context);
		init(context);
	}

	public AddressInfoList(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute indices 2 and 1 give the background resource and the exchange flag, with white
		// as the fallback background; both are read before init because init uses them.
		TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableIds.AddressInfoView);
		background = getResources().getDrawable(ta.getResourceId(2, R.color.white));
		showExchangeLayout = ta.getBoolean(1, false);
		ta.recycle();
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity or this cast throws ClassCastException; the activity is
		// passed to the analytics events and to UserSession storage.
		activity = (Activity) context;
		viewHolder = new AddressInfoViews();
		// Inflated without a parent and added to this layout at the end of init, so this view
		// wraps the inflated tree.
		rootView = LayoutInflater.from(context).inflate(R.layout.address_info_layout, null);
		ViewInitializer.injectViews(viewHolder, rootView);
		if(showExchangeLayout){
			viewHolder.showFrequentlyWay();
		}
		// background is still null when the one-argument constructor is used.
		viewHolder.backgroundLayout.setBackgroundDrawable(background);
		
		bindClickListeners();
		// Empty addresses give refresh, swap and fillFromLocation objects to read before any
		// location is chosen.
		startAddress = new Address();
		endAddress = new Address();

		endAddWayLayout = (AddWayLayout)rootView.findViewById(R.id.address_addway_end);
		endAddWayLayout.addressInfoList = this;
		endAddWayLayout.eventClass = endViaEventClass;
		
		startAddWayLayout = (AddWayLayout)rootView.findViewById(R.id.address_addway_start);
		startAddWayLayout.addressInfoList = this;
		startAddWayLayout.eventClass = startViaEventClass;
		
		// After a delivery via point is removed, the list is hidden once AddWayListPoint holds no
		// End points. If size2() is also 0, the exchange layout comes back and
		// setAddressButtonsVisible(true) hides the add-via buttons, which reverses what adding the
		// first point did.
		endAddWayLayout.setOnDeletedListener(new AddWayLayout.OnDeletedListener() {
			
			@Override
			public void onDeleted(int index) {
				int endPointSize = AddWayListPoint.getInstance().getPoints(LoadMode.End).size();
				
				if(endPointSize == 0){
					if(AddWayListPoint.getInstance().size2() == 0){
						viewHolder.exchangeLayout.setVisibility(View.VISIBLE);
						viewHolder.setAddressButtonsVisible(true);
					}
					endAddWayLayout.setVisibility(View.GONE);
				}
			}
		});
		
		// Same rule for the pickup side, checked against LoadMode.Start.
		startAddWayLayout.setOnDeletedListener(new AddWayLayout.OnDeletedListener() {
			
			@Override
			public void onDeleted(int index) {
				int startPointSize = AddWayListPoint.getInstance().getPoints(LoadMode.Start).size();
				if(startPointSize == 0){
					if(AddWayListPoint.getInstance().size2() == 0){
						viewHolder.exchangeLayout.setVisibility(View.VISIBLE);
						viewHolder.setAddressButtonsVisible(true);
					}
					startAddWayLayout.setVisibility(View.GONE);
				}
			}
		});
		
		this.addView(rootView);  
		  
	}
	/**
	 * Static description of the onClick execution, built once in the static block so each click
	 * only builds a per-call JoinPoint from it.
	 */
	private static JoinPoint.StaticPart joinPoint;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("AddressInfoList.java", AddressInfoList.class);
		joinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList",
						"android.view.View", "v", "", "void"), 180);
	}

	// 点击经由 AOP 包装：同一视图的快速重复点击会被忽略
	@Override
	public void onClick(View v) {
		// The join point carries the clicked view as its only argument, and aroundViewClick reads
		// it back as pageRef.
		JoinPoint jp = Factory.makeJP(joinPoint, this, this, v);
		aroundViewClick(this, v, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
	}
	
	private static final void aroundViewClick(AddressInfoList targetClass, View view, JoinPoint jp, AopEventTracker tracker, ProceedingJoinPoint point) {
		Log.e("AopClick", "aroundViewClick");
		Object object = point.getArgs();
		final Object pageRef;
		// An empty argument array gives a null pageRef.
		if (((Object[]) object).length == 0) {
			pageRef = null;
		} else {
			pageRef = ((Object[]) object)[0];
		}
		// The click is handled when no previous view is recorded, when a different view was
		// clicked last, or when isFastClick() reports false; otherwise the repeat on the same view
		// is dropped.
		if (AopEventTracker.getPageRef() == null || pageRef != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
			try {
				handleViewClick(targetClass, view, point);
				// The click time is stamped only after the handler returns normally. A Throwable
				// from the handler is printed and swallowed, so the time stays unchanged.
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable){
				throwable.printStackTrace();
			}

		}

		// Recorded even for dropped clicks, so the next comparison is always against the most
		// recently clicked view.
		AopEventTracker.setPageRef(new WeakReference<Object>(pageRef));
	}

	/**
	 * Logs the click, then branches on the view id; targetClass is this instance, passed in
	 * because the method is static.
	 */
	private static final void handleViewClick(AddressInfoList targetClass, View view, JoinPoint point) throws Throwable {
		AopEventTracker.getInstance().logViewClick(point);
		switch (view.getId()) {
			case R.id.start_address_layout:
				MobclickAgent.onEvent(targetClass.activity, "AOP010301");//点击“添加取货地点”计数
				// Opens the picker on the topmost tracked Activity, seeded with the pickup city
				// (or an empty string when startAddress is null), startEventClass and locationKey.
				LocationActivity.start(ActivityTracker.getInstance().getLastActivity(), targetClass.startAddress,
						targetClass.startAddress!=null?targetClass.startAddress.getCity():"", targetClass.startEventClass, targetClass.locationKey, "load_type_load", 0);
				break;
			case R.id.end_address_layout:
				MobclickAgent.onEvent(targetClass.activity, "AOP010308");//点击“添加卸货地点”计数
				// City for the delivery picker is the delivery city when set, else the pickup
				// city. Example: an empty delivery city and a pickup city of Hangzhou give
				// Hangzhou.
				String city="";
				if(targetClass.endAddress!=null && !TextUtils.isEmpty(targetClass.endAddress.getCity())){
					city=targetClass.endAddress.getCity();
				}else if(targetClass.startAddress!=null ){
					city=targetClass.startAddress.getCity();
				}

				LocationActivity.start(ActivityTracker.getInstance().getLastActivity(), targetClass.endAddress,
						city, targetClass.endEventClass, targetClass.locationKey, "load_type_unload", 0);
				break;
			case R.id.ll_startaddress:
			case R.id.add_address_start_icon:
				MobclickAgent.onEvent(targetClass.activity, "AOA010306");//点击“添加取货地址”计数
				// A via point can be added only while size2() is below 5; at 5 a toast is shown
				// instead.
				if(AddWayListPoint.getInstance().size2() < 5){
					// For the first via point the add-via buttons become visible and the exchange
					// layout is hidden; the delete listeners from init reverse this when size2()
					// is back to 0.
					if(AddWayListPoint.getInstance().size2() == 0){
						targetClass.viewHolder.setAddressButtonsVisible(false);
						targetClass.viewHolder.exchangeLayout.setVisibility(View.GONE);
					}
					targetClass.startAddWayLayout.setVisibility(View.VISIBLE);
					targetClass.startAddWayLayout.setLoadMode(LoadMode.Start);
				}
				else{
					TipUtil.showToast(CheckUtils.Res.getString(R.string.add_way_info),false);
				}
				break;
			case R.id.ll_endaddress:
			case R.id.add_address_end_icon:
				MobclickAgent.onEvent(targetClass.activity, "AOA010306");//点击“添加卸货地址”计数
				// Same limit and first-point rule as the pickup branch, applied to the delivery
				// list.
				if(AddWayListPoint.getInstance().size2() < 5){
					if(AddWayListPoint.getInstance().size2() == 0){
						targetClass.viewHolder.setAddressButtonsVisible(false);
						targetClass.viewHolder.exchangeLayout.setVisibility(View.GONE);
					}
					targetClass.endAddWayLayout.setVisibility(View.VISIBLE);
					targetClass.endAddWayLayout.setLoadMode(LoadMode.End);
				}
				else{
					TipUtil.showToast(CheckUtils.Res.getString(R.string.add_way_info),false);
				}
				break;
			case R.id.exchange_icon:
				// A second fast-click check from CheckUtils, on top of the AOP filter, applies
				// only to the swap.
				if(!CheckUtils.isFastDoubleClick()){
					targetClass.swapAddresses();
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Each button routes to this view's onClick, so every click passes the AOP repeat filter.
	 */
	private void bindClickListeners() {
		viewHolder.addStartIcon.setOnClickListener(this);
		viewHolder.addEndIcon.setOnClickListener(this);
		viewHolder.startAddressLayout.setOnClickListener(this);
		viewHolder.endAddressLayout.setOnClickListener(this);
		viewHolder.exchangeIcon.setOnClickListener(this);
		
		viewHolder.llStartAddress.setOnClickListener(this);
		viewHolder.llEndAddress.setOnClickListener(this);
		viewHolder.frequentlyWayLayout.setOnClickListener(this);
		
	}
	
	/**
	 * Copies the current addresses into the labels without changing them; a null address leaves
	 * its side untouched.
	 */
	public void refreshAddresses() {
		if (startAddress != null) {
			viewHolder.startAddressText.setText(startAddress.getTown());
			
			if (TextUtils.isEmpty(startAddress.getUserAddressDetail())) {
				viewHolder.startAddressDetail.setVisibility(View.GONE);
				viewHolder.startAddressDetail.setText("");
			} else {
				viewHolder.startAddressDetail.setVisibility(View.VISIBLE);
				viewHolder.startAddressDetail.setText(startAddress.getUserAddressDetail());
			}
			
			// The pickup contact label joins contact and phone with a comma when a contact exists.
			// Example: contact A and phone 123 give A,123, while an empty contact and phone 123
			// give 123.
			if (CheckUtils.isNotEmpty(startAddress.getContact())||CheckUtils.isNotEmpty(startAddress.getPhone())) {
				viewHolder.startContactInfo.setVisibility(View.VISIBLE);
				String address = "";
				if (CheckUtils.isNotEmpty(startAddress.getContact())) {
					address = startAddress.getContact() + "," + startAddress.getPhone();
					
				}else{
					address = startAddress.getContact() + startAddress.getPhone();
					
				}
				viewHolder.startContactInfo.setText(address);
				// The displayed text is saved as the recent contact, so fillFromLocation can split
				// it again with getResentContact and getResentPhone.
				saveRecentContact(address);
			} else {
				viewHolder.startContactInfo.setVisibility(View.GONE);
				saveRecentContact("");
			}
		}
		if (endAddress != null) {
			// The town is shown first, then the full address string; if both are empty the
			// previous label text stays.
			if (CheckUtils.isNotEmpty(endAddress.getTown())) {
				viewHolder.endAddressText.setText(endAddress.getTown());
			} else if (CheckUtils.isNotEmpty(endAddress.getUsecarendaddress())) {
				viewHolder.endAddressText.setText(endAddress.getUsecarendaddress());
			}
			if (TextUtils.isEmpty(endAddress.getUserAddressDetail())) {
				viewHolder.endAddressDetail.setVisibility(View.GONE);
				viewHolder.endAddressDetail.setText("");
			} else {
				viewHolder.endAddressDetail.setVisibility(View.VISIBLE);
				viewHolder.endAddressDetail.setText(endAddress.getUserAddressDetail());
			}
			
			viewHolder.endContactInfo.setText(endAddress.getContact() + "," + endAddress.getPhone());
			viewHolder.endContactInfo.setVisibility(View.VISIBLE);
			
			// This replaces the text set above: contact and phone are joined with a comma only
			// when both are present, so phone 123 alone shows 123. The label is hidden when both
			// are empty. The delivery contact is not saved as recent.
			String  address ="";
			if (CheckUtils.isNotEmpty(endAddress.getContact())||CheckUtils.isNotEmpty(endAddress.getPhone())) {
				viewHolder.endContactInfo.setVisibility(View.VISIBLE);
				if(CheckUtils.isNotEmpty(endAddress.getContact())){
					address = address + endAddress.getContact();
				}
				if (CheckUtils.isNotEmpty(endAddress.getPhone())) {
					if(address.equals("")){
						address = address + endAddress.getPhone();
					}else{
						address = address + "," +endAddress.getPhone();
					}
					
				}
				viewHolder.endContactInfo.setText(address);
			} else {
				viewHolder.endContactInfo.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * 根据定位信息和地点，联系人，更新地址
	 */
	
	public void fillFromLocation(BDLocation location, String city) {
		// Writes into the current startAddress object in place; the full address is the plain
		// concatenation of province, city, district, street and street number.
		startAddress.setUsecarendaddress(location.getProvince() + location.getCity()
				+ location.getDistrict() + location.getStreet() + location.getStreetNumber());
		startAddress.setLongitude(String.valueOf(location.getLongitude()));
		startAddress.setLatitude(String.valueOf(location.getLatitude()));
		
		startAddress.setProvince(location.getProvince());
		startAddress.setCity(location.getCity());
		startAddress.setRegion(location.getDistrict());
		
		// Example: street Main Road with an empty street number gives the town Main Road.
		String streetNumber = CheckUtils.isNotEmpty(location.getStreetNumber())?location.getStreetNumber():"";
		startAddress.setTown(location.getStreet()+streetNumber);
		
		// When nothing recent is stored, the contact falls back to the city argument and the phone
		// to the logged-in mobile number. The recent key depends on parentTag, which defaults to
		// 0.
		startAddress.setContact(CheckUtils.isNotEmpty(getResentContact()) ? getResentContact() : city);
		startAddress.setPhone(CheckUtils.isNotEmpty(getResentPhone()) ? getResentPhone() : UserSession.getLoginResult().getMobilenumber());
	}
	
	/**
	 * Replaces the reference only; refreshAddresses draws the new value.
	 */
	public void setStartAddress(Address startAddress){
		this.startAddress = startAddress;
	}
	
    /**
     * Both picker event classes stay HomeStartLocationEvent until setLocationEventClasses replaces
     * them; handleViewClick passes them to LocationActivity.start.
     */
    Class startEventClass = HomeStartLocationEvent.class;
    Class endEventClass = HomeStartLocationEvent.class;
    
    Class startViaEventClass = HomeStartViaEvent.class;
    Class endViaEventClass = HomeEndViaEvent.class;
    
    /**
     * Null until setLocationEventClasses is called.
     */
    String locationKey;

	
	/**
	 * Besides the fields, the new classes are pushed into the existing via lists, because init
	 * copied the old values into them.
	 */
	public void setViaEventClasses(Class startViaEventClass,Class endViaEventClass){
		this.startViaEventClass = startViaEventClass;
		this.endViaEventClass = endViaEventClass;
		
		if(endAddWayLayout != null){
			endAddWayLayout.eventClass = endViaEventClass;
		}
			
		if(startAddWayLayout != null){
			startAddWayLayout.eventClass = startViaEventClass;
		}
			
	}
	
	public void setLocationEventClasses(Class startEventClass, Class endEventClass, String actKey) {
		this.startEventClass = startEventClass;
		this.endEventClass = endEventClass;
		this.locationKey = actKey;
	}
	
	/**
	 * Opens a via list without a click: "0" opens the pickup list, "1" the delivery list, and any
	 * other string does nothing. The limit of 5 from the click path is not checked here.
	 */
	public void addWayByType(String type){
		if("0".equals(type)){
			if(AddWayListPoint.getInstance().size2() == 0){
				viewHolder.setAddressButtonsVisible(false);
				viewHolder.exchangeLayout.setVisibility(View.GONE);
			}
			startAddWayLayout.setVisibility(View.VISIBLE);
			startAddWayLayout.setLoadMode(LoadMode.Start);
		}
		else if("1".equals(type)){
			if(AddWayListPoint.getInstance().size2() == 0){
				viewHolder.setAddressButtonsVisible(false);
				viewHolder.exchangeLayout.setVisibility(View.GONE);
			}
			endAddWayLayout.setVisibility(View.VISIBLE);
			endAddWayLayout.setLoadMode(LoadMode.End);
		}
	}
	
	/**
	 * Swaps the two references, then redraws each label directly: a missing town clears the label,
	 * with no fallback to the full address string. Both addresses must be non-null. The callback
	 * runs last, after the views show the new order.
	 */
	public void swapAddresses(){

		
		Address swapAddress = endAddress;
		endAddress = startAddress;
		startAddress = swapAddress;
		
		if (TextUtils.isEmpty(startAddress.getUserAddressDetail())) {
			viewHolder.startAddressDetail.setVisibility(View.GONE);
			viewHolder.startAddressDetail.setText("");
		} else {
			viewHolder.startAddressDetail.setVisibility(View.VISIBLE);
			viewHolder.startAddressDetail.setText(startAddress.getUserAddressDetail());
		}
		
		if (TextUtils.isEmpty(endAddress.getUserAddressDetail())) {
			viewHolder.endAddressDetail.setVisibility(View.GONE);
			viewHolder.endAddressDetail.setText("");
		} else {
			viewHolder.endAddressDetail.setVisibility(View.VISIBLE);
			viewHolder.endAddressDetail.setText(endAddress.getUserAddressDetail());
		}
		
		if (CheckUtils.isNotEmpty(startAddress.getTown())) {
			viewHolder.startAddressText.setText(startAddress.getTown());
		}else{
			viewHolder.startAddressText.setText("");
		}
		
		if (CheckUtils.isNotEmpty(startAddress.getContact())||CheckUtils.isNotEmpty(startAddress.getPhone())) {
            viewHolder.startContactInfo.setVisibility(View.VISIBLE);
			String address = "";
			if (CheckUtils.isNotEmpty(startAddress.getContact())) {
				address = startAddress.getContact() + "," + startAddress.getPhone();
				
			}else{
				address = startAddress.getContact() + startAddress.getPhone();
				
			}
			viewHolder.startContactInfo.setText(address);
			// After a swap the new pickup contact becomes the recent contact, in the same comma
			// format refreshAddresses uses.
			saveRecentContact(address);
			
		} else {
			viewHolder.startContactInfo.setVisibility(View.GONE);
			saveRecentContact("");
		}
		
		if (CheckUtils.isNotEmpty(endAddress.getTown())) {
			viewHolder.endAddressText.setText(endAddress.getTown());
		}else{
			viewHolder.endAddressText.setText("");
		}
		
		if (CheckUtils.isNotEmpty(endAddress.getContact())||CheckUtils.isNotEmpty(endAddress.getPhone())) {
			viewHolder.endContactInfo.setVisibility(View.VISIBLE);
			// The delivery label here always uses the comma form; contact A and phone 123 show
			// A,123.
			viewHolder.endContactInfo.setText(endAddress.getContact() + "," + endAddress.getPhone());
		} else {
			viewHolder.endContactInfo.setVisibility(View.GONE);
		}
		
		if(budgetCallback != null){
			budgetCallback.onExchanged();
		}


	}
	
	/**
	 * Tags 0, 1 and 3 each have their own key; any other tag saves nothing.
	 */
	public void saveRecentContact(String contactName) {
		
		if(parentTag == 0){
			UserSession.putString(activity, "recent_zcar_locate_contact", contactName);
		}else if(1 == parentTag){
			UserSession.putString(activity, "recent_single_locate_contact", contactName);
		}else if(3 == parentTag){
			UserSession.putString(activity, "recent_place_order_locate_contact", contactName);
		}
	}
	  
	public void restoreAddWayLayouts(){
		endAddWayLayout.refresh();
		startAddWayLayout.refresh();
	}
	
	/**
	 * Called by swapAddresses after a swap; registered through setExchangeBudgetCost.
	 */
	public interface ExchangeBudgetCallback{
		public void onExchanged();
	}
	
	public void showSingleIcons(){
		viewHolder.showSingleAddIcons();
	}
	
	public void showDoubleIcons(){
		viewHolder.showDoubleAddIcons();
	}
	
	/**
	 * Returns to the no-via-point state: the exchange layout is shown and the add-via buttons are
	 * hidden.
	 */
	public void showExchangeOnly(){
		viewHolder.setAddressButtonsVisible(true);
		viewHolder.exchangeLayout.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Set only by the attribute constructor and applied to backgroundLayout in init.
	 */
	public Drawable background;

	public void setExchangeBudgetCost(ExchangeBudgetCallback budgetCallback) {
		this.budgetCallback = budgetCallback;
	}
	
	/**
	 * Chooses the UserSession key in saveRecentContact, getResentContact and getResentPhone.
	 */
	public int parentTag;
	
	public void setParentTag(int tag){
		this.parentTag = tag;
	}
	/**
	 * 取最近保存的联系人名称（最后一个逗号之前的部分）
	 * 
	 * @return
	 */
	public String getResentContact() {
		// Tag 3 reads its own key, tag 0 reads the zcar key, and any other tag reads the single
		// key, so reads and saves match for tags 0, 1 and 3. Example: a stored A,123 returns A,
		// and a value without a comma is returned whole.
		String contactPhone = "";
		if(3 == parentTag){
			contactPhone = UserSession.getString(activity,"recent_place_order_locate_contact");
		}else{
			contactPhone = UserSession.getString(activity, parentTag==0 ? "recent_zcar_locate_contact" : "recent_single_locate_contact");
		}
		
		if (!CheckUtils.isNotEmpty(contactPhone)) {
			contactPhone = "";
		}else{
			if(contactPhone.lastIndexOf(",")!=-1){
				contactPhone = contactPhone.substring(0, contactPhone.lastIndexOf(","));
			}
		}
		
		return contactPhone;
	}

	/**
	 * 取最近保存的联系人电话（最后一个逗号之后的部分）
	 * 
	 * @return
	 */
	public String getResentPhone() {
		// Uses the same key choice as getResentContact. When there is no comma, lastIndexOf gives
		// -1, so the +1 starts the substring at 0 and the whole value is returned; A,123 gives
		// 123.
		String phone = "";
		if(3 == parentTag){
			phone = UserSession.getString(activity,"recent_place_order_locate_contact");
		}else{
			phone = UserSession.getString(activity, parentTag==0 ? "recent_zcar_locate_contact" : "recent_single_locate_contact");
		}
		
		if (!CheckUtils.isNotEmpty(phone)) {
			phone = "";
		}else{ 
			phone = phone.substring(phone.lastIndexOf(",") + 1, phone.length());
		}
		
		return phone;
	}
	
	/**
	 * ViewInitializer.injectViews fills these fields by matching each ViewInject id against the
	 * inflated rootView; they stay null until then.
	 */
	public static class AddressInfoViews {
		@com.draleno.module.common.view.ViewInject(id = R.id.add_address_end_icon)
		public ImageView addEndIcon;
		@com.draleno.module.common.view.ViewInject(id = R.id.add_address_start_icon)
		public ImageView addStartIcon;

		@com.draleno.module.common.view.ViewInject(id = R.id.add_address_start_icon_single)
		public ImageView addStartIconSingle;
		@com.draleno.module.common.view.ViewInject(id = R.id.add_address_end_icon_single)
		public ImageView addEndIconSingle;

		@com.draleno.module.common.view.ViewInject(id = R.id.ll_startaddress)
		public View llStartAddress;

		@com.draleno.module.common.view.ViewInject(id = R.id.ll_endaddress)
		public View llEndAddress;

		@com.draleno.module.common.view.ViewInject(id = R.id.start_address)
		public TextView startAddressText;
		@com.draleno.module.common.view.ViewInject(id = R.id.end_address)
		public TextView endAddressText;
		@com.draleno.module.common.view.ViewInject(id = R.id.home_end_contact_info)
		public TextView endContactInfo;
		@com.draleno.module.common.view.ViewInject(id = R.id.home_start_contact_info)
		public TextView startContactInfo;

		@com.draleno.module.common.view.ViewInject(id = R.id.tv_start_address_detail)
		public TextView startAddressDetail;
		@com.draleno.module.common.view.ViewInject(id = R.id.tv_end_address_detail)
		public TextView endAddressDetail;

		@com.draleno.module.common.view.ViewInject(id = R.id.exchange_layout)
		public RelativeLayout exchangeLayout;
		@com.draleno.module.common.view.ViewInject(id = R.id.exchange_icon)
		public ImageView exchangeIcon;
		@com.draleno.module.common.view.ViewInject(id = R.id.start_address_layout)
		public LinearLayout startAddressLayout;

		@com.draleno.module.common.view.ViewInject(id = R.id.end_address_layout)
		public LinearLayout endAddressLayout;

		@com.draleno.module.common.view.ViewInject(id = R.id.background_layout)
		public View backgroundLayout;
		@com.draleno.module.common.view.ViewInject(id = R.id.txt_frequentlyWay)
		public LinearLayout frequentlyWayLayout;

		public AddressInfoViews() {
		}

      public void showFrequentlyWay(){
    	  frequentlyWayLayout.setVisibility(View.VISIBLE);
    	  
      }
      /**
       * Replaces the two add-via icons with the single variants. showDoubleAddIcons only switches
       * visibility back and leaves these images set.
       */
      public void showSingleAddIcons(){
    	  addEndIcon.setVisibility(View.GONE);
    	  addStartIcon.setVisibility(View.GONE);
    	  
    	  addEndIconSingle.setImageResource(R.drawable.t_f_huodan_end1);
    	  addStartIconSingle.setImageResource(R.drawable.t_f_huodan_start1);
    	  
    	  addEndIconSingle.setVisibility(View.VISIBLE);
    	  addStartIconSingle.setVisibility(View.VISIBLE);
      }
      // 传入 true 时隐藏添加途经点的按钮
      public void setAddressButtonsVisible(boolean visible){
    	  if(visible){
    		  llStartAddress.setVisibility(View.GONE);
    		  llEndAddress.setVisibility(View.GONE);
    	  }else{
    		  llStartAddress.setVisibility(View.VISIBLE);
    		  llEndAddress.setVisibility(View.VISIBLE);
    	  }
      }
      
      public void showDoubleAddIcons(){
    	  addEndIcon.setVisibility(View.VISIBLE);
    	  addStartIcon.setVisibility(View.VISIBLE);
    	  
    	  addEndIconSingle.setVisibility(View.GONE);
    	  addStartIconSingle.setVisibility(View.GONE);
      }
	}
}
