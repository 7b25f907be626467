/*
 * Shows a bottom-up popup listing drivers who responded to, or already signed, a goods taxi
 * tender, and lets the owner pick unsigned drivers and confirm a signing. show() reads the tender,
 * switches between a read-only signed mode and a selectable response mode, then asks
 * DriverListRequest to reload the list; results come back through updateList or the finish
 * methods. Selection state lives in SignResponseAdapter, and every change re-syncs the select-all
 * icon and whether the confirm button is enabled. Each click listener builds an AspectJ join
 * point, logs it to AopEventTracker, and drops a fast repeat click on the same view. Confirm opens
 * a tip dialog whose agree button sends the selected party ids through reachAgreement.
 */
package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.request.ehuodiapi.TaxiTenderRequest;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTenderActivity;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.draleno.module.transferview.ui.view.TopTitleView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.DriverListRequest;
import tf56.goodstaxiowner.ui.adapter.SignResponseAdapter;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * Not a Dialog itself: it owns a PopupDialog and the views inflated into it, so callers build it
 * once and call show() for each tender.
 */
public class SignResponseDialog {

	/**
	 * Used for inflation, toasts and analytics, and cast to Activity by getActivity(), so it must
	 * be an Activity for signing to work.
	 */
	Context context;
	private final View contentView;
	private Dialog dialog;
	SignResponseAdapter adapter;
	private TopTitleView topTitleView;
	private ImageView selectAllImg;
	private PullToRefreshView listView;

	/**
	 * Set by show(); until then both list loaders and reachAgreement send a null tender id.
	 */
	String orderId;
	/**
	 * The tender's least-orders value, inserted verbatim into the tip text when more than one
	 * driver is selected.
	 */
	String monthlyOrderCount;
	private View selectAllLayout;
	private View signConfirmButton;

	private View topTitleTips;
	private View topTitleTipsDivider;
	private View bottomLayout;

	DriverListRequest dataManager = new DriverListRequest();

	/**
	 * True when the tender status is "1"; the list is then read-only: item clicks are only logged,
	 * checkboxes are hidden and the bottom bar is gone.
	 */
	private boolean isSigned;

	private View.OnClickListener signConfirmListener = new ConfirmClickListener(this);

	private View.OnClickListener selectAllListener = new SelectAllClickListener(this);

	private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {
		@Override
		public void onRefresh() {

			// Pull-to-refresh differs from loadSignData: it replaces empty coordinates with "0"
			// and calls loadDriverList instead of reloadDriverList.
			TaxiTenderRequest query = new TaxiTenderRequest();
			query.setAppStoken(UserSession.getLoginResult().getApp_stoken());
			query.setGoodsTaxiTenderId(orderId);
			// For example, a null or "" gpsLatitude is sent as "0", while "30.2" is sent
			// unchanged.
			String latitude = TextUtils.isEmpty(UserSession.gpsLatitude) ? "0"
					: UserSession.gpsLatitude;
			query.setFromLat(latitude);
			String longitude = TextUtils.isEmpty(UserSession.gpsLongitude) ? "0"
					: UserSession.gpsLongitude;
			query.setFromLon(longitude);
			dataManager.loadDriverList(SignResponseDialog.this, query);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// static part of the onItemClick join point reported to the click tracker
		private final JoinPoint.StaticPart itemClickPoint = createItemClickPoint();

		// Builds the static description of onItemClick that every item-click join point reuses;
		// the trailing number is passed through as given.
		private JoinPoint.StaticPart createItemClickPoint() {
			Factory factory = new Factory("SignResponseDialog.java", getClass());
			return factory.makeSJP("method-execution", factory.makeMethodSig(
					"1", "onItemClick",
					"tf56.goodstaxiowner.ui.activity.SignResponseDialog$2",
					"android.widget.AdapterView:android.view.View:int:long",
					"parent:view:position:id", "", "void"), 126);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The join point carries parent, view and the boxed position and id, so the tracker
			// sees the same arguments as the listener.
			JoinPoint jp = Factory.makeJP(itemClickPoint, this, this,
					new Object[] { parent, view,
							Conversions.intObject(position),
							Conversions.longObject(id) });
			AopEventTracker.getInstance().logItemClick(jp);
			// In signed mode nothing can be selected, so the click is only tracked.
			if (!isSigned) {
				FleetDriverInfoEntry em = (FleetDriverInfoEntry) parent
						.getAdapter().getItem(position);
				// Drivers whose issign is "Y" (any case) cannot be picked; the toast is shown and
				// the method returns before toggling.
				if ("Y".equalsIgnoreCase(em.getIssign())) {
					TipUtil.showToast("该司机已经签约", false);
					return;
				}
				adapter.toggleSelected(em);
				adapter.notifyDataSetChanged();
				// Recomputed after each toggle, because selecting the last unselected item or
				// deselecting one changes whether all are selected.
				selectAllImg
						.setImageResource(adapter.isAllSelected() ? R.drawable.delivery_btn_selected_h
								: R.drawable.delivery_btn_unselected_h);
				// The button follows the adapter's test for a selected unsigned driver, so
				// selecting only signed rows never enables it.
				signConfirmButton.setEnabled(adapter.hasUnsignedSelected());
			}
		}
	};

	private TopTitleView.RightTextClickListener rightTextClickListener = new TopTitleView.RightTextClickListener() {
		@Override
		public void onRightTextClick() {
			dismiss();
		}
	};

	/**
	 * Order matters: initViews must find listView before setupList attaches the adapter and
	 * listeners to it.
	 */
	public SignResponseDialog(Context context) {
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.activit_sign_response, null, false);
		this.dialog = new PopupDialog(R.style.dialogFromBottomToTop)
				.createDialog(context, this.contentView);

		initViews(contentView);
		setupList();
	}

