/*
 * Presents a screen of tappable rows, each of which logs an analytics event and then leads
 * elsewhere. The destinations are a cash-for-goods activity fed with fields from the logged-in
 * session, a real-name authentication screen chosen by party type, a slide-up dialog hosting a
 * fragment of completed orders, or a return flow. The return flow runs both from the shipping row
 * and from the order list's add callback. It posts a pointback FleetEvent, finishes this activity
 * and then finishes every tracked web-view activity.
 */
package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.weixin.ui.activity.CashForGoodsActivity_;
import com.umeng.analytics.MobclickAgent;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.EnterpriseRealNameAuthentication;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.order_manage.OrderManageFragment;
import tf56.goodstaxiowner.view.webview.BaseWebView;
import tf56.goodstaxiowner.view.widget.slideview.SlideDialog;
import tf56.goodstaxiowner.vo.FleetEvent;

public class EarnGoldBeenActivity extends MobileActivity implements View.OnClickListener {
    private TextView rechargeText, certText, ratingText, shipText, certDownText, noRatingText;
    private RelativeLayout rechargeLayout, ratingLayout, shipLayout;
    /**
     * Holds only the most recently built dialog, because each showPopup call overwrites it;
     * showLoading2 dismisses whatever it points to.
     */
    SlideDialog slideView;

    private void showPopup(View view) {
        slideView = SlideDialog.createBuilder(this).setContentView(view).setOutsideCancelable(true).build();
        slideView.show();
    }

    /**
     * Dismisses the dialog opened by showPopup and does nothing if no popup has been shown yet;
     * the order list's back callback uses it to close the slide-up list.
     */
    public void showLoading2() {
        if (slideView != null) {
            slideView.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_gold_been_layout);
        // Must run before setListeners, which dereferences the layout fields assigned here and
        // would throw on nulls otherwise.
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        setTitleText("赚取金豆");
        rechargeText = (TextView) findViewById(R.id.tv_to_chongzhi);
        certText = (TextView) findViewById(R.id.tv_to_zhengjian);
        ratingText = (TextView) findViewById(R.id.tv_to_pingjia);
        shipText = (TextView) findViewById(R.id.tv_to_fahuo);
        certDownText = (TextView) findViewById(R.id.tv_zhengjian_down);
        noRatingText = (TextView) findViewById(R.id.tv_no_pingjia);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_to_chongzhi);
        ratingLayout = (RelativeLayout) findViewById(R.id.rl_to_pingjia);
        shipLayout = (RelativeLayout) findViewById(R.id.rl_to_fahuo);
    }

    private void initData() {
    }

    private void setListeners() {
        rechargeLayout.setOnClickListener(this);
        certText.setOnClickListener(this);
        ratingLayout.setOnClickListener(this);
        shipLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_to_chongzhi:
                MobclickAgent.onEvent(this, "AOP0201202");
                // Copies identity fields from the current login result into extras, so UserSession
                // must hold a logged-in result before this row is tapped.
                Intent intent = new Intent();
                intent.setClass(EarnGoldBeenActivity.this, CashForGoodsActivity_.class);
                intent.putExtra("partyId", UserSession.getLoginResult().getPartyid());
                intent.putExtra("app_stoken", UserSession.getLoginResult().getApp_stoken());
                intent.putExtra("partyType", UserSession.getLoginResult().getPartytype());
                intent.putExtra("accountNumber", UserSession.getLoginResult().getAccountNumber());
                intent.putExtra("realName", UserSession.getLoginResult().getRealname());
                // Unlike the other extras, the entity id is read from a stored string under the
                // selectedentitycode key rather than from the login result.
                intent.putExtra("entityid", UserSession.getString(EarnGoldBeenActivity.this, "selectedentitycode"));
                startActivity(intent);
                break;
            case R.id.rl_to_pingjia:
                MobclickAgent.onEvent(this, "AOP0201203");
                showOrderList();
                break;
            case R.id.tv_to_zhengjian:
                MobclickAgent.onEvent(this, "AOP0201205");
                Intent intent2 = new Intent();
                // Picks the enterprise authentication screen when the party type equals the fixed
                // literal and the individual one otherwise; both are started with request code 1.
                if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                    intent2.setClass(EarnGoldBeenActivity.this, EnterpriseRealNameAuthentication.class);
                    startActivityForResult(intent2, 1);
                } else {
                    intent2.setClass(EarnGoldBeenActivity.this, RealNameAuth.class);
                    startActivityForResult(intent2, 1);
                }

                break;
            case R.id.rl_to_fahuo:
                MobclickAgent.onEvent(this, "AOP0201204");
                // Posts the event before finishing so subscribers in other screens receive the
                // pointHole payload while this screen is closing.
                EventBus.getDefault().post(new FleetEvent<String>(FleetEvent.Message.pointback, "pointHole"));
                finish();
                // Runs after finish() so that any web-view activities stacked elsewhere are also
                // closed, leaving the event's receiver in front.
                finishWebViews();
                break;
        }
    }

    private void showOrderList() {
        // The inflated layout becomes the dialog content; the fragment is placed into its
        // bottom_list_layout container by the transaction below.
        View view = LayoutInflater.from(this).inflate(R.layout.home_bottom_list_fragment, null);
        // Requests only orders of type Hole that are in the done status.
        OrderManageFragment fragment = OrderManageFragment.newInstance(OrderType.Hole, OrderItemEntity.OrderStatus.STATUS_Done);
        fragment.setBackListener(new OrderManageFragment.OnBackListener() {
            @Override
            public void onBack() {
                showLoading2();
            }
        });
        // Adding from the order list follows the same return flow as the shipping row.
        fragment.setAddListener(new OrderManageFragment.OnAddListener() {
            @Override
            public void onAdd() {
                EventBus.getDefault().post(new FleetEvent<String>(FleetEvent.Message.pointback, "pointHole"));
                finish();
                finishWebViews();
            }
        });
        // commit() only schedules the transaction, so the fragment is attached after this method
        // returns, by which time showPopup has shown the dialog.
        getSupportFragmentManager().beginTransaction().replace(R.id.bottom_list_layout, fragment).commit();
        showPopup(view);
    }


    /**
     * Finishes every BaseWebView instance registered in ActivityTracker, across all of the map's
     * keys. It returns early when the map is null or empty, and activities of other types are left
     * open.
     */
    private void finishWebViews() {
        Map<String, Set<Activity>> activityMap = ActivityTracker.getInstance().getActivityMap();
        if (activityMap == null || activityMap.size() == 0) {
            return;
        }
        Collection<Set<Activity>> activityCollection = activityMap.values();
        if (activityCollection == null || activityCollection.size() == 0) {
            return;
        }
        Iterator<Set<Activity>> iterator = activityCollection.iterator();
        while (iterator.hasNext()) {
            Set<Activity> activities = iterator.next();
            for (Activity activity : activities) {
                if (activity instanceof BaseWebView) {
                    activity.finish();
                }
            }
        }
    }
}
