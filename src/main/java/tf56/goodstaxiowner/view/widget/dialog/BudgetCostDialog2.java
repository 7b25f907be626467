/*
 * Builds and shows a popup that breaks a freight cost into line items, a total, a distance and
 * starting-price footer, and a cashback banner for signed drivers. Data comes in through one of
 * three constructors: an estimate (BudgetCostEntity, with or without driver info) or an existing
 * order's costs (OrderBudgetCost plus its status). Each constructor inflates the same layout.
 * bindViews then picks a binder by which source is non-null, and the view is wrapped in a
 * PopupDialog that showDialog displays. Prices arrive as strings and are parsed into a two-decimal
 * sum with a yen sign. Clicks on close and on the tariff description pass through a repeat-click
 * filter before handleClick dismisses the popup or opens a web page.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import com.draleno.module.common.config.ScreenState;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.CostListEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.OrderBudgetCost;
import com.draleno.module.rpc.response.ehuodiapi.OrderCostList;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.CostItem2;
import tf56.goodstaxiowner.ui.adapter.OrderCostAdapter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog;
import tf56.goodstaxiowner.view.webview.BaseWebView;

/**
 * showDialog and the close button act on detailDialog, the PopupDialog built around contentView,
 * rather than on this Dialog.
 */
public class BudgetCostDialog2 extends Dialog implements View.OnClickListener {

	
	TextView resultText;
	TextView messageText;
	
	LinearLayout discountLayout;
	TextView discountText;

	
	/**
	 * Set only by the four-argument constructor. When non-null it lets bindDriverDiscountView show
	 * the signed-driver banner, and it keeps the red-packet deduction row and net total out of the
	 * estimate view.
	 */
	FleetDriverInfoEntry driverInfo;


	/** 上下文 **/
	private Context context;
	/** 详情弹出框 **/
	private Dialog detailDialog;
	/**上下文view**/
	private View contentView;
	/** 关闭按钮 **/
	private ImageView closeButton;
	
	/** 总费用控件 **/
	private TextView sumText;

	private TextView sumTitleText;
	private ListView costList;
	private OrderCostAdapter adapter;

	/**
	 * Each constructor sets at most one of budgetCost and orderBudgetCost. bindViews checks
	 * budgetCost first.
	 */
	private BudgetCostEntity budgetCost = null;
	private OrderBudgetCost orderBudgetCost = null;
    private String fixedPrice = null;
	// 是否半分订单
	private OrderType orderType = OrderType.Hole;

	/**
	 * Starts as an empty list and is replaced by getDetaillist() only when an estimate is given.
	 * orderCostEntries is handled the same way with getItems().
	 */
	private List<CostListEntity> costEntries = new ArrayList<CostListEntity>();
	private List<OrderCostList> orderCostEntries = new ArrayList<OrderCostList>();
	// 订单状态
	private String orderStatus;
	private int storedFlag = ScreenState.screenWidth;
	
	/**
	 * Parses and rounds to two decimals, falling back to "0" when parsing throws. Examples: "12.5"
	 * gives "12.50"; "abc" or null gives "0".
	 */
	private String formatTwoDecimals(String strNumber) {
		String DEFAULT_NUMBER = "0";
		try {
				DEFAULT_NUMBER = String.format("%.2f", Double.parseDouble(strNumber));
			
		} catch (Exception e) {
			
		}
		return DEFAULT_NUMBER;
	}

	/**
	 * Fields must be assigned before bindViews runs, because bindViews chooses its branch from
	 * budgetCost and orderBudgetCost.
	 */
	public BudgetCostDialog2(Context context, BudgetCostEntity budgetCost, OrderType orderType) {
		super(context);
		this.context = context;
		this.budgetCost = budgetCost;
		this.orderType = orderType;
		if (this.budgetCost!=null) {
			this.costEntries = budgetCost.getDetaillist();
		}

		contentView = LayoutInflater.from(context).inflate(R.layout.budgetcostlist, null);
		
		bindViews(contentView);
		
		// The PopupDialog owns contentView from here on. Closing through the close button
		// dismisses this wrapper.
		detailDialog = new PopupDialog().createDialog(context, contentView);
	}

