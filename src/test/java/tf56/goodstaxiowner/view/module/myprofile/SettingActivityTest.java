/*
 * Tests each row of the settings screen after logging in through ProfileLogin and setting the
 * login flag, then reads what a tap changed. The checks cover row text, session values, the music
 * volume, toasts, dialogs and the next activity the shadow recorded. Payment security is tried
 * twice: once on an unverified owner, and once on a newly opened screen after "authentication" is
 * stored as "true". Logout checks that session values are cleared, that the login screen is opened
 * and that settings finishes.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.MyCaptureCode_;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_;

/** Settings (SettingActivity_): each row does its work. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void logIn() {
        // Registers a personal-type account with the server and stores its login in the session.
        ProfileLogin.as(server.backend, "13900000008", "个人");
        // The logout test checks that this flag is false again afterwards.
        UserSession.putBoolean(TfApplication.getInstance(), UserSession.LOGIN_FLAG_KEY, true);
    }

    private static Activity open() {
        return Robolectric.buildActivity(SettingActivity_.class).setup().get();
    }

    /**
     * Consumes the next recorded start; if nothing was started, getComponent is called on null and
     * the test fails with a NullPointerException.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theRowsSwitchTheVoiceCheckForUpdatesAndOpenTheirScreens() {
        Activity settings = open();
        TextView voice = settings.findViewById(R.id.tv_voice_text);
        // Voice starts switched on, and one tap on its row switches it off.
        assertEquals("已开启", voice.getText().toString());
        settings.findViewById(R.id.rl_voice).performClick();
        assertEquals("已关闭", voice.getText().toString());
        assertTrue(UserSession.getBoolean(settings, "voiceOpen"));
        // With voice switched off, the music stream is at volume 0.
        assertEquals(0, ((AudioManager) settings.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));

        settings.findViewById(R.id.login_menu_check_update).performClick();
        // The update check is answered by the server; the wait ends when the up-to-date toast
        // shows.
        BackendRule.idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.feedback).performClick();
        ShadowActivity.IntentForResult feedback = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(RealNameActivity_.class.getName(), feedback.intent.getComponent().getClassName());
        // "feed_back" in the real_name extra separates this request from other uses of the same
        // editing screen.
        assertEquals("feed_back", feedback.intent.getStringExtra("real_name"));

        settings.findViewById(R.id.my_qrode).performClick();
        assertEquals(MyCaptureCode_.class.getName(), startedClass(settings));

        settings.findViewById(R.id.my_tell).performClick();
        // The call row asks for confirmation first; confirming it starts a dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void paymentSecurityOpensOnlyForAVerifiedOwner() {
        Activity settings = open();
        settings.findViewById(R.id.my_safe).performClick();
        // An unverified owner gets a dialog first, and confirming it leads to the real-name auth
        // screen only after a server round trip.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
        // peek waits without consuming the start, so startedClass can still read it.
        BackendRule.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(RealNameAuth.class.getName(), startedClass(settings));

        UserSession.putString(settings, "authentication", "true");
        // A newly opened screen is used after the session change; tapping the row here opens
        // payment security directly, with no dialog.
        Activity verified = open();
        verified.findViewById(R.id.my_safe).performClick();
        Intent security = shadowOf(verified).getNextStartedActivity();
        assertEquals(PaymentSecurity_.class.getName(), security.getComponent().getClassName());
        assertEquals("my_safe", security.getStringExtra("type"));
    }

    @Test
    public void logoutClearsTheSessionAndGoesToTheLogin() {
        Activity settings = open();
        // A session value that logout must clear; afterwards it reads back as "".
        UserSession.putString(settings, "selectedcitycode", "330100");
        settings.findViewById(R.id.sign_in_button).performClick();

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(VCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("FromHomeIntent", false));
        assertFalse(UserSession.getBoolean(settings, UserSession.LOGIN_FLAG_KEY));
        assertEquals("", UserSession.getString(settings, "selectedcitycode"));
        assertTrue(settings.isFinishing());
    }
}
