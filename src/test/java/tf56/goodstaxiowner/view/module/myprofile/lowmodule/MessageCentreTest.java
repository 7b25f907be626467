/*
 * Exercises MyMessageActivity's system and order tabs against messages posted to the backend. Each
 * test posts its messages before the first call to tab(), which opens the host, taps a tab, runs
 * the main looper so the fragment transaction commits, and returns the fragment in
 * my_message_container. The tests cover paging five at a time, marking a tapped message read,
 * which screen a message opens (order detail, part-load order detail, gold beans), the empty note,
 * and failed loads that must not look like an empty list.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.GoldBeenDetailActivity;
import tf56.goodstaxiowner.view.module.order_manage.Screens;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;

/**
 * The message centre (MyMessageActivity): its system and order tabs show their lists, five a page, a
 * tapped message marked read and its order opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * Rule order matters: Screens is built on server, and its backend has to be running before
     * Screens opens anything.
     */
    @Rule(order = 0)
    public BackendRule server = new BackendRule();
    @Rule(order = 1)
    public Screens screens = new Screens(server);
    /**
     * Created on the first tab() call, so the first page request sees the messages the test has
     * already posted.
     */
    private MyMessageActivity host;

    /** Taps a tab of the message centre (opened on first use); the list it shows. */
    @SuppressWarnings("unchecked")
    private <T> T tab(int tab) {
        if (host == null) {
            host = screens.open(MyMessageActivity.class);
        }
        host.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast is unchecked; assigning to the wrong fragment type fails with
        // ClassCastException at the caller.
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.my_message_container);
    }

    private ListView list() {
        // Both tabs use a list with this id, and it is looked up afresh each time because
        // switching tabs replaces the fragment.
        return host.findViewById(R.id.redpaper_list);
    }

    /** Taps the message shown at a position of the list. */
    private static void tap(OrderChoiceAdapter adapter, int position, ListView list) {
        // Builds a new row view from the adapter and clicks its ll_message, which runs the row's
        // click handler without scrolling the list.
        adapter.getView(position, null, list).findViewById(R.id.ll_message).performClick();
    }

    @Test
    public void orderMessagesComeFiveAPageAndATapMarksOneReadAndOpensItsOrder() {
        // Six order messages, one more than a page: the first load shows 5 and load-more adds the
        // sixth. Their trade numbers run from HUODI20261217000 to HUODI20261217005.
        for (int i = 0; i < 6; i++) {
            server.backend.ehuodi.postMessage(screens.party, "bizMessage", "订单已完成", "司机已送达", "HUODI" + (20261217000L + i));
        }
        // A system message is posted too, and the order tab's counts of 5 and 6 show it is not
        // mixed in.
        server.backend.ehuodi.postMessage(screens.party, "systemMessage", "系统通知", "欢迎使用", "");
        MyOrderMessageFragment orders = tab(R.id.my_message_tab_order);
        ListView list = list();
        BackendRule.idleUntil(() -> orders.getAdapter().getCount() == 5);
        ((PullToRefreshView) list).setState(PullToRefreshView.STATE_LOAD_MORE);
        BackendRule.idleUntil(() -> orders.getAdapter().getCount() == 6);

        tap(orders.getAdapter(), 0, list);
        // Row 0 is the last message posted, index 5 with trade number ...005, so the list shows
        // the newest first.
        Map<String, Object> newest = server.backend.ehuodi.messages.get(5);
        // Waits for both the backend record and the adapter's own copy to turn read.
        BackendRule.idleUntil(() -> "1".equals(newest.get("hasRead")) && "1".equals(orders.getAdapter().getMessage(0).getHasRead()));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(NewOrderDetailInfo.class.getName(), detail.getComponent().getClassName());
        assertEquals("HUODI20261217005", detail.getStringExtra(NewOrderDetailInfo.tradeNumberExtra));
    }

    @Test
    public void aPartLoadOrderIsOpenedWithItsDetailAndABeanMessageOpensTheBeans() {
        Map<String, Object> order = server.backend.ehuodi.placeOrder(screens.party, "HUODIPD", Map.of("goodsname", "家具"));
        // The trade number is overwritten to match the one in the message, which is how the tapped
        // message finds this order.
        order.put("tradenumber", "HUODIPD2026121701");
        server.backend.ehuodi.postMessage(screens.party, "bizMessage", "零担订单", "司机已接单", "HUODIPD2026121701");
        server.backend.ehuodi.postMessage(screens.party, "systemMessage", "金豆到账", "您获得了10个金豆", "");
        MyOrderMessageFragment orders = tab(R.id.my_message_tab_order);
        BackendRule.idleUntil(() -> orders.getAdapter().getCount() == 1);
        tap(orders.getAdapter(), 0, list());
        // Unlike the plain order above, this detail starts only after further work has finished,
        // so the test waits for a started activity.
        BackendRule.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleOrderDetail.class.getName(), detail.getComponent().getClassName());
        // The part-load detail screen receives the order as text under orderDetailExtra, so the
        // test only checks that the trade number appears in it.
        assertEquals(true, detail.getStringExtra(NewOrderDetailInfo.orderDetailExtra).contains("HUODIPD2026121701"));

        MySystemMessageFragment system = tab(R.id.my_message_tab_system);
        BackendRule.idleUntil(() -> system.getAdapter().getCount() == 1);
        tap(system.getAdapter(), 0, list());
        // The gold-bean system message opens GoldBeenDetailActivity.
        assertEquals(GoldBeenDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyListShowsItsNote() {
        tab(R.id.my_message_tab_system);
        BackendRule.idleUntil(() -> host.findViewById(R.id.redpager_none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedFirstPageIsNotShownAsEmptyAndItsRefreshEnds() {
        // The first page of the system tab is answered with a service error.
        server.backend.on("pushcs/pullMsgList", params -> Backend.error("服务繁忙"));
        tab(R.id.my_message_tab_system);
        BackendRule.settle();
        // The empty note stays GONE after a failure, so an error is not shown as "no messages".
        assertEquals(View.GONE, host.findViewById(R.id.redpager_none).getVisibility());

        // A body that is not JSON covers the case where parsing the answer fails.
        server.backend.on("pushcs/pullMsgList", params -> "<html>502 Bad Gateway</html>");
        PullToRefreshView list = (PullToRefreshView) list();
        list.setState(PullToRefreshView.STATE_REFRESHING); // the user pulls and lets go
        BackendRule.settle();
        // The pull refresh must still end in STATE_DONE, otherwise the spinner would stay.
        assertEquals(PullToRefreshView.STATE_DONE, list.state);

        server.backend.on("pushcs/pullMsgList", params -> Backend.error("服务繁忙"));
        tab(R.id.my_message_tab_order);
        BackendRule.settle();
        // The order tab has its own empty view, message_none, which must also stay hidden after an
        // error.
        assertEquals(View.GONE, host.findViewById(R.id.message_none).getVisibility());
    }
}
