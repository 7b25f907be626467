/*
 * Tests of `BaseWebView`, each opened from an intent built by `pageOf` or through `Screens`, with
 * the `WebView` found by walking the decor view tree. Checks go through Robolectric's `WebView`
 * shadow: the last loaded URL, the JavaScript interface registered as "AndroidFunction", and the
 * `WebViewClient`'s link decisions. The tariff test first sets a device position through system
 * properties, which `clearLocation` removes after every test.
 */
package tf56.goodstaxiowner.view.webview;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.draleno.module.common.view.WebViewType;
import com.draleno.module.rpc.BackendRule;
import com.midario.AppHelper;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;
import tf56.goodstaxiowner.view.module.order_manage.Screens;

/**
 * The web page viewer: the page asked for loaded, its share offered once the page names what to
 * share; the tariff page told the city and region of the order's start.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * `order = 1` places this rule inside the backend rule, whose order is JUnit's default of -1,
     * so the backend is set up around it.
     */
    @Rule(order = 1)
    public Screens screens = new Screens(server);

    @Before
    public void startEventLog() {
        // Initializes the event log helper with the application before each test, since the
        // screens write to it.
        AppHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearLocation() {
        // Removes the four location properties the tariff test sets, so they cannot leak into
        // later tests.
        for (String key : new String[]{"latitude", "longitude", "city", "district"}) {
            System.clearProperty("baidu.location." + key);
        }
    }

    /**
     * Depth-first search of the view tree. Returns the first `WebView` in child order, or null if
     * there is none.
     */
    private static WebView webViewOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewOf(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The web screen as a page opens it with this address. */
    private static ActivityController<BaseWebView> pageOf(String url) {
        // Marks the page as the other-web type with the address in `house_path`. Returns the
        // controller unbuilt, so callers can chain `setup` or `recreate`.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebView.class);
        intent.putExtra("webViewType", WebViewType.otherWebType);
        intent.putExtra("house_path", url);
        return Robolectric.buildActivity(BaseWebView.class, intent);
    }

    @Test
    public void thePageIsLoadedAndItsShareOfferedWhenThePageAsks() {
        BaseWebView page = pageOf("http://h5.example/notice").setup().get();
        WebView web = webViewOf(page.getWindow().getDecorView());
        // Only the prefix is checked, so anything appended after the address does not fail the
        // test.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://h5.example/notice"));
        // The share button stays hidden until the page supplies share content.
        assertEquals(View.GONE, page.getTitleBar().rightButton.getVisibility());

        BaseWebView.EhuodiJavaSCript bridge = (BaseWebView.EhuodiJavaSCript) shadowOf(web).getJavascriptInterface("AndroidFunction");
        bridge.showShare("活动", "邀请好友", "http://h5.example/invite", "http://h5.example/logo.png");
        // Idles the main looper so any UI work the bridge call posted runs before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getTitleBar().rightButton.getVisibility());
        page.getTitleBar().rightButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLinkOnThePagesSiteLoadsInsideAndOneToAnotherSiteOpensInTheBrowser() {
        BaseWebView page = pageOf("http://h5.example/notice").setup().get();
        WebView web = webViewOf(page.getWindow().getDecorView());
        // False means the `WebView` loads a same-site link itself. True means the screen handled
        // the link, here by starting an `ACTION_VIEW` with that URL.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://h5.example/rules"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/today"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/today", browser.getDataString());
    }

    @Test
    public void thePageAsksFromItsScriptThreadToShareAndTheShareOpens() throws Exception {
        BaseWebView page = pageOf("http://h5.example/notice").setup().get();
        BaseWebView.EhuodiJavaSCript bridge = (BaseWebView.EhuodiJavaSCript) shadowOf(webViewOf(page.getWindow().getDecorView()))
                .getJavascriptInterface("AndroidFunction");
        // Calls the bridge from a thread other than the main one, as page scripts do.
        Thread script = new Thread(() -> bridge.triggerShareEvent("活动", "邀请好友", "http://h5.example/invite", "http://h5.example/logo.png", "", ""));
        Throwable[] thrown = new Throwable[1];
        script.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e); // the app's own handler ends the process
        script.start();
        script.join();
        // The off-thread call must not throw. The idle then runs the work it posted, which must
        // show the invite dialog.
        assertNull(thrown[0]);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_invite_dialog));
    }

    @Test
    public void thePageIsShownAgainWhenTheScreenIsRecreated() {
        // `recreate` destroys and rebuilds the activity, and the new instance must load the page
        // again.
        BaseWebView page = pageOf("http://h5.example/notice").setup().recreate().get();
        WebView web = webViewOf(page.getWindow().getDecorView());
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://h5.example/notice"));
    }

    @Test
    public void backLeavesAnEditPageThatHasNoHistory() {
        BaseWebView page = pageOf("http://h5.example/address/edit").setup().get();
        // With no history to go back through, back on this edit page finishes the screen.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theTariffPageIsToldTheCityAndRegionOfTheStartTheDeviceIsAt() throws Exception {
        // The device position and place names for this test, removed again by `clearLocation`.
        System.setProperty("baidu.location.latitude", "30.28");
        System.setProperty("baidu.location.longitude", "120.10");
        System.setProperty("baidu.location.city", "杭州市");
        System.setProperty("baidu.location.district", "西湖区");
        screens.open(HomeActivity_.class); // the whole-truck page starts from the device's position
        // Waits until the home screen has saved a selected city.
        idleUntil(() -> !UserSession.getString(RuntimeEnvironment.getApplication(), "selectCity").isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebView.class);
        intent.putExtra("type", "hole");
        intent.putExtra("webViewType", WebViewType.payExplain); // as the car types' tariff link asks
        BaseWebView page = screens.open(BaseWebView.class, intent);
        Uri url = Uri.parse(shadowOf(webViewOf(page.getWindow().getDecorView())).getLastLoadedUrl());
        // The query carries the names without their suffixes: "杭州市" becomes "杭州" and "西湖区" becomes
        // "西湖".
        assertEquals("杭州", url.getQueryParameter("city"));
        assertEquals("西湖", url.getQueryParameter("region"));
        // the page is served (asked of this test's stand-in: the URL names the one the run began with),
        // its non-ASCII sent as %XX as a browser does
        assertEquals("/h5/index.html", url.getPath());
        // `URI.toASCIIString` percent-encodes the non-ASCII characters of the query before the
        // request is made.
        HttpURLConnection served = (HttpURLConnection) new URL(new URI(server.backend.url() + "h5/index.html?"
                + url.getEncodedQuery()).toASCIIString()).openConnection();
        assertEquals(200, served.getResponseCode());
        String text = new String(served.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page must respond with 200, and its body must contain both the type and the city.
        assertTrue(text.contains("payExplain") && text.contains("杭州"));
    }
}
