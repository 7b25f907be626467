/*
 * Tests of the payment-password screens: setting a password from the security hub, resetting it by
 * SMS code, rejecting bad input, confirming a set that finishes while the screen is stopped, and
 * changing a password with the old one. The helpers `type` and `text` fill
 * `SecurityPasswordEditText` boxes and plain fields. `setPassword` drives the two-step flow in a
 * fixed order: step one must get the "code sent" toast before the code recorded by the backend is
 * entered, and step two is built from the intent step one starts. Results are checked as MD5
 * hashes in the backend's `myWallet.tradePasswords`.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.rpc.BackendRule;

import backend.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.transfarpay.WalletAccounts;
import tf56.goodstaxiowner.view.widget.SecurityPasswordEditText;

@RunWith(RobolectricTestRunner.class)
public class PaymentPasswordTest {
    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Sets the box's inner edit one character at a time, so "123456" reaches the widget as six
     * separate single-digit texts, as a keypad would deliver them.
     */
    private static void type(Activity activity, int field, String password) {
        EditText edit = ((SecurityPasswordEditText) activity.findViewById(field)).getSecurityEdit();
        for (char digit : password.toCharArray()) {
            edit.setText(String.valueOf(digit));
        }
    }

    private static void text(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Step one (mobile, ID card, SMS code), then step two (the new password twice). */
    private void setPassword(int type, String mobile, String password) throws InterruptedException {
        // The type extra chooses the flow: 1 sets a first password (what the hub's prompt starts),
        // 2 resets a forgotten one.
        Intent first = new Intent().putExtra(Setmobilepaymentpassword.TYPE_EXTRA_KEY, type);
        Setmobilepaymentpassword_ step = Robolectric.buildActivity(Setmobilepaymentpassword_.class, first).setup().get();
        text(step, R.id.pay_pwd, mobile);
        text(step, R.id.pay_sfz, "330106199001011234");
        ShadowToast.reset(); // so that the wait is for this request's toast, not an earlier one's
        Thread.sleep(550); // the screen drops a tap within 500 ms of the last one (an earlier setting's)
        step.findViewById(R.id.pay_submit).performClick();
        BackendRule.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Enters the code the backend recorded for this mobile when it sent the SMS.
        text(step, R.id.pay_duanxin, server.backend.login.codes.get(mobile));
        step.findViewById(R.id.t_submit).performClick();
        // Step one starts step two for result, and that intent must carry the same type.
        Intent second = shadowOf(step).getNextStartedActivityForResult().intent;
        assertEquals(type, second.getIntExtra("type", 0));

        Setmobilepaymentpassword_two_ last = Robolectric.buildActivity(Setmobilepaymentpassword_two_.class, second).setup().get();
        // Both boxes get the same password so the match check passes.
        type(last, R.id.o_password, password);
        type(last, R.id.t_password, password);
        last.findViewById(R.id.o_submit).performClick();
        // The flow is complete only once the success dialog is shown.
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("支付密码重置成功"));
    }

    @Test
    public void theHubAsksForAPasswordWhichIsSetThenResetByCode() throws InterruptedException {
        Map<String, String> account = WalletAccounts.login(server.backend, true);
        String partyid = account.get("partyid");
        Intent mySafe = new Intent().putExtra("type", "my_safe");
        PaymentSecurity_ hub = Robolectric.buildActivity(PaymentSecurity_.class, mySafe).setup().get();
        // With no trade password stored for the party, the hub prompts to set one. Its set button
        // starts step one with type 1.
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("您尚未设置支付密码"));
        WalletAccounts.clickDialogButton("立即设置");
        assertEquals(1, shadowOf(hub).getNextStartedActivity().getIntExtra(Setmobilepaymentpassword.TYPE_EXTRA_KEY, 0));

        setPassword(1, account.get("mobilenumber"), "123456");
        // The backend stores the MD5 of the password, not the digits themselves.
        assertEquals(Md5Utils.md5("123456"), server.backend.myWallet.tradePasswords.get(partyid));

        // The forget link starts step one with type 2, and the reset replaces the stored hash.
        hub.findViewById(R.id.forget_password).performClick();
        assertEquals(2, shadowOf(hub).getNextStartedActivity().getIntExtra(Setmobilepaymentpassword.TYPE_EXTRA_KEY, 0));
        setPassword(2, account.get("mobilenumber"), "246810");
        assertEquals(Md5Utils.md5("246810"), server.backend.myWallet.tradePasswords.get(partyid));
    }

    @Test
    public void aResetNeedsTheCodeSentToTheAccountsMobile() throws InterruptedException {
        WalletAccounts.login(server.backend, true);
        Intent first = new Intent().putExtra(Setmobilepaymentpassword.TYPE_EXTRA_KEY, 2);
        Setmobilepaymentpassword_ step = Robolectric.buildActivity(Setmobilepaymentpassword_.class, first).setup().get();
        // Ten digits is not a valid mobile number, so a main-looper idle alone brings the
        // `mobile_illegal` toast.
        text(step, R.id.pay_pwd, "1380013800");
        step.findViewById(R.id.pay_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(step.getString(R.string.mobile_illegal), ShadowToast.getTextOfLatestToast());

        // Step two is built directly with a made-up SMS code, "0000", which is not one the backend
        // sent.
        Intent second = new Intent().putExtra("type", 2).putExtra("iphone", "13900139000")
                .putExtra("sfzNum", "330106199001011234").putExtra("pay_duanxins", "0000");
        Setmobilepaymentpassword_two_ last = Robolectric.buildActivity(Setmobilepaymentpassword_two_.class, second).setup().get();
        type(last, R.id.o_password, "123456");
        // Mismatched passwords are caught on the screen, again after only a main-looper idle.
        type(last, R.id.t_password, "654321");
        last.findViewById(R.id.o_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((SecurityPasswordEditText) last.findViewById(R.id.t_password)).clearPassword();
        type(last, R.id.t_password, "123456");
        // Waits so the screen does not drop this tap as too soon after the previous one.
        Thread.sleep(850);
        last.findViewById(R.id.o_submit).performClick();
        // With matching passwords the request goes out, and the backend rejects the code.
        BackendRule.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPasswordSetWhileTheScreenIsAwayIsConfirmedOnReturn() throws InterruptedException {
        WalletAccounts.login(server.backend, true);
        // The latch holds the backend's `setTradePwd` handler, so the request cannot finish until
        // the screen has been stopped.
        CountDownLatch away = new CountDownLatch(1);
        // Replaces the endpoint's handler for this test only, and returns success once released.
        server.backend.on("clientPartyAccountc/setTradePwd", params -> {
            try {
                away.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return Backend.success("");
        });
        Intent second = new Intent().putExtra("type", 1).putExtra("iphone", "13800138000").putExtra("sfzNum", "330106199001011234");
        ActivityController<Setmobilepaymentpassword_two_> screen = Robolectric.buildActivity(Setmobilepaymentpassword_two_.class, second).setup();
        type(screen.get(), R.id.o_password, "123456");
        type(screen.get(), R.id.t_password, "123456");
        screen.get().findViewById(R.id.o_submit).performClick();
        // The screen is paused and stopped while the request is still blocked.
        screen.pause().stop();
        away.countDown();
        // Releases the handler and settles, so the success response arrives while the screen is
        // away.
        BackendRule.settle();
        // On restart and resume the screen must show the success dialog and re-enable its submit
        // button.
        screen.restart().resume();
        assertTrue(WalletAccounts.shownDialogText().contains("支付密码重置成功"));
        assertTrue(screen.get().findViewById(R.id.o_submit).isClickable());
    }

    @Test
    public void aPasswordBoxIsAFieldThatATouchFocuses() {
        WalletAccounts.login(server.backend, true);
        Changepassword_ change = Robolectric.buildActivity(Changepassword_.class).setup().get();
        // Idles so the layout pass runs and the inner field gets a size.
        shadowOf(Looper.getMainLooper()).idle();
        SecurityPasswordEditText box = change.findViewById(R.id.new_password);
        EditText field = box.getSecurityEdit();
        assertTrue(field.getWidth() > 0 && field.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the box's centre form a tap, which must give the inner field focus.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.getWidth() / 2f, box.getHeight() / 2f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.getWidth() / 2f, box.getHeight() / 2f, 0));
        assertTrue(field.hasFocus());
    }

    @Test
    public void changingNeedsTheOldPassword() throws InterruptedException {
        String partyid = WalletAccounts.login(server.backend, true).get("partyid");
        // Seeds the stored hash of "123456" as the current password.
        server.backend.myWallet.tradePasswords.put(partyid, Md5Utils.md5("123456"));
        Changepassword_ change = Robolectric.buildActivity(Changepassword_.class).setup().get();
        // A wrong old password with a matching new pair brings the backend's old-password error
        // toast.
        type(change, R.id.old_password, "111111");
        type(change, R.id.new_password, "654321");
        type(change, R.id.newnext_password, "654321");
        change.findViewById(R.id.update_submit).performClick();
        BackendRule.idleUntil(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((SecurityPasswordEditText) change.findViewById(R.id.old_password)).clearPassword();
        type(change, R.id.old_password, "123456");
        // Waits past the screen's tap spacing before submitting again.
        Thread.sleep(850);
        change.findViewById(R.id.update_submit).performClick();
        BackendRule.idleUntil(() -> WalletAccounts.shownDialogText().contains("支付密码重置成功"));
        // Success replaces the stored hash with the new password's hash and leaves submit
        // clickable.
        assertEquals(Md5Utils.md5("654321"), server.backend.myWallet.tradePasswords.get(partyid));
        assertTrue(change.findViewById(R.id.update_submit).isClickable());
    }
}
