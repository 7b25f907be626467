/*
 * Starts FrmsService with the fingerprint address and waits until a fingerprint is saved under
 * "sp_frms_fingerprint". It then checks that the saved value is the one the fake backend issued
 * for this device. The backend keys issued fingerprints by package name and ANDROID_ID, so the
 * test rebuilds that key to look the value up.
 */
package com.draleno.module.frms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.draleno.module.common.FingerprintConfig;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.rpc.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrmsServiceTest {
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fingerprintIsFetchedAndSavedWhereThePaymentsReadIt() {
        Intent intent = new Intent(app, FrmsService.class).putExtra("sp+frms_address_key", FingerprintConfig.FINGERPRINT_URL);
        // startCommand runs onStartCommand with flags 0 and start id 1. The fetch completes later,
        // so the test has to wait for it.
        Robolectric.buildService(FrmsService.class, intent).create().startCommand(0, 1);

        // An empty string counts as not yet saved, so the wait ends only when a real value has
        // been written.
        BackendRule.idleUntil(() -> !TextUtils.isEmpty(SaveDataUtil.getString("sp_frms_fingerprint", "")));
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The key has the form "<package>/<ANDROID_ID>", built the same way the backend records
        // it.
        String issued = server.backend.fingerprints.issued.get(app.getPackageName() + "/" + androidId);
        assertTrue(issued != null);
        assertEquals(issued, SaveDataUtil.getString("sp_frms_fingerprint", ""));
    }
}
