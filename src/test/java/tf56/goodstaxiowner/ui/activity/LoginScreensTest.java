/*
 * Robolectric tests drive the login screens by typing and clicking: code login, password login,
 * forgotten password, mobile binding, the mini quick login, logout and automatic login. The
 * backend's login handler records each code it sends in codes and each captcha in captchas, keyed
 * by mobile, and the tests read these maps to type the values back, much as a user would. Most
 * steps wait with BackendRule.idleUntil until a request has been answered. After that they assert
 * on the account maps, on the saved session in UserSession and SaveDataUtil, on FlagStore, and on
 * the next activity that was started.
 */
package tf56.goodstaxiowner.ui.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.loginmodule.R;
import com.draleno.module.loginmodule.ui.view.BlockEditView;
import com.draleno.module.loginmodule.ui.view.LoginMessageSendPopupView;
import com.draleno.module.loginmodule.ui.view.MiniPasswordPopupView;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;
import com.draleno.module.wangyixiaomi.util.FlagStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.LoginApiHandler;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity_;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login jobs, from their screens through the presenters to the backend stand-in, whose code
 * inbox ({@code login.codes}) and captchas stand for the user's phone and eyes.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    /**
     * An eleven-digit mobile that most tests log in with. Only the ten-digit cases type a shorter
     * number.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public BackendRule server = new BackendRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Shortcut to the login handler, whose accounts, codes and captchas maps the tests both seed
     * and read.
     */
    private LoginApiHandler login() {
        return server.backend.login;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * before anything is typed.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * setText fires the field's text watchers, so buttons enable or disable just as they do when a
     * user types.
     */
    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /**
     * A mobile only gets an entry in codes once the backend has handled the send request, so
     * waiting for the key waits for that request.
     */
    private void waitForCode(String mobile) {
        BackendRule.idleUntil(() -> login().codes.containsKey(mobile));
    }

    /** Types the code into the block boxes of the popup that asks for it, once it shows. */
    private static void enterInBlocks(Activity activity, int blocks, String code) {
        // The popup with the block boxes is added to the window later, so its view stays null
        // until it shows. The whole code is then set on the inner EditText at once.
        BackendRule.idleUntil(() -> activity.findViewById(blocks) != null);
        ((BlockEditView) activity.findViewById(blocks)).getEditText().setText(code);
    }

    /**
     * The screen finishes itself as it moves on, so waiting for isFinishing waits for the
     * navigation before the started intent is read.
     */
    private static String nextScreen(Activity activity) {
        BackendRule.idleUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Registers the mobile as a personal owner account and stores the password as its MD5 digest
     * in the account map. A null boundCity leaves the account with no bound city. Otherwise the
     * city code, area and entity are bound to its partyid.
     */
    private Map<String, String> account(String password, String boundCity) {
        Map<String, String> account = login().register(MOBILE, "个人", "货主");
        account.put("password", Md5Utils.md5(password));
        if (boundCity != null) {
            server.backend.ehuodi.boundCities.put(account.get("partyid"), Map.of("citycode", boundCity,
                    "areaname", "杭州市", "entityid", "E1"));
        }
        return account;
    }

    @Test
    public void codeLoginAsksForTheCaptchaOnARepeatAndRegistersAnUnknownMobile() {
        VCodeLoginActivity activity = open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(app));
        View screen = activity.findViewById(R.id.verify_code_view);
        type(screen, R.id.account_name_edit, MOBILE);
        screen.findViewById(R.id.action_get_verify_code).performClick();
        waitForCode(MOBILE);
        // The first SMS code is kept so the test can show later that the voice request replaced
        // it.
        String smsCode = login().codes.get(MOBILE);
        // the voice code is asked for once the screen has the SMS code's answer: its countdown runs
        TextView countdown = screen.findViewById(R.id.action_resend_verify_code);
        BackendRule.idleUntil(() -> "58".equals(countdown.getText().toString()));
        screen.findViewById(R.id.verify_voice_code).performClick();
        // Before a voice code is sent, the screen asks for a captcha, which the backend records
        // for this mobile.
        BackendRule.idleUntil(() -> login().captchas.containsKey(MOBILE));
        enterInBlocks(activity, R.id.photo_verify_blockEditView, login().captchas.get(MOBILE));
        // the voice code comes with a tip, which closes itself before the user logs in
        BackendRule.idleUntil(() -> activity.findViewById(R.id.tips_content) != null);
        // The voice code overwrites the SMS code in codes, so the login below must use the newest
        // value.
        assertFalse(smsCode.equals(login().codes.get(MOBILE)));
        BackendRule.idleUntil(() -> activity.findViewById(R.id.tips_content) == null);

        // The mobile was never registered, so logging in opens the registration form with its
        // confirm button instead of finishing the screen.
        type(screen, R.id.account_password_edit, login().codes.get(MOBILE));
        screen.findViewById(R.id.action_login).performClick();
        BackendRule.idleUntil(() -> activity.findViewById(R.id.action_confirm) != null);
        // Choosing the enterprise option and typing an invitation code. The code field is searched
        // from the window's decor view because it is not inside the code-login view.
        activity.findViewById(R.id.large_enterprise_layout).performClick();
        type(activity.getWindow().getDecorView(), R.id.invitation_enterprise_edit, "INV01");
        activity.findViewById(R.id.action_confirm).performClick();

        // A freshly registered account has no bound city, so the login goes on to city selection
        // rather than home.
        assertEquals(SelectedCityActivity.class.getName(), nextScreen(activity));
        Map<String, String> account = login().accounts.get(MOBILE);
        assertEquals("企业", account.get("partytype"));
        assertEquals("INV01", account.get("invitationcode"));
        assertEquals(account.get("partyid"), UserSession.getLoginResult().getPartyid());
        // The "outo_login" entry is saved under its own name after a successful login.
        assertEquals("outo_login", UserSession.getString(app, "outo_login"));
        assertEquals("online chat asks with this login", account.get("app_stoken"), FlagStore.appToken);
    }

    /** The phone's SMS inbox, whose newest message is {@link #sms}. */
    public static class Inbox extends ContentProvider {
        /**
         * Static, so the test can set the message before the screen's observer queries the
         * provider.
         */
        static String sms;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, selection and sort, and returns one row. MatrixCursor requires the row
         * length to equal the projection's column count, so the values line up only with a
         * four-column projection in this order.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor inbox = new MatrixCursor(projection);
            inbox.addRow(new Object[]{1L, "10690000", sms, 0});
            return inbox;
        }

        /**
         * The remaining ContentProvider methods are required overrides that do nothing. The inbox
         * is only ever queried.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theCodeFromTheSmsIsFilledInWithoutTheMessagesOtherDigits() {
        VCodeLoginActivity activity = open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(app));
        View screen = activity.findViewById(R.id.verify_code_view);
        type(screen, R.id.account_name_edit, MOBILE);
        screen.findViewById(R.id.action_get_verify_code).performClick();
        waitForCode(MOBILE);
        // The message carries a second number after the code, and the filled-in field must not
        // pick that number up.
        Inbox.sms = "【样例科技】您的验证码是" + login().codes.get(MOBILE) + "，5分钟内有效。";
        ShadowContentResolver.registerProviderInternal("sms", new Inbox());
        // The change notification wakes the screen's SMS content observer, which then queries the
        // inbox and reads the code from the message.
        app.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        EditText code = screen.findViewById(R.id.account_password_edit);
        BackendRule.idleUntil(() -> code.length() > 0);
        assertEquals(login().codes.get(MOBILE), code.getText().toString());
    }

    @Test
    public void passwordLoginShowsTheServersMessageThenAsksAProtectedAccountForItsSmsCode() {
        // The protected flag makes the backend ask for an SMS code even after a correct password.
        // The bound city decides where the login lands.
        Map<String, String> account = account("secret1", "330100");
        account.put("protected", "true");
        // Login mode 1 shows the password view used below.
        VCodeLoginActivity activity = open(VCodeLoginActivity.class,
                VCodeLoginActivity.createIntentWithLoginMode(app, 1));
        View screen = activity.findViewById(R.id.login_password_view);
        type(screen, R.id.account_name_edit, MOBILE);
        type(screen, R.id.account_password_edit, "wrong1");
        screen.findViewById(R.id.action_login).performClick();
        // A wrong password shows the server's own message as a toast.
        BackendRule.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.account_password_edit, "secret1");
        screen.findViewById(R.id.action_login).performClick();
        waitForCode(MOBILE);
        String sent = login().codes.get(MOBILE);
        // Types a code that is sure to differ from the one sent: "1111" if the sent code happens
        // to be "0000", otherwise "0000".
        enterInBlocks(activity, R.id.block_edit, "0000".equals(sent) ? "1111" : "0000");
        BackendRule.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no new code is sent for a wrong one", sent, login().codes.get(MOBILE));
        enterInBlocks(activity, R.id.block_edit, sent);

        // A bound city sends the login straight home, and its code becomes the selected city saved
        // below.
        assertEquals(HomeActivity_.class.getName(), nextScreen(activity));
        assertEquals(account.get("app_stoken"), SaveDataUtil.getString("app_stoken", ""));
        assertEquals("online chat asks with this login", account.get("app_stoken"), FlagStore.appToken);
        assertEquals("330100", UserSession.getString(app, "selectedcitycode"));
    }

    @Test
    public void forgottenPasswordSetsTheOneThatLogsIn() {
        account("old-secret", "330100");
        VCodeLoginActivity activity = open(VCodeLoginActivity.class,
                VCodeLoginActivity.createIntentWithLoginMode(app, 1));
        View passwordScreen = activity.findViewById(R.id.login_password_view);
        // On the password view, this button opens the forgotten-password view.
        passwordScreen.findViewById(R.id.verify_voice_code).performClick();
        View forgot = activity.findViewById(R.id.login_modify_password);
        type(forgot, R.id.account_name_edit, MOBILE);
        forgot.findViewById(R.id.action_get_verify_code).performClick();
        waitForCode(MOBILE);
        type(forgot, R.id.account_password_edit, login().codes.get(MOBILE));
        forgot.findViewById(R.id.next_action).performClick();
        View reset = activity.findViewById(R.id.login_reset_password);
        BackendRule.idleUntil(() -> reset.getVisibility() == View.VISIBLE);
        // A five-character password leaves the set button disabled. The ten-character one typed
        // next is accepted.
        type(reset, R.id.reset_password_edit, "12345");
        assertFalse(reset.findViewById(R.id.action_set_password).isEnabled());
        type(reset, R.id.reset_password_edit, "new-secret");
        reset.findViewById(R.id.action_set_password).performClick();

        // After the reset, the password view comes back with the mobile already filled in, so only
        // the new password needs to be typed.
        BackendRule.idleUntil(() -> passwordScreen.getVisibility() == View.VISIBLE);
        assertEquals(MOBILE, ((EditText) passwordScreen.findViewById(R.id.account_name_edit)).getText().toString());
        type(passwordScreen, R.id.account_password_edit, "new-secret");
        passwordScreen.findViewById(R.id.action_login).performClick();
        assertEquals(HomeActivity_.class.getName(), nextScreen(activity));
    }

    @Test
    public void aMobileIsBoundAfterAStoredLoginStartRefreshedTheToken() {
        // The account is registered under a name rather than a mobile, so the backend keys it by
        // "wang-wu" until a mobile is bound.
        Map<String, String> account = login().register("wang-wu", "个人", "货主");
        account.put("mobilenumber", ""); // an account that has none, known by its name
        startWithStoredLogin(account);

        // Login mode 5 shows the mobile-binding view.
        VCodeLoginActivity activity = open(VCodeLoginActivity.class,
                VCodeLoginActivity.createIntentWithLoginMode(app, 5));
        View screen = activity.findViewById(R.id.login_bind_mobileView);
        type(screen, R.id.account_name_edit, "13900000002");
        screen.findViewById(R.id.action_get_verify_code).performClick();
        waitForCode("13900000002");
        type(screen, R.id.account_password_edit, login().codes.get("13900000002"));
        // The code field's clear mark appears as soon as it holds text.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.account_password_edit_clear).getVisibility());
        screen.findViewById(R.id.action_bind_mobile).performClick();
        BackendRule.idleUntil(activity::isFinishing);
        assertEquals("13900000002", account.get("mobilenumber"));
        // Binding moves the same account map to the new mobile's key and drops the name key.
        assertSame(account, login().accounts.get("13900000002"));
        assertFalse(login().accounts.containsKey("wang-wu"));
    }

    @Test
    public void miniQuickLoginLogsAKnownMobileInWithItsSmsCode() {
        Map<String, String> account = account("secret1", "330100");
        // The mini quick login takes only the mobile. The code is then asked for in a block-box
        // popup.
        MiniVCodeLoginActivity activity = open(MiniVCodeLoginActivity.class, MiniVCodeLoginActivity.createIntent(app));
        type(activity.getWindow().getDecorView(), R.id.login_account_edit, MOBILE);
        activity.findViewById(R.id.btn_login_done).performClick();
        waitForCode(MOBILE);
        enterInBlocks(activity, R.id.block_edit, login().codes.get(MOBILE));

        assertEquals(HomeActivity_.class.getName(), nextScreen(activity));
        assertEquals(account.get("partyid"), UserSession.getLoginResult().getPartyid());
    }

    @Test
    public void thePasswordPopupsCodePopupHandsOnAResendAndTheEnteredCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup is built with no attribute set and shown over a bare activity, so only its own
        // views and callback are exercised.
        MiniPasswordPopupView popup = new MiniPasswordPopupView(activity, null);
        StringBuilder asked = new StringBuilder();
        popup.setCallback(new LoginMessageSendPopupView.SendCallback() {
            public void onResend() {
                asked.append("resend;");
            }

            public void onVoiceCodeRequest() {
                asked.append("voice;");
            }

            public void onCodeEntered(String code) {
                asked.append(code).append(';');
            }
        });
        popup.show(activity);
        type(popup, R.id.login_account_edit, MOBILE);
        popup.findViewById(R.id.btn_login_done).performClick();
        // Tapping the countdown asks for a resend. Entering four digits in the blocks then reports
        // the code, so the calls arrive in the order resend, then code, with no voice request.
        activity.findViewById(R.id.count_down).performClick();
        enterInBlocks(activity, R.id.block_edit, "1234");
        assertEquals("resend;1234;", asked.toString());
    }

    @Test
    public void logoutClearsTheSessionAndReopensHomeOnTheLoginPage() {
        // Login state is seeded first so that the logout's clearing of it can be seen.
        UserSession.putString(app, "outo_login", "outo_login");
        SaveDataUtil.putString("app_stoken", "token");
        // as SettingActivity.logout sends it
        Intent logout = VCodeLoginActivity.createLogoutIntent(app).putExtra("FromHomeIntent", true);
        VCodeLoginActivity activity = open(VCodeLoginActivity.class, logout);

        // Opening the screen with the logout intent immediately starts home with both flags set
        // and finishes itself, before any view is used.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("shouldGoLogin", false));
        assertTrue(home.getBooleanExtra("action.logout", false));
        assertTrue(activity.isFinishing());
        assertEquals("", UserSession.getString(app, "outo_login"));
        assertEquals("", SaveDataUtil.getString("app_stoken", ""));
    }

    /** A start with the account's login stored, as the start screens route it home: home refreshes its token. */
    private void startWithStoredLogin(Map<String, String> account) {
        // The stored token is kept so the wait below can tell when home has replaced it with a
        // fresh one.
        String stored = account.get("app_stoken");
        Result session = new Result();
        session.setPartyid(account.get("partyid"));
        session.setApp_stoken(stored);
        // The login result object saved under "resultkey" is what UserSession.getLoginResult
        // returns, so home starts from this partyid and token.
        UserSession.putObject(app, "resultkey", session);
        UserSession.putString(app, "outo_login", "outo_login");
        UserSession.putString(app, "selectedcitycode", "330100");
        SaveDataUtil.putString("app_stoken", stored); // as the splash keeps the stored login's
        // With the auto-login flag set, home refreshes the stored token when it starts.
        UserSession.putBoolean(app, UserSession.KEY_IS_AUTO_LOGIN, true);
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        // Home has refreshed once the session's token no longer equals the stored one.
        BackendRule.idleUntil(() -> !stored.equals(UserSession.getLoginResult().getApp_stoken()));
        // Home is destroyed so it does no more work during the rest of the test.
        home.destroy();
    }

    @Test
    public void anAutomaticLoginRefreshesItsTokenAndAStaleTokenGoesBackToTheLoginPage() {
        Map<String, String> account = account("secret1", "330100");
        startWithStoredLogin(account);
        // After the refresh, the session's token matches the account's app_stoken, so the backend
        // keeps the account map in step with the token it hands out.
        assertEquals(account.get("app_stoken"), UserSession.getLoginResult().getApp_stoken());

        // With every account removed, the backend no longer knows the stored token, so the next
        // refresh fails.
        login().accounts.clear();
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class).setup();
        // A refused refresh empties "outo_login" and sends home on to the login screen.
        BackendRule.idleUntil(() -> UserSession.getString(app, "outo_login").isEmpty());
        assertEquals(VCodeLoginActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        home.destroy();
    }

    @Test
    public void aMobileThatIsNotElevenDigitsGetsItsMessageAndSendsNothing() {
        VCodeLoginActivity activity = open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(app));
        View screen = activity.findViewById(R.id.verify_code_view);
        // Ten digits, one short of a valid mobile.
        type(screen, R.id.account_name_edit, "1380000000");
        screen.findViewById(R.id.action_get_verify_code).performClick();
        assertEquals("手机号不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        BackendRule.idleUntil(() -> true);
        // No code entry exists, so the invalid mobile never reached the backend.
        assertTrue(login().codes.isEmpty());
    }

    // the rules the jobs rest on

    @Test
    public void threeWrongPasswordsBringTheCaptchaWhichTheNextLoginSends() {
        account("secret1", "330100");
        VCodeLoginActivity activity = open(VCodeLoginActivity.class,
                VCodeLoginActivity.createIntentWithLoginMode(app, 1));
        View screen = activity.findViewById(R.id.login_password_view);
        type(screen, R.id.account_name_edit, MOBILE);
        // Attempts 0 to 2 use wrong passwords, and each waits for one more toast: attempt 0 waits
        // for 1, attempt 2 for 3. Attempt 3 uses the right password and waits for the captcha
        // instead, which the three failures now demand.
        for (int i = 0; i < 4; i++) {
            type(screen, R.id.account_password_edit, i < 3 ? "wrong" + i : "secret1");
            screen.findViewById(R.id.action_login).performClick();
            int attempt = i;
            BackendRule.idleUntil(() -> attempt < 3 ? ShadowToast.shownToastCount() > attempt
                    : login().captchas.containsKey(MOBILE));
        }
        // Entering the captcha completes the fourth login, which lands on home because the account
        // has a bound city.
        enterInBlocks(activity, R.id.photo_verify_blockEditView, login().captchas.get(MOBILE));
        assertEquals(HomeActivity_.class.getName(), nextScreen(activity));
    }

    @Test
    public void aWrongCodeIsRefusedAndADriversAccountIsNoOwnersAccount() {
        // The mobile belongs to a driver account, which the owner app refuses after the code is
        // checked.
        login().register(MOBILE, "个人", "司机");
        VCodeLoginActivity activity = open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(app));
        View screen = activity.findViewById(R.id.verify_code_view);
        type(screen, R.id.account_name_edit, MOBILE);
        screen.findViewById(R.id.action_get_verify_code).performClick();
        waitForCode(MOBILE);
        type(screen, R.id.account_password_edit, "0000".equals(login().codes.get(MOBILE)) ? "1111" : "0000");
        // A four-character code together with an eleven-digit mobile is enough to enable the login
        // button.
        assertTrue(screen.findViewById(R.id.action_login).isEnabled());
        screen.findViewById(R.id.action_login).performClick();
        BackendRule.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.account_password_edit, login().codes.get(MOBILE));
        screen.findViewById(R.id.action_login).performClick();
        // The dialog's title view comes from the common module's resources, so the test waits for
        // that view to show.
        BackendRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(
                com.draleno.module.common.R.id.dialog_title) != null);
        android.app.Dialog mismatch = ShadowDialog.getLatestDialog();
        assertTrue(mismatch.isShowing());
        assertEquals("账号类型不匹配", ((android.widget.TextView) mismatch.findViewById(
                com.draleno.module.common.R.id.dialog_title)).getText().toString());
        // The type mismatch leaves the screen open rather than finishing it.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLoginButtonWantsElevenDigitsAndACodeThatItsClearMarkEmpties() {
        VCodeLoginActivity activity = open(VCodeLoginActivity.class, VCodeLoginActivity.createIntent(app));
        View screen = activity.findViewById(R.id.verify_code_view);
        // The code is typed first, so the mobile's length alone decides whether the buttons
        // enable.
        type(screen, R.id.account_password_edit, "1234");
        type(screen, R.id.account_name_edit, "1380000000");
        assertFalse(screen.findViewById(R.id.action_login).isEnabled());
        assertFalse(screen.findViewById(R.id.action_get_verify_code).isEnabled());
        type(screen, R.id.account_name_edit, MOBILE);
        assertTrue(screen.findViewById(R.id.action_login).isEnabled());
        // Clearing the code hides its clear mark and disables login again, even though the mobile
        // is still valid.
        View clear = screen.findViewById(R.id.account_password_edit_clear); // the code's clear mark, shown while it has text
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.account_password_edit)).getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        assertFalse(screen.findViewById(R.id.action_login).isEnabled());
    }

    @Test
    public void blockEditFillsItsBoxesDeletesTheLastAndReportsOnceFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlockEditView blocks = new BlockEditView(activity);
        StringBuilder completed = new StringBuilder();
        blocks.setBlockEditCallback(completed::append);
        // Tracing the inputs: "12" fills boxes one and two, deleteLastChar empties box two, and
        // "9" fills box two. The edit text is emptied after each entry, and no callback fires yet.
        blocks.getEditText().setText("12");
        blocks.deleteLastChar();
        blocks.getEditText().setText("9");
        assertEquals("", blocks.getEditText().getText().toString());
        assertEquals("9", ((android.widget.TextView) blocks.getChildAt(1)).getText().toString());
        assertEquals("", completed.toString());
        // "87" fills boxes three and four, and filling the fourth box reports "1987" once. The
        // extra "6" does not report again.
        blocks.getEditText().setText("87");
        assertEquals("1987", completed.toString());
        blocks.getEditText().setText("6");
        assertEquals("1987", completed.toString());
    }

    @Test
    public void aPastedCodeFillsEveryBoxAndACodeFromTheSmsIsSubmittedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BlockEditView blocks = new BlockEditView(activity);
        StringBuilder completed = new StringBuilder();
        blocks.setBlockEditCallback(code -> completed.append(code).append(';'));
        // A pasted four-digit code fills every box and reports once. setValues then replaces the
        // values and reports again, which gives "1234;5678;".
        blocks.getEditText().setText("1234");
        assertEquals("1", ((TextView) blocks.getChildAt(0)).getText().toString());
        blocks.setValues("5678"); // as the SMS observer fills it in
        assertEquals("1234;5678;", completed.toString());
    }
}
