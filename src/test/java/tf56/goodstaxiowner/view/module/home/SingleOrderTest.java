/*
 * Robolectric tests for part-load and shuttle orders from HomeActivity's part-load tab, against a
 * backend with city 330100 open for entity e1 offering GOODS_TAXI and PART_LOAD. The helpers
 * chain: priced() opens a home, posts sticky start and end places, waits for the route, fills the
 * goods and load dialogs and returns the price chooser. partLoadLastStep picks part load and the
 * offered time and waits for its cost detail. lastStep sends the order and returns what the
 * backend stored. The tap guard is cleared before and after each test, and sticky events after it,
 * because both are held statically and would otherwise carry into the next test.
 */
package tf56.goodstaxiowner.view.module.home;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.BackendRule;
import com.midario.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.MiniVCodeLoginActivity;
import tf56.goodstaxiowner.ui.adapter.ShuttleDetailCostAdapter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.search.events.SingleEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.SingleStartLocationEvent;

/** A part-load or shuttle order on the home screen: addresses, goods, the two prices, the choice, the last step. */
@RunWith(RobolectricTestRunner.class)
public class SingleOrderTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);
    /**
     * Set by priced() and read afterwards by the visitor and shuttle tests; null until priced()
     * has run in that test.
     */
    private HomeActivity home;

    /** A tap within 500 ms (real time) of the last guarded one, in any test, is dropped. */
    private static void clearTapGuard() throws ReflectiveOperationException {
        // The field is static, which is why setLong takes a null receiver; zero puts the last tap
        // far enough back that the next guarded click passes.
        Field lastTap = CheckUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    @Before
    public void logIn() throws ReflectiveOperationException {
        // Cleared here and again in close(), so neither this test nor the next inherits a recent
        // tap time.
        clearTapGuard();
        AppHelper.init(RuntimeEnvironment.getApplication());
        // The login flag and selected entity e1 line up with the backend's city and services
        // entries, both keyed by e1.
        UserSession.putBoolean(RuntimeEnvironment.getApplication(), UserSession.LOGIN_FLAG_KEY, true);
        UserSession.putString(RuntimeEnvironment.getApplication(), "selectedentitycode", "e1");
        server.backend.ehuodi.openCity("330100", "杭州", "e1");
        server.backend.ehuodi.services.put("e1", "GOODS_TAXI,PART_LOAD");
    }

    @After
    public void close() throws ReflectiveOperationException {
        clearTapGuard();
        // Sticky location events stay in the default bus and would be delivered to any page that
        // registers in the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Addresses and goods on the part-load page, up to the chooser of the two prices. */
    private Dialog priced() {
        home = screens.open(HomeActivity_.class);
        home.findViewById(R.id.home_tab_single).performClick();
        // Posted as sticky, so the page receives both places even if it registers after the post.
        EventBus.getDefault().postSticky(new SingleStartLocationEvent(HoleOrderTest.place("城西仓库", "30.28", "120.10", "王五")));
        EventBus.getDefault().postSticky(new SingleEndLocationEvent(HoleOrderTest.place("萧山仓库", "30.18", "120.26", "赵六")));
        View loading = home.findViewById(R.id.single_loading_view);
        // The car is only asked for once the loading mark has hidden.
        idleUntil(() -> loading.getVisibility() != View.VISIBLE); // the route of the two addresses
        home.findViewById(R.id.single_use_car).performClick();
        // Each confirm opens the next dialog, so the latest dialog is always the one just shown:
        // first the goods dialog, then the load dialog, both confirmed by btn_goodstype_dialog.
        Dialog goods = ShadowDialog.getLatestDialog();
        ((EditText) goods.findViewById(R.id.goodstype_describe_edittext)).setText("家具");
        goods.findViewById(R.id.btn_goodstype_dialog).performClick();
        Dialog load = ShadowDialog.getLatestDialog();
        ((EditText) load.findViewById(R.id.ed_dun)).setText("2");
        ((EditText) load.findViewById(R.id.ed_fang)).setText("3");
        ((EditText) load.findViewById(R.id.ed_jian)).setText("10");
        load.findViewById(R.id.btn_goodstype_dialog).performClick();
        // The chooser is recognised by its btn_select, since the load dialog's confirm does not
        // show it at once.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_select) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The part load chosen, at the time offered: its last step, once it shows its price and cost detail. */
    private static Dialog partLoadLastStep(Dialog chooser) {
        // rl_single selects the part-load price, btn_select confirms it, and the time dialog's
        // btn_datetime_sure accepts the offered time.
        chooser.findViewById(R.id.rl_single).performClick();
        chooser.findViewById(R.id.btn_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        Dialog last = ShadowDialog.getLatestDialog();
        View costDetail = last.findViewById(R.id.details_of_charges);
        // The cost-detail view becomes visible once the last step has its part-load price.
        idleUntil(() -> costDetail.getVisibility() == View.VISIBLE);
        return last;
    }

    /** The last step, once it has worked out its price, sends the order; the order the backend stored. */
    private Map<String, Object> lastStep() {
        Dialog last = ShadowDialog.getLatestDialog();
        View loading = last.findViewById(R.id.hole_last_loading_view);
        // The price is worked out while this mark shows, so the send tap waits for it to hide.
        idleUntil(() -> loading.getVisibility() != View.VISIBLE);
        last.findViewById(R.id.btn_nextstep).performClick();
        // Polls until the backend holds exactly one order; the map returned is keyed by the
        // order's field names.
        idleUntil(() -> server.backend.ehuodi.orders.size() == 1);
        return server.backend.ehuodi.orders.get(0);
    }

    /** The names and prices that a part-load cost detail lists, in turn. */
    private static List<String> costItems(Dialog detail) {
        // Rows are read in child order, and within each row only TextViews count, so a
        // name-and-price row adds two strings and two rows add four.
        ViewGroup rows = detail.findViewById(R.id.budgetcost_items_layout);
        List<String> items = new ArrayList<>();
        for (int row = 0; row < rows.getChildCount(); row++) {
            ViewGroup item = (ViewGroup) rows.getChildAt(row);
            for (int i = 0; i < item.getChildCount(); i++) {
                if (item.getChildAt(i) instanceof TextView) {
                    items.add(((TextView) item.getChildAt(i)).getText().toString());
                }
            }
        }
        return items;
    }

    @Test
    public void aPartLoadOrderIsPricedChosenAndPlaced() {
        Dialog chooser = priced();
        // 19 km: part load 20 plus 19 a tonne for 2 t; a shuttle car 80 plus 2 a km
        assertEquals("约¥58.00", ((TextView) chooser.findViewById(R.id.tv_single_cost_money)).getText().toString());
        assertEquals("¥118.00", ((TextView) chooser.findViewById(R.id.tv_banche_money)).getText().toString());
        chooser.findViewById(R.id.rl_single).performClick();
        chooser.findViewById(R.id.btn_select).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        Map<String, Object> order = lastStep();
        // The stored order names the party held by the Screens rule as sender.
        assertEquals(screens.party, order.get("frompartyid"));
        assertEquals("家具", order.get("goodsname"));
        assertEquals("2", order.get("goodsweight"));
        assertEquals("城西仓库", order.get("fromaddress"));
        assertEquals("萧山仓库", order.get("toaddress"));
        // Part-load trade numbers start HUODIPD; the shuttle test below expects HUODIRS.
        assertTrue(String.valueOf(order.get("tradenumber")).startsWith("HUODIPD"));
        // The test ends only once the success dialog, recognised by tv_send_to_detail, is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_to_detail) != null);
    }

    @Test
    public void eachPriceListsItsPartsInItsCostDetail() {
        Dialog chooser = priced();
        // 19 km: part load 20 and 19 a km for 2 t (58); a shuttle car 80 and 2 a km (118)
        chooser.findViewById(R.id.tv_single_cost_detail).performClick();
        // Start price 20 and mileage 38, that is 19 × 2, as name and price pairs in turn.
        assertEquals(List.of("起步价", "20元", "里程费", "38元"), costItems(ShadowDialog.getLatestDialog()));
        chooser.findViewById(R.id.tv_banche_cost_detail).performClick();
        ListView shuttle = ShadowDialog.getLatestDialog().findViewById(R.id.detail_cost_list);
        // The shuttle detail is a ListView backed by ShuttleDetailCostAdapter rather than a row
        // layout, so its parts are read through getCost.
        ShuttleDetailCostAdapter parts = (ShuttleDetailCostAdapter) shuttle.getAdapter();
        assertEquals(2, parts.getCount());
        assertEquals("起步价 80元, 里程费 38元", parts.getCost(0).getName() + " " + parts.getCost(0).getPrice()
                + ", " + parts.getCost(1).getName() + " " + parts.getCost(1).getPrice());

        // The last step's own cost detail must list the same parts as the chooser's part-load
        // detail.
        partLoadLastStep(chooser).findViewById(R.id.details_of_charges).performClick();
        assertEquals(List.of("起步价", "20元", "里程费", "38元"), costItems(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void aVisitorsCarGoesOnToTheGoodsTheChooserAndTheQuickLogin() {
        // a visitor: his addresses ask for no route, so nothing is being priced before the goods are given
        UserSession.putBoolean(RuntimeEnvironment.getApplication(), UserSession.LOGIN_FLAG_KEY, false);
        UserSession.remove(RuntimeEnvironment.getApplication(), "resultkey");
        // Runs the whole part-load path up to the send tap; with the flag false, the tap starts
        // MiniVCodeLoginActivity and no order reaches the backend.
        partLoadLastStep(priced()).findViewById(R.id.btn_nextstep).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(MiniVCodeLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.backend.ehuodi.orders.isEmpty());
    }

    @Test
    public void onlyThePageWhoseCarWasAskedForShowsTheChooser() {
        // priced() opens a second home and clicks only on that one, so this first home is the
        // extra subscriber.
        screens.open(HomeActivity_.class); // another home, subscribed to the same prices
        priced();
        int choosers = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dismissed dialogs too, so only those still showing and holding
            // btn_select are counted.
            choosers += dialog.isShowing() && dialog.findViewById(R.id.btn_select) != null ? 1 : 0;
        }
        assertEquals(1, choosers);
    }

    @Test
    public void aShuttleOrderPaidFirstOpensThePaySheetAndOnExitTheOrder() {
        // Adding e1 here makes the backend treat this city's shuttle orders as paid first.
        server.backend.shuttle.payFirstCities.add("e1");
        Dialog chooser = priced();
        // rl_banche picks the shuttle; no time dialog follows on this path, so lastStep comes
        // straight after the selection.
        chooser.findViewById(R.id.rl_banche).performClick();
        chooser.findViewById(R.id.btn_select).performClick();
        Map<String, Object> order = lastStep();
        assertTrue(String.valueOf(order.get("tradenumber")).startsWith("HUODIRS"));
        // The owner's cost is the shuttle price 80 + 2 × 19 = 118, sent with two decimals.
        assertEquals("118.00", String.valueOf(order.get("ownercost")));
        // The pay sheet is a DialogFragment tagged BC_PAY on the home's support fragment manager,
        // so the test first waits for it to be added.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("BC_PAY") != null);
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("BC_PAY");
        idleUntil(() -> sheet.getDialog().findViewById(R.id.tv_pay).isShown() // once it has loaded the order
                && "¥118.00".equals(((TextView) sheet.getDialog().findViewById(R.id.tv_price)).getText().toString()));

        // closed unpaid, the prompt's 退出 opens the order, and its loading mark goes with the answer
        sheet.getDialog().findViewById(R.id.iv_close).performClick();
        // The negative button of the prompt shown on close is the one that opens the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button_id).performClick();
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(NewBcOrderdetail.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // tipTextView marks the loading dialog; once the answer is back, none of these may still
        // be showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(R.id.tipTextView) != null);
        }
    }
}
