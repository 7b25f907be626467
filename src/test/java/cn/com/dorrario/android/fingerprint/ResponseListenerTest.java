/*
 * Hands two answers to ResponseListener through the FingerprintRequester singleton, whose callback
 * records each outcome in failures. The first answer has a sign that does not match, and the
 * second is properly signed but has interval 0. Both must end in onFailed, the first with the
 * signature message and the second with the generation message, and no fingerprint may be stored.
 */
package cn.com.dorrario.android.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.dorrario.android.collection.SignatureValidator;
import cn.com.dorrario.android.data.FingerprintData;
import cn.com.dorrario.android.manager.FingerprintCallback;
import cn.com.dorrario.android.obj.ex.FingerprintException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResponseListenerTest {

    @Test
    public void answersThatAreUnsignedOrCarryNoIntervalAreRefused() throws Exception {
        final List<String> failures = new ArrayList<>();
        FingerprintRequester requester = FingerprintRequester.getInstance();
        requester.setContext(RuntimeEnvironment.getApplication());
        requester.setCallback(new FingerprintCallback() {
            @Override
            public void onSuccess(FingerprintData data) {
                // Success is recorded too, so an accepted answer would show up in the list and
                // fail the assert.
                failures.add("success " + data.getFingerprint());
            }

            @Override
            public void onFailed(FingerprintException e) {
                failures.add(e.getErrorMsg());
            }
        });
        // Clears the shared singleton first, so a value left by earlier code cannot pass the null
        // check.
        FingerprintData.getInstance().setFingerprint(null);

        new ResponseListener(requester).handleResponse(answer("f1", "t1", 600, "forged"));
        // The sign covers the fingerprint, token and interval joined together: "f1" + "t1" + "0".
        new ResponseListener(requester).handleResponse(answer("f1", "t1", 0, SignatureValidator.sign("f1t10")));

        assertEquals("[Validate Error: Response Signature Validate Error, fingerprint generate failed]", failures.toString());
        assertNull(FingerprintData.getInstance().getFingerprint());
    }

    private static JSONObject answer(String fingerprint, String token, long interval, String sign) throws Exception {
        return new JSONObject().put("fingerprint", fingerprint).put("token", token).put("interval", interval).put("sign", sign);
    }
}
