/*
 * Checks, under Robolectric, that the WeChat pay entry activity turns a payment response into a
 * sticky EventBus event chosen by its error code and then finishes. It also checks that a
 * non-payment response posts no success event. Each case builds a fresh activity through answer
 * and reads the default bus's sticky events.
 */
package tf56.goodstaxiowner.wxapi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import events.WXPayCancelEvent;
import events.WXPayErrorEvent;
import events.WXPaySuccessEvent;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void clearEvents() {
        // The default bus outlives a test, so the success event posted last in one test would
        // otherwise make otherwise's null check in the next test fail.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private WXPayEntryActivity answer(BaseResp resp) {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        activity.onResp(resp);
        // Every response, payment or not, must close the activity.
        assertTrue(activity.isFinishing());
        return activity;
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void payResponsesPostTheirStickyEventAndClose() {
        answer(pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertNotNull(EventBus.getDefault().getStickyEvent(WXPayCancelEvent.class));
        answer(pay(BaseResp.ErrCode.ERR_COMM));
        assertNotNull(EventBus.getDefault().getStickyEvent(WXPayErrorEvent.class));
        // Checked before ERR_OK is sent, so cancel and error responses must not post a success.
        assertNull(EventBus.getDefault().getStickyEvent(WXPaySuccessEvent.class));
        answer(pay(BaseResp.ErrCode.ERR_OK));
        assertNotNull(EventBus.getDefault().getStickyEvent(WXPaySuccessEvent.class));
    }

    @Test
    public void otherResponsesPostNothing() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        // An auth response with ERR_OK must not count as a paid order.
        answer(auth);
        assertNull(EventBus.getDefault().getStickyEvent(WXPaySuccessEvent.class));
    }
}