	private void initViews(View view) {
		topTitleView = (TopTitleView) view.findViewById(R.id.top_title_view);
		topTitleView.setOnRightTextClick(rightTextClickListener);
		listView = (PullToRefreshView) view.findViewById(R.id.list_view);
		selectAllImg = (ImageView) view.findViewById(R.id.select_all_img);
		signConfirmButton = view.findViewById(R.id.btn_sign_confirm);
		selectAllLayout = view.findViewById(R.id.select_all_layout);
		
		// Looked up so show() can hide the tips, divider and bottom bar in signed mode.
		topTitleTips = contentView.findViewById(R.id.top_title_tips);
		topTitleTipsDivider = contentView.findViewById(R.id.top_title_tips_divider);
		bottomLayout = contentView.findViewById(R.id.bottom_layout);
		
		signConfirmButton.setOnClickListener(signConfirmListener);
		selectAllLayout.setOnClickListener(selectAllListener);
	}

	/**
	 * Unlike the refresh path, the raw GPS strings are sent even when empty or null.
	 */
	private void loadSignData() {
		TaxiTenderRequest query = new TaxiTenderRequest();
		query.setAppStoken(UserSession.getLoginResult().getApp_stoken());
		query.setGoodsTaxiTenderId(orderId);
		query.setFromLat(UserSession.gpsLatitude);
		query.setFromLon(UserSession.gpsLongitude);
		dataManager.reloadDriverList(this, query);
	}

