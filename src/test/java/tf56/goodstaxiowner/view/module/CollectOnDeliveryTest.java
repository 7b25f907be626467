/*
 * Drives two collect-on-delivery dialogs against a BackendRule backend: PayDialog2 for a
 * GoodDeliveryInfo and PayDialog for a RequestGoodsSource. After a verified wallet login, a
 * confirmed amount is written into the order along with tag "3". After an unverified login, the
 * confirm button becomes a real-name prompt that starts RealNameAuth. PayDialog2 also refuses zero
 * with a toast.
 */
package tf56.goodstaxiowner.view.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog;
import tf56.goodstaxiowner.view.module.home.hole.PayResultListener;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameAuth;
import tf56.goodstaxiowner.view.module.transfarpay.WalletAccounts;

/** The collect-on-delivery amount dialogs of the last order steps. */
@RunWith(RobolectricTestRunner.class)
public class CollectOnDeliveryTest {
    /**
     * A new BackendRule comes with each test instance; WalletAccounts.login is called on its
     * backend before any dialog is built, and its second argument is the verification state the
     * dialogs react to.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void theAmountGoesToTheWholeTruckOrderWithItsTag() throws InterruptedException {
        WalletAccounts.login(server.backend, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodDeliveryInfo order = new GoodDeliveryInfo(); // as the whole-truck page makes it
        PayDialog2 dialog = new PayDialog2(activity, order, new HoleLastDialog(activity, order));
        dialog.show();
        // Setting "0" leaves the field empty, and confirming with the empty field produces the
        // toast checked after the looper idles.
        dialog.amountEdit.setText("0");
        assertEquals("", dialog.amountEdit.getText().toString());
        dialog.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("代收货款需大于0！", ShadowToast.getTextOfLatestToast());
        dialog.amountEdit.setText("300");
        // The two confirm clicks are 850 ms apart in real time.
        Thread.sleep(850);
        dialog.confirmButton.performClick();
        // The confirmed amount is written into the same GoodDeliveryInfo that was passed in, as
        // "300", with its tagsid set to "3".
        assertEquals("300", order.getDelegateamounts());
        assertEquals("3", order.getTagsid());
    }

    @Test
    public void unverifiedOwnersAreSentToRealNameVerification() {
        WalletAccounts.login(server.backend, false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestGoodsSource goods = new RequestGoodsSource();
        // The tags start empty, so a tag asserted later can only come from the dialog.
        goods.setTagsid("");
        PayDialog dialog = new PayDialog(activity, goods, new PayResultListener(activity, goods));
        dialog.show();
        // Without verification the confirm button reads 立即认证 and the hint explains why; a click
        // starts RealNameAuth instead of taking an amount.
        Button verify = dialog.confirmButton;
        assertEquals("立即认证", verify.getText().toString());
        assertEquals("还未实名认证，暂不能使用代收服务", ((TextView) dialog.hintText).getText().toString());
        verify.performClick();
        assertEquals(RealNameAuth.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // PayDialog2 follows the same rule. It is checked with new, empty orders, so nothing from
        // the PayDialog step carries over.
        PayDialog2 bcDialog = new PayDialog2(activity, new GoodDeliveryInfo(), new HoleLastDialog(activity, new GoodDeliveryInfo()));
        bcDialog.show();
        assertEquals("立即认证", bcDialog.confirmButton.getText().toString());
        bcDialog.confirmButton.performClick();
        assertEquals(RealNameAuth.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAmountGoesToTheShuttleOrderThroughTheConfirmButton() {
        WalletAccounts.login(server.backend, true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RequestGoodsSource goods = new RequestGoodsSource();
        goods.setTagsid("");
        PayDialog dialog = new PayDialog(activity, goods, new PayResultListener(activity, goods));
        dialog.show();
        // The shuttle dialog takes its amount in moneyEdit, not amountEdit.
        dialog.moneyEdit.setText("450");
        dialog.confirmButton.performClick();
        // The tag is set on the RequestGoodsSource handed to the dialog.
        assertEquals("3", goods.getTagsid());
    }
}
