/*
 * Tests the enterprise QR shipping screen against the BackendRule server and reads back what the
 * screen draws by decoding the bitmap in its QR image view with ZXing. Each test logs in with
 * session token "t1" and sets that token's credit state in the server's ka handler. It then opens
 * the screen on a fixed starting address and drives the refresh button, the renewal of an old
 * code, or the retry dialog. idleUntil polls a condition until the server's reply has been
 * handled, so checks made after it see the settled screen.
 */
package tf56.goodstaxiowner.view.module.ka;

import static com.draleno.module.rpc.BackendRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.midario.AppHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.KAApiHandler;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

/** QR shipping of an enterprise owner: the code drawn, renewed from the server, refused by credit. */
@RunWith(RobolectricTestRunner.class)
public class KAQrcodeActivityTest {
    /**
     * A fresh server for each test; its backend.ka.credit map, keyed by session token, decides how
     * a renewal request is answered.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        AppHelper.init(RuntimeEnvironment.getApplication()); // the event log the clicks are written to
        // "t1" is the key every test uses in the credit map, and it is the owner value the refresh
        // test expects in the issued address.
        Result login = new Result();
        login.setPartyid("p1");
        login.setApp_stoken("t1");
        // Stored under "resultkey", the same key ProfileLogin uses for the logged-in party.
        UserSession.putObject(RuntimeEnvironment.getApplication(), "resultkey", login);
    }

    private KAQrcodeActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KAQrcodeActivity.class);
        intent.putExtra("QRCODE_KEY", "http://shipping/first");
        return Robolectric.buildActivity(KAQrcodeActivity.class, intent).setup().get();
    }

    private static String scan(KAQrcodeActivity activity) {
        // Assumes the image view holds a BitmapDrawable; any other drawable makes this cast throw
        // instead of returning null.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // One int per pixel in row order with a stride equal to the width, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            // Any decode failure, such as no code being found, becomes null so polling conditions
            // just try again; callers wrap it in String.valueOf, so null reads as "null" instead
            // of throwing.
            return null;
        }
    }

    /**
     * Depth-first search of a view tree for a TextView whose text contains the substring, which
     * finds a dialog's message without knowing its layout ids.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void refreshingDrawsTheShippingAddressTheServerIssued() {
        // GRANTED credit lets the server issue a new address.
        server.backend.ka.credit.put("t1", KAApiHandler.GRANTED);
        KAQrcodeActivity activity = open();
        assertEquals("http://shipping/first", scan(activity));

        activity.findViewById(R.id.iv_refresh).performClick();
        // The issued address starts with the server url followed by the releaseTrade path and
        // owner=t1; a prefix match allows further query parameters after it.
        idleUntil(() -> String.valueOf(scan(activity)).startsWith(server.backend.url() + "ka/releaseTrade?owner=t1"));
    }

    @Test
    public void frozenCreditKeepsTheCodeAndSaysWhy() {
        // FROZEN credit makes the server refuse the renewal.
        server.backend.ka.credit.put("t1", KAApiHandler.FROZEN);
        KAQrcodeActivity activity = open();
        activity.findViewById(R.id.iv_refresh).performClick();
        // Waits for the latest dialog to contain the frozen-credit text.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冻结"));
        // A refused renewal leaves the first code drawn.
        assertEquals("http://shipping/first", scan(activity));
    }

    @Test
    public void aCodeThatGrewOldIsRenewedOnceWhenCreditRefusesIt() {
        server.backend.ka.credit.put("t1", KAApiHandler.FROZEN);
        KAQrcodeActivity activity = open();
        PreferenceUtils.putLong("LAST_QRCODE_CACHE_TIME_KEY", 0L); // drawn over 30 minutes ago
        // Nothing is tapped in this test; the old timestamp alone is enough to bring up the
        // refusal.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "冻结"));
        // The first refusal dialog is kept, so the test can later tell whether another one
        // appeared.
        Dialog refused = ShadowDialog.getLatestDialog();
        // Three one-second steps of the main looper, each followed by settling pending server
        // calls, give a repeated renewal attempt time to run and show a new dialog.
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            BackendRule.settle();
        }
        // The same dialog instance means no second refusal appeared, so the old code was renewed
        // only once.
        assertSame(refused, ShadowDialog.getLatestDialog());
        assertEquals("http://shipping/first", scan(activity));
    }

    @Test
    public void switchedOffShippingIsSwitchedOnByTryingAgain() {
        // CLOSED credit gives a refusal dialog that carries a tv_try button.
        server.backend.ka.credit.put("t1", KAApiHandler.CLOSED);
        KAQrcodeActivity activity = open();
        activity.findViewById(R.id.iv_refresh).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_try) != null);
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.tv_try).performClick();
        idleUntil(() -> String.valueOf(scan(activity)).contains("ka/releaseTrade"));
        // After the retry the server's credit entry for t1 reads GRANTED, so the retry itself
        // switched shipping on.
        assertTrue(KAApiHandler.GRANTED.equals(server.backend.ka.credit.get("t1")));
    }
}