	/**
	 * Same as the three-argument estimate constructor, but driverInfo is stored first, so
	 * bindBudgetCostView can show the signed-driver discount.
	 */
	public BudgetCostDialog2(Context context, BudgetCostEntity budgetCost, OrderType orderType, FleetDriverInfoEntry driverInfo) {
		super(context);
		this.context = context;
		this.budgetCost = budgetCost;
		this.orderType = orderType;
		this.driverInfo = driverInfo;
		
		if (budgetCost!=null) {
			this.costEntries = budgetCost.getDetaillist();
		}

		
		contentView = LayoutInflater.from(context).inflate(R.layout.budgetcostlist, null);
		
		bindViews(contentView);
		
		
		detailDialog = new PopupDialog().createDialog(context, contentView);
	}
	/**
	 * The order status decides the titles and the sum rule later, in bindOrderView.
	 */
	public BudgetCostDialog2(Context context, OrderBudgetCost orderBudgetCost, String status, OrderType orderType) {
		super(context);
		this.context = context;
		this.orderBudgetCost = orderBudgetCost;
		this.orderStatus = status;
		this.orderType = orderType;
		if (this.orderBudgetCost!=null) {
			this.orderCostEntries = orderBudgetCost.getItems();
		}

		contentView = LayoutInflater.from(context).inflate(R.layout.budgetcostlist, null);
		
		bindViews(contentView);
		
		detailDialog = new PopupDialog().createDialog(context, contentView);
	}
	
