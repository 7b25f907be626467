/*
 * Checks that icon controls on several screens and dialogs show their word at phone size, and that
 * tapping the word triggers the icon's action. Native graphics and a 360x640dp configuration give
 * views real sizes and positions. `shown` finds the visible view carrying a word. `touch` taps its
 * centre by sending touch events to the window root, so normal hit-testing decides which view gets
 * them. Each test opens a screen, usually through `Screens`, which sits inside the backend rule,
 * then taps a word and checks the effect.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.midario.AppHelper;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.KAApiHandler;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.map.module.FleetDriverMap;
import tf56.goodstaxiowner.map.module.FleetDriverMapTest;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.ui.activity.MiniVCodeLoginActivity;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.home.HoleOrderTest;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.home.hole.PointHoleActivity;
import tf56.goodstaxiowner.view.module.home.hole.CarLongDetailActivity;
import tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.IDCardChooseActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.search.BuildNewLocationActivity;
import tf56.goodstaxiowner.view.module.search.events.PointEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartLocationEvent;

/** Icon controls at phone size show their word on them, and a finger on the word does what the icon does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class IconWordsTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /** The shown view with the word, on the screen and with a size (the one drawn last), or null. */
    public static View shown(View view, String word) {
        // Later matches replace earlier ones. A parent is checked before its children, and each
        // child after the one before it, so the match drawn last wins.
        View found = null;
        // A view that is not visible, has zero width or height, or lies wholly off screen is
        // skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // Matches only a text view whose text equals the word exactly.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = shown(((ViewGroup) view).getChildAt(i), word);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** A finger's tap in the middle of the word, handed to the window as the screen hands it. */
    public static void touch(View window, String word) {
        // Idles first so layout has run and the views have sizes.
        shadowOf(Looper.getMainLooper()).idle(); // laid out
        View view = shown(window, word);
        assertNotNull(word + " is not shown", view);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        window.getLocationInWindow(origin);
        // Converts the view's centre into the window root's coordinates. A 80x40 view at (100,200)
        // in a window at (0,0) is tapped at (140,220).
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms, making a plain tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idles again so the work the click posted has run before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTitleBarsBackShowsItsWordOnlyWithItsMarkAndTheWordFinishesTheScreen() {
        Activity cars = screens.open(CarLongDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CarLongDetailActivity.class).putExtra("carLongList", new ArrayList<>()));
        touch(cars.getWindow().getDecorView(), "返回");
        assertTrue(cars.isFinishing());

        Activity city = screens.open(SelectedCityActivity.class); // its first-run screen hides the back mark
        // On that screen the back word must not be shown at all.
        assertNull(shown(city.getWindow().getDecorView(), "返回"));
    }

    @Test
    public void theGoodsDialogsCloseAndBackWordsAndADialogsCloseWordCloseIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the last argument 0 the dialog has no back word, and its close word dismisses it.
        GoodsTypeDialog goods = new GoodsTypeDialog(activity, R.style.my_dialog, null, null, null, null, "确认货物", "0", 0);
        goods.showDialog();
        assertNull(shown(goods.dialog.getWindow().getDecorView(), "返回"));
        touch(goods.dialog.getWindow().getDecorView(), "关闭");
        assertFalse(goods.dialog.isShowing());

        final boolean[] back = {false};
        // With 1 the back word shows, and tapping it calls the back listener.
        GoodsTypeDialog scheduled = new GoodsTypeDialog(activity, R.style.my_dialog, null, null, null, null, "确认货物", "0", 1);
        scheduled.setBackListener(() -> back[0] = true);
        scheduled.showDialog();
        touch(scheduled.dialog.getWindow().getDecorView(), "返回");
        assertTrue(back[0]);

        // A titled `BaseDialog` with the close icon must also be dismissed by its close word.
        Dialog titled = new BaseDialog.Builder(activity).setTitle("代收货款").setMessage("m").showCloseIcon().create();
        titled.show();
        touch(titled.getWindow().getDecorView(), "关闭");
        assertFalse(titled.isShowing());
    }

    @Test
    public void theAddressRowsWordAddsALoadingPlace() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the rows write to
        Activity home = screens.open(HomeActivity_.class);
        View window = home.getWindow().getDecorView();
        // The swap word must be shown, and the add-loading-place word must reveal the
        // start-address row.
        assertNotNull(shown(window, "交换"));
        touch(window, "添加装货地");
        assertEquals(View.VISIBLE, home.findViewById(R.id.address_addway_start).getVisibility());
    }

    @Test
    public void theDirectedOrdersRouteLabelAndAvatarAreNotUnderItsBackMarkWhoseWordGoesBack() {
        Activity order = screens.open(PointHoleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PointHoleActivity.class).putExtra("fleetDriverItem", new FleetDriverInfoEntry()));
        try {
            // Sticky posts, so the screen receives the start and end places even if it subscribes
            // after they were sent.
            EventBus.getDefault().postSticky(new PointStartLocationEvent(HoleOrderTest.place("城西仓库", "30.28", "120.10", "王五")));
            EventBus.getDefault().postSticky(new PointEndLocationEvent(HoleOrderTest.place("萧山仓库", "30.18", "120.26", "赵六")));
            View label = order.findViewById(R.id.htl_distance);
            // Waits until the route label is shown with a width, since earlier its bounds would be
            // empty.
            BackendRule.idleUntil(() -> label.isShown() && label.getWidth() > 0);
            Rect route = new Rect();
            Rect back = new Rect();
            label.getGlobalVisibleRect(route);
            order.findViewById(R.id.iv_point_hole_back).getGlobalVisibleRect(back);
            // Neither the route label nor the driver avatar may overlap the back mark's on-screen
            // bounds.
            assertFalse(route + " under " + back, Rect.intersects(route, back));
            Rect avatar = new Rect();
            order.findViewById(R.id.point_hole_driver_img).getGlobalVisibleRect(avatar);
            assertFalse(avatar + " under " + back, Rect.intersects(avatar, back));
            touch(order.getWindow().getDecorView(), "返回");
            assertTrue(order.isFinishing());
        } finally {
            // Removes the sticky events so later tests do not receive these places.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Test
    public void theLoginsAndMiniLoginsClearWordsEmptyTheNumber() {
        Activity login = screens.open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        EditText mobile = login.findViewById(R.id.account_name_edit);
        mobile.setText("13800000001");
        // Idles so the screen reacts to the entered number before the clear word is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        touch(login.getWindow().getDecorView(), "清除");
        assertEquals("", mobile.getText().toString());

        Activity mini = screens.open(MiniVCodeLoginActivity.class, MiniVCodeLoginActivity.createIntent(RuntimeEnvironment.getApplication()));
        EditText miniMobile = mini.findViewById(R.id.login_account_edit);
        miniMobile.setText("13800000001");
        touch(mini.getWindow().getDecorView(), "清除");
        assertEquals("", miniMobile.getText().toString());
    }

    @Test
    public void anOrderDetailsCallWordAsksToCallItsDriver() {
        // Places an order and has a driver take it, so the detail screen has a driver with a
        // mobile number.
        Map<String, Object> order = server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(screens.party, "hole",
                Map.of("goodsname", "家具", "budgetcost", "200", "waypoints", "[]", "fromlatitude", "30.27",
                        "fromlongitude", "120.15", "tolatitude", "29.87", "tolongitude", "121.55")),
                Map.of("partyid", "500001", "realname", "王师傅", "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
        Activity detail = screens.open(NewOrderDetailInfo.class,
                new Intent().putExtra(NewOrderDetailInfo.tradeNumberExtra, String.valueOf(order.get("tradenumber"))));
        TextView driver = detail.findViewById(R.id.tv_driver_name);
        // Waits until the driver's name has loaded, so the call word is on screen.
        BackendRule.idleUntil(() -> driver.getText().length() > 0);
        touch(detail.getWindow().getDecorView(), "拨打");
        // The call dialog's message must be the driver's mobile.
        assertEquals("13900000001", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void aNewPlacesAreaDialogIsConfirmedByItsWord() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the screen writes to
        Activity place = screens.open(BuildNewLocationActivity.class, new Intent().putExtra("city_name", "杭州").putExtra("key_words", ""));
        // Opens the area dialog, and confirming by its word must dismiss it.
        place.findViewById(R.id.rl_choose_area).performClick();
        Dialog area = ShadowDialog.getLatestDialog();
        touch(area.getWindow().getDecorView(), "确定");
        assertFalse(area.isShowing());
    }

    @Test
    public void theIdCardRowsUploadWordOpensTheIdCardScreen() {
        Activity form = screens.open(RealNameAuth.class);
        View row = form.findViewById(R.id.idcard_photo);
        BackendRule.idleUntil(row::isClickable); // once the status came
        touch(form.getWindow().getDecorView(), "去上传");
        // The upload word must start `IDCardChooseActivity`.
        assertEquals(IDCardChooseActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFleetMapDriversWindowCallsHimByItsWord() {
        FleetDriverMapTest.seedDriver(server, screens);
        try {
            Activity map = screens.open(FleetDriverMap.class);
            FleetDriverMapTest.openHisWindow(map);
            touch(map.getWindow().getDecorView(), "拨打");
            assertEquals("13900000092", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        } finally {
            // Removes the location properties so they cannot carry into later tests.
            System.clearProperty("baidu.location.latitude");
            System.clearProperty("baidu.location.longitude");
        }
    }

    @Test
    public void theQrShippingOffDialogsWordSwitchesItOn() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the home screen writes to
        // Marks the session as logged in, so the home screen's enterprise tab can be used.
        UserSession.putBoolean(RuntimeEnvironment.getApplication(), UserSession.LOGIN_FLAG_KEY, true);
        // Sets the credit for this session's token to closed, so QR shipping is off and the dialog
        // offers to switch it on.
        server.backend.ka.credit.put(UserSession.getLoginResult().getApp_stoken(), KAApiHandler.CLOSED);
        Activity home = screens.open(HomeActivity_.class);
        home.findViewById(R.id.home_tab_enterprise).performClick();
        home.findViewById(R.id.tv_qrcode).performClick();
        // Waits until the dialog holding `tv_try` is the latest one shown.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_try) != null);
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开启二维码发货");
        // Tapping the switch-on word must start `KAQrcodeActivity`, which comes asynchronously.
        BackendRule.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(KAQrcodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
