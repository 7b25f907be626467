/*
 * Reads back the QR code that MyCaptureCode_ draws and checks its JSON payload. The login runs
 * against a short-lived backend that is stopped before the activity is built. The test then takes
 * the ImageView's bitmap and decodes it with zxing's QRCodeReader. NATIVE graphics mode makes that
 * bitmap hold real pixels. The party id is compared with DesCipher's output for the same input and
 * key, so no decryption is needed.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.DesCipher;
import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;

/** The owner's QR code (MyCaptureCode_): the install invitation with the owner's party id. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCaptureCodeTest {

    @Test
    public void theCodeCarriesTheOwnersInstallInvitation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Backend backend = Backend.start();
        String partyid = ProfileLogin.as(backend, "13900000002", "个人").get("partyid");
        // Stopped before the activity is built, so the drawn code can only come from what the
        // login left in the session.
        backend.stop();

        Activity activity = Robolectric.buildActivity(MyCaptureCode_.class).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels with stride equal to the width fills ARGB ints row by row, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // PURE_BARCODE fits here because the bitmap is the code alone, with no border clutter and
        // no skew.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                java.util.Map.of(DecodeHintType.PURE_BARCODE, true)).getText();

        JSONObject message = new JSONObject(text);
        // The key passed to DesCipher is the same string the payload carries as appType.
        assertEquals(DesCipher.desEncryptToHex(partyid, "goodstaxiOwner"), message.getString("partyId"));
        assertEquals("goodstaxiOwner", message.getString("appType"));
        assertEquals("install", message.getString("task"));
    }
}
