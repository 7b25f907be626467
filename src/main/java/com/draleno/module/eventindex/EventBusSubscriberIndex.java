/*
 * Supplies EventBus with a prebuilt table of subscriber methods, so registering one of the listed
 * screens, fragments or map classes needs no full reflective scan of its methods. The static block
 * fills one class-keyed map, through putIndex, when the class is initialized, and
 * getSubscriberInfo only reads that map afterwards. Each entry gives a handler method name, its
 * single event parameter type, the thread it runs on, its priority and whether it is sticky.
 * EventBus turns these into Method objects by looking up that name and parameter type on the
 * subscriber class.
 */
package com.draleno.module.eventindex;

import com.draleno.module.rpc.ehuodi.CarLongListQuery;
import com.draleno.module.rpc.ehuodi.CityListQuery;
import com.draleno.module.rpc.ehuodi.EhuodiAccountQuery;
import com.draleno.module.rpc.ehuodi.EhuodiOrderQuery;
import com.draleno.module.rpc.ehuodi.EhuodiSecretQuery;
import com.draleno.module.rpc.ehuodi.EhuodiStringQuery;
import com.draleno.module.rpc.ehuodi.EhuodiTokenQuery;
import com.draleno.module.rpc.ehuodi.FleetDriverListPageQuery;
import com.draleno.module.rpc.ehuodi.FleetDriverListQuery;
import com.draleno.module.rpc.ehuodi.FleetDriverSummaryQuery;
import com.draleno.module.rpc.ehuodi.NewPartyInfoQuery;
import com.draleno.module.rpc.ehuodi.PlainIdQuery;
import com.draleno.module.rpc.ehuodi.PlainNameQuery;
import com.draleno.module.rpc.ehuodi.PlainPhoneQuery;
import com.draleno.module.rpc.ehuodi.PlainSignQuery;
import com.draleno.module.rpc.ehuodi.PlainStringQuery;
import com.draleno.module.rpc.ehuodi.PlainTextQuery;
import com.draleno.module.rpc.ehuodi.ShuttleBudgetQuery;
import com.draleno.module.rpc.lbs.LbsStringQuery;
import com.draleno.module.rpc.misc.PlainDataQuery;
import com.draleno.module.rpc.wallet.WalletBalanceQuery;
import com.draleno.module.rpc.wallet.WalletCardQuery;
import com.draleno.module.rpc.wallet.WalletPayQuery;
import com.draleno.module.rpc.wallet.WalletRecordQuery;
import com.draleno.module.rpc.wallet.WalletTokenQuery;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;

import events.WXPayCancelEvent;
import events.WXPayErrorEvent;
import events.WXPaySuccessEvent;
import events.WXQueryDialogDismissEvent;
import events.WXQueryDialogEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import tf56.goodstaxiowner.map.module.FleetDriverMap;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.fleet.myfleet.AppointDriverActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.HomeFragment;
import tf56.goodstaxiowner.view.module.home.HomeHoleFragment;
import tf56.goodstaxiowner.view.module.home.HomeSingleFragment;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;
import tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.AddCommonRoutesActivity;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.SortCommonRoutesFragment;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.order_manage.OrderManageFragment;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.BCAddFeeActivity;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarDialog;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarFragment;
import tf56.goodstaxiowner.view.module.order_manage.common.HDBTransfarResultEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.MessageEvent;
import tf56.goodstaxiowner.view.module.order_manage.common.OrderRefreshEvent;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;
import tf56.goodstaxiowner.view.module.search.BuildNewLocationActivity;
import tf56.goodstaxiowner.view.module.search.LocationActivity;
import tf56.goodstaxiowner.view.module.search.events.AddCommonEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartViaEvent;
import tf56.goodstaxiowner.view.module.search.events.PointEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartViaEvent;
import tf56.goodstaxiowner.view.module.search.events.SearchText;
import tf56.goodstaxiowner.view.module.search.events.SingleEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.SingleStartLocationEvent;
import tf56.goodstaxiowner.view.module.transfarpay.password.Changepassword;
import tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword;
import tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_two;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;

