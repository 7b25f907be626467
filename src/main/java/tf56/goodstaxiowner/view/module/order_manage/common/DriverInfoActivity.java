/*
 * Shows one driver's detail screen: a header with profile, rating and sign or favourite state
 * above a pull-to-refresh list of evaluations. onCreate reads the party id passed by newIntent and
 * asks the presenter for the detail. onDriverInfoLoaded, once called with the result, stores it in
 * driverInfo, fills the header and requests evaluation page 0. Evaluations arrive through the
 * EvaluationView callbacks, where showItems replaces the list and appendItems adds to it; refresh
 * and load-more send further requests. The like button's current text decides what a tap does, and
 * the appoint, like, load-more and inquiry paths read driverInfo, so they need the detail loaded
 * first.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.EvaluationEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.titlebar.TitleBar;
import com.draleno.module.transferview.ui.view.LoadingFootView;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.presenter.DriverInfoPresenter;
import tf56.goodstaxiowner.ui.EvaluationView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;

/**
 * 车队信息
 */
public class DriverInfoActivity extends MobileActivity implements EvaluationView {

	/**
	 * Receives this activity as its view at construction; every request this screen sends goes
	 * through it.
	 */
	DriverInfoPresenter presenter = new DriverInfoPresenter(this);

    private static final Logger logger = LoggerFactory.getLogger("DriverInfoActivity");
	/**
	 * Lives in the header; its text doubles as the state that likeClickListener acts on.
	 */
	TextView likeButton;
	private View headerView = null;
	private View dividerView = null;
	private TextView emptyView;
	private PullToRefreshView pullToRefreshView;
	private DriverInfoEvaluationAdapter adapter;
	/**
	 * Single slot shared by the three show dialog methods; each dismisses whatever is still
	 * showing here before replacing it.
	 */
	private ConfigurableDialog dialog = null;
    private TextView appointButton;
	/**
	 * Written only by the appoint listener, from a copy of driverInfo.
	 */
	FleetDriverInfoEntry fleetDriverEntry;
	/**
	 * Null until onDriverInfoLoaded runs; the refresh listener checks for that, while the other
	 * handlers assume it is set.
	 */
	DriverInfo driverInfo;