	private void setupList() {
		adapter = new SignResponseAdapter(context);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(refreshListener);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * Called by the select-all control through SelectAllClickListener.
	 */
	final void selectAll() {
		// Which rows become selected is the adapter's choice; enabling still depends on
		// hasUnsignedSelected, so a list of only signed drivers keeps confirm disabled.
		adapter.selectAll(true);
		adapter.notifyDataSetChanged();
		selectAllImg.setImageResource(R.drawable.delivery_btn_selected_h);
		signConfirmButton.setEnabled(adapter.hasUnsignedSelected());
	}

	final void deselectAll() {
		adapter.selectAll(false);
		adapter.notifyDataSetChanged();
		selectAllImg.setImageResource(R.drawable.tf_delivery_btn_unselected_h);
		// Nothing is selected any more, so the button is disabled without asking the adapter.
		signConfirmButton.setEnabled(false);
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

	/**
	 * Configures the mode before the dialog appears, clears any selection left from an earlier
	 * show(), then starts loading the tender's drivers.
	 */
	public void show(TaxiTenderActivity activity) {
		this.orderId = activity.getGoodsTaxiTenderId();
		this.monthlyOrderCount = activity.getLeastOrders();
		// "1".equals(...) is null-safe: a null or any other status means response mode.
		isSigned = "1".equals(activity.getStatus());
		if (isSigned) {
			topTitleView.setTitle("签约司机");
		} else {
			topTitleView.setTitle("响应司机");
		}
		topTitleTips.setVisibility(isSigned ? View.GONE : View.VISIBLE);
		topTitleTipsDivider.setVisibility(isSigned ? View.GONE : View.VISIBLE);
		bottomLayout.setVisibility(isSigned ? View.GONE : View.VISIBLE);
		adapter.setHideCheck(isSigned);
		// deselectAll() runs after the adapter's hide-check flag is set, so the reset icon and
		// button state match the new mode.
		this.dialog.show();
		deselectAll();
		loadSignData();
	}

	/**
	 * Called back with the loaded drivers; entries must be non-null since its size goes into the
	 * title, e.g. 3 drivers in signed mode gives "签约司机（3）".
	 */
	public void updateList(List<FleetDriverInfoEntry> entries) {
		if (isSigned) {
			topTitleView.setTitle("签约司机（" + entries.size()
					+ "）");
		} else {
			topTitleView.setTitle("响应司机（" + entries.size()
					+ "）");
		}
		// Ends the refresh indicator before the new entries replace the adapter's old ones.
		listView.onRefreshComplete();
		adapter.setEntries(entries);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The three finish callbacks all just reset the pull view after a failed or empty load.
	 */
	public void finishRefreshing() {
		listView.onRefreshFailedReset();
	}

	public void finishLoading() {
		listView.onRefreshFailedReset();
	}

	public void finishPulling() {
		listView.onRefreshFailedReset();
	}

	/**
	 * The cast fails unless the dialog was built with an Activity context. AgreeClickListener
	 * narrows it further to SignHistoryActivity.
	 */
	public Activity getActivity() {
		return (Activity) context;
	}

	/**
	 * Handles the confirm button: builds a tip dialog whose text depends on how many drivers are
	 * selected.
	 */
	static class ConfirmClickListener implements View.OnClickListener {
	  /**
	   * Shared by all instances and built once by the static initializer below.
	   */
	  private static JoinPoint.StaticPart  clickPoint;
	  final SignResponseDialog        responseDialog;
	  static {
	    initJoinPoints();
	  }
	  ConfirmClickListener(SignResponseDialog responseDialog){
	    this.responseDialog=responseDialog;
	  }
	  private static void initJoinPoints(){
	    Factory factory=new Factory("SignResponseDialog.java",ConfirmClickListener.class);
	    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$ConfirmClickListener", "android.view.View", "v", "", "void"), 56);
	  }
	  /**
	   * Runs only when aroundClick lets the click through; any exception here is caught and
	   * printed there.
	   */
	  private static final void handleClick(ConfirmClickListener self, View v, JoinPoint jp) throws Throwable {
	    AopEventTracker.getInstance().logViewClick(jp);
	    // Reports a fixed analytics event id to MobclickAgent before the tip appears.
	    MobclickAgent.onEvent(self.responseDialog.context, "AOA020418");
	    int selectedCount=self.responseDialog.adapter.countSelected();
	    View tipView=LayoutInflater.from(self.responseDialog.context).inflate(R.layout.view_content_sign_tips_view, null);
	    TextView contentTv=(TextView)tipView.findViewById(R.id.dialog_content);
	    TextView cancelBtn=(TextView)tipView.findViewById(R.id.left_button);
	    TextView agreeBtn=(TextView)tipView.findViewById(R.id.right_button);
	    cancelBtn.setText("再等等");
	    agreeBtn.setText("确定签约");
	    // A new tip dialog is made for each click, and both buttons get it so either can cancel
	    // it.
	    final Dialog tipDialog=new PopupDialog().createDialog(self.responseDialog.context, tipView);
	    agreeBtn.setOnClickListener(new AgreeClickListener(self, tipDialog));
	    cancelBtn.setOnClickListener(new WaitClickListener(self, tipDialog));
	    // With zero selected the content keeps the layout's default text; one driver gets the
	    // short text, more get the HTML text.
	    if(selectedCount!=0)
	    if(selectedCount==1){
	      contentTv.setText("签约后履行签约单数可享受折扣返现哦");
	    }
	    else if(selectedCount>1){
	      // For 3 drivers and a least-orders value of 5, both numbers are shown in the red font
	      // between grey text.
	      contentTv.setText(Html.fromHtml(new StringBuilder("<html><font color='#333333' size='24'>你选择了</font><font color='#E62828' size='24'>").append(selectedCount).append("</font>").append("<font color='#333333' size='24'>个司机").append("<br/>需和每个司机履行每月</font>").append("<font color='#E62828' size='24'>").append(self.responseDialog.monthlyOrderCount).append("</font>").append("<font color='#333333' size='24'>单的约定").append("<br/>确定和他们签约吗？</font></html>").toString()));
	    }
	    tipDialog.show();
	  }
	  /**
	   * Click gate shared in form by every listener here: it decides from the join point's first
	   * argument whether the real handler runs.
	   */
	  private static final void aroundClick(ConfirmClickListener self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
	    Log.e("JDOE", "aroundViewClick");
	    Object[] args=pjp.getArgs();
	    Object targetView=(args.length==0)?null:args[0];
	    // The handler is skipped only when the tracker's page reference still points to this same
	    // view and isFastClick() is true; a different view or a slow click always runs it.
	    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
	    {
	      try {
	        handleClick(self, v, pjp);
	        // The click time is stamped only after the handler returns normally, so a failed
	        // handler does not start the fast-click window.
	        AopEventTracker.lastClickTime=System.currentTimeMillis();
	      }
	      catch (Throwable e){
	        e.printStackTrace();
	      }
	    }
	    // The clicked view is remembered weakly whether or not the handler ran, so a skipped
	    // repeat still counts as the last target.
	    AopEventTracker.setPageRef(new WeakReference(targetView));
	  }
	  @Override
	  public void onClick(View v){
	    // The join point is cast to ProceedingJoinPoint only so aroundClick can read its
	    // arguments; proceed() is never called.
	    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
	    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
	  }
	}

	/**
	 * "Confirm signing" button of the tip dialog opened by ConfirmClickListener.
	 */
	static class AgreeClickListener implements View.OnClickListener {
	  /**
	   * Built once by the static initializer, same as in ConfirmClickListener.
	   */
	  private static JoinPoint.StaticPart  clickPoint;
	  final ConfirmClickListener parent;
	  final Dialog                            tipDialog;
	  AgreeClickListener(ConfirmClickListener parent, Dialog tipDialog){
	    this.parent=parent;
	    this.tipDialog=tipDialog;
	  }
	  static {
	    initJoinPoints();
	  }
	  private static void initJoinPoints(){
	    Factory factory=new Factory("SignResponseDialog.java",AgreeClickListener.class);
	    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$AgreeClickListener", "android.view.View", "v", "", "void"), 68);
	  }
	  private static final void handleClick(AgreeClickListener self, View v, JoinPoint jp) throws Throwable {
	    AopEventTracker.getInstance().logViewClick(jp);
	    // The tip closes before the request starts, so it is gone even if the cast below fails.
	    self.tipDialog.cancel();
	    Toast.makeText(self.parent.responseDialog.context, "确认签约", Toast.LENGTH_SHORT).show();
	    // The context is cast to SignHistoryActivity; any other Activity throws
	    // ClassCastException, which aroundClick prints, and no agreement request is sent.
	    self.parent.responseDialog.dataManager.reachAgreement(self.parent.responseDialog, (SignHistoryActivity)self.parent.responseDialog.getActivity(), UserSession.getLoginResult().getApp_stoken(), self.parent.responseDialog.orderId, self.parent.responseDialog.adapter.getSelectedPartyIds());
	  }
	  /**
	   * Same fast-repeat gate as in ConfirmClickListener.
	   */
	  private static final void aroundClick(AgreeClickListener self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
	    Log.e("JDOE", "aroundViewClick");
	    Object[] args=pjp.getArgs();
	    Object targetView=(args.length==0)?null:args[0];
	    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
	    {
	      try {
	        handleClick(self, v, pjp);
	        AopEventTracker.lastClickTime=System.currentTimeMillis();
	      }
	      catch (Throwable e){
	        e.printStackTrace();
	      }
	    }
	    AopEventTracker.setPageRef(new WeakReference(targetView));
	  }
	  @Override
	  public void onClick(View v){
	    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
	    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
	  }
	}

	/**
	 * Handles the tip's wait button: it only cancels the tip and leaves the selection unchanged.
	 */
	static class WaitClickListener implements View.OnClickListener {
	  private static JoinPoint.StaticPart  clickPoint;
	  final ConfirmClickListener parent;
	  final Dialog                            tipDialog;
	  WaitClickListener(ConfirmClickListener parent, Dialog tipDialog){
	    this.parent=parent;
	    this.tipDialog=tipDialog;
	  }
	  static {
	    initJoinPoints();
	  }
	  private static void initJoinPoints(){
	    Factory factory=new Factory("SignResponseDialog.java",WaitClickListener.class);
	    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$WaitClickListener", "android.view.View", "v", "", "void"), 76);
	  }
	  private static final void handleClick(WaitClickListener self, View v, JoinPoint jp) throws Throwable {
	    AopEventTracker.getInstance().logViewClick(jp);
	    self.tipDialog.cancel();
	  }
	  /**
	   * Same fast-repeat gate as in ConfirmClickListener.
	   */
	  private static final void aroundClick(WaitClickListener self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
	    Log.e("JDOE", "aroundViewClick");
	    Object[] args=pjp.getArgs();
	    Object targetView=(args.length==0)?null:args[0];
	    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
	    {
	      try {
	        handleClick(self, v, pjp);
	        AopEventTracker.lastClickTime=System.currentTimeMillis();
	      }
	      catch (Throwable e){
	        e.printStackTrace();
	      }
	    }
	    AopEventTracker.setPageRef(new WeakReference(targetView));
	  }
	  @Override
	  public void onClick(View v){
	    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
	    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
	  }
	}

	/**
	 * Handles the select-all control by flipping the whole list between all selected and none
	 * selected.
	 */
	static class SelectAllClickListener implements View.OnClickListener {
	  private static JoinPoint.StaticPart clickPoint;
	  final SignResponseDialog   responseDialog;
	  static {
	    initJoinPoints();
	  }
	  SelectAllClickListener(SignResponseDialog responseDialog){
	    this.responseDialog=responseDialog;
	  }
	  private static void initJoinPoints(){
	    Factory factory=new Factory("SignResponseDialog.java",SelectAllClickListener.class);
	    clickPoint=factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignResponseDialog$SelectAllClickListener", "android.view.View", "v", "", "void"), 104);
	  }
	  private static final void handleClick(SelectAllClickListener self, View v, JoinPoint jp) throws Throwable {
	    AopEventTracker.getInstance().logViewClick(jp);
	    // If every row is already selected, all are cleared; otherwise, including a partial
	    // selection, all are selected.
	    if(self.responseDialog.adapter.isAllSelected())
	    self.responseDialog.deselectAll();
	    else
	    self.responseDialog.selectAll();
	  }
	  /**
	   * Same fast-repeat gate as in ConfirmClickListener.
	   */
	  private static final void aroundClick(SelectAllClickListener self, View v, JoinPoint jp, AopEventTracker trackerAspect, ProceedingJoinPoint pjp){
	    Log.e("JDOE", "aroundViewClick");
	    Object[] args=pjp.getArgs();
	    Object targetView=(args.length==0)?null:args[0];
	    if(AopEventTracker.getPageRef()==null||targetView!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick())
	    {
	      try {
	        handleClick(self, v, pjp);
	        AopEventTracker.lastClickTime=System.currentTimeMillis();
	      }
	      catch (Throwable e){
	        e.printStackTrace();
	      }
	    }
	    AopEventTracker.setPageRef(new WeakReference(targetView));
	  }
	  @Override
	  public void onClick(View v){
	    JoinPoint pjp=Factory.makeJP(clickPoint, this, this, v);
	    aroundClick(this, v, pjp, AopEventTracker.getInstance(), (ProceedingJoinPoint)pjp);
	  }
	}
}
