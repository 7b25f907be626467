/*
 * Checks Md5Signer.sign. It yields 32 uppercase hex characters, gives the same result for the same
 * entries whatever the map's order, changes when one value changes, adds no "dog_sk" key to the
 * map it is given, and differs from CommonUtils.signParams on the same map.
 */
package tf56.goodstaxiowner.utils.net;

import com.draleno.module.loginmodule.utils.CommonUtils;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class Md5SignerTest {
    @Test
    public void theSignCoversEveryValueAndTheSecretWhichIsNotSent() {
        Map<String, String> params = new HashMap<>();
        params.put("app_stoken", "token");
        params.put("timestamp", "20240101120000");
        // A reverse-ordered TreeMap iterates its keys against sorted order, so an equal sign shows
        // the result does not depend on iteration order.
        Map<String, String> reordered = new TreeMap<>(Collections.reverseOrder());
        reordered.putAll(params);

        String sign = Md5Signer.sign(params);
        assertTrue(sign.matches("[0-9A-F]{32}"));
        assertEquals(sign, Md5Signer.sign(reordered));
        assertFalse(params.containsKey("dog_sk"));
        assertNotEquals(sign, CommonUtils.signParams(params));

        // Only the timestamp value moves, by one, and the sign must change.
        reordered.put("timestamp", "20240101120001");
        assertNotEquals(sign, Md5Signer.sign(reordered));
    }
}