	/**
	 * Every view lookup must come before the binders, which write to these fields. Only the first
	 * non-null source is bound, and only the estimate and order sources also get a distance
	 * footer.
	 */
	private void bindViews(View layout) {
		
		discountLayout = (LinearLayout) layout.findViewById(R.id.ll_fanxian);
		discountText = (TextView) layout.findViewById(R.id.tv_zhekou);
		resultText = (TextView) layout.findViewById(R.id.tv_result);
		messageText = (TextView) layout.findViewById(R.id.tv_msg);
		
		sumText = (TextView) layout.findViewById(R.id.txt_budgetcost_sum);
		closeButton = (ImageView) layout.findViewById(R.id.dialog_close);
        sumTitleText = (TextView) layout.findViewById(R.id.txtbudgetcost_sum_title);
		costList = (ListView) layout.findViewById(R.id.detail_cost_list);
		layout.findViewById(R.id.tariff_description_txt).setOnClickListener(this);
		
		closeButton.setOnClickListener(this);

		if (budgetCost != null) {
			bindBudgetCostView();
			addDetailFooter(budgetCost.getDistance(),budgetCost.getStartdistance(),budgetCost.getStarprice(),budgetCost.getOverprice());
		} else if (orderBudgetCost != null) {
			bindOrderView();
			addDetailFooter(orderBudgetCost.getDistance(),orderBudgetCost.getStartdistance(),orderBudgetCost.getStarprice(),orderBudgetCost.getOverprice());
		}else if (fixedPrice != null){
		    bindFixedPriceView();
        }
	}
	/**
	 * Subtracts the discount from the total and clamps the result at zero. Example: "100" and
	 * "15.5" give "¥84.50", and "100" and "120" give "¥0.00". Unlike formatTwoDecimals, this
	 * method does not catch a value that parseDouble cannot read.
	 */
	private void showNetTotal(String total, String propmt) {
		String temp = String.format("%.2f", Math.max(Double.parseDouble(total) - Double.parseDouble(propmt) , 0));
		String str = "\u00A5"+temp;
		sumText.setText(str);
	}
	/**
	 * 添加底部视图
	 */
	private void addDetailFooter(String dinstance,String startDinstance,String startPrice,String overPrice){
		// The footer shows distance in kilometres and the starting price with its distance. The
		// over-distance row is shown only when the price is non-empty, is not "0", and does not
		// format to "0.00".
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_order_detail_foot, null, false);
		((TextView)view.findViewById(R.id.order_detail_item_distance_price)).setText(formatTwoDecimals(dinstance)+"公里");
		TextView  startTitle = ((TextView)view.findViewById(R.id.order_detail_item_starting_title));
		((TextView)view.findViewById(R.id.order_detail_item_starting_price)).setText(formatTwoDecimals(startPrice)+"元");
		startTitle.setText("起步价("+formatZeroDecimals(startDinstance)+"公里）");
		if (!TextUtils.isEmpty(overPrice)&&!"0".equals(overPrice)) {
			String overP = formatTwoDecimals(overPrice);
			// Example: "0.00" passes the string check above but formats to "0.00", so the row is
			// hidden and the footer is added here instead.
			if ("0.00".equals(overP)) {
				view.findViewById(R.id.order_detail_item_over_layout).setVisibility(View.GONE);
				costList.addFooterView(view);
				return;
			}
			view.findViewById(R.id.order_detail_item_over_layout).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.order_detail_item_over_price)).setText(overP+"元");
		}else{
			view.findViewById(R.id.order_detail_item_over_layout).setVisibility(View.GONE);
		}
		costList.addFooterView(view);
	}
	
	/**
	 * Same as formatTwoDecimals but with no decimals. Example: "3.7" gives "4", and unreadable
	 * input gives "0".
	 */
	private String formatZeroDecimals(String strNumber) {
		String DEFAULT_NUMBER = "0";
		try {
				DEFAULT_NUMBER = String.format("%.0f", Double.parseDouble(strNumber));
			
		} catch (Exception e) {
			
		}
		return DEFAULT_NUMBER;
	}
	
	/**
	 * Shows the sum from fixedPrice under the fixed-price title, then applies the same discount
	 * rules as bindOrderView using orderBudgetCost.
	 */
	private void bindFixedPriceView(){
	    sumTitleText.setText("一口价");
	    tail(fixedPrice);
	    if(orderBudgetCost != null && "0".equalsIgnoreCase(orderBudgetCost.getDrivertype())){//显示优惠返现
	        // Whether the discount label is visible depends on backdiscount, but its text comes
	        // from signdiscount.
	        if (!TextUtils.isEmpty(orderBudgetCost.getBackdiscount())){
	            discountText.setText(formatDiscount(orderBudgetCost.getSigndiscount()));
	            discountText.setVisibility(View.VISIBLE);
	        }else{
	            discountText.setVisibility(View.GONE);
	        }
	        
	        
	        String result = null;
	        // isback "0" means cashback is possible and shows the hint; "1" means cashback was
	        // paid; "2" means the monthly target was missed. Any other value leaves resultText and
	        // messageText as they were.
	        if("0".equals(orderBudgetCost.getIsback())){
	            result = "当月若达到签约单数，本单即可返现<font color=\"#e62828\">"+orderBudgetCost.getBackdiscount()+"</font>元";
	            messageText.setVisibility(View.VISIBLE); 
	            
	        }else if("1".equals(orderBudgetCost.getIsback())){
	            result = "当月已达标，本单已返现<font color=\"#e62828\">"+orderBudgetCost.getBackdiscount()+"</font>元";
	            messageText.setVisibility(View.GONE); 
	        }else  if("2".equals(orderBudgetCost.getIsback())){
	            result = "当月未达标，不享受折扣返现";
	            messageText.setVisibility(View.GONE); 
	        }
	        if (!TextUtils.isEmpty(result)) {
	            resultText.setText(Html.fromHtml(result));
	        }
	        discountLayout.setVisibility(View.VISIBLE);
	    }else if(orderBudgetCost != null && "1".equalsIgnoreCase(orderBudgetCost.getDrivertype())){//隐藏优惠返现
	        discountLayout.setVisibility(View.GONE);
	    }else{
	        discountLayout.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * The driver banner is bound first. The sum is first set from the gross total and may then be
	 * overwritten with a net total.
	 */
	@SuppressLint("NewApi")
	private void bindBudgetCostView() {
	     bindDriverDiscountView();
		 sumTitleText.setText("预估费用");
		 adapter = new OrderCostAdapter(context);
		 List<CostItem2> items = adapter.convertCostList(costEntries);
		 
		 tail(budgetCost.getTotal());
		
		 // Only without driver info is a red-packet deduction row added and the net sum shown.
		 if (driverInfo == null) {
		     
		 
		 // Example: total "100" with red packet "20" adds a "20" row and shows "¥80.00". A null
		 // red packet or "0" keeps "¥100.00".
		 if(budgetCost.getRedpacket() != null && !budgetCost.getRedpacket().equals("0")){
             
	            CostItem2 promptEntry = new CostItem2();
	            promptEntry.setTitle("预计可优惠抵扣");
	            promptEntry.setAmount(budgetCost.getRedpacket());
	            items.add(promptEntry);
	            //总计显示处理。
	            showNetTotal(budgetCost.getTotal(),budgetCost.getRedpacket());
	        }
	        }
	        
	        // A new adapter is created on every bind and gets the converted items plus any
	        // deduction row.
	        adapter.setCosts(items);
	        costList.setAdapter(adapter);
	}
	//总价处理方法2，double 转换为字符串 ，方便显示
	private void tail(String str){
		// Sets sumText to a yen sign followed by the value at two decimals. Example: "88.888"
		// gives "¥88.89". A string that parseDouble cannot read throws here.
		double price= Double.parseDouble(str);
		String result = String.format("%.2f", price);//String.format()方法可以四舍五入

		String sumBefore = "\u00A5";
		String sum = sumBefore+result;
		sumText.setText(sum);
	}
	
	/**
	 * Multiplies the rate by 10000 and divides by 1000, which is ten times the rate. Example:
	 * "0.85" gives "8.5 折". An empty string gives "", and a non-numeric string throws from
	 * BigDecimal.
	 */
	private String formatDiscount(String strDiscount) {
		if (TextUtils.isEmpty(strDiscount)) {
			return "";
		} else {
			double discount = new BigDecimal(strDiscount).doubleValue();
			return discount * 10000 / 1000 + " 折"; // 要有空格
		}
	}
	
	/**
	 * The title is an estimate for the "发布" and "待支付" statuses and a cost breakdown for every
	 * other status.
	 */
	private void bindOrderView(){
		if(orderStatus.equals("发布") || orderStatus.equals("待支付")){
			sumTitleText.setText("预估费用");
		}else{
			sumTitleText.setText("费用明细");
		}
		// For other statuses the sum is the actual payment if there is one. Otherwise it is the
		// owner total minus the red packet, and sumText stays at its layout default when the
		// red-packet amount is not a valid number. For the two pre-payment statuses the sum is the
		// net total when a red packet is valid, else the owner total.
		if (orderStatus != null && !"发布".equals(orderStatus) && !"待支付".equals(orderStatus)) {
			if (orderBudgetCost.getPayment() != null && !"".equals(orderBudgetCost.getPayment())) {
				tail(orderBudgetCost.getPayment());
			}else{
				String prompt = orderBudgetCost.getRedpacketamount();
			        if (CheckUtils.isValidNumber(prompt)) {//获取不到实际支付金额时计算差价
					showNetTotal(orderBudgetCost.getTotalowneramount(), prompt);
				}
			}
		}else{
			String prompt = orderBudgetCost.getRedpacketamount();
			if(CheckUtils.isValidNumber(prompt)){
				showNetTotal(orderBudgetCost.getTotalowneramount(),prompt);
			}else{
				tail(orderBudgetCost.getTotalowneramount());
			}
		}
		// drivertype "0" shows the cashback block. "1" or any other value hides it.
		if(orderBudgetCost != null && "0".equalsIgnoreCase(orderBudgetCost.getDrivertype())){//显示优惠返现
	        if (!TextUtils.isEmpty(orderBudgetCost.getBackdiscount())){
	            discountText.setText(formatDiscount(orderBudgetCost.getSigndiscount()));
	            discountText.setVisibility(View.VISIBLE);
	        }else{
	            discountText.setVisibility(View.GONE);
	        }
	        
	        String result = null;
	        if("0".equals(orderBudgetCost.getIsback())){
	            result = "当月若达到签约单数，本单即可返现<font color=\"#e62828\">"+orderBudgetCost.getBackdiscount()+"</font>元";
	            messageText.setVisibility(View.VISIBLE); 
	            
	        }else if("1".equals(orderBudgetCost.getIsback())){
	            result = "当月已达标，本单已返现<font color=\"#e62828\">"+orderBudgetCost.getBackdiscount()+"</font>元";
	            messageText.setVisibility(View.GONE); 
	        }else  if("2".equals(orderBudgetCost.getIsback())){
	            result = "当月未达标，不享受折扣返现";
	            messageText.setVisibility(View.GONE); 
	        }
	        if (!TextUtils.isEmpty(result)) {
	            resultText.setText(Html.fromHtml(result));
	        }
	        discountLayout.setVisibility(View.VISIBLE);
	    }else if(orderBudgetCost != null && "1".equalsIgnoreCase(orderBudgetCost.getDrivertype())){//隐藏优惠返现
	        discountLayout.setVisibility(View.GONE);
	    }else{
	        discountLayout.setVisibility(View.GONE);
	    }
		adapter = new OrderCostAdapter(context);
		List<CostItem2> temItems = adapter.convertOrderCostList(orderCostEntries);
		// A deduction row is appended for any red-packet amount that is non-null and not "0". It
		// is titled as an expected deduction for "发布" or "待支付", and as a plain deduction
		// otherwise.
		if(orderBudgetCost.getRedpacketamount() != null && !orderBudgetCost.getRedpacketamount().equals("0")){
			CostItem2 promptEntry = new CostItem2();
			if(orderStatus.equals("发布") || orderStatus.equals("待支付")){
				promptEntry.setTitle("预计可优惠抵扣");
			}else{
				promptEntry.setTitle("优惠抵扣");
			}
			promptEntry.setAmount(orderBudgetCost.getRedpacketamount());
			temItems.add(promptEntry);
		}
		adapter.setCosts(temItems);
		costList.setAdapter(adapter);
	}
	
	/**
	 * Applies only when issign is "Y", compared without case. Every other case hides the whole
	 * discount block.
	 */
	private void bindDriverDiscountView() {
		if (driverInfo != null && "Y".equalsIgnoreCase(driverInfo.getIssign())) {
			
			if (!TextUtils.isEmpty(driverInfo.getSigndiscount())) {
				discountText.setText(formatDiscount(driverInfo.getSigndiscount()));
				discountText.setVisibility(View.VISIBLE);
			} else {
				discountText.setVisibility(View.GONE);
			}

			// The cashback figure comes from HoleLastDialog.calculateRemain, using the total
			// without the extra fee and the driver's signing discount.
			if (budgetCost != null) {
				// 显示返现
				String result = "当月若达到签约单数，本单即可返现<font color=\"#e62828\">"+HoleLastDialog.calculateRemain(
						budgetCost.getTotalRemoveXiaofei(), driverInfo.getSigndiscount())+"</font>元";
				resultText.setText(Html.fromHtml(result));
				
				discountLayout.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.VISIBLE);
			} else {
				discountLayout.setVisibility(View.GONE);
			}
		} else {
			discountLayout.setVisibility(View.GONE);
		}
	}
	
	/** 显示总费用详情等dialog **/
	public void showDialog() {
		// Shows the PopupDialog built in the constructor, not this Dialog.
		detailDialog.show();
	}

    /**
     * 关闭和费用说明响应
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    /**
     * The static join point is built once, when the class loads, and onClick reuses it for every
     * click.
     */
    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        // Describes an execution of onClick(View) so that AopEventTracker can log each click
        // against that signature.
        Factory factory = new Factory("BudgetCostDialog.java", BudgetCostDialog2.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog", "android.view.View", "v", "", "void"), 378);
    }

    /**
     * Logs the click, then either dismisses the popup or opens the tariff explanation page.
     */
    private static final void handleClick(BudgetCostDialog2 dialog, View view, JoinPoint joinPoint) throws Throwable
    {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        switch (view.getId()) {
        case R.id.dialog_close:
            dialog.detailDialog.dismiss();
            break;
        case R.id.tariff_description_txt:
            MobclickAgent.onEvent(dialog.context, "AOP010335");
            Intent intent = new Intent(dialog.context, BaseWebView.class);
            // Hole orders get the payExplain page with type "hole". Every other order type gets
            // breakbulk with type "single". Both carry the session's coordinates.
            String s = dialog.orderType == OrderType.Hole ? "hole" : "single";
            if (dialog.orderType == OrderType.Hole) {
                intent.putExtra("webViewType", WebViewType.payExplain);
            } else {
                intent.putExtra("webViewType", WebViewType.breakbulk);
            }
            intent.putExtra("type", s);
            intent.putExtra("longitude", UserSession.longitude);
            intent.putExtra("latitude", UserSession.latitude);
            dialog.context.startActivity(intent);
            break;
        }
    }

    /**
     * Filters out a fast repeat click on the same view. A click is handled when no view was
     * recorded, when the view differs from the last one, or when AopEventTracker does not report a
     * fast click.
     */
    private static final void aroundClick(BudgetCostDialog2 dialog, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
    {
        Log.e("QWZ", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        // The clicked view is the join point's only argument, so target is normally the view.
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // 同一视图的快速重复点击不再处理
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            // lastClickTime is updated only after the handler finishes. Any throwable is caught
            // and printed, so a failed click never propagates.
            try {
                handleClick(dialog, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The clicked view is recorded even when the click was filtered out, so the next click is
        // compared against it.
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    @Override
    public void onClick(View view) {
        // Wraps this click in a join point carrying this dialog and the view, then routes it
        // through aroundClick.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
