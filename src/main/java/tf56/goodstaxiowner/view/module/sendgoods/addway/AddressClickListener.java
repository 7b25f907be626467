/*
 * Opens LocationActivity to edit the waypoint whose row was clicked. onClick wraps the click as a
 * join point and hands it to aroundClick, which decides whether to proceed and, if so, calls
 * doClick and stores the click time. doClick reads the row position from the clicked view's
 * ViewHolder tag and puts the point's address, city, position and mode data into the intent.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.view.module.search.LocationActivity;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartViaEvent;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;

/*
 * 地址列表item点击
 */
class AddressClickListener implements View.OnClickListener {
	/**
	 * Supplies the context, load mode and event class that the click uses.
	 */
	final AddWayLayout layout;
	
    AddressClickListener(AddWayLayout layout) {
    	this.layout = layout;
    }
	
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	private static final void doClick(AddressClickListener listener, View v, JoinPoint thisPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(thisPoint);
		 // The clicked view must carry an AddWayLayout.ViewHolder tag, as getView sets on the
		 // container. The position must still be valid for the point list, since get() runs
		 // unchecked.
		 AddWayLayout.ViewHolder holder = (AddWayLayout.ViewHolder) v.getTag();
         int position = holder.position;
         Intent intent = new Intent(listener.layout.context, LocationActivity.class);
         String cityName = listener.layout.getAddressCity(position, listener.layout.loadMode); //城市
         if (listener.layout.loadMode == LoadMode.Start) {
         	intent.putExtra("event_class", HomeStartViaEvent.class);
         	intent.putExtra("load_type", "load_type_load");
         } else {
         	intent.putExtra("event_class", HomeEndViaEvent.class);
         	intent.putExtra("load_type", "load_type_unload");
         }
         intent.putExtra("event_class", listener.layout.eventClass);
         intent.putExtra("POSITION", position);
         intent.putExtra("city_name", cityName);
         intent.putExtra("address", AddWayListPoint.getInstance().getPoints(listener.layout.loadMode).get(position).toAddress());
         listener.layout.context.startActivity(intent);
	}

	// 快速重复点击同一对象时不执行点击
	private static final void aroundClick(AddressClickListener listener, View view, JoinPoint joinPoint,
			AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint) {
		Log.e("DevLog", "aroundViewClick");
		Object target = null;
		// The target is the first join point argument, the clicked view.
		Object[] args = proceedingPoint.getArgs();
		if (args.length == 0)
			target = null;
		else
			target = args[0];
		// Proceeds when no target is recorded, when it is a different view, or when isFastClick
		// reports no fast click. Any Throwable is printed, not rethrown. The target is recorded in
		// every case, so the next click is compared against it.
		if (((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get())
				|| (!AopEventTracker.isFastClick()))) {
			try {
				doClick(listener, view, proceedingPoint);
				AopEventTracker.lastClickTime = System.currentTimeMillis();
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}
		AopEventTracker.setPageRef(new WeakReference(target));
	}

	// aspectj start
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// Runs once from the static block to build the onClick description that the tracker logs.
		Factory factory = new Factory("AddWayLayout.java", AddressClickListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayLayout$AddWayListAdapter$1", "android.view.View", "v", "",
						"void"),
				168);
	}
	// aspectj end

}
