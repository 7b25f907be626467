/*
 * Drives the order-management list against an in-process backend. Each test places or takes an
 * order through server.backend.ehuodi, opens OrderManageActivity, clicks a control in the first
 * data row and waits until the order map the test holds shows the change. The backend rule is
 * outer, and Screens, at order 1, logs the owner in first, so screens.party is set before any test
 * body places an order. The tests also edit the returned map, for example its status or
 * evaluatestatus, to move an order into a state before the next screen loads it.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.midario.AppHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.home.HomeHoleFragment;

/** The actions on an order's row act on the stand-in's order and the list shows the result. */
@RunWith(RobolectricTestRunner.class)
public class RowActionsTest {
    /**
     * The default rule order puts this rule outside Screens (order = 1), so the backend is up
     * before Screens logs in and is still up while Screens destroys its screens.
     */
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);
    /**
     * Each call to open() reassigns activity and list, so after a second open() the helpers act on
     * the newest screen.
     */
    OrderManageActivity activity;
    ListView list;

    /**
     * Places a hole order for the logged-in party with fixed goods (家具), a cost of 200 and a
     * route; paytype is passed through, and these tests use "0" or "1".
     */
    Map<String, Object> place(String paytype) {
        return server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "家具", "paytype", paytype, "cost", "200",
                "fromaddress", "杭州", "toaddress", "宁波"));
    }

    /**
     * Has driver 500001 take a freshly placed order, which gives the order the phone number
     * 13900000001 that the call test expects to be dialled.
     */
    Map<String, Object> taken(String paytype) {
        return server.backend.ehuodi.takeOrder(place(paytype), Map.of("partyid", "500001", "realname", "王师傅",
                "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
    }

    /**
     * Opens a fresh screen on every call; earlier ones stay open until Screens destroys them after
     * the test.
     */
    void open() {
        activity = screens.open(OrderManageActivity.class);
        list = activity.findViewById(R.id.my_home_list);
        showsRows();
    }

    void showsRows() {
        // A data row exists only once the adapter counts more than the header and footer views, so
        // every later getView at getHeaderViewsCount() reaches the first order.
        BackendRule.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
    }

    /** Taps a button of the first row. */
    void tap(int id) {
        // In a ListView with headers, the adapter counts the headers first, so position
        // getHeaderViewsCount() is the first order; the row is built without a convertView, and
        // the tests click its controls directly.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(id).performClick();
    }

    static void positive() {
        // Looks up the newest shown dialog on every call, so it always presses whichever dialog
        // appeared last.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
    }

    @Test
    public void tipIsAWholeNumberFrom1To100() {
        Map<String, Object> order = place("0");
        open();
        tap(R.id.do_sendCar_addfee);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText fee = dialog.findViewById(R.id.resend_fee_edit);
        // The value 150 is over the limit of 100 and 0 is refused, and each gets a toast; the same
        // EditText is then reused until 20 is accepted.
        fee.setText("150");
        positive();
        assertEquals("小费不能超过100！", ShadowToast.getTextOfLatestToast());
        fee.setText("0");
        positive();
        assertEquals("小费不能为0！", ShadowToast.getTextOfLatestToast());
        fee.setText("20");
        positive();
        // The accepted tip reaches the order as the string "20" under ownertip.
        BackendRule.idleUntil(() -> "20".equals(order.get("ownertip")));
    }

    @Test
    public void goodsSourceIsCancelledAndTheTradeIsCancelledWithAReason() {
        Map<String, Object> source = place("0");
        open();
        tap(R.id.do_sendCar_cancelBtn);
        // A goods source that no driver has taken is withdrawn through the dialog's negative
        // button, and its status becomes 撤下.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button_id).performClick();
        BackendRule.idleUntil(() -> "撤下".equals(source.get("status")));

        // A second order, this time taken by a driver, opens in a new screen; the second radio
        // button's reason reaches the order as cancelreason 不需要用车了.
        Map<String, Object> trade = taken("0");
        open();
        tap(R.id.do_cancelBtn);
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((RadioButton) reasons.findViewById(R.id.cancelgoods_reson2)).setChecked(true);
        reasons.findViewById(R.id.btn_cancel).performClick();
        BackendRule.idleUntil(() -> "已取消".equals(trade.get("status")));
        assertEquals("不需要用车了", trade.get("cancelreason"));
    }

    @Test
    public void recallCarConfirmOfflinePayAndReceipt() {
        Map<String, Object> recalled = taken("0");
        open();
        tap(R.id.do_recallcar);
        positive();
        // Recalling turns the order back to 发布, and the test then sets it to 撤下 by hand before the
        // next order is placed.
        BackendRule.idleUntil(() -> "发布".equals(recalled.get("status")));
        recalled.put("status", "撤下");

        Map<String, Object> offline = taken("1");
        open();
        tap(R.id.do_pressedpay);
        // Tapping do_pressedpay on an order with paytype "1" moves it to 待出车; the test then sets
        // 待确认 so that the confirm control acts on an order awaiting confirmation.
        BackendRule.idleUntil(() -> "待出车".equals(offline.get("status")));
        offline.put("status", "待确认");

        open();
        tap(R.id.do_confirme);
        positive();
        BackendRule.idleUntil(() -> "已完成".equals(offline.get("status")));
    }

    @Test
    public void aShuttleOrderPaidOnDeliveryOffersNoPaymentOncePaid() {
        // A HUODIRS shuttle order with paymenttype "1" and an owner cost of 120, taken by the same
        // driver.
        Map<String, Object> order = server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(screens.party, "HUODIRS",
                Map.of("goodsname", "家电", "paymenttype", "1", "ownercost", "120")), Map.of("partyid", "500001",
                "realname", "王师傅", "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
        // Once the order is marked departed and already paid (coststate 已支付), the row has to hide
        // its pay button; the assertion requires GONE, not merely INVISIBLE.
        order.putAll(Map.of("status", "待出车", "coststate", "已支付"));
        open();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(View.GONE, row.findViewById(R.id.do_pressedpay_btn).getVisibility());
    }

    @Test
    public void callDriverDialsTheDriversNumber() {
        // Only the driver's phone matters here; the call control asks for confirmation and then
        // starts an activity whose data is a tel: URI.
        taken("1");
        open();
        tap(R.id.order_call);
        positive();
        // getNextStartedActivity returns null when nothing was started, so the null check comes
        // before reading the data.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertNotNull(call);
        assertEquals("tel:13900000001", call.getData().toString());
    }

    /** Opens 评价司机 on the 已完成 tab's one row, a delivered order that is not rated yet. */
    Dialog rate(Map<String, Object> done) {
        // Marks the given order 已完成 and 未评价, then takes a second order that stays unfinished, so
        // the 已完成 tab should hold exactly one row, the given order.
        done.put("status", "已完成");
        done.put("evaluatestatus", "未评价");
        taken("1");
        open();
        ((RadioButton) activity.findViewById(R.id.rb_done)).setChecked(true);
        // Both conditions are needed: the row count alone could still be met by rows of the tab
        // shown before the switch.
        BackendRule.idleUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1
                && "已完成".equals(((com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getStatus()));
        tap(R.id.do_evalidate);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateTheDriverWithStarsAndTags() {
        Map<String, Object> done = taken("1");
        Dialog rate = rate(done);
        ((RatingBar) rate.findViewById(R.id.order_detail_judge_ratingbar)).setRating(3f);
        android.widget.GridView tags = rate.findViewById(R.id.gv_order_detail_tag);
        // Selects the first tag through a simulated item click; the test expects that tag to be
        // 按时到达.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        rate.findViewById(R.id.tv_rate_done).performClick();
        BackendRule.idleUntil(() -> "已评价".equals(done.get("evaluatestatus")));
        // Three stars arrive as score "60" and five as "100", so the score is the star count × 20
        // (3 × 20 = 60).
        assertEquals("60", done.get("score"));
        assertEquals("按时到达", done.get("evaluationtag"));
    }

    @Test
    public void fiveStarsAreSentWithoutATag() {
        Map<String, Object> done = taken("1");
        Dialog rate = rate(done);
        RatingBar stars = rate.findViewById(R.id.order_detail_judge_ratingbar);
        View submit = rate.findViewById(R.id.tv_rate_done);
        stars.setRating(4f);
        assertFalse(submit.isEnabled()); // 4 stars or fewer need a tag
        stars.setRating(5f);
        assertTrue(submit.isEnabled());
        submit.performClick();
        BackendRule.idleUntil(() -> "已评价".equals(done.get("evaluatestatus")));
        assertEquals("100", done.get("score"));
        // With no tag chosen, evaluationtag is sent as an empty string rather than left out.
        assertEquals("", done.get("evaluationtag"));
    }

    @Test
    public void reOrderHandsTheGoodsBackToHomesWholeTruckPage() {
        // Only a withdrawn (撤下) order is offered for re-ordering from the cancel tab.
        place("0").put("status", "撤下");
        // AppHelper is initialised with the application before HomeActivity_ is set up.
        AppHelper.init(RuntimeEnvironment.getApplication());
        HomeActivity home = screens.open(HomeActivity_.class);
        home.findViewById(R.id.home_orders).performClick();
        // The orders button adds a bottom-sheet fragment; idling the main looper lets it attach so
        // that findFragmentById returns it with a view.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = home.getSupportFragmentManager().findFragmentById(R.id.bottom_list_layout).getView();
        // Pointing the list field at the sheet's list makes showsRows() and tap() work on the home
        // screen instead of OrderManageActivity.
        list = sheet.findViewById(R.id.my_home_list);
        ((RadioButton) sheet.findViewById(R.id.tab_order_cancel)).setChecked(true);
        showsRows();
        tap(R.id.do_resend_order);
        HomeHoleFragment hole = null;
        // If several fragments are HomeHoleFragment, the last one found wins; if there are none,
        // hole stays null.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeHoleFragment) {
                hole = (HomeHoleFragment) page;
            }
        }
        // Copied into an effectively final local so the lambda below can read it.
        HomeHoleFragment wholeTruck = hole;
        // Re-ordering is done once the whole-truck page's goodsName holds the placed goods, 家具.
        BackendRule.idleUntil(() -> "家具".equals(wholeTruck.goodsName));
    }
}
