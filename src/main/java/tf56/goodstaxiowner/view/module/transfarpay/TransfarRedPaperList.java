/*
 * Lists red packets in a pull-to-refresh list and, when opened from the transfer-pay flow, lets
 * the user pick one to return. onCreate reads the "fromTransfarPay" extra into source, which
 * chooses the title and whether the coupons button appears. It then asks RedPaperPresenter2 to
 * load packets for source and goodsSeasId. showRedPackets, showEmptyList and the empty-state
 * helpers update the adapter and the empty layout when the list is shown or found empty. Umeng
 * session tracking is started and stopped in onResume and onPause.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;
import com.draleno.module.titlebar.TitleBar;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.adapter.RedPacketAdapter;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.transfarpay.wallet2.RedPaperPresenter2;
import tf56.goodstaxiowner.vo.FleetEvent;

/**
 * 用于展示 易转付红包信息！
 */
public class TransfarRedPaperList extends MobileActivity {
	
	private static Logger logger = LoggerFactory.getLogger("TransfarRedPaperList");
	
	protected String title;
	 RedPaperPresenter2 presenter = null;
	 private PullToRefreshView refreshView;
	 private RedPacketAdapter adapter;
	 private LinearLayout errorLayout;
	 private String goodsSeasId;
	 private LinearLayout noneLayout;
	 private TextView noneText;
	 private ImageView noneImage;
	 private String source;
	
	 /**
	* 从易转付进入时，选中未回收的红包后返回结果
	*/
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			RedPacket packet = (RedPacket) parent.getAdapter().getItem(position);
			if(getIntent().getStringExtra("fromTransfarPay")!=null){
			    // If the packet's status matches the checked value, only a toast is shown and the
			    // screen stays open; otherwise the packet is returned as "packetInfo" with
			    // RESULT_OK.
			    if(packet.getStatus().equals("已回收")){
	                TipUtil.showToast("抱歉，该红包已过期!", false);
	            }else{
			        Intent intent = new Intent();
	                intent.putExtra("packetInfo", packet);
	                setResult(RESULT_OK, intent);
	                // The packet is also posted on EventBus as a redPaper FleetEvent, but only
	                // when "orderManagerList" was passed in.
	                if (getIntent().hasExtra("orderManagerList")) {
	                    EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.redPaper, packet));
	                }
	                finish();
			    }
			}
		}
	};

	
	private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {

		 @Override
		 public void onRefresh() {
			 
			 // A pull reloads with the same source and goods id. This uses the three-argument
			 // call, unlike the initial load in onCreate.
			 presenter.loadRedPackets(TransfarRedPaperList.this, source, goodsSeasId);
		 }
	};
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	/**
	 * Shows the empty-state layout with its text and image and puts the refresh view into state 5.
	 */
	public void showLoading2() {
		 noneLayout.setVisibility(View.VISIBLE);
		 noneText.setText(getString(R.string.redpaper_none_text));
		 noneImage.setBackgroundResource(R.drawable.redbag_none);
		 refreshView.setState(5);
	}
	
	/**
	 * Hides the empty state first, hands the list to the adapter, then ends the pull-refresh
	 * animation.
	 */
	public void showRedPackets(List<RedPacket> packets) {
		 hideEmptyView();
		 adapter.setRedPackets(packets);
		 adapter.notifyDataSetChanged();
		 refreshView.onRefreshComplete();
	}
	@Override
	protected String getTitleText() {
	    return title;
	}
	TitleBar.OnTitleBarRightClickedListener titleBarListener = new TitleBar.OnTitleBarRightClickedListener() {
        @Override
        public void onTitleBarRightClicked(View p0) {//"抵用券";
            MobclickAgent.onEvent(TransfarRedPaperList.this, "AOP020301");
            Intent intent = new Intent();
            intent.setClass(TransfarRedPaperList.this, RedPaperCouponsActivity.class);
            startActivity(intent);
        }
    };
	public void hideEmptyView() {
		 noneLayout.setVisibility(View.GONE);
	 }

	 /**
	  * Clears the adapter by passing null before showing the empty state, so no old rows stay
	  * visible.
	  */
	 public void showEmptyList() {
		 adapter.setRedPackets(null);
		 adapter.notifyDataSetChanged();
		 showLoading2();
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // source keeps the raw extra; it being null decides the title below and which list the
	    // presenter loads.
	    source = getIntent().getStringExtra("fromTransfarPay");
		super.onCreate(savedInstanceState);
		presenter = new RedPaperPresenter2(this);
		
		if(source==null){
		    title = getString(R.string.my_redpaper_title_new);
		}else{
		    title = getString(R.string.use_redpadper_title);
		}
		setContentView(R.layout.activity_red_paper_coupons);
		// The coupons button is only offered when the screen is not in picking mode.
		if(!getIntent().hasExtra("fromTransfarPay")){
        	getTitleBar().setRightText(getString(R.string.coupons_title));
            getTitleBar().setOnTitleBarRightClickedListener(titleBarListener);
        }
		goodsSeasId = getIntent().getStringExtra("goodsseasid");
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		noneLayout = (LinearLayout) findViewById(R.id.redpager_none);
		noneText = (TextView) findViewById(R.id.redpager_none_text);
		noneImage = (ImageView) findViewById(R.id.redpaper_none_iv);
		// The same listeners and adapter are attached to the refresh view, which acts as the list.
		refreshView = (PullToRefreshView) findViewById(R.id.redpaper_list);
		refreshView.setonRefreshListener(refreshListener);
		adapter = new RedPacketAdapter(this);
		refreshView.setAdapter(adapter);
		refreshView.setOnItemClickListener(itemClickListener);
		presenter.loadRedPackets(this, source, goodsSeasId, false);
	}
	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
}
