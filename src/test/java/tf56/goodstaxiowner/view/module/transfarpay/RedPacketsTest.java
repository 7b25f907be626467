/*
 * Robolectric tests of the red packet screens. Each test logs in through WalletAccounts and stores
 * the party id, and seed files packets on the backend rule under that id, so the login must come
 * before any seed. Lists are counted with rows, which leaves out header and footer views. The
 * tests cover picking an unused packet for a payment, the coupon list with and without used
 * packets, the wallet opening on its used tab, and the wallet being recreated.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.transfarpay.redpaper.RedPaperManagerChild;
import tf56.goodstaxiowner.view.module.transfarpay.redpaper.RedPaperManagerFragment;
import tf56.goodstaxiowner.view.module.transfarpay.redpaper.TransfarRedPaperActivity;

@RunWith(RobolectricTestRunner.class)
public class RedPacketsTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Set by each test from its login and read by seed. It is null until a test logs in.
     */
    private String partyid;

    /**
     * Builds one packet as an insertion-ordered map. computeIfAbsent creates the party's list on
     * the first seed and appends to it after that, so packets keep their seeding order.
     */
    private void seed(int id, double amount, String status) {
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("redpacketid", id);
        packet.put("amount", amount);
        packet.put("status", status);
        packet.put("redpacketname", "满减红包");
        packet.put("type", "消费红包");
        packet.put("validdatestr", "2026-01-01 00:00:00");
        packet.put("invaliddatestr", "2026-12-31 23:59:59");
        packet.put("updatedate", "2026-06-01 10:00:00");
        server.backend.ehuodi.redPackets.computeIfAbsent(partyid, key -> new ArrayList<>()).add(packet);
    }

    /**
     * Header and footer views are counted by getCount but are not packets, so they are subtracted.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aPaymentTakesOneOfTheUnusedRedPackets() {
        partyid = WalletAccounts.login(server.backend, true).get("partyid");
        seed(1, 10, "未使用");
        seed(2, 5, "已使用");
        seed(3, 8, "未使用");
        // The list is opened for a payment of "100". Only the two packets marked 未使用 are listed,
        // out of the three seeded.
        Intent intent = new Intent().putExtra("fromTransfarPay", "100").putExtra("goodsseasid", "G1");
        Activity list = Robolectric.buildActivity(TransfarRedPaperList.class, intent).setup().get();
        final ListView packets = list.findViewById(R.id.redpaper_list);
        BackendRule.idleUntil(() -> rows(packets) == 2);
        // Click positions include header views. The second unused packet therefore sits at the
        // header count plus 1, which is packet 3, since packet 1 comes before it.
        int second = packets.getHeaderViewsCount() + 1;
        packets.performItemClick(null, second, second);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The chosen packet comes back with RESULT_OK as a serializable RedPacket under
        // "packetInfo".
        assertEquals(Integer.valueOf(3), ((RedPacket) shadowOf(list).getResultIntent().getSerializableExtra("packetInfo")).getRedpacketid());
    }

    @Test
    public void couponsListTheUsedPacketsOrSayThereAreNone() {
        partyid = WalletAccounts.login(server.backend, true).get("partyid");
        Activity empty = Robolectric.buildActivity(RedPaperCouponsActivity.class).setup().get();
        final View none = empty.findViewById(R.id.redpager_none);
        // With nothing seeded, the none view shows once the reply arrives.
        BackendRule.idleUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("暂无抵用券", ((TextView) empty.findViewById(R.id.redpager_none_text)).getText().toString());

        // Only the 已使用 packet is listed, so one row shows out of the two seeded and the none view
        // is gone.
        seed(2, 5, "已使用");
        seed(1, 10, "未使用");
        Activity coupons = Robolectric.buildActivity(RedPaperCouponsActivity.class).setup().get();
        final ListView list = coupons.findViewById(R.id.redpaper_list);
        BackendRule.idleUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, coupons.findViewById(R.id.redpager_none).getVisibility());
    }

    @Test
    public void theCouponWalletOpensOnTheUsedTabAndListsTheUsedPackets() {
        partyid = WalletAccounts.login(server.backend, true).get("partyid");
        seed(1, 10, "未使用");
        seed(2, 5, "已使用");
        seed(3, 8, "未使用");
        // statusExtraKey set to "STATUS_Used" makes the wallet open on the used tab, which is
        // pager index 2.
        Intent used = new Intent().putExtra(TransfarRedPaperActivity.statusExtraKey, "STATUS_Used");
        TransfarRedPaperActivity wallet = Robolectric.buildActivity(TransfarRedPaperActivity.class, used).setup().get();
        // The pager is the second child of llTabSwipPager.
        ViewPager pager = (ViewPager) ((ViewGroup) wallet.findViewById(R.id.llTabSwipPager)).getChildAt(1);
        assertEquals(2, pager.getCurrentItem());
        RedPaperManagerFragment manager = (RedPaperManagerFragment) wallet.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The tab's fragment is taken from the manager's fragments list at the pager's current
        // index, and its own redpaper_list is read.
        final View tab = manager.fragments.get(pager.getCurrentItem()).getView();
        final ListView list = tab.findViewById(R.id.redpaper_list);
        BackendRule.idleUntil(() -> rows(list) == 1);
        assertEquals(View.GONE, tab.findViewById(R.id.redpager_none).getVisibility());
    }

    @Test
    public void theCouponWalletIsRecreatedWithItsTabs() {
        partyid = WalletAccounts.login(server.backend, true).get("partyid");
        seed(2, 5, "已使用");
        Intent used = new Intent().putExtra(TransfarRedPaperActivity.statusExtraKey, "STATUS_Used");
        // setup() is kept as a controller rather than a built activity, because recreate is called
        // on the controller.
        ActivityController<TransfarRedPaperActivity> wallet = Robolectric.buildActivity(TransfarRedPaperActivity.class, used).setup();
        BackendRule.settle();
        wallet.recreate();
        // After recreate, the fragment manager restores the child fragments. Each child that has a
        // view is matched to its tab by the text after the last ':' in its tag; for example, a tag
        // ending in ":2" is the used tab, which should hold the one seeded packet. Every other tab
        // should list none.
        for (android.support.v4.app.Fragment child : wallet.get().getSupportFragmentManager().getFragments()) {
            if (child instanceof RedPaperManagerChild && child.getView() != null) {
                final ListView list = child.getView().findViewById(R.id.redpaper_list);
                String position = child.getTag().substring(child.getTag().lastIndexOf(':') + 1);
                BackendRule.idleUntil(() -> rows(list) == (position.equals("2") ? 1 : 0));
            }
        }
    }
}
