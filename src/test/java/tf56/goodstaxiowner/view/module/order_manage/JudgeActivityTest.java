/*
 * Tests JudgeActivity, which is reached with either an OrderDetailEntity or an OrderItemEntity
 * extra. Orders are backend maps turned into the entity by a Gson JSON round trip. The tests read
 * the stored evaluation back from the same map. Submitting without a rating is refused. A
 * five-star rating on an order whose driver is not collected shows an offer to collect the driver,
 * and accepting it adds the driver to the owner's fleet.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;

/** The evaluation screen: a rating goes to the stand-in through OKHttp; a 5-star one offers to collect the driver. */
@RunWith(RobolectricTestRunner.class)
public class JudgeActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Order 1 runs Screens after server, whose backend it needs.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Test
    public void aRatingIsRequiredThenStoredAndTheDriverCollected() {
        String party = screens.party;
        Map<String, Object> driver = server.backend.ehuodi.registerDriver("13900000061", "李师傅", true);
        // takeOrder attaches the driver's party id, name, mobile and plate to the placed order.
        Map<String, Object> order = server.backend.ehuodi.takeOrder(server.backend.ehuodi.placeOrder(party, "hole",
                Map.of("goodsname", "家具")), Map.of("partyid", (String) driver.get("partyid"), "realname", "李师傅",
                "mobilenumber", "13900000061", "carplatenumber", "浙A10000"));
        // A completed order with isornotcollect "N" is the case in which a good rating offers to
        // collect the driver.
        order.putAll(Map.of("status", "已完成", "isornotcollect", "N"));
        Gson gson = new Gson();
        // The Gson round trip maps the backend map's keys onto the entity's fields by name.
        Intent intent = new Intent().putExtra("orderDetailEntity", gson.fromJson(gson.toJson(order), OrderDetailEntity.class));
        JudgeActivity judge = screens.open(JudgeActivity.class, intent);

        judge.findViewById(R.id.btn_submit_judge).performClick();
        // With no rating set, submit only shows this toast.
        assertEquals("您尚未评分", ShadowToast.getTextOfLatestToast());

        ((RatingBar) judge.findViewById(R.id.judge_ratingbar)).setRating(5f);
        ((CheckBox) judge.findViewById(R.id.judge_checkbox1)).setChecked(true);
        AopEventTracker.lastClickTime = 0; // a second tap within 800 ms is dropped
        judge.findViewById(R.id.btn_submit_judge).performClick();
        // stored once its answer came: the offer to collect the driver
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        assertEquals("已评价", order.get("evaluatestatus"));
        // Five stars are stored as score "100".
        assertEquals("100", order.get("score"));
        // Checking judge_checkbox1 stores the judge_label_good1 text as the evaluation tag.
        assertEquals(judge.getString(R.string.judge_label_good1), order.get("evaluationtag"));
        Dialog collect = ShadowDialog.getLatestDialog();
        collect.findViewById(R.id.dialog_positive_button_id).performClick(); // 立即收藏
        BackendRule.idleUntil(judge::isFinishing);
        // The party's fleet then holds exactly this driver's party id.
        assertEquals(List.of(driver.get("partyid")), server.backend.ehuodi.fleets.get(party));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderItemNotYetCollectedAlsoOffersToCollectAFiveStarDriver() {
        Map<String, Object> order = server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "家具"));
        // The OrderItemEntity route gets the same completed, not-collected state plus a
        // goodssourcetype.
        order.putAll(Map.of("status", "已完成", "isornotcollect", "N", "goodssourcetype", "0"));
        Gson gson = new Gson();
        Intent intent = new Intent().putExtra("orderItemEntity", gson.fromJson(gson.toJson(order), OrderItemEntity.class));
        JudgeActivity judge = screens.open(JudgeActivity.class, intent);

        ((RatingBar) judge.findViewById(R.id.judge_ratingbar)).setRating(5f);
        AopEventTracker.lastClickTime = 0;
        judge.findViewById(R.id.btn_submit_judge).performClick();
        // Waiting for either outcome makes a wrong path fail on the assertion below instead of
        // timing out.
        BackendRule.idleUntil(() -> judge.isFinishing() || (ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null));
        assertFalse(judge.isFinishing()); // the offer to collect the driver stays open
    }
}
