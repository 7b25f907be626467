/*
 * Exercises the fleet screens against the backend rule's ehuodi data, with the Screens rule
 * opening each activity for the owner party it holds. collect writes a registered driver's party
 * id into that owner's fleet list. The tests then read the fleet back through the list, the count,
 * search and profile screens, or compare the list after collect, uncollect and appoint actions.
 * The last test registers the test object on EventBus to learn when the fleet reply has arrived
 * while the appoint screen is stopped. It then checks that the reply still fills the screen once
 * it is resumed.
 */
package tf56.goodstaxiowner.view.module.fleet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.ehuodi.FleetDriverSummaryQuery;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.module.ModuleItem;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.ui.activity.MyFleetActivity;
import tf56.goodstaxiowner.view.module.fleet.myfleet.AppointDriverActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.fleet.myfleet.SearchFleetActivity;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoActivity;

/** My fleet: its drivers, finding, collecting and inviting one, a driver's profile, appointing drivers to an order. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * order = 1 puts Screens inside the backend rule, so its setup runs after the backend's and
     * its teardown before it.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /**
     * Appends the driver's party id to the owner's fleet, creating a concurrent list on first use,
     * and returns the id for later checks. Duplicates are not checked, so collecting the same
     * driver twice lists him twice.
     */
    String collect(Map<String, Object> driver) {
        server.backend.ehuodi.fleets.computeIfAbsent(screens.party, k -> new CopyOnWriteArrayList<>()).add((String) driver.get("partyid"));
        return (String) driver.get("partyid");
    }

    @Test
    public void myFleetListsTheCollectedDriversAndOpensOnesProfile() {
        String id = collect(server.backend.ehuodi.registerDriver("13900000011", "李师傅", true));
        HomeActivity_ home = screens.open(HomeActivity_.class);
        UserSession.putBoolean(home, UserSession.LOGIN_FLAG_KEY, true);
        ListView drawer = home.findViewById(R.id.drawer_modules);
        // Scans every drawer row and taps the one titled 我的车队. If none matches, nothing is started
        // and reading the next started activity below fails the test.
        for (int at = 0; at < drawer.getCount(); at++) {
            if ("我的车队".equals(((ModuleItem) drawer.getItemAtPosition(at)).getTitle())) {
                drawer.performItemClick(drawer.getAdapter().getView(at, null, drawer), at, at); // the home drawer's fleet row
            }
        }
        Intent toFleet = shadowOf(home).getNextStartedActivity();
        assertEquals(MyFleetActivity.class.getName(), toFleet.getComponent().getClassName());
        MyFleetActivity fleet = screens.open(MyFleetActivity.class, toFleet);
        TextView count = fleet.findViewById(R.id.driver_count);
        // With one collected driver the count label reads (1名); waiting on it also means the list
        // has been filled.
        BackendRule.idleUntil(() -> "(1名)".equals(count.getText().toString()));
        ListView list = fleet.findViewById(R.id.myfleet_list);
        // Header rows come first, so the first driver's row sits at the header count: with no
        // header it is 0, with one it is 1.
        int at = list.getHeaderViewsCount();
        assertFiguresApart(list.getAdapter().getView(at, null, list));
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent profile = shadowOf(fleet).getNextStartedActivity();
        assertEquals(DriverInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id, profile.getStringExtra("key_to_party_id"));

        // The title bar's right button leads from the fleet list to the search screen.
        fleet.getTitleBar().rightButton.performClick();
        assertEquals(SearchFleetActivity.class.getName(), shadowOf(fleet).getNextStartedActivity().getComponent().getClassName());
    }

    /** A driver's row at phone width: his score, rating, order count and distance stand apart, not run together. */
    public static void assertFiguresApart(View row) {
        // Measures the row at exactly 360 px wide with unbounded height, then lays it out at that
        // size so getLeft and getRight hold real positions.
        row.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 360, row.getMeasuredHeight());
        int[] figures = {R.id.driver_score, R.id.driver_star, R.id.have_done_times, R.id.driver_distance};
        // Compares each figure with the one before it in array order: star against score, done
        // times against star, and distance against done times. A figure whose left edge equals or
        // falls before its neighbour's right edge fails with that figure's resource name.
        for (int i = 1; i < figures.length; i++) {
            View before = row.findViewById(figures[i - 1]);
            View figure = row.findViewById(figures[i]);
            assertTrue(row.getResources().getResourceEntryName(figures[i]) + " apart from what comes before it",
                    figure.getLeft() > before.getRight());
        }
    }

    /**
     * Opens a fresh search screen on each call, types the number and taps search. Callers wait for
     * any result themselves.
     */
    SearchFleetActivity search(String mobile) {
        SearchFleetActivity search = screens.open(SearchFleetActivity.class);
        ((EditText) search.findViewById(R.id.etSearch)).setText(mobile);
        search.findViewById(R.id.search).performClick();
        return search;
    }

    @Test
    public void aFoundDriverIsCollectedAndAnUnregisteredOneInvited() {
        String id = (String) server.backend.ehuodi.registerDriver("13900000012", "赵师傅", true).get("partyid");
        // A seven-digit number is refused with a toast asking for 11 digits.
        search("1390000");
        assertEquals("请输入11位的手机号码", ShadowToast.getTextOfLatestToast());

        SearchFleetActivity search = search("13900000012");
        TextView name = search.findViewById(R.id.fleet_drivername_txt);
        BackendRule.idleUntil(() -> "赵师傅".equals(name.getText().toString()));
        TextView collect = search.findViewById(R.id.fleet_drivercollect_txt);
        assertEquals("收藏TA", collect.getText().toString());
        collect.performClick();
        BackendRule.idleUntil(() -> "已收藏".equals(collect.getText().toString()));
        // Collecting from the search result writes exactly this one driver into the owner's fleet.
        assertEquals(List.of(id), server.backend.ehuodi.fleets.get(screens.party));

        ((EditText) search.findViewById(R.id.etSearch)).setText("13900000099");
        // The same screen now searches an unregistered number, which brings up an invite dialog.
        // Its positive button makes the backend record an invitation under that mobile.
        search.findViewById(R.id.search).performClick();
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick(); // 邀请注册
        BackendRule.idleUntil(() -> server.backend.ehuodi.invitations.containsKey("13900000099"));
    }

    @Test
    public void aProfileShowsTheDriversRecordAndTakesHimOutOfTheFleet() {
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000013", "钱师傅", true);
        String id = collect(driver);
        // Places an order from the owner and has this driver take it. The lines after mark it
        // finished and rated, so the profile shows one order and one evaluation.
        Map<String, Object> order = server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(screens.party, "hole",
                Map.of("goodsname", "家具")), Map.of("partyid", id, "realname", "钱师傅", "mobilenumber", "13900000013",
                "carplatenumber", "浙A10000"));
        order.putAll(Map.of("status", "已完成", "evaluatestatus", "已评价", "score", "80", "evaluation", "准时",
                "evaluatedate", "2024-05-01 10:00:00"));

        DriverInfoActivity profile = screens.open(DriverInfoActivity.class, DriverInfoActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), id));
        TextView name = profile.findViewById(R.id.driverinfo_name);
        BackendRule.idleUntil(() -> "钱师傅".equals(name.getText().toString()));
        // The stored score of 80 is shown as 评分:4.0.
        assertEquals("评分:4.0", ((TextView) profile.findViewById(R.id.driverinfo_score)).getText().toString());
        BackendRule.idleUntil(() -> name.getWidth() > 0); // drawn beside the avatar and 取消收藏, not squeezed out
        assertTrue(profile.findViewById(R.id.driverinfo_score).getWidth() > 0);
        assertEquals("1", ((TextView) profile.findViewById(R.id.driverinfo_ordercount)).getText().toString());
        ListView evaluations = profile.findViewById(R.id.driverinfo_evaluatelist);
        // Counts only real rows by subtracting header and footer rows, which must leave the one
        // evaluation.
        BackendRule.idleUntil(() -> evaluations.getCount() - evaluations.getHeaderViewsCount() - evaluations.getFooterViewsCount() == 1);

        TextView like = profile.findViewById(R.id.driverinfo_like_txt);
        assertEquals("取消收藏", like.getText().toString());
        like.performClick();
        // The negative button of this dialog is the one that removes him: afterwards the owner's
        // fleet list is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button_id).performClick();
        BackendRule.idleUntil(() -> server.backend.ehuodi.fleets.get(screens.party).isEmpty());
    }

    @Test
    public void freeFleetDriversAreAppointed() {
        String free = collect(server.backend.ehuodi.registerDriver("13900000014", "孙师傅", true));
        collect(server.backend.ehuodi.registerDriver("13900000015", "周师傅", true));
        // Marks 周师傅 busy, which leaves two of the three collected drivers free; that is why the
        // count reads 总共2名.
        server.backend.ehuodi.driver("mobilenumber", "13900000015").put("busystatus", "1");
        String other = collect(server.backend.ehuodi.registerDriver("13900000016", "吴师傅", true));

        AppointDriverActivity appoint = screens.open(AppointDriverActivity.class);
        TextView count = appoint.findViewById(R.id.appointdriver_count_txt);
        BackendRule.idleUntil(() -> "总共2名可用车队司机".equals(count.getText().toString()));
        ListView list = appoint.findViewById(R.id.appointdriver_list);
        // Row 0 is expected to be the first free driver, 孙师傅. Only he is picked, so the other free
        // driver must not appear in the result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The right button finishes the screen with RESULT_OK and puts the picked ids under
        // toPartyIds.
        appoint.getTitleBar().rightButton.performClick();
        assertTrue(appoint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(appoint).getResultCode());
        assertEquals(new ArrayList<>(List.of(free)), shadowOf(appoint).getResultIntent().getStringArrayListExtra("toPartyIds"));
        assertFalse(shadowOf(appoint).getResultIntent().getStringArrayListExtra("toPartyIds").contains(other));
    }

    /**
     * Set by onFleetReply and polled by the last test; it stays null until a fleet summary reply
     * is posted while the test is registered.
     */
    FleetDriverSummaryQuery fleetReply;

    @Subscribe
    public void onFleetReply(FleetDriverSummaryQuery reply) {
        fleetReply = reply;
    }

    @Test
    public void driversToAppointLoadWhenTheOwnerComesBackAfterTheirAnswerCame() {
        collect(server.backend.ehuodi.registerDriver("13900000017", "冯师傅", true));
        // busy opens once the handler has taken the blocking request, and free lets that request
        // return.
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch free = new CountDownLatch(1);
        // This handler holds the backend until free is counted down, so the appoint screen's fleet
        // query is answered only after it.
        server.backend.on("test/busy", params -> { // the stand-in answers one request at a time: this one first
            busy.countDown();
            try {
                free.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return "";
        });
        // The request runs on its own thread because the handler blocks. Waiting on busy makes
        // sure the backend is occupied before the screen starts its query.
        new Thread(() -> {
            try {
                new URL(server.backend.url() + "test/busy").openStream().close();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).start();
        BackendRule.idleUntil(() -> busy.getCount() == 0);
        // Created, then paused and stopped, so the fleet query is still waiting while the screen
        // is in the background.
        ActivityController<AppointDriverActivity> appoint = Robolectric.buildActivity(AppointDriverActivity.class).setup().pause().stop();
        // Registered only now, so fleetReply records this screen's query; it is unregistered again
        // before the screen resumes.
        EventBus.getDefault().register(this);
        free.countDown();
        BackendRule.idleUntil(() -> fleetReply != null); // answered while the owner was in another app
        EventBus.getDefault().unregister(this);
        // Back in the foreground, the reply that came while the screen was stopped must still fill
        // the count with its 1 free driver.
        appoint.restart().resume();
        TextView count = appoint.get().findViewById(R.id.appointdriver_count_txt);
        BackendRule.idleUntil(() -> "总共1名可用车队司机".equals(count.getText().toString()));
        // This test built the controller itself rather than through Screens, so it also takes it
        // down itself.
        appoint.pause().stop().destroy();
    }
}
