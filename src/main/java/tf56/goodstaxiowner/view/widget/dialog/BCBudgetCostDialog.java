/*
 * Shows a non-cancelable cost-detail dialog for a shuttle order, with the total, a list of price
 * rows and a link to tariff details. The four-argument constructor inflates the layout and builds
 * a second instance of this class through Builder, storing it in the dialog field. It then binds
 * the views and fills the list. showDialog sizes and shows that stored instance, not this one.
 * This instance stays the click listener for the close button and the tariff link, so onClick
 * reads its context and requestGoods.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.midario.LogBackUtil;
import com.draleno.module.common.config.ScreenState;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;
import com.draleno.module.rpc.response.ehuodiapi.BCComputePrice;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.adapter.ShuttleDetailCostAdapter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.webview.BaseWebView;

/**
 * 班车费用明细对话框
 */
public class BCBudgetCostDialog extends Dialog implements View.OnClickListener {
	private ImageView closeButton;
	private TextView totalPriceText, titleText,tariffDescriptionText;
	private ListView detailList;
	/**
	 * Holds the dialog that is actually shown and dismissed; it is set only when a Builder is
	 * constructed, so resize and showDialog need the four-argument constructor to have run.
	 */
	private BCBudgetCostDialog dialog;
	private Context context;
	/**
	 * Screen width read when the instance is created; Builder.setView applies it as the content
	 * view's minimum width.
	 */
	private int minWidth = ScreenState.screenWidth;
	private BCComputePrice computePrice = null;
	/**
	 * Used by Builder for the displayed dialog, which gets the redDialog style and no title bar;
	 * this constructor binds no views and leaves the dialog field null.
	 */
	public BCBudgetCostDialog(Context context) {
		super(context, R.style.redDialog);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.context = context;
	}
	RequestGoodsSource requestGoods;
	public BCBudgetCostDialog(Context context, BCComputePrice result,RequestGoodsSource requestGoods) {
		super(context);
		this.context = context;
		computePrice = result;
		this.requestGoods=requestGoods;
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.view_shuttle_budgetcostlist, null);
		// Builder's constructor already assigns the new inner instance to dialog, and create
		// attaches contentView to it and returns that same object, so this assignment stores it
		// again.
		dialog = new Builder(context).setView(contentView, true).create();
		bindViews(contentView);
		// The cast needs getDetaillist to return an ArrayList, because showDetailList clones it;
		// any other List type throws ClassCastException.
		showDetailList((ArrayList<BCComputePrice.PriceDetail>) result.getDetaillist());
	}

	private void bindViews(View contentView) {
		totalPriceText = (TextView) contentView
				.findViewById(R.id.txt_budgetcost_sum);
		tariffDescriptionText = (TextView) contentView.findViewById(R.id.tariff_description_txt);
		closeButton = (ImageView) contentView.findViewById(R.id.dialog_close);
		titleText = (TextView) contentView
				.findViewById(R.id.txtbudgetcost_sum_title);
		detailList = (ListView) contentView.findViewById(R.id.detail_cost_list);
		tariffDescriptionText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// Title and total are set only when a price result exists; with a null result the
		// constructor still fails right after, at result.getDetaillist().
		if (computePrice != null) {
			titleText.setText("费用明细");
			showTotalPrice(computePrice.getTotal());
		}
	}

	/**
	 * Formats the total to two decimals and enlarges the last two characters to 28dp converted to
	 * pixels, e.g. "12.5" becomes "12.50" with "50" enlarged; a null or non-numeric total throws
	 * from Double.parseDouble, and the two-decimal format guarantees the two characters the span
	 * needs.
	 */
	private void showTotalPrice(String total) {
		total = String.format("%.2f", Double.parseDouble(total));
		SpannableString span = new SpannableString(total);
		AbsoluteSizeSpan yuanSpan = new AbsoluteSizeSpan(
				ViewUtils.dpToPx(context, 28f));
		span.setSpan(yuanSpan, span.length() - 2, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalPriceText.setText(span);
	}

	@SuppressWarnings("unchecked")
	private void showDetailList(ArrayList<BCComputePrice.PriceDetail> priceList) {
		 // Cloning keeps the added discount row out of the list held by the price result.
		 List<BCComputePrice.PriceDetail> costList = (ArrayList<BCComputePrice.PriceDetail>)priceList.clone();
		 // This is a plain string compare, so only exactly "0" is skipped and "0.00" still adds a
		 // row; a red packet of "5" appends a last row priced "5元".
		 if (computePrice.getRedpacket() != null && !computePrice.getRedpacket().equals("0")) {
			 BCComputePrice.PriceDetail redPacket = new BCComputePrice.PriceDetail();
			 redPacket.setName("预计可优惠抵扣");
			 redPacket.setPrice(computePrice.getRedpacket() + "元");
			 costList.add(redPacket);
		 }
		ShuttleDetailCostAdapter adapter = new ShuttleDetailCostAdapter(context);
		adapter.setCosts(costList);
		detailList.setAdapter(adapter);
	}

	public class Builder {
		private View contentView;

		public Builder(Context context) {
			dialog = new BCBudgetCostDialog(context);
		}

		/**
		 * isSetMinW is not read; the minimum width is applied on every call.
		 */
		public Builder setView(View view, boolean isSetMinW) {
			this.contentView = view;
			this.contentView.setMinimumWidth(minWidth);
			return this;
		}

		public BCBudgetCostDialog create() {
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			// Non-cancelable, so the back key and outside touches do not close it; the close
			// button in onClick dismisses it.
			dialog.setCancelable(false);
			return dialog;
		}
	}

	public void resize() {
		// Zeroing the decor padding lets the size below reach the window edges; width is 90% of
		// the screen width and height 80% of ScreenState.dialogCountB, so a 1080-pixel-wide screen
		// gives a 972-pixel width.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (ScreenState.screenWidth * 0.9);
		lp.height = (int) (ScreenState.dialogCountB * 0.8);
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Logs the open event and applies the window size before showing.
	 */
	public void showDialog() {
		LogBackUtil.setEventPoint("DEV", "SingleOrder", 16, "班车-费用明细-打开");
		resize();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_close:
				LogBackUtil.setEventPoint("DEV", "SingleOrder", 17, "班车-费用明细-关闭");
				dialog.dismiss();
				break;
			// Opens BaseWebView for the shuttle tariff; start longitude, latitude and route id are
			// added only when request goods were passed in, otherwise the page gets just the two
			// type extras.
			case R.id.tariff_description_txt:
				MobclickAgent.onEvent(context, "AOP010335");
				Intent intent = new Intent(context,BaseWebView.class);
				intent.putExtra("webViewType", WebViewType.wuhanBreakbulk);
				intent.putExtra("type", "banche");
				if (requestGoods!=null) {
					intent.putExtra("longitude", requestGoods.getFromlongitude());
					intent.putExtra("latitude", requestGoods.getFromlatitude());
					intent.putExtra("routeid", requestGoods.getRsrouteid());
				}
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}
}