	private TextView nameView;
	private TextView carTypeView;
	private TextView scoreView;
	private TextView orderCountView;
	private CircleImageView avatarView;
	private ImageView busyImageView;
	private RatingBar ratingBar;
	private TextView likeCountView;
	private ImageView noLackOrdersImage;
	private View signedLayout;
	private View collectionLayout;
	private View.OnClickListener appointClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            // Copies driverInfo into a FleetDriverInfoEntry by serialising it to JSON and parsing
            // that JSON as the other type, so only fields whose JSON names match carry over and
            // the rest are left unset.
            Gson gson = new Gson();
            fleetDriverEntry = new FleetDriverInfoEntry();
            String json = gson.toJson(driverInfo);
            fleetDriverEntry = gson.fromJson(json, new TypeToken<FleetDriverInfoEntry>() {
            }.getType());
            // The isPointHole flag is set in the user session before PointHoleActivity starts with
            // the copied entry under fleetDriverItem.
            UserSession.putBoolean(DriverInfoActivity.this, "isPointHole", true);
            Intent intent = new Intent();
            intent.setClass(DriverInfoActivity.this, PointHoleActivity.class);
            intent.putExtra("fleetDriverItem", fleetDriverEntry);
            startActivity(intent);
		}
	};

    private PullToRefreshView.OnRefreshListener refreshListener = new PullToRefreshView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh can fire before the detail arrives; with no driver yet it only
            // resets the indicator instead of requesting evaluations.
            if(driverInfo == null) {
                pullToRefreshView.onRefreshFailedReset();
                return;
            }
            presenter.loadFirstEvaluations(DriverInfoActivity.this, driverInfo.getPartyid());
        }
    };

    /**
     * Evaluation page size, used to derive the next page index from how many entries the adapter
     * holds.
     */
    private static final int PAGESIZE = 5;

    /**
     * 评价列表加载更多
     */
    private PullToRefreshView.OnLoadMoreListener loadMoreListener = new PullToRefreshView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page index is the adapter count divided by PAGESIZE with integer division, so 10
            // entries request page 2 and 7 entries request page 1; driverInfo must already be set
            // here.
            presenter.loadEvaluations(DriverInfoActivity.this, driverInfo.getPartyid(), (adapter.getCount()) / PAGESIZE);
        }
    };

    /**
     * 出现/隐藏空布局
     */
	private void setEmptyVisible(boolean show) {
		// GONE rather than INVISIBLE, so the hidden text takes no space in the header.
		emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

    /**
     * 构造一个新的车队详情Intent。
     */
    public static Intent newIntent(Context context,String partyId) {
        // The party id goes under key_to_party_id, the same key onCreate reads before sending the
        // detail request.
        Intent intent = new Intent();
        intent.setClass(context, DriverInfoActivity.class);
        intent.putExtra("key_to_party_id", partyId);
        return intent;
    }

    /*
	 * 填充车队签约相关信息 
	 */
    private void bindDriverInfo(DriverInfo driverInfo) {
        // The signed-state views are looked up in the header on every call rather than cached in
        // fields like the others.
        TextView lackOrders = (TextView) headerView
                .findViewById(R.id.sign_lack_orders);
        // 签约相关信息
        String lackOrdersStr = driverInfo.getLackorders();
        // A value of exactly "0" shows the no-shortfall image instead of text; any other value
        // shows the text, with a null or empty value shown as 已达标 and anything else shown
        // verbatim.
        if ("0".equals(lackOrdersStr)) {
            noLackOrdersImage.setVisibility(View.VISIBLE);
            lackOrders.setVisibility(View.GONE);
        } else {
            noLackOrdersImage.setVisibility(View.GONE);
            lackOrders.setVisibility(View.VISIBLE);
            lackOrders
                    .setText(TextUtils.isEmpty(lackOrdersStr) ? "已达标"
                            : lackOrdersStr);
        }

        TextView timesWithMe = (TextView) headerView
                .findViewById(R.id.times_with_me);
        String timesWithMeStr = driverInfo.getTimes();
        // This count and the ones below fall back to "0" when the field is null or empty.
        timesWithMe.setText(TextUtils.isEmpty(timesWithMeStr) ? "0" : timesWithMeStr);

        TextView totalFreight = (TextView) headerView
                .findViewById(R.id.total_freight);
        String totalfreightStr = driverInfo.getTotalcost();
        totalFreight.setText(TextUtils.isEmpty(totalfreightStr) ? "0" : totalfreightStr);

        TextView monthOrders = (TextView) headerView
                .findViewById(R.id.month_orders);
        String monthOrdersStr = driverInfo.getFinishorders();
        monthOrders.setText(TextUtils.isEmpty(monthOrdersStr) ? "0" : monthOrdersStr);

        TextView moneyReduce = (TextView) headerView
                .findViewById(R.id.money_reduce);
        String moneyReduceStr = driverInfo.getDiscountamount();
        moneyReduce.setText(TextUtils.isEmpty(moneyReduceStr) ? "0" : moneyReduceStr);
    }
	
	private void bindSignState(DriverInfo driverInfo) {
		// Sign state is matched case-insensitively, so "y" counts as signed; only signed drivers
		// get the contract figures filled in, otherwise the favourite layout is shown instead.
		if ("Y".equalsIgnoreCase(driverInfo.getIssign())) {
			signedLayout.setVisibility(View.VISIBLE);
			collectionLayout.setVisibility(View.GONE);
			bindDriverInfo(driverInfo);
		} else {
			signedLayout.setVisibility(View.GONE);
			collectionLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindCollectButton(DriverInfo fleetDriverItem) {
	    appointButton.setVisibility(View.VISIBLE);
	    dividerView.setVisibility(View.VISIBLE);
        // Unlike the sign check, G is compared case-sensitively: exactly "Y" enables ordering with
        // the pressed-state background, and anything else keeps the button visible but disabled
        // with the label background. The like button colour is the same in both branches.
        if ("Y".equals(fleetDriverItem.getG())) {
            likeButton.setTextColor(getResources().getColor(R.color.item_title_color));
            appointButton.setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
            appointButton.setText("下单");
            appointButton.setEnabled(true);
            appointButton.setClickable(true);
        }else{
            likeButton.setTextColor(getResources().getColor(R.color.item_title_color));
            appointButton.setBackgroundResource(R.drawable.text_labels);
            appointButton.setText("下单");
            appointButton.setEnabled(false);
            appointButton.setClickable(false);
        }
    }

    private void initHeaderView(){
        // Inflated without a parent because it is later attached as a list header; it stays
        // INVISIBLE until fillHeader has data to show.
        headerView = LayoutInflater.from(this).inflate(R.layout.driverinfo_headerview, null);
        headerView.setVisibility(View.INVISIBLE);
        emptyView=(TextView)headerView.findViewById(R.id.driverinfo_evaluatelist_none);
        signedLayout = headerView.findViewById(R.id.signed_driver_info_layout);
		collectionLayout = headerView.findViewById(R.id.collection_driver_info_layout);
        nameView=(TextView)headerView.findViewById(R.id.driverinfo_name);
        carTypeView=(TextView)headerView.findViewById(R.id.driverinfo_cartype);
        scoreView=(TextView)headerView.findViewById(R.id.driverinfo_score);
        orderCountView=(TextView)headerView.findViewById(R.id.driverinfo_ordercount);
		avatarView = (CircleImageView)headerView.findViewById(R.id.driverinfo_img);
        busyImageView=(ImageView)headerView.findViewById(R.id.driverinfo_busy_img);
        ratingBar=(RatingBar)headerView.findViewById(R.id.driverinfo_ratingbar);

        likeButton=(TextView)headerView.findViewById(R.id.driverinfo_like_txt);
        likeCountView=(TextView)headerView.findViewById(R.id.driverinfo_likecount);

        noLackOrdersImage = (ImageView) headerView.findViewById(R.id.sign_lack_orders_none);
        likeButton.setOnClickListener(likeClickListener);
        // The appoint button and divider belong to the activity layout, not the header, so
        // setContentView must already have run.
        appointButton = (TextView) findViewById(R.id.appointdriver_btn_txt);
		dividerView = findViewById(R.id.bottom_layout_divider);
        appointButton.setOnClickListener(appointClickListener);
    }
	
    private void initListView() {

        pullToRefreshView=(PullToRefreshView)findViewById(R.id.driverinfo_evaluatelist);

        //设置自定义底脚
        pullToRefreshView.setLoadingFootView( new LoadingFootView(this));
        pullToRefreshView.setOnLoadMoreListener(loadMoreListener);
        pullToRefreshView.setonRefreshListener(refreshListener);
        adapter=new DriverInfoEvaluationAdapter(this);
		// Needs headerView from initHeaderView, so that method has to run first.
		pullToRefreshView.addHeaderView(headerView);
        pullToRefreshView.setAdapter(adapter);

    }

	/**
	 * 填充头部数据
	 */
	private void fillHeader() {
		headerView.setVisibility(View.VISIBLE);
		
		// Without an image URL the avatar is left untouched; with one, Picasso loads it cropped to
		// a 70dp square, showing the default car image while it loads.
		String headerUrl = driverInfo.getDrverimgurl();
		if (CheckUtils.isNotEmpty(headerUrl)) {
			Picasso.with(this)
					.load(headerUrl)
					.placeholder(R.drawable.default_car)
					.resize(ViewUtils.dpToPx(DriverInfoActivity.this, 70),
							ViewUtils.dpToPx(DriverInfoActivity.this, 70))
					.centerCrop().into(avatarView);
		}
		nameView.setText(driverInfo.getRealname());
		// Fallback label, kept when formatDistance throws on the car length value.
		String carLengthStr = "未知车长";
        try {
            carLengthStr = DisplayFormats.formatDistance(driverInfo.getCarlong());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
		// Shows length and body type run together, then a tab and the plate; missing parts become
		// empty strings.
		carTypeView.setText(carLengthStr
                + StringUtils.defaultIfEmpty(driverInfo.getCarstruct(), "") + "\t"
                + StringUtils.defaultIfEmpty(driverInfo.getCarplatenumber(), ""));
		String positiverating = driverInfo.getPositiverating();
		scoreView.setText(TextUtils.isEmpty(positiverating) ? "评分:0" :
							"评分:" + positiverating);
		String tradecount = driverInfo.getTradecount();
		orderCountView.setText(TextUtils.isEmpty(tradecount) ? "0" : tradecount);
		String collectsum = driverInfo.getCollectsum();
		likeCountView.setText(TextUtils.isEmpty(collectsum) ? "0" : collectsum);
		busyImageView.setImageDrawable(getResources()
                .getDrawable(("1".equals(driverInfo.getBusystatus())) ? R.drawable.tf_fleet_of_trucks_busy: R.drawable.tf_fleet_of_trucks_free));
		// Score stays 0 when no rating is present; a non-numeric rating makes parseFloat throw
		// NumberFormatException.
		float score = 0;
		if(!TextUtils.isEmpty(driverInfo.getPositiverating())){
			score = Float.parseFloat(driverInfo.getPositiverating());
		}
        // Ratings are snapped down to half steps only from 4 upward: 4.3 becomes 4, 4.7 becomes
        // 4.5 and exactly 5 stays 5, while 3.2 or any value above 5 is passed through unchanged.
        if (4 <= score && score < 4.5) {
            ratingBar.setRating(4);
        } else if (4.5 <= score && score < 5) {
            ratingBar.setRating((float) 4.5);
        } else if (score == 5) {
            ratingBar.setRating(5);
        } else {
            ratingBar.setRating(score);
        }
		updateActionButton();
	}

    private void updateActionButton() {
		// Signed takes priority over favourited. The label set here is what likeClickListener
		// compares against, so renaming any of these three texts needs the same change there.
		if ("Y".equalsIgnoreCase(driverInfo.getIssign())) {
			likeButton.setText("取消签约");
            bindCollectButton(driverInfo);
		} else if ("Y".equals(driverInfo.getIsornotcollect())){
			likeButton.setText("取消收藏");
			bindCollectButton(driverInfo);
		} else {
			// Neither signed nor favourited: ordering is disabled, and this branch leaves the
			// visibility of appointButton and the divider unchanged.
			likeButton.setText("收藏TA");
            likeButton.setTextColor(getResources().getColor(R.color.theme_bg_color));
            appointButton.setBackgroundResource(R.drawable.text_labels);
            appointButton.setText(getString(R.string.appoint_driver_btntext));
            appointButton.setEnabled(false);
            appointButton.setClickable(false);
		}
	}

	final void showCancelSignDialog() {
		// Closes any dialog still showing in the shared slot before it is replaced.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
        String addContent = "取消签约后将不能享受该司机的运价折扣，确认取消签约吗？";
		View contentView = LayoutInflater.from(
				DriverInfoActivity.this).inflate(
				R.layout.dialog_content_message, null);
		TextView dialog_message = (TextView) contentView
				.findViewById(R.id.dialog_message);
		dialog_message
				.setText(addContent);
		dialog = new BaseDialog.Builder(this,
				false)
				.setTitle(getString(R.string.message_alert))
				.setBottomView(contentView)
				.addNegativeButton("取消签约",
						new BaseDialog.Builder.ButtonClickListener() {

							@Override
							public boolean onButtonClick(View view) {
								// Records an analytics event, then asks the presenter to end the
								// contract between the logged-in user's party id and this
								// driver's, using the session token.
								MobclickAgent.onEvent(DriverInfoActivity.this, "AOA020420");
                                presenter.removeContract(DriverInfoActivity.this,UserSession.getLoginResult().getApp_stoken(),UserSession.getLoginResult().getPartyid(),driverInfo.getPartyid());
								return false;
							}
						})
				.addPositiveButton(getString(R.string.message_think),
						null).create();
		dialog.show();
	}

    final void showCancelCollectDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String addContent = getString(R.string.delet_driver_tip);
        View contentView = LayoutInflater.from(
                DriverInfoActivity.this).inflate(
                R.layout.dialog_content_message, null);
        TextView dialog_message = (TextView) contentView
                .findViewById(R.id.dialog_message);
        dialog_message
                .setText(addContent);
        dialog = new BaseDialog.Builder(this,
                false)
                .setTitle(getString(R.string.message_alert))
                .setBottomView(contentView)
                .addNegativeButton("取消收藏",
                        new BaseDialog.Builder.ButtonClickListener() {

                            @Override
                            public boolean onButtonClick(View view) {
                                // Removal is passed the whole driverInfo, unlike the sign dialog,
                                // which passes party ids and the session token.
                                presenter.removeCarTeam(DriverInfoActivity.this,driverInfo);
                                return false;
                            }
                        })
                .addPositiveButton(getString(R.string.message_think),
                        null).create();
        dialog.show();
    }

    private View.OnClickListener likeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatch goes by the visible label that updateActionButton set, not by driverInfo's
            // fields.
            if (likeButton.getText().toString().equals("取消收藏")) {
                showCancelCollectDialog();
            } else if (likeButton.getText().toString().equals("取消签约")) {
                showCancelSignDialog();
                // The data-changed flag is raised when the dialog opens, before the user confirms;
                // the favourite-cancel branch does not raise it here.
                PreferenceUtils.putBoolean("isDataChanged", true);
            } else if (likeButton.getText().toString().equals("收藏TA")) {
                presenter.addToFavorites(DriverInfoActivity.this, driverInfo);
                PreferenceUtils.putBoolean("isDataChanged", true);
            }
        }
    };

	@Override
	protected String getTitleText() {
		return "司机详情";
	}


    /**
     * Only marks the list refresh as failed, the same as loadMore.
     */
    @Override
    public void showLoading2() {
        pullToRefreshView.onRefreshFailed();
    }

	public void onDriverInfoLoaded(DriverInfo driverInfo) {
		// Stores the detail that the later handlers read.
		this.driverInfo = driverInfo;
		//修改标题的监听事件
		getTitleBar().setOnTitleBarLeftClickedListener(new TitleBar.OnTitleBarLeftClickedListener() {
			@Override
			public void onTitleBarLeftClicked(View v) {
				// Back from the title bar records isDataChanged in preferences before finishing;
				// this listener is installed only once a detail has loaded.
				PreferenceUtils.putBoolean("isDataChanged", true);
				DriverInfoActivity.this.finish();
			}
		});

		// Fills header fields and buttons, then picks the signed or favourite layout, then
		// requests the first evaluation page, index 0.
		fillHeader();
		bindSignState(driverInfo);		
		presenter.fetchEvaluations(this, driverInfo.getPartyid(), 0);
	}

    /**
     * Left empty: the empty text is driven by showItems and appendItems instead.
     */
    @Override
	public void showEmpty() {
		
	}
	
	@Override
	public void showItems(List<EvaluationEntity> newItems, int total) {
        // Replaces the list with the first page; the empty text shows only when nothing came back.
        adapter.setEvaluations(newItems);
        adapter.notifyDataSetChanged();
        setEmptyVisible(adapter.getEvaluations().size() == 0 &&
                adapter.getEvaluations().size() == 0);
        pullToRefreshView.onRefreshComplete();

        // Load-more stays on while fewer entries are shown than total: 5 of 12 keeps it enabled,
        // 12 of 12 turns it off.
        if (adapter.getEvaluations().size() < total) {
            pullToRefreshView.setLoadMoreEnable(true);
        } else {
            //设置是否可加载的功能
            pullToRefreshView.setLoadMoreEnable(false);
        }
	}

    @Override
	public void appendItems(List<EvaluationEntity> newItems, int total) {
        // Appends a further page; unlike showItems, it ends the loading state with
        // onRefreshCompleteReset.
        adapter.addEvaluations(newItems);
        adapter.notifyDataSetChanged();
        setEmptyVisible(adapter.getEvaluations().size() == 0 &&
                adapter.getEvaluations().size() == 0);
        pullToRefreshView.onRefreshCompleteReset();

        if (adapter.getEvaluations().size() < total) {
            pullToRefreshView.setLoadMoreEnable(true);
        } else {
            //设置是否可加载的功能
            pullToRefreshView.setLoadMoreEnable(false);
        }
	}
	
	/**
	 * Only marks the refresh as failed; next-page requests are sent by loadMoreListener.
	 */
	@Override
	public void loadMore() {
		pullToRefreshView.onRefreshFailed();
	}

	 public void sendDriverInquiry() {
         // Same detail request as onCreate, but keyed by the loaded driver's party id, so
         // driverInfo must already be set.
         presenter.loadDriverDetail(this,UserSession.getLoginResult().getApp_stoken(),"webapp",driverInfo.getPartyid(),UserSession.getLoginResult().getPartyid());
	 }




    /**
     * Message dialog with a single acknowledge button whose listener only returns false; it also
     * replaces any dialog in the shared slot.
     */
    public void showCollectFullDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        String addContent = getString(R.string.collect_driver_full);
        View contentView = LayoutInflater.from(
                DriverInfoActivity.this).inflate(
                R.layout.dialog_content_message, null);
        TextView dialog_message = (TextView) contentView
                .findViewById(R.id.dialog_message);
        dialog_message
                .setText(addContent);
        dialog = new BaseDialog.Builder(this,
                false)
                .setBottomView(contentView)
                .addPositiveButton("我知道了",
                        new BaseDialog.Builder.ButtonClickListener() {

                            @Override
                            public boolean onButtonClick(View view) {
                                return false;
                            }
                        }).create();
        dialog.show();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view must exist before initHeaderView looks up the appoint
        // button, and the header must be inflated before initListView adds it.
        setContentView(R.layout.activity_driverinfo_layout);

        initHeaderView();
        initListView();
        String partyId = getIntent().getStringExtra("key_to_party_id");
        // Only the detail is requested here; evaluations wait until onDriverInfoLoaded.
        presenter.loadDriverDetail(this,UserSession.getLoginResult().getApp_stoken(),"webapp",partyId,UserSession.getLoginResult().getPartyid());
    }

}
