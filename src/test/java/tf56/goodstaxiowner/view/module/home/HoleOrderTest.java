/*
 * Walks a whole-truck order on the home screen against the backend rule, with Screens opening
 * activities for a logged-in owner. Every test starts with Hangzhou opened under entity e1 and one
 * 4.2 m box car, whose prices give the page's estimate. Addresses reach the page as sticky
 * EventBus events built by place, and close() clears them after each test. priced then picks the
 * car and waits for the estimate, and lastStep fills the goods dialog to open the final step.
 * Tests check the orders the backend records, the dialogs and toasts shown, and how an old order
 * refills the page.
 */
package tf56.goodstaxiowner.view.module.home;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.google.gson.Gson;
import com.midario.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.presenter.OrderManagerBasicPresenter;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.hole.CarLongDetailActivity;
import tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.search.events.HomeEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartLocationEvent;

/** A whole-truck order on the home screen: addresses, car, the priced route, then the order. */
@RunWith(RobolectricTestRunner.class)
public class HoleOrderTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Before
    public void openHangzhouWithOneCar() {
        // Initialised before the home screen is built in any test.
        AppHelper.init(RuntimeEnvironment.getApplication());
        server.backend.ehuodi.openCity("330100", "杭州", "e1");
        // Keeps insertion order; the car-list test copies this map to add a second, longer car.
        Map<String, String> car = new LinkedHashMap<>();
        car.put("carstruct", "厢式");
        car.put("carlongname", "4.2米");
        car.put("carlongvalue", "4.2");
        car.put("cardragmass", "1.5");
        car.put("carcapacity", "8");
        // The estimate uses these three values: the start price covers the start distance, and
        // each further km costs the distance price.
        car.put("startprice", "100");
        car.put("startdistance", "5");
        car.put("distancepricedetail", "4");
        // The dimension and capacity fields feed the car's hint in the goods dialog.
        car.put("description", "载重：1.5吨");
        car.put("carlwh", "4.2*1.8*1.8米");
        server.backend.ehuodi.carLongs.add(car);
    }

    @After
    public void close() {
        // Sticky events stay in EventBus after a test, so they are removed here to keep them from
        // reaching the next test's home screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A place in Hangzhou as the address picker hands it over, with its contact (if any) and his phone. */
    public static Address place(String name, String lat, String lng, String contact) {
        // The town is set to the name as well, so the page's address label shows the name. A null
        // contact also gives a null phone, which the loading-place test relies on.
        Address address = new Address();
        address.setName(name);
        address.setTown(name);
        address.setCity("杭州市");
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setContact(contact);
        address.setPhone(contact == null ? null : "13800000000");
        return address;
    }

    private HomeActivity open() {
        return screens.open(HomeActivity_.class);
    }

    @Test
    public void aLoadingPlaceWithoutItsContactIsAskedFor() {
        HomeActivity home = open();
        // The loading place is sent without a contact, so tapping 立即用车 is refused with a toast
        // instead of opening the goods dialog.
        EventBus.getDefault().postSticky(new HomeStartLocationEvent(place("城西仓库", "30.28", "120.10", null)));
        home.findViewById(R.id.home_hole_bottom_userightnow).performClick();
        assertEquals("请在装货地处填写联系人信息！", ShadowToast.getTextOfLatestToast());
    }

    private static View wholeTruckPage(HomeActivity home) {
        // Returns null when no whole-truck fragment is attached; callers expect it to be found.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeHoleFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Addresses and the car on the whole-truck page; the page's price. */
    private TextView priced(HomeActivity home) {
        // Sticky posts reach the page whether it subscribes before or after the post.
        EventBus.getDefault().postSticky(new HomeStartLocationEvent(place("城西仓库", "30.28", "120.10", "王五")));
        EventBus.getDefault().postSticky(new HomeEndLocationEvent(place("萧山仓库", "30.18", "120.26", "赵六")));
        GridView cars = home.findViewById(R.id.home_hole_carmodel_griview);
        // The setup configures one car, so the grid waits for one entry before the car is tapped.
        idleUntil(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        TextView price = home.findViewById(R.id.home_hole_bottom_price_txt);
        // Waits for a price with two decimals, such as 约 ¥156.00; any text after it is allowed.
        idleUntil(() -> price.getText().toString().matches("约 ¥\\d+\\.\\d\\d.*"));
        return price;
    }

    /** 现在用车 and the goods: the last step. */
    private static Dialog lastStep(HomeActivity home) {
        // Taps 立即用车, types the goods and confirms; the dialog that is latest after that is the
        // last step.
        home.findViewById(R.id.home_hole_bottom_userightnow).performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        ((EditText) goods.findViewById(R.id.goodstype_describe_edittext)).setText("家具");
        goods.findViewById(R.id.btn_goodstype_dialog).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aPricedRouteIsOrderedAndOpensTheOrder() {
        HomeActivity home = open();
        assertEquals("约 ¥156.00", priced(home).getText().toString()); // 100 for the first 5 km, 4 a km for the other 14

        assertShows(home.findViewById(R.id.home_hole_bottom_userightnow), "立即用车");
        home.findViewById(R.id.home_hole_bottom_userightnow).performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        goods.findViewById(R.id.rl_df).performClick(); // the weight and volume, beside what the car carries
        // The hint is built from the car's carstruct, carlongname, cardragmass and carcapacity:
        // 厢式, 4.2米, 1.5吨 and 8方.
        assertEquals("已选择厢式4.2米，最大承载1.5吨、8方。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint)).getText().toString());
        // The hint is closed before the goods are typed into the dialog opened before it.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) goods.findViewById(R.id.goodstype_describe_edittext)).setText("家具");
        goods.findViewById(R.id.btn_goodstype_dialog).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the step is laid out
        assertShows(last.findViewById(R.id.btn_nextstep), "下一步");
        last.findViewById(R.id.btn_nextstep).performClick();
        // The order is posted asynchronously, so the test waits until the backend holds exactly
        // one.
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        Map<String, Object> order = server.backend.ehuodi.orders.get(0);
        assertEquals(screens.party, order.get("frompartyid"));
        assertEquals("城西仓库", order.get("fromtown"));
        assertEquals("萧山仓库", order.get("totown"));
        assertEquals("家具", order.get("goodsname"));
        assertEquals("厢式", order.get("carstruct"));

        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewOrderDetailInfo.class.getName(), detail.getComponent().getClassName());
        // The detail screen is opened with the goodsseasid of the order the backend recorded.
        assertEquals(order.get("goodsseasid"), detail.getStringExtra(NewOrderDetailInfo.goodsSeasIdExtra));
    }

    @Test
    public void theLoadingDotsStopOnceThePriceShows() {
        ShadowChoreographer.setPaused(true); // frames as the clock moves (Robolectric plays the endless pulse only twice)
        HomeActivity home = open();
        idleUntil(() -> home.findViewById(R.id.hole_loading_view) != null); // the page, once its frames come
        View loading = home.findViewById(R.id.hole_loading_view);
        priced(home);
        // Cleared only after the price shows, so an invalidation seen below can only come from the
        // next 300 ms.
        shadowOf(loading).clearWasInvalidated();
        // Moves the clock 300 ms. Dots that have stopped must be GONE and must not have asked to
        // redraw.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(shadowOf(loading).wasInvalidated());
    }

    /** A control a user taps: it shows its word on a shape of its own, with a size. */
    static void assertShows(View control, String word) {
        assertEquals(word, ((TextView) control).getText().toString());
        // Size is only known after layout; the ordering test idles the main looper before checking
        // a control in a new dialog.
        assertTrue(word + " has no size", control.getWidth() > 0 && control.getHeight() > 0);
        assertTrue(word + " has no shape", control.getBackground() != null);
    }

    @Test
    public void aCarPickedFromTheListOfCarTypesIsTheOneThePageShows() {
        // A copy of the first car with only its length changed, so the list has two rows.
        Map<String, String> longer = new LinkedHashMap<>(server.backend.ehuodi.carLongs.get(0));
        longer.put("carlongname", "5.2米");
        longer.put("carlongvalue", "5.2");
        server.backend.ehuodi.carLongs.add(longer);
        HomeActivity home = open();
        EventBus.getDefault().postSticky(new HomeStartLocationEvent(place("城西仓库", "30.28", "120.10", "王五")));
        GridView cars = home.findViewById(R.id.home_hole_carmodel_griview);
        idleUntil(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2); // the car types where it loads
        home.findViewById(R.id.home_hole_carmodel_todetail).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(CarLongDetailActivity.class.getName(), toList.getComponent().getClassName());
        CarLongDetailActivity list = screens.open(CarLongDetailActivity.class, toList);
        ListView rows = list.findViewById(R.id.carlong_detail_layout_list);
        assertEquals(2, rows.getCount());
        // Row 1 is the 5.2 m car, and picking it finishes the list screen.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertTrue(list.isFinishing());
        screens.resume(home); // back on the home page
        // The page shows the car picked in the list, not the first one it loaded.
        assertEquals("已选择 厢式5.2米", ((TextView) home.findViewById(R.id.home_hole_carmodel_text)).getText().toString());
    }

    @Test
    public void theLastStepSendsToTheFleetWithTheRemarkAndTheAmountToCollect() {
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000091", "郑师傅", true);
        // The owner's fleet holds one driver, the one expected in dispatchpartyids.
        server.backend.ehuodi.fleets.put(screens.party, List.of((String) driver.get("partyid")));
        // Without this verified flag the collect-on-delivery service is not offered in this setup.
        UserSession.putString(RuntimeEnvironment.getApplication(), "authentication", "true"); // real-name verified
        HomeActivity home = open();
        priced(home);
        Dialog last = lastStep(home);
        last.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout).performClick(); // 指定司机
        TextView fleet = last.findViewById(R.id.home_hole_last_dialog_drivertype_layout_owner_driver);
        idleUntil(() -> "1".equals(fleet.getText().toString())); // his one free driver

        last.findViewById(R.id.home_hole_last_dialog_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.wordlimit_edit)).setText("请轻放");
        remark.findViewById(R.id.dialog_positive_button_id).performClick();
        last.findViewById(R.id.single_need_service_collectiondelivery).performClick();
        Dialog collect = ShadowDialog.getLatestDialog();
        ((EditText) collect.findViewById(R.id.ed_money)).setText("300");
        collect.findViewById(R.id.btn_certin).performClick();

        last.findViewById(R.id.btn_nextstep).performClick();
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        Map<String, Object> order = server.backend.ehuodi.orders.get(0);
        assertEquals(driver.get("partyid"), order.get("dispatchpartyids"));
        assertEquals("请轻放", order.get("description"));
        // Setting an amount to collect sends it as delegateamount, together with tagsid 3.
        assertEquals("3", order.get("tagsid"));
        assertEquals("300", order.get("delegateamount"));
    }

    @Test
    public void theReceiptTakenOffLeavesTheAmountToCollectTagged() {
        UserSession.putString(RuntimeEnvironment.getApplication(), "authentication", "true"); // may collect
        HomeActivity home = open();
        Map<String, String> old = oldOrder();
        old.put("tagsid", ""); // a re-sent order without tags, as the server gives it
        // The map goes through Gson to make the entity in the server's shape; resendHoloOrder
        // fills the page from it before pricing.
        HomeActivity.showLoading2().resendHoloOrder(new Gson().fromJson(new Gson().toJson(old), OrderDetailEntity.class));
        priced(home);
        Dialog last = lastStep(home);
        View receipt = last.findViewById(R.id.single_need_service_receiptservice);
        receipt.performClick(); // 回单
        last.findViewById(R.id.single_need_service_collectiondelivery).performClick();
        Dialog collect = ShadowDialog.getLatestDialog();
        ((EditText) collect.findViewById(R.id.ed_money)).setText("300");
        collect.findViewById(R.id.btn_certin).performClick();
        receipt.performClick(); // 回单 off, the amount kept

        last.findViewById(R.id.btn_nextstep).performClick();
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        // With the receipt turned off again, the tags still hold 3 and the amount to collect stays
        // at 300.
        assertEquals("3", server.backend.ehuodi.orders.get(0).get("tagsid"));
        assertEquals("300", server.backend.ehuodi.orders.get(0).get("delegateamount"));
    }

    @Test
    public void theRemarkDialogsCloseMarkClosesItAndLeavesTheLastStep() {
        HomeActivity home = open();
        priced(home);
        Dialog last = lastStep(home);
        last.findViewById(R.id.home_hole_last_dialog_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        remark.findViewById(R.id.remark_dialog_close_img).performClick();
        assertFalse(remark.isShowing());
        assertTrue(last.isShowing());
    }

    @Test
    public void theOfflinePayDialogCancelledLeavesTheStepPaidOnline() {
        GoodDeliveryInfo info = new GoodDeliveryInfo();
        // Built directly on an empty delivery info, whose paytype must stay 0 once the offline-pay
        // dialog is cancelled.
        HoleLastDialog step = new HoleLastDialog(open(), info);
        step.show();
        step.onOfflinePayClicked(); // as the directed order's 线下支付 asks it, while paid online
        ShadowDialog.getLatestDialog().cancel(); // neither 自行商议 nor 一口价
        assertEquals(0, info.getPaytype());
    }

    @Test
    public void anOrderSentBeforeLoginIsRefusedAndGoesOutOnceLoggedInOnTheSameHome() throws Exception {
        UserSession.remove(RuntimeEnvironment.getApplication(), "resultkey"); // a visitor
        // The owner's bound city, served by the backend for the session that follows the login.
        server.backend.ehuodi.boundCities.put(screens.party, Map.of("citycode", "330100", "areaname", "杭州市", "entityid", "e1"));
        HomeActivity home = open();
        priced(home);
        lastStep(home).findViewById(R.id.btn_nextstep).performClick();
        // A send without login shows this toast, and the backend records no order.
        idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.backend.ehuodi.orders.isEmpty());

        // the code login (as the drawer opens it) starts the home, which is the running one
        VCodeLoginActivity login = screens.open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(home));
        ((EditText) login.findViewById(R.id.account_name_edit)).setText("13800000001");
        login.findViewById(R.id.action_get_verify_code).performClick();
        idleUntil(() -> server.backend.login.codes.containsKey("13800000001"));
        ((EditText) login.findViewById(R.id.account_password_edit)).setText(server.backend.login.codes.get("13800000001"));
        login.findViewById(R.id.action_login).performClick();
        idleUntil(login::isFinishing);
        // The login starts the home screen, and Screens must hand back the same running instance
        // rather than a new one.
        assertSame(home, screens.start(shadowOf(login).getNextStartedActivity()));

        BackendRule.settle(); // the price asked again for the owner
        AopEventTracker.lastClickTime = 0; // a second tap on 立即用车 within a second is dropped
        // The page keeps its own last-tap time as well; it is zeroed so the second tap is not
        // dropped.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeHoleFragment) {
                ((HomeHoleFragment) page).lastRightNowClick = 0;
            }
        }
        // The toast count is taken before the send, so exactly one new toast, 发布成功, is expected.
        int toasts = ShadowToast.shownToastCount();
        lastStep(home).findViewById(R.id.btn_nextstep).performClick(); // the addresses and car still entered
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        assertEquals(screens.party, server.backend.ehuodi.orders.get(0).get("frompartyid"));
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null);
        int sent = 0;
        // Counts the success dialogs still showing; a second one would mean the order went out
        // twice.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            sent += dialog.isShowing() && dialog.findViewById(R.id.tv_send_to_detail) != null ? 1 : 0;
        }
        assertEquals(1, sent);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.backend.ehuodi.orders.size());
    }

    @Test
    public void anOwnerWithoutANameIsTheStartsContactByHisMobile() {
        // The location is supplied through system properties and cleared in finally so later tests
        // are unaffected.
        System.setProperty("baidu.location.latitude", "30.28");
        System.setProperty("baidu.location.longitude", "120.10");
        try {
            HomeActivity home = open();
            TextView contact = wholeTruckPage(home).findViewById(R.id.home_start_contact_info);
            idleUntil(() -> contact.getText().length() > 0);
            // The owner has no name, so the start contact shows his login mobile.
            assertEquals("13800000001", contact.getText().toString());
        } finally {
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    @Test
    public void aCancelledOrderPlacedHereIsSentAgainWithItsPrice() {
        HomeActivity home = open();
        priced(home);
        lastStep(home).findViewById(R.id.btn_nextstep).performClick();
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        Map<String, Object> order = server.backend.ehuodi.orders.get(0);
        // The stored order is marked withdrawn, which is the state that allows it to be sent
        // again.
        order.put("status", "撤下");
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null); // sent
        TextView price = home.findViewById(R.id.home_hole_bottom_price_txt);
        home.findViewById(R.id.home_orders).performClick(); // its 重新下单 in the order list:
        // Queries the order by its goodssourcenumber with no view attached. The re-sent order must
        // bring the page back to the same 156.00 estimate.
        new OrderManagerBasicPresenter(null).queryOrder((String) order.get("goodssourcenumber"), "goodssourcenumber");
        idleUntil(() -> price.getText().toString().equals("约 ¥156.00"));
    }

    @Test
    public void aReSentOrderRefillsTheWholeTruckPage() {
        HomeActivity home = open();
        // Starts on the single tab, so the re-send must switch the pager to the whole-truck page
        // itself.
        home.findViewById(R.id.home_tab_single).performClick();
        OrderDetailEntity order = new Gson().fromJson(new Gson().toJson(oldOrder()), OrderDetailEntity.class);

        HomeActivity.showLoading2().resendHoloOrder(order);
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the route it posts reaches the page
        View page = wholeTruckPage(home);
        assertEquals(HomeActivity.PAGE_HOLE, ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem());
        assertEquals("城西仓库", ((TextView) page.findViewById(R.id.start_address)).getText().toString());
        assertEquals("萧山仓库", ((TextView) page.findViewById(R.id.end_address)).getText().toString());
    }

    /** An order placed before, as the server gives it back for 重新下单. */
    private static Map<String, String> oldOrder() {
        // Fields of an old order with contacts, phones, coordinates and goods, and paytype 0; the
        // receipt test adds an empty tagsid.
        Map<String, String> old = new LinkedHashMap<>();
        old.put("fromtown", "城西仓库");
        old.put("fromcity", "杭州市");
        old.put("fromlatitude", "30.28");
        old.put("fromlongitude", "120.10");
        old.put("frompartyname", "王五");
        old.put("trademobilenumber", "13800000000");
        old.put("totown", "萧山仓库");
        old.put("tocity", "杭州市");
        old.put("tolatitude", "30.18");
        old.put("tolongitude", "120.26");
        old.put("tocontact", "赵六");
        old.put("tophone", "13900000000");
        old.put("goodsname", "家具");
        old.put("paytype", "0");
        return old;
    }
}
