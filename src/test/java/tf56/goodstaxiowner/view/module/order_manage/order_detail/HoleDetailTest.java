/*
 * Drives NewOrderDetailInfo for whole-truck orders created in the in-memory backend. Each test
 * makes an order with place() or taken(), changes its fields where needed, opens the detail with
 * open() by goods source number or trade number, clicks the action under test and waits until the
 * backend order map shows its effect. Map, cost dialog, complaint menu and rating dialog checks
 * read Robolectric shadows of dialogs, toasts and started activities.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.common.ComplainActivity;
import tf56.goodstaxiowner.view.widget.dialog.IconWordsTest;

/** The whole-truck order's detail: its actions act on the stand-in's order; a complaint starts from its menu. */
@RunWith(RobolectricTestRunner.class)
public class HoleDetailTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    /** An order as the home form sends it: its budget and its way points as JSON text. */
    Map<String, Object> place() {
        // Budget 200 and an empty waypoint list are passed as text; the tip test later expects 200
        // plus its tip.
        return server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "家具", "paytype", "0",
                "budgetcost", "200", "waypoints", "[]",
                "fromaddress", "杭州", "toaddress", "宁波", "fromlatitude", "30.27", "fromlongitude", "120.15",
                "tolatitude", "29.87", "tolongitude", "121.55"));
    }

    NewOrderDetailInfo open(String extra, Object value) {
        // String.valueOf lets a number from the order map serve as the extra value.
        Intent intent = new Intent().putExtra(extra, String.valueOf(value));
        NewOrderDetailInfo detail = screens.open(NewOrderDetailInfo.class, intent);
        TextView status = detail.findViewById(R.id.tv_order_status_des);
        // A non-empty status text marks the detail as loaded; clicks before that would hit an
        // unfilled screen.
        BackendRule.idleUntil(() -> status.getText().length() > 0);
        return detail;
    }

    @Test
    public void goodsSourceGetsATipAndIsCancelled() {
        Map<String, Object> order = place();
        // An order not yet taken has no trade number, so it is opened by its goodssourcenumber.
        NewOrderDetailInfo detail = open(NewOrderDetailInfo.goodsSourceNumberExtra, order.get("goodssourcenumber"));
        detail.findViewById(R.id.tv_order_detail_add_fee).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        ((EditText) tip.findViewById(R.id.resend_fee_edit)).setText("30");
        tip.findViewById(R.id.dialog_positive_button_id).performClick();
        TextView addFee = detail.findViewById(R.id.tv_order_detail_add_fee);
        // The button reads 调整小费 only after the detail reloads with a tip set.
        BackendRule.idleUntil(() -> "调整小费".equals(addFee.getText().toString())); // the detail reloaded
        assertEquals("30", order.get("ownertip"));
        // 200 budget plus 30 tip is 230.
        assertEquals("230", order.get("cost")); // billed with the tip

        detail.findViewById(R.id.tv_order_detail_cancel_goods).performClick();
        // In this cancel dialog the negative button carries out the cancel, and the order goes to
        // 撤下.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative_button_id).performClick();
        BackendRule.idleUntil(() -> "撤下".equals(order.get("status")));
    }

    @Test
    public void tradeIsCancelledWithAReasonAndAComplaintStartsFromTheMenu() {
        Map<String, Object> order = server.backend.ehuodi.takeOrder(place(), Map.of("partyid", "500001", "realname", "王师傅",
                "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
        NewOrderDetailInfo detail = open(NewOrderDetailInfo.tradeNumberExtra, order.get("tradenumber"));
        // The driver's name comes from the takeOrder details.
        assertEquals("王师傅", ((TextView) detail.findViewById(R.id.tv_driver_name)).getText().toString());

        detail.findViewById(R.id.iv_new_detail_more).performClick();
        // sharePopup is shown by the more button; the complaint entry sits in its content view.
        detail.sharePopup.getContentView().findViewById(R.id.complain_layout).performClick();
        BackendRule.idleUntil(() -> {
            // peekNextStartedActivity leaves the intent in place while the condition is polled
            // repeatedly.
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && ComplainActivity.class.getName().equals(next.getComponent().getClassName());
        });

        detail.findViewById(R.id.tv_order_detail_cancel_order).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((RadioButton) reasons.findViewById(R.id.cancelgoods_reson1)).setChecked(true);
        reasons.findViewById(R.id.btn_cancel).performClick();
        BackendRule.idleUntil(() -> "已取消".equals(order.get("status")));
        assertEquals("司机要求取消", order.get("cancelreason"));
    }

    Map<String, Object> taken() {
        return server.backend.ehuodi.takeOrder(place(), Map.of("partyid", "500001", "realname", "王师傅",
                "mobilenumber", "13900000001", "carplatenumber", "浙A12345"));
    }

    @Test
    public void aRunningTradeChangesTheAmountCollectedOnDeliveryAndShowsItsCosts() {
        Map<String, Object> order = taken();
        // Makes the trade running with 300 to collect on delivery, not yet collected, and a 30 tip
        // on a 230 cost.
        order.putAll(Map.of("status", "待出车", "tagsid", "3", "dstype", "1", "dsstatus", "未收款", "delegateamount", "300",
                "ownertip", "30", "cost", "230"));
        NewOrderDetailInfo detail = open(NewOrderDetailInfo.tradeNumberExtra, order.get("tradenumber"));
        detail.findViewById(R.id.tv_daishou_change).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        EditText amount = change.findViewById(R.id.et_change_daishou);
        amount.setText("0");
        change.findViewById(R.id.dialog_positive_button_id).performClick();
        // Zero is refused with this toast.
        assertEquals("代收货款不能为0", ShadowToast.getTextOfLatestToast());
        amount.setText("250");
        change.findViewById(R.id.dialog_positive_button_id).performClick();
        BackendRule.idleUntil(() -> "250".equals(order.get("delegateamount")));

        detail.findViewById(R.id.tv_order_detail_cost).performClick();
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_budgetcost_sum) != null);
        // The cost dialog's total shows the 230 cost with two decimals.
        assertEquals("¥230.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_budgetcost_sum)).getText().toString());
    }

    @Test
    public void aRunningTradesTrackMarksItsLoadingPointPastAPointWithoutAFix() {
        Map<String, Object> order = taken();
        order.put("status", "待卸货");
        // Track points are keyed by trade number; the point with mark 2 is where the test expects
        // the loading marker.
        server.backend.ehuodi.tracks.put((String) order.get("tradenumber"), List.of(
                Map.of("latitude", "30.27", "longitude", "120.15", "mark", "1"),
                Map.of("latitude", "0.006", "longitude", "0.006", "mark", "0"), // a point without a fix
                Map.of("latitude", "30.10", "longitude", "120.60", "mark", "2"),
                Map.of("latitude", "29.90", "longitude", "121.20", "mark", "0")));
        NewOrderDetailInfo detail = open(NewOrderDetailInfo.tradeNumberExtra, order.get("tradenumber"));
        BaiduMap map = ((MapView) detail.findViewById(R.id.order_detail_map)).getMap();
        // A polyline on the map shows the track has been drawn.
        BackendRule.idleUntil(() -> map.getOverlays().stream().anyMatch(overlay -> overlay instanceof Polyline));
        // The marker with z-index 6 sits on the point with mark 2, past the point without a fix.
        assertTrue(map.getOverlays().stream().anyMatch(overlay -> overlay instanceof Marker && overlay.getZIndex() == 6
                && ((Marker) overlay).getPosition().equals(new LatLng(30.10, 120.60)))); // loaded where it was marked
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-420dpi")
    public void aDeliveredOrderIsReceivedAndItsDriverRatedWithARemarkCutToItsLimit() {
        Map<String, Object> order = taken();
        order.put("status", "待确认");
        NewOrderDetailInfo detail = open(NewOrderDetailInfo.tradeNumberExtra, order.get("tradenumber"));
        detail.findViewById(R.id.tv_order_detail_confirm_ordered).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick(); // 确认收货
        BackendRule.idleUntil(() -> "已完成".equals(order.get("status")));
        // the rating follows the receipt
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.order_detail_judge_ratingbar) != null);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.order_detail_judge_ratingbar)).setRating(4f);
        android.widget.GridView tags = rate.findViewById(R.id.gv_order_detail_tag);
        // The first tag adds 按时到达， in front of the remark.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        // Ten characters repeated five times gives exactly 50, so the four extra characters typed
        // after are dropped.
        String remark = "一二三四五六七八九十".repeat(5);
        ((EditText) rate.findViewById(R.id.wordlimit_edit)).setText(remark + "多出的字"); // the remark keeps its first 50
        // Runs the pending layout so the measurements below reflect the remark.
        shadowOf(Looper.getMainLooper()).idle(); // laid out again with the remark
        View done = rate.findViewById(R.id.tv_rate_done);
        Rect shown = new Rect();
        assertTrue(done.getGlobalVisibleRect(shown));
        // The visible height equals the full height, so the button is not clipped by the dialog.
        assertEquals("all of 完成评价 shows", done.getHeight(), shown.height());
        // Finds the view showing 完成评价 in the dialog and touches it.
        IconWordsTest.touch(rate.getWindow().getDecorView(), "完成评价");
        BackendRule.idleUntil(() -> "已评价".equals(order.get("evaluatestatus")));
        assertEquals("80", order.get("score"));
        // The evaluation is the tag text followed by the 50-character remark.
        assertEquals("按时到达，" + remark, order.get("evaluation"));
    }
}
