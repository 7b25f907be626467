/*
 * Covers the gold-bean screen and two pushes sent through MultiPushBusiness. On
 * EarnGoldBeenActivity, each row leads somewhere: to recharge, to the list of finished orders
 * still to be rated, or back. A gold-bean system message starts GoldAnimtationActivity, and a
 * collected-amount message starts PushGlobalDialogActivity, whose dialog follows newer intents.
 * push parses JSON into RecordInfo with Gson and hands it to a new MultiPushBusiness. nextStarted
 * reads the application's queue of started activities, with no starting screen at hand.
 */
package tf56.goodstaxiowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.RecordInfo;
import com.draleno.module.weixin.ui.activity.CashForGoodsActivity_;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.model.push.MultiPushBusiness;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.transfarpay.wallet.ViewdetailsList;

/** Gold beans: earning them, the push that plays their animation, and the collected-amount push dialog. */
@RunWith(RobolectricTestRunner.class)
public class GoldAndPushTest {
    @Rule
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    static void push(String json) {
        // Gson maps the JSON keys onto RecordInfo's fields, so the keys in each test must match
        // them.
        new MultiPushBusiness().dispatchMessage(new Gson().fromJson(json, RecordInfo.class));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void earningBeansLeadsToRechargeAndToTheFinishedOrdersToRate() {
        // The first order is edited to finished and unrated with a known trade number; the second
        // stays as placed, so only one order should appear in the rating list.
        Map<String, Object> done = server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "家具"));
        done.putAll(Map.of("status", "已完成", "tradenumber", "HUODI9001", "evaluatestatus", "未评价"));
        server.backend.ehuodi.placeOrder(screens.party, "hole", Map.of("goodsname", "水果"));

        EarnGoldBeenActivity earn = screens.open(EarnGoldBeenActivity.class);
        earn.findViewById(R.id.rl_to_chongzhi).performClick();
        assertEquals(CashForGoodsActivity_.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());

        earn.findViewById(R.id.rl_to_pingjia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = earn.findViewById(R.id.my_home_list);
        // The item count minus the header and footer views gives the adapter rows; exactly one
        // means only the finished, unrated order is listed.
        BackendRule.idleUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // The first data row sits directly after the header views.
        assertEquals("HUODI9001", ((OrderItemEntity)
                list.getItemAtPosition(list.getHeaderViewsCount())).getTradenumber());

        earn.findViewById(R.id.rl_to_fahuo).performClick();
        // This row only finishes the screen; no started activity is checked.
        assertTrue(earn.isFinishing());
    }

    @Test
    public void aBeanPushPlaysTheAnimationThatShowsTheAmount() {
        screens.open(HomeActivity_.class);
        push("{\"messagetype\":\"systemMessage\",\"notifytitle\":\"金豆\",\"number\":\"-20\",\"notifycontent\":\"打赏司机\"}");
        // Advances 30 ms of looper time before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        Intent started = nextStarted();
        assertEquals(GoldAnimtationActivity.class.getName(), started.getComponent().getClassName());

        GoldAnimtationActivity animation = screens.open(GoldAnimtationActivity.class, started);
        assertEquals("-20", ((TextView) animation.findViewById(R.id.tv_anim_gold_count)).getText().toString());
        assertEquals("打赏司机", ((TextView) animation.findViewById(R.id.tv_gold_anim_desc)).getText().toString());
        assertEquals(250, animation.animationView.getLayoutParams().width); // the smaller, spending animation
        // After a further 1.5 seconds of looper time, the animation screen is expected to have
        // finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(animation.isFinishing());
    }

    @Test
    public void aCollectedAmountPushShowsItsDialogAndTheWalletDetails() {
        screens.open(HomeActivity_.class);
        // For this message type the order number travels in "number" and comes out as the
        // ORDER_NUMBER extra.
        push("{\"messagetype\":\"delegateAmountSettledMessage\",\"number\":\"HUODI9002\",\"notifytitle\":\"代收货款\","
                + "\"notifycontent\":\"代收货款300元已到账\"}");
        Intent started = nextStarted();
        assertEquals(PushGlobalDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("HUODI9002", started.getStringExtra("ORDER_NUMBER"));

        PushGlobalDialogActivity host = screens.open(PushGlobalDialogActivity.class, started);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("代收货款300元已到账", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // a newer push replaces the dialog
        Intent newer = new Intent(started).putExtra("MSG", "代收货款120元已到账");
        screens.newIntent(host, newer);
        // getLatestDialog returns the most recently shown dialog, the one the new intent produced.
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("代收货款120元已到账", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        // The positive button both opens the wallet details and finishes the host.
        dialog.findViewById(R.id.dialog_positive_button_id).performClick(); // 查看详情
        assertEquals(ViewdetailsList.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
