/*
 * Removes the clicked waypoint from the shared AddWayListPoint list for the layout's load mode.
 * onClick passes through aroundClick, which applies the repeat-click rule. deleteItem then logs
 * the click and an analytics event, removes the point, posts a budget-cost event on the default
 * EventBus, redraws the list and reports the removed index to onDeletedListener.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

import tf56.goodstaxiowner.vo.AppEvent;

/*
 * 删除上车点或途经点
 */
class DeleteClickListener implements View.OnClickListener {
	
	final AddWayLayout layout;
	DeleteClickListener(AddWayLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		aroundClick(this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
	}
	
	private static final void deleteItem(DeleteClickListener listener, View v, JoinPoint thisPoint) throws Throwable {
		AopEventTracker.getInstance().logViewClick(thisPoint);
		MobclickAgent.onEvent(listener.layout.context, "AOA010307");
		AddWayLayout.ViewHolder holder = (AddWayLayout.ViewHolder) v.getTag();
        int position = holder.position;
        
        // Removal happens only when the list exists and the position is below its size. Example:
        // with three points, position 2 removes the last one; if a point was already removed
        // before the rows rebound, the size is 2 and position 2 does nothing beyond logging.
        if (AddWayListPoint.getInstance().getPoints(listener.layout.loadMode) != null) {
        	if (position < AddWayListPoint.getInstance().getPoints(listener.layout.loadMode).size()) {
        		AddWayListPoint.getInstance().getPoints(listener.layout.loadMode).remove(position);
        		
        		// Posted before the redraw, with an empty payload, so subscribers see the list
        		// already shortened.
        		AppEvent<String> appEvent = new AppEvent<String>(AppEvent.Message.budgetcost, "");
            //计算预估价格
            EventBus.getDefault().post(appEvent);
            listener.layout.adapter.notifyDataSetChanged();
        		// onDeletedListener must be set, since it is called without a null check.
        		listener.layout.onDeletedListener.onDeleted(position);
        	}
        } 
		
	}
	
	// 快速重复点击同一对象时不执行点击
	private static final void aroundClick(DeleteClickListener listener, View view, JoinPoint joinPoint,
			AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint) {
		Log.e("DevLog", "aroundViewClick");
		Object target = null;
		Object[] args = proceedingPoint.getArgs();
		if (args.length == 0)
			target = null;
		else
			target = args[0];
		// The clicked view is stored as the last target even when the delete is skipped, and a
		// Throwable from deleteItem is printed, not rethrown.
		if (((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get())
				|| (!AopEventTracker.isFastClick()))) {
			try {
				deleteItem(listener, view, proceedingPoint);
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

	/**
	 * Runs once from the static block to build the onClick description that the tracker logs.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("AddWayLayout.java", DeleteClickListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayLayout$AddWayListAdapter$2", "android.view.View", "v", "",
						"void"),
				192);
	}
	// aspectj end
}
