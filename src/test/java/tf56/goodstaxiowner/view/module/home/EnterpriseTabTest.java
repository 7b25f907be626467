/*
 * Tests the enterprise tab of the home screen. Each test builds HomeActivity_ through Robolectric,
 * taps the enterprise tab, and checks where the QR button or the vehicle-demand flow leads. What
 * is stored in the user session decides the QR path. With no login, the login screen is started.
 * With a stored login whose token the KA backend marks as granted, the QR screen receives a URL
 * built on the backend's address. The demand flow goes through a custom keyboard dialog and two
 * popup windows, then reads what the backend received.
 */
package tf56.goodstaxiowner.view.module.home;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;
import com.midario.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.KAApiHandler;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.ka.KAQrcodeActivity;

/**
 * The enterprise tab: a vehicle demand (mobile, industry, number of vehicles) is sent; QR shipping
 * sends a visitor to log in and gives a credit customer the code.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTabTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * Set by enterpriseTab and destroyed in close(), so every test has to open the tab through
     * enterpriseTab.
     */
    private ActivityController<HomeActivity_> screen;

    @Before
    public void startEventLog() {
        // Runs before every test, ahead of the activity that enterpriseTab builds.
        AppHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        screen.destroy();
    }

    private HomeActivity enterpriseTab() {
        screen = Robolectric.buildActivity(HomeActivity_.class).setup();
        HomeActivity home = screen.get();
        home.findViewById(R.id.home_tab_enterprise).performClick();
        return home;
    }

    @Test
    public void aVisitorIsSentToLogIn() {
        HomeActivity home = enterpriseTab();
        home.findViewById(R.id.tv_qrcode).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(VCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10001, next.getIntExtra("action.after.login", 0));
    }

    @Test
    public void aCreditCustomerGetsTheShippingCode() {
        Result login = new Result();
        login.setPartyid("p1");
        login.setApp_stoken("t1");
        // The stored login result supplies the token t1 that the credit lookup is keyed on, and
        // the flag marks the session as logged in.
        UserSession.putObject(RuntimeEnvironment.getApplication(), "resultkey", login);
        UserSession.putBoolean(RuntimeEnvironment.getApplication(), UserSession.LOGIN_FLAG_KEY, true);
        server.backend.ka.credit.put("t1", KAApiHandler.GRANTED);
        HomeActivity home = enterpriseTab();
        home.findViewById(R.id.tv_qrcode).performClick();
        // The QR screen is started only after the credit answer comes back, so the test waits for
        // a started activity before reading it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(KAQrcodeActivity.class.getName(), next.getComponent().getClassName());
        // The QR URL starts with the backend's own address and carries the owner's token; only
        // this prefix is checked.
        assertTrue(next.getStringExtra("QRCODE_KEY").startsWith(server.backend.url() + "ka/releaseTrade?owner=t1"));
    }

    @Test
    public void aVehicleDemandIsSentWithTheBoundCity() {
        // The bound city is stored as 杭州, while the demand is expected to carry 杭州市.
        UserSession.putString(RuntimeEnvironment.getApplication(), "selectedAreaName", "杭州");
        HomeActivity home = enterpriseTab();
        home.findViewById(R.id.tv_input_phone).performClick();
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView keys = keyboard.findViewById(R.id.custom_keyboard_gv);
        for (char digit : "13912345678".toCharArray()) {
            // For example, '1' maps to key 0, '3' to key 2 and '9' to key 8, while '0' maps to key
            // 10, just past the blank.
            int key = digit == '0' ? 10 : digit - '1'; // keys 1-9, a blank, 0, delete
            keys.performItemClick(null, key, key);
        }
        keyboard.findViewById(R.id.tv_keyboard_complete).performClick();

        // Completing the keyboard opens the industry popup, and its next button opens the
        // vehicle-count popup. Only the latest popup is read each time.
        View industry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) industry.findViewById(R.id.gv_industry)).performItemClick(null, 2, 2); // 建材
        industry.findViewById(R.id.goods_type_next).performClick();
        View useCar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) useCar.findViewById(R.id.gv_usecar)).performItemClick(null, 1, 1); // 6-10辆
        useCar.findViewById(R.id.tv_commit_carnum).performClick();
        // The demand is sent when the last popup closes, so the wait ends once it is no longer
        // showing.
        idleUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The first demand the backend recorded; its four fields come from the keyboard, the two
        // popups and the bound city.
        Map<String, String> demand = server.backend.ka.demands.get(0);
        assertEquals("13912345678", demand.get("mobilenumber"));
        assertEquals("建材", demand.get("industry"));
        assertEquals("杭州市", demand.get("city"));
        assertEquals("6-10辆", demand.get("demandcount"));
    }
}
