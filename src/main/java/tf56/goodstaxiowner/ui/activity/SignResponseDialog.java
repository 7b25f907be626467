package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.request.ehuodiapi.TaxiTenderRequest;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTenderActivity;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.draleno.module.transferview.ui.view.TopTitleView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.DriverListRequest;
import tf56.goodstaxiowner.ui.adapter.SignResponseAdapter;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * Bottom-sheet dialog listing the drivers for one tender. When the tender is not signed yet,
 * drivers can be picked and signed; when it is signed, the list is read-only. Call show() before
 * any list callbacks, because it sets orderId and isSigned.
 */
public class SignResponseDialog {

	Context context;
	private final View contentView;
	private Dialog dialog;
	SignResponseAdapter adapter;
	private TopTitleView topTitleView;
	private ImageView selectAllImg;
	private PullToRefreshView listView;

	String orderId;
	String monthlyOrderCount;
	private View selectAllLayout;
	private View signConfirmButton;

	private View topTitleTips;
	private View topTitleTipsDivider;
	private View bottomLayout;

	DriverListRequest dataManager = new DriverListRequest();

	/**
	 * Set only in show(). It switches the dialog between the read-only signed list and the
	 * selectable response list.
	 */
	private boolean isSigned;

	private View.OnClickListener signConfirmListener = new SignResponseDialog$1(this);

	private View.OnClickListener selectAllListener = new SignResponseDialog$2(this);

	private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {
		@Override
		public void onRefresh() {

			// Pull-to-refresh builds its own query. It sends "0" for an empty latitude or
			// longitude, while loadSignData passes the session values unchanged.
			TaxiTenderRequest query = new TaxiTenderRequest();
			query.setAppStoken(UserSession.getLoginResult().getApp_stoken());
			query.setGoodsTaxiTenderId(orderId);
			String latitude = TextUtils.isEmpty(UserSession.gpsLatitude) ? "0"
					: UserSession.gpsLatitude;
			query.setFromLat(latitude);
			String longitude = TextUtils.isEmpty(UserSession.gpsLongitude) ? "0"
					: UserSession.gpsLongitude;
			query.setFromLon(longitude);
			// Refresh goes through loadDriverList, while the first load in show() goes through
			// reloadDriverList.
			dataManager.loadDriverList(SignResponseDialog.this, query);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		// static part of the onItemClick join point reported to the click tracker
		private final JoinPoint.StaticPart itemClickPoint = createItemClickPoint();

		private JoinPoint.StaticPart createItemClickPoint() {
			Factory factory = new Factory("SignResponseDialog.java", getClass());
			return factory.makeSJP("method-execution", factory.makeMethodSig(
					"1", "onItemClick",
					"tf56.goodstaxiowner.ui.activity.SignResponseDialog$4",
					"android.widget.AdapterView:android.view.View:int:long",
					"parent:view:position:id", "", "void"), 126);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			JoinPoint jp = Factory.makeJP(itemClickPoint, this, this,
					new Object[] { parent, view,
							Conversions.intObject(position),
							Conversions.longObject(id) });
			AopEventTracker.getInstance().logItemClick(jp);
			// In signed mode a tap is only logged and selection never changes.
			if (!isSigned) {
				FleetDriverInfoEntry em = (FleetDriverInfoEntry) parent
						.getAdapter().getItem(position);
				// Drivers already marked "Y" (in any letter case) cannot be toggled, so they never
				// enter the selection.
				if ("Y".equalsIgnoreCase(em.getIssign())) {
					TipUtil.showToast("该司机已经签约", false);
					return;
				}
				adapter.toggleSelected(em);
				adapter.notifyDataSetChanged();
				// The select-all icon and the confirm button must follow every toggle, or they
				// drift out of step with the adapter.
				selectAllImg
						.setImageResource(adapter.isAllSelected() ? R.drawable.delivery_btn_selected_h
								: R.drawable.delivery_btn_unselected_h);
				// Confirm stays enabled only while at least one unsigned driver is selected.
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

	public SignResponseDialog(Context context) {
		this.context = context;
		this.contentView = LayoutInflater.from(context).inflate(
				R.layout.activit_sign_response, null, false);
		this.dialog = new PopupDialog(R.style.dialogFromBottomToTop)
				.createDialog(context, this.contentView);

		// initViews must run before setupList, because setupList uses listView.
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
		
		topTitleTips = contentView.findViewById(R.id.top_title_tips);
		topTitleTipsDivider = contentView.findViewById(R.id.top_title_tips_divider);
		bottomLayout = contentView.findViewById(R.id.bottom_layout);
		
		signConfirmButton.setOnClickListener(signConfirmListener);
		selectAllLayout.setOnClickListener(selectAllListener);
	}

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
	 * Called by the select-all control through SignResponseDialog$2.
	 */
	final void selectAll() {
		adapter.selectAll(true);
		adapter.notifyDataSetChanged();
		selectAllImg.setImageResource(R.drawable.delivery_btn_selected_h);
		signConfirmButton.setEnabled(adapter.hasUnsignedSelected());
	}

	final void deselectAll() {
		adapter.selectAll(false);
		adapter.notifyDataSetChanged();
		selectAllImg.setImageResource(R.drawable.tf_delivery_btn_unselected_h);
		signConfirmButton.setEnabled(false);
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

	public void show(TaxiTenderActivity activity) {
		this.orderId = activity.getGoodsTaxiTenderId();
		this.monthlyOrderCount = activity.getLeastOrders();
		// Only status "1" counts as signed. A null or any other status opens the response
		// (selectable) mode.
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
		// The dialog is shown before the selection is reset and the data is requested. The list
		// fills in when updateList is called back.
		this.dialog.show();
		// Clears the selection left over from an earlier show and disables confirm until the user
		// picks again.
		deselectAll();
		loadSignData();
	}

	/**
	 * Callback with loaded drivers. The title shows the count, for example 3 entries give a suffix
	 * of "（3）". A null list throws here.
	 */
	public void updateList(List<FleetDriverInfoEntry> entries) {
		if (isSigned) {
			topTitleView.setTitle("签约司机（" + entries.size()
					+ "）");
		} else {
			topTitleView.setTitle("响应司机（" + entries.size()
					+ "）");
		}
		// Ends the refresh indicator before the new entries are set.
		listView.onRefreshComplete();
		adapter.setEntries(entries);
		adapter.notifyDataSetChanged();
	}

	/**
	 * finishRefreshing, finishLoading and finishPulling all reset the list the same way after a
	 * failed request.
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
	 * The cast fails unless the dialog was built with an Activity context. SignResponseDialog$1$1
	 * narrows it further to SignHistoryActivity.
	 */
	public Activity getActivity() {
		return (Activity) context;
	}
}
