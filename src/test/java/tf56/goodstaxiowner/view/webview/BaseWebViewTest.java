package tf56.goodstaxiowner.view.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.draleno.module.common.view.WebViewType;
import com.midario.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The web page viewer: the page asked for loaded, its share offered once the page names what to share. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewTest {

    @Before
    public void startEventLog() {
        AppHelper.init(RuntimeEnvironment.getApplication());
    }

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

    @Test
    public void thePageIsLoadedAndItsShareOfferedWhenThePageAsks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebView.class);
        intent.putExtra("webViewType", WebViewType.otherWebType);
        intent.putExtra("house_path", "http://h5.example/notice");
        BaseWebView page = Robolectric.buildActivity(BaseWebView.class, intent).setup().get();
        WebView web = webViewOf(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://h5.example/notice"));
        assertEquals(View.GONE, page.getTitleBar().rightButton.getVisibility());

        BaseWebView.EhuodiJavaSCript bridge = (BaseWebView.EhuodiJavaSCript) shadowOf(web).getJavascriptInterface("AndroidFunction");
        bridge.showShare("活动", "邀请好友", "http://h5.example/invite", "http://h5.example/logo.png");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getTitleBar().rightButton.getVisibility());
        page.getTitleBar().rightButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
