/*
 * Robolectric tests cover signing drivers through the fleet, publish and history screens, all
 * backed by the BackendRule server and opened through Screens. Real-name status is set with
 * server.backend.upload.review. A published form ends up as a tender map in
 * server.backend.ehuodi.tenders, and withdrawing or signing shows up as that map's status changing
 * to "2" or "1". The pickers on the publish form run on delayed main-looper tasks, so tests idle
 * the looper for those delays before tapping. The static helpers find a history tab's list by its
 * sign status and count or build its data rows without the header and footer views.
 */
package tf56.goodstaxiowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.CarStructEntity;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.fragment.SignHistoryFragment;
import tf56.goodstaxiowner.view.module.fleet.FleetTest;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/** Signing drivers: behind real-name verification, an invitation published, withdrawn, and its responders signed. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Order 1 places Screens inside the default-ordered BackendRule, so the server exists before
     * Screens uses it.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Test
    public void signingOpensOnlyOnceTheOwnerIsVerified() {
        MyFleetActivity fleet = screens.open(MyFleetActivity.class);
        fleet.findViewById(R.id.driver_sign_layout).performClick();
        // Without verification, a dialog shows instead of the history screen, and no activity is
        // started.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(fleet).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        server.backend.upload.review(screens.party, "idcardauthstatus", "已审核");
        fleet.findViewById(R.id.driver_sign_layout).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        BackendRule.idleUntil(() -> shadowOf(fleet).peekNextStartedActivity() != null);
        assertEquals(SignHistoryActivity.class.getName(), shadowOf(fleet).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each call taps publish once. Validation failures show a toast and leave the form open.
     */
    void publish(SignPublishActivity form) {
        AopEventTracker.lastClickTime = 0; // a second tap on the button within 800 ms is dropped
        form.findViewById(R.id.btn_sing_publish).performClick();
    }

    @Test
    public void anInvitationIsCheckedPublishedAndWithdrawn() {
        SignPublishActivity form = screens.open(SignPublishActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the pickers are built 200 ms after it shows
        publish(form);
        // An empty order count is refused first.
        assertEquals("请输入签约单数", ShadowToast.getTextOfLatestToast());
        EditText count = form.findViewById(R.id.edit_sign_promise_count);
        count.setText("4");
        publish(form);
        // Four orders is below the monthly minimum of five.
        assertEquals("每月不能少于5单", ShadowToast.getTextOfLatestToast());
        // The remaining fields are set straight on their text views, skipping their pickers.
        count.setText("8");
        ((TextView) form.findViewById(R.id.btn_select_coupons)).setText("9.5 折");
        ((EditText) form.findViewById(R.id.edit_address)).setText("杭州西湖");
        ((TextView) form.findViewById(R.id.selected_car_mode)).setText("4.2米厢式");
        publish(form);
        BackendRule.idleUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> tender = server.backend.ehuodi.tenders.get(0);
        // The "9.5 折" label is sent as the rate 0.95, that is 9.5 divided by 10, and each other
        // field is sent as typed.
        assertEquals(List.of("8", "0.95", "杭州西湖", "4.2米厢式"), List.of(tender.get("leastorders"), tender.get("signdiscount"),
                tender.get("activeaddress"), tender.get("requiredcartype")));

        SignHistoryActivity history = screens.open(SignHistoryActivity.class);
        // Tab 0 is the fragment whose sign status is 0, where the new invitation is listed.
        ListView list = tab(history, 0);
        BackendRule.idleUntil(() -> list.getAdapter() != null && rows(list) == 1);
        row(list).findViewById(R.id.publishing_cancel).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertEquals("确定取消发布该签约邀请吗？", ((TextView) sure.findViewById(R.id.dialog_content)).getText().toString());
        assertNotNull("on a box, not over the screen", ((View) sure.findViewById(R.id.dialog_content).getParent()).getBackground());
        // The left button confirms the withdrawal, and the backend then marks the tender's status
        // "2".
        sure.findViewById(R.id.left_button).performClick();
        BackendRule.idleUntil(() -> "2".equals(tender.get("status")));
    }

    @Test
    public void aCarTypeLeftUnsavedIsNotPicked() {
        List<CarStructEntity> cars = new ArrayList<>();
        for (String[] car : new String[][] {{"4.2米", "厢式货车"}, {"6.8米", "高栏车"}}) {
            CarStructEntity entity = new CarStructEntity();
            entity.setCarlongname(car[0]);
            entity.setCarstruct(car[1]);
            cars.add(entity);
        }
        // Two car types are saved as the bound city's data, and the car picker lists them.
        PreferenceUtils.putObject("key_bind_city_car_struct_data", cars); // the bound city's, as home keeps them
        SignPublishActivity form = screens.open(SignPublishActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView carMode = form.findViewById(R.id.selected_car_mode);
        carMode.performClick();
        // The dialog caught after the first open is the one the later taps act on.
        Dialog picker = ShadowDialog.getLatestDialog();
        // Trace: picking 4.2米 and saving sets the label. Picking 6.8米 and then closing discards
        // that choice. Reopening and saving keeps 4.2米, so a closed picker's selection is not
        // carried over.
        car(picker, "4.2米厢式货车").performClick();
        picker.findViewById(R.id.btn_car_group_save).performClick();
        carMode.performClick();
        car(picker, "6.8米高栏车").performClick();
        picker.findViewById(R.id.dialog_close).performClick();
        carMode.performClick();
        picker.findViewById(R.id.btn_car_group_save).performClick();
        assertEquals("4.2米厢式货车", carMode.getText().toString());
    }

    /**
     * findViewsWithText matches views whose text contains name, ignoring case. The first match is
     * returned, and get(0) throws if nothing matched.
     */
    static View car(Dialog picker, String name) {
        ArrayList<View> found = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void aConfiguredDiscountIsOfferedAsConfigured() {
        // The rate 0.81 appears as "8.1 折", the rate times 10.
        PreferenceUtils.putObject("key_rate_config", new String[]{"0.81"}); // as the splash stores the server's rates
        SignPublishActivity form = screens.open(SignPublishActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        form.findViewById(R.id.btn_select_coupons).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the picker picks its rate 300 ms after it shows
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_coupons_save).performClick();
        assertEquals("8.1 折", ((TextView) form.findViewById(R.id.btn_select_coupons)).getText().toString());
    }

    @Test
    public void respondingDriversAreSigned() {
        server.backend.upload.review(screens.party, "idcardauthstatus", "已审核");
        // The driver's partyid is the one the tender's responder list holds and the one signing
        // must record.
        String driver = (String) server.backend.ehuodi.registerDriver("13900000021", "郑师傅", true).get("partyid");
        // A mutable map, unlike Map.of, because the backend writes status and signedpartyids into
        // it as the test runs.
        Map<String, Object> tender = new java.util.concurrent.ConcurrentHashMap<>(Map.of("goodstaxitenderid", "7100",
                "partyid", screens.party, "leastorders", "8", "activeaddress", "杭州", "signdiscount", "0.95",
                "requiredcartype", "厢式", "description", "", "createdate", "2024-05-01 10:00", "status", "0"));
        server.backend.ehuodi.tenders.add(tender);
        // Responders are keyed by the tender id "7100" given above.
        server.backend.ehuodi.responders.put("7100", List.of(driver));

        SignHistoryActivity history = screens.open(SignHistoryActivity.class);
        ListView list = tab(history, 0);
        BackendRule.idleUntil(() -> list.getAdapter() != null && rows(list) == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading of the list
        TextView drivers = row(list).findViewById(R.id.show_sign_driver);
        assertEquals("查看响应司机", drivers.getText().toString());
        drivers.performClick();
        // Several dialogs are shown at once, so the responder dialog is picked out by its confirm
        // button.
        Dialog responders = ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown.findViewById(R.id.btn_sign_confirm) != null).findFirst().get(); // under its loading
        assertNotNull("on a box, not over the list", ((View) responders.findViewById(R.id.top_title_view).getParent()).getBackground());
        ListView driverList = responders.findViewById(R.id.list_view);
        BackendRule.idleUntil(() -> rows(driverList) == 1);
        // The responder list endpoint now answers with HTML that cannot be parsed.
        server.backend.on("ehuodiApi/goodstaxibiddrivercs/selectResponsedDriverList", params -> "<html>502 Bad Gateway</html>");
        ((PullToRefreshView) driverList).setState(PullToRefreshView.STATE_REFRESHING); // a pull whose answer can't be read
        BackendRule.settle();
        // Even when the answer is unreadable, the pull returns to the done state, and the row
        // loaded earlier remains.
        assertEquals(PullToRefreshView.STATE_DONE, ((PullToRefreshView) driverList).state);
        FleetTest.assertFiguresApart(row(driverList));
        int at = driverList.getHeaderViewsCount();
        // Clicking the first data row selects that driver, and this selection is what enables
        // confirm.
        driverList.performItemClick(driverList.getAdapter().getView(at, null, driverList), at, at);
        View confirm = responders.findViewById(R.id.btn_sign_confirm);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick(); // 确定签约
        // Signing sets the tender's status to "1" and records the driver's partyid.
        BackendRule.idleUntil(() -> "1".equals(tender.get("status")));
        assertEquals(driver, tender.get("signedpartyids"));
    }

    /**
     * Searches the activity's fragments for the SignHistoryFragment with this sign status and
     * returns its list. If no such tab exists, it throws an AssertionError.
     */
    static ListView tab(SignHistoryActivity history, int status) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SignHistoryFragment && ((SignHistoryFragment) fragment).getSignStatus() == status) {
                return fragment.getView().findViewById(R.id.list_view);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /**
     * Counts only data rows. A list with no adapter yet counts as 0, so waits can poll before the
     * first load.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Builds a fresh view for the first data row from the adapter rather than reading the child on
     * screen.
     */
    static View row(ListView list) {
        int at = list.getHeaderViewsCount();
        return list.getAdapter().getView(at, null, list);
    }
}