/**
 * Instances carry no state of their own; every instance answers from the same static map.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
	/**
	 * Keyed by the exact subscriber class, so a subclass of a listed class finds no entry under
	 * its own key. It is written only during static initialization, which the JVM finishes before
	 * any thread can call getSubscriberInfo, so later unsynchronized reads see the complete map.
	 */
	private static final Map<Class<?>, SubscriberInfo> subscriberInfos;

	// Subscriber methods per class; EventBus finds them by these method names.
	static {
		// Must be assigned before the first putIndex call below, since putIndex writes into this
		// map and would throw NullPointerException on a null field.
		subscriberInfos = new HashMap<>();

		// The true argument is SimpleSubscriberInfo's shouldCheckSuperclass flag. The trailing 1,
		// false sets priority 1 and leaves the handler non-sticky. MAIN runs the handler on the
		// Android main thread whatever thread posted the FleetDriverListQuery.
		putIndex(new SimpleSubscriberInfo(FleetDriverMap.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", FleetDriverListQuery.class, ThreadMode.MAIN, 1, false),
		}));

		// Priority 1 puts this handler ahead of priority 0 subscribers to PlainIdQuery in
		// EventBus's delivery order.
		putIndex(new SimpleSubscriberInfo(SelectedCityActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", PlainIdQuery.class, ThreadMode.MAIN, 1, false),
		}));

		// The three-argument form leaves priority at 0 and sticky off, so any priority 1
		// subscriber to FleetDriverSummaryQuery is ordered before this one.
		putIndex(new SimpleSubscriberInfo(AppointDriverActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", FleetDriverSummaryQuery.class, ThreadMode.MAIN),
		}));

		// The two-argument form means ThreadMode.POSTING, priority 0 and non-sticky, so
		// onEventMainThread runs on whichever thread posts the FleetEvent.
		putIndex(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onEventMainThread", FleetEvent.class),
		}));

		// Many entries share a method name but differ in event type, and the lookup by name and
		// parameter type picks the matching overload. Each pair must match a method declared in
		// this class, or registration fails with an EventBusException. Three different methods
		// take AppEvent, so one posted AppEvent calls all three. Entries marked 0, true also
		// receive the most recent event of their type posted with postSticky, if any, as soon as
		// the fragment registers.
		putIndex(new SimpleSubscriberInfo(HomeHoleFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onPushEventMainThread", AppEvent.class),
				new SubscriberMethodInfo("onEventMainThread", HomeStartLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", HomeEndLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", HomeStartViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", HomeEndViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventHomeholeClear", AppEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", AppEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onResponseCallback", CarLongListQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", CommonRotesEntity.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", PlainTextQuery.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", LbsStringQuery.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", FleetDriverListPageQuery.class, ThreadMode.MAIN),
		}));

		// A single MAIN handler at default priority, for EhuodiTokenQuery responses.
		putIndex(new SimpleSubscriberInfo(HomeFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", EhuodiTokenQuery.class, ThreadMode.MAIN),
		}));

		// AppEvent is listed twice here. onPushEventMainThread is non-sticky on the posting
		// thread, while onEventMainThread is sticky, so registering can replay a stored AppEvent
		// to the second only. HDBTransfarResultEvent is shared with several order screens below,
		// and each registered one gets its own call per post.
		putIndex(new SimpleSubscriberInfo(HomeSingleFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onPushEventMainThread", AppEvent.class),
				new SubscriberMethodInfo("onEventMainThread", SingleEndLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", SingleStartLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", AppEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onResponseCallback", RsTradeOwnerDetailVo.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", OrderDetailEntity.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onHDBEvent", HDBTransfarResultEvent.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", PlainPhoneQuery.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", PlainNameQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", ShuttleBudgetQuery.class, ThreadMode.MAIN, 1, false),
		}));

		// Besides its own Point location events this activity also takes HomeEndViaEvent, so one
		// posted HomeEndViaEvent reaches both it and HomeHoleFragment while both are registered.
		// Its AppEvent handler is non-sticky and runs on the posting thread.
		putIndex(new SimpleSubscriberInfo(PointHoleActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", CommonRotesEntity.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onEventMainThread", PointStartLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", PointEndLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", PointStartViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", PointEndViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", HomeEndViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", AppEvent.class),
				new SubscriberMethodInfo("onResponseCallback", EhuodiOrderQuery.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", PlainTextQuery.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("onResponseCallback", LbsStringQuery.class, ThreadMode.MAIN, 1, false),
		}));

		// Single default-priority MAIN handler for NewPartyInfoQuery.
		putIndex(new SimpleSubscriberInfo(UserInfoActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", NewPartyInfoQuery.class, ThreadMode.MAIN),
		}));

		// The four location events are sticky and run on the posting thread, so a location posted
		// with postSticky before this activity registers still arrives. The two responses run on
		// the main thread at default priority.
		putIndex(new SimpleSubscriberInfo(AddCommonRoutesActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onEventMainThread", AddCommonEndLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", AddCommonStartLocationEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", AddCommonStartViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onEventMainThread", AddCommonEndViaEvent.class, ThreadMode.POSTING, 0, true),
				new SubscriberMethodInfo("onResponseCallback", EhuodiStringQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", EhuodiAccountQuery.class, ThreadMode.MAIN),
		}));

		// Lists the same three response types as SortCommonRoutesFragment below. When both are
		// registered, each post of one of these types calls both, and with equal priority their
		// order follows registration order.
		putIndex(new SimpleSubscriberInfo(CommonRoutesFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", EhuodiSecretQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", EhuodiStringQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", EhuodiAccountQuery.class, ThreadMode.MAIN),
		}));

		// Identical entries to CommonRoutesFragment; changing one handler signature means updating
		// the matching entry here as well.
		putIndex(new SimpleSubscriberInfo(SortCommonRoutesFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", EhuodiSecretQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", EhuodiStringQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", EhuodiAccountQuery.class, ThreadMode.MAIN),
		}));

		// Default form: posting thread, priority 0, not sticky.
		putIndex(new SimpleSubscriberInfo(EnterpriseRealNameAuthentication.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onEventMainThread", FleetEvent.class),
		}));

		// Two overloads of onResponseCallback, told apart only by their PlainSignQuery and
		// PlainStringQuery parameters.
		putIndex(new SimpleSubscriberInfo(RealNameActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", PlainSignQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", PlainStringQuery.class, ThreadMode.MAIN),
		}));

		// Same FleetEvent entry as EnterpriseRealNameAuthentication, so a FleetEvent post calls
		// both when both are registered.
		putIndex(new SimpleSubscriberInfo(RealNameAuth.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onEventMainThread", FleetEvent.class),
		}));

		// Three default POSTING handlers sit beside one MAIN handler, so only onHDBEvent is sure
		// to run on the main thread; the others run on whichever thread posts.
		putIndex(new SimpleSubscriberInfo(OrderManageFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onEventMainThread", OrderRefreshEvent.class),
				new SubscriberMethodInfo("onEventMainThread", MessageEvent.class),
				new SubscriberMethodInfo("onEventMainThread", FleetEvent.class),
				new SubscriberMethodInfo("onHDBEvent", HDBTransfarResultEvent.class, ThreadMode.MAIN),
		}));

		// Receives the same HDBTransfarResultEvent posts as the other order screens that list
		// onHDBEvent.
		putIndex(new SimpleSubscriberInfo(BCAddFeeActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onHDBEvent", HDBTransfarResultEvent.class, ThreadMode.MAIN),
		}));

		// Pairs a MAIN handler for HDBTransfarResultEvent with a posting-thread handler for
		// FleetEvent.
		putIndex(new SimpleSubscriberInfo(NewBcOrderdetail.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onHDBEvent", HDBTransfarResultEvent.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onEventMainThread", FleetEvent.class),
		}));

		// Priority 1 places onRedCallback ahead of the default-priority FleetEvent subscribers in
		// EventBus's ordering. Every WX event except the dismiss is sticky, so a dialog registered
		// after a result was posted with postSticky still receives it; the bus keeps such events
		// until they are removed.
		putIndex(new SimpleSubscriberInfo(HDBTransfarDialog.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onRedCallback", FleetEvent.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("showQueryDialog", WXQueryDialogEvent.class, ThreadMode.MAIN, 0, true),
				new SubscriberMethodInfo("dismissQueryDialog", WXQueryDialogDismissEvent.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("showPaySuccessDialog", WXPaySuccessEvent.class, ThreadMode.MAIN, 0, true),
				new SubscriberMethodInfo("showPayCancel", WXPayCancelEvent.class, ThreadMode.MAIN, 0, true),
				new SubscriberMethodInfo("showPayErrorDialog", WXPayErrorEvent.class, ThreadMode.MAIN, 0, true),
		}));

		// Same table as HDBTransfarDialog, so when both are registered each WX payment event calls
		// the matching handler in both.
		putIndex(new SimpleSubscriberInfo(HDBTransfarFragment.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onRedCallback", FleetEvent.class, ThreadMode.MAIN, 1, false),
				new SubscriberMethodInfo("showQueryDialog", WXQueryDialogEvent.class, ThreadMode.MAIN, 0, true),
				new SubscriberMethodInfo("dismissQueryDialog", WXQueryDialogDismissEvent.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("showPaySuccessDialog", WXPaySuccessEvent.class, ThreadMode.MAIN, 0, true),
				new SubscriberMethodInfo("showPayCancel", WXPayCancelEvent.class, ThreadMode.MAIN, 0, true),
				new SubscriberMethodInfo("showPayErrorDialog", WXPayErrorEvent.class, ThreadMode.MAIN, 0, true),
		}));

		// One MAIN handler for HDBTransfarResultEvent.
		putIndex(new SimpleSubscriberInfo(NewOrderDetailInfo.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onHDBEvent", HDBTransfarResultEvent.class, ThreadMode.MAIN),
		}));

		// One MAIN handler for HDBTransfarResultEvent, as in NewOrderDetailInfo.
		putIndex(new SimpleSubscriberInfo(SingleOrderDetail.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onHDBEvent", HDBTransfarResultEvent.class, ThreadMode.MAIN),
		}));

		// Two MAIN response handlers at default priority, both named onResponseCallback.
		putIndex(new SimpleSubscriberInfo(BuildNewLocationActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", CityListQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", PlainDataQuery.class, ThreadMode.MAIN),
		}));

		// SearchText is sticky and handled on the posting thread, so the last text posted with
		// postSticky is delivered as soon as this activity registers.
		putIndex(new SimpleSubscriberInfo(LocationActivity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onEventMainThread", SearchText.class, ThreadMode.POSTING, 0, true),
		}));

		// Wallet screens from here on each take only MAIN, default-priority, non-sticky response
		// handlers.
		putIndex(new SimpleSubscriberInfo(Changepassword.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", WalletTokenQuery.class, ThreadMode.MAIN),
		}));
		// Single handler for WalletPayQuery.
		putIndex(new SimpleSubscriberInfo(PaymentSecurity.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", WalletPayQuery.class, ThreadMode.MAIN),
		}));
		// Two overloads of onResponseCallback, for WalletRecordQuery and WalletCardQuery.
		putIndex(new SimpleSubscriberInfo(Setmobilepaymentpassword.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", WalletRecordQuery.class, ThreadMode.MAIN),
				new SubscriberMethodInfo("onResponseCallback", WalletCardQuery.class, ThreadMode.MAIN),
		}));
		// Single handler for WalletBalanceQuery.
		putIndex(new SimpleSubscriberInfo(Setmobilepaymentpassword_two.class, true, new SubscriberMethodInfo[]{
				new SubscriberMethodInfo("onResponseCallback", WalletBalanceQuery.class, ThreadMode.MAIN),
		}));
	}

	/**
	 * Keys by getSubscriberClass(), so a second entry for the same class would replace the first
	 * instead of merging methods. Each class above appears exactly once, 28 in all.
	 */
	private static void putIndex(SubscriberInfo info) {
		subscriberInfos.put(info.getSubscriberClass(), info);
	}

	/**
	 * EventBus calls this while registering an object, passing that object's class and possibly
	 * its superclasses as it walks up the hierarchy. The lookup is an exact class match:
	 * FleetDriverMap returns its entry above, and any unlisted class gets null.
	 */
	@Override
	public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
		SubscriberInfo info = subscriberInfos.get(subscriberClass);
		if (info != null) {
			return info;
		} else {
			// Null tells EventBus this class is not indexed, so it scans that class's methods by
			// reflection instead.
			return null;
		}
	}
}
