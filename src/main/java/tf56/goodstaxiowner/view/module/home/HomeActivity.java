package tf56.goodstaxiowner.view.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.module.ModuleHouseAdapter;
import tf56.goodstaxiowner.framework.module.ModuleHouseController;
import tf56.goodstaxiowner.framework.module.ModuleItem;
import tf56.goodstaxiowner.presenter.CityCarPresenter;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.HomeLoginBasic;
import tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_;
import tf56.goodstaxiowner.view.module.order_manage.OrderManageFragment;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.widget.HomeTopLayout;
import tf56.goodstaxiowner.view.widget.slideview.SlideDialog;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;
import tf56.goodstaxiowner.vo.GoodsDetailEntity;

/**
 * 首页: the route map over three ordering pages (whole truck, part load and shuttle, enterprise
 * demand), a drawer with the user's entries and the order list as a sheet. Screens open it
 * through createIntent, which starts the generated HomeActivity_.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /** Page indexes of the three ordering pages. */
    public static final int PAGE_HOLE = 0;
    public static final int PAGE_SINGLE = 1;
    public static final int PAGE_ENTERPRISE = 2;

    /**
     * A page that reacts to touches anywhere on the screen while it is shown (HomeFragment closes
     * its pickers that way).
     */
    public interface TouchListener {
        void onDispatchTouch(MotionEvent ev);
    }

    private static HomeActivity instance;

    private final List<TouchListener> touchListeners = new CopyOnWriteArrayList<TouchListener>();
    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private HomeTopLayout topLayout;
    private TextView[] tabs;
    private HomeHoleFragment holeFragment;
    private HomeSingleFragment singleFragment;
    private HomeFragment enterpriseFragment;
    private SlideDialog orderListDialog;
    private CityCarPresenter cityCarPresenter;
    private boolean singleModeEnabled = true;

    public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity_.class);
    }

    /**
     * The home screen that is showing, for the order list's re-send; null when there is none.
     */
    public static HomeActivity showLoading2() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        instance = this;
        drawerLayout = (DrawerLayout) findViewById(R.id.home_drawer_layout);
        topLayout = (HomeTopLayout) findViewById(R.id.home_top_layout);
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabs = new TextView[]{(TextView) findViewById(R.id.home_tab_hole), (TextView) findViewById(R.id.home_tab_single),
                (TextView) findViewById(R.id.home_tab_enterprise)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.home_menu).setOnClickListener(this);
        findViewById(R.id.home_orders).setOnClickListener(this);
        findViewById(R.id.drawer_orders).setOnClickListener(this);
        findViewById(R.id.drawer_user).setOnClickListener(this);
        loadDrawerModules();

        holeFragment = HomeHoleFragment.newInstance();
        singleFragment = HomeSingleFragment.newInstance();
        enterpriseFragment = HomeFragment.newInstance();
        final Fragment[] pages = {holeFragment, singleFragment, enterpriseFragment};
        viewPager.setOffscreenPageLimit(pages.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        showTab(PAGE_HOLE);

        EventBus.getDefault().register(this);
        // The bound city decides whether part load is offered there and which car types it has.
        String areaCode = UserSession.getString(this, "selectedentitycode");
        cityCarPresenter = new CityCarPresenter();
        cityCarPresenter.checkLtlCity(areaCode, this);
        cityCarPresenter.loadCarStructs(this, areaCode);
        handleIntent(getIntent());
        // An automatic login refreshes its token, then its bound city.
        if (UserSession.getBoolean(this, UserSession.KEY_IS_AUTO_LOGIN)) {
            new HomeLoginBasic(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Acts on what the login screens send along: back to the login page (logout, a changed
     * password), a visitor who has just logged in, and the action to finish after logging in.
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("shouldGoLogin", false)) {
            startActivity(VCodeLoginActivity.createIntentWithLoginMode(this, intent.getIntExtra("login_mode", 0)));
            return;
        }
        if (intent.getBooleanExtra("visitorToUser", false)) {
            UserSession.putBoolean(this, UserSession.LOGIN_FLAG_KEY, true);
            EventBus.getDefault().post(new AppEvent<String>(AppEvent.Message.vistortouser, ""));
        }
        int action = intent.getIntExtra("action.after.login", 0);
        if (action != 0) {
            if (viewPager.getCurrentItem() == PAGE_SINGLE) {
                singleFragment.handleDelayedMessage(action);
            } else {
                holeFragment.sendDelayedMessage(action);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchListener listener : touchListeners) {
            listener.onDispatchTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void addTouchListener(TouchListener listener) {
        if (listener != null && !touchListeners.contains(listener)) {
            touchListeners.add(listener);
        }
    }

    public void removeTouchListener(TouchListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_tab_hole) {
            viewPager.setCurrentItem(PAGE_HOLE);
        } else if (id == R.id.home_tab_single) {
            if (singleModeEnabled) {
                viewPager.setCurrentItem(PAGE_SINGLE);
            }
        } else if (id == R.id.home_tab_enterprise) {
            viewPager.setCurrentItem(PAGE_ENTERPRISE);
        } else if (id == R.id.home_menu) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.home_orders || id == R.id.drawer_orders) {
            closeDrawer();
            showOrderList();
        } else if (id == R.id.drawer_user) {
            openFromDrawer(UserInfoActivity_.class);
        }
    }

    /** The drawer's entries: the home list of raw/module_config, each opening its screen. */
    private void loadDrawerModules() {
        final List<ModuleItem> modules = new ArrayList<ModuleItem>();
        try {
            modules.addAll(new ModuleHouseController(this, R.raw.module_config).readModuleList("HomeModuleList"));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.drawer_modules);
        list.setAdapter(new ModuleHouseAdapter(this, modules, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFromDrawer(modules.get(position).getClassName());
            }
        });
    }

    /** A visitor is sent to log in first; an owner gets the screen. */
    private void openFromDrawer(Class<?> screen) {
        closeDrawer();
        if (!UserSession.getBoolean(this, UserSession.LOGIN_FLAG_KEY)) {
            startActivity(VCodeLoginActivity.createIntent(this));
        } else if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }

    private void showTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    /**
     * The order list as a sheet over the home screen; its back closes it, and its add button goes
     * back to ordering.
     */
    private void showOrderList() {
        View view = LayoutInflater.from(this).inflate(R.layout.home_bottom_list_fragment, null);
        OrderManageFragment fragment = OrderManageFragment.newInstance();
        OrderManageFragment.OnBackListener back = new OrderManageFragment.OnBackListener() {
            @Override
            public void onBack() {
                dismissOrderList();
            }
        };
        fragment.setBackListener(back);
        fragment.setAddListener(new OrderManageFragment.OnAddListener() {
            @Override
            public void onAdd() {
                dismissOrderList();
                viewPager.setCurrentItem(PAGE_HOLE);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.bottom_list_layout, fragment).commit();
        orderListDialog = SlideDialog.createBuilder(this).setContentView(view).setCancelable(true).build();
        orderListDialog.show();
    }

    public void dismissOrderList() {
        if (orderListDialog != null && orderListDialog.isShowing()) {
            orderListDialog.dismiss();
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /** The route of the page's addresses on the map; drawWayPoints also marks the via points. */
    public void updateRouteInfo(AddressInfoList addressInfoList, AvoidDrivingRoute route, boolean drawWayPoints) {
        topLayout.showRoute(addressInfoList, route, drawWayPoints);
    }

    /** @param distanceKm the route's length in km */
    public void updateRouteDistance(String distanceKm) {
        topLayout.setRouteDistance(distanceKm);
    }

    /** Both ends are known but no route came: the map offers to load it again. */
    public void resetMapView() {
        topLayout.hideLoading();
    }

    /** A route is being looked up: the map shows it is loading. */
    public void resetMapRoute() {
        topLayout.showLoading();
    }

    /** The map's reload: the page that is showing asks for its route and price again. */
    public void refreshCurrentFragment() {
        if (viewPager.getCurrentItem() == PAGE_HOLE) {
            holeFragment.refreshBudgetCost();
        } else if (viewPager.getCurrentItem() == PAGE_SINGLE) {
            singleFragment.refreshHoleBudgetCost();
        }
    }

    /** Part load is offered only in the cities that have it. */
    public void setSingleModeEnabled(boolean enabled) {
        singleModeEnabled = enabled;
        tabs[PAGE_SINGLE].setEnabled(enabled);
        if (!enabled && viewPager.getCurrentItem() == PAGE_SINGLE) {
            viewPager.setCurrentItem(PAGE_HOLE);
        }
    }

    public void showNetworkErrorDialog() {
        new BaseDialog.Builder(this).setMessage(getString(R.string.home_network_error))
                .setPositiveButton(getString(R.string.message_YES), null).create().show();
    }

    /** Re-sends an old shuttle order: the part-load page takes it over. */
    public void resendBusOrder(RsTradeOwnerDetailVo trade) {
        dismissOrderList();
        viewPager.setCurrentItem(PAGE_SINGLE);
        EventBus.getDefault().post(trade);
    }

    /** Re-sends an old part-load order on the part-load page. */
    public void resendSingleOrder(OrderDetailEntity order) {
        dismissOrderList();
        viewPager.setCurrentItem(PAGE_SINGLE);
        EventBus.getDefault().post(order);
    }

    /** Re-sends an old whole-truck goods source on the whole-truck page. */
    public void resendHoleGoods(GoodsDetailEntity goods) {
        viewPager.setCurrentItem(PAGE_HOLE);
        holeFragment.resendGoodsOrder(goods);
    }

    /** Re-sends an old whole-truck order on the whole-truck page. */
    public void resendHoloOrder(OrderDetailEntity order) {
        viewPager.setCurrentItem(PAGE_HOLE);
        holeFragment.resendHoleOrder(order);
    }

    /**
     * A screen that ordered for a fleet driver sends the user back to ordering.
     */
    @Subscribe
    public void onEventMainThread(FleetEvent event) {
        if (event.message == FleetEvent.Message.pointback) {
            dismissOrderList();
            viewPager.setCurrentItem(PAGE_HOLE);
        }
    }

    /**
     * Reads the address book; HomeActivity_ calls it once READ_CONTACTS is granted.
     */
    protected void startAddressBookService() {
    }

    /**
     * READ_CONTACTS was refused for request code requestCode; rationale lists the permissions
     * whose refusal may still be explained to the user.
     */
    protected void onPermissionsDenied(int requestCode, String[] permissions, String[] ungranted, String[] rationale) {
    }
}
