/*
 * Tests the app update flow against a fake backend from BackendRule. Each test publishes a release
 * under both the debug and the release app key, then runs checkVersion. It waits with
 * BackendRule.idleUntil for the resulting toast or dialog and taps the upgrade layout. The first
 * test follows a good download to the installer intent and compares the saved file's bytes.
 * upgradeTo overrides one release field to produce the md5 mismatch and the unreachable-server
 * failures. After each test, FileProvider's static root cache is cleared by reflection.
 */
package com.draleno.module.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.rpc.BackendRule;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.EhuodiApiHandler;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateManagerTest {
    @Rule
    public BackendRule server = new BackendRule();

    /** FileProvider keeps the roots it found per process; a test's roots die with its files. */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // sCache is a private static map, so reflection is the only way to reach it. Clearing it
        // makes the next test's FileProvider resolve its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        EhuodiApiHandler stand = server.backend.ehuodi;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String key : new String[]{"YOUR_DEBUG_APP_KEY", "YOUR_RELEASE_APP_KEY"}) {
            // Version 1 is expected not to count as newer than the running app, so the check below
            // should only toast that the app is up to date.
            stand.publishApp(key, 1, "the running version".getBytes(), null);
        }
        // checkVersion returns before its network work finishes, which is why each check is
        // followed by idleUntil.
        AppUpdateManager.create(activity).checkVersion(true, "", "");
        BackendRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        byte[] apk = "version two of the app".getBytes();
        for (String key : new String[]{"YOUR_DEBUG_APP_KEY", "YOUR_RELEASE_APP_KEY"}) {
            // Republishing under the same keys as version 2 replaces the release, and the next
            // check should show the upgrade dialog.
            stand.publishApp(key, 2, apk, null);
        }
        AppUpdateManager.create(activity).checkVersion(true, "", "");
        BackendRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
        check.findViewById(R.id.layout_upgrade).performClick();
        // The download and its check run in the background, so the test waits until the install
        // intent has actually been started.
        BackendRule.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI from the app's FileProvider authority, not
        // as a file path.
        assertEquals("tf56.goodstaxiowner.fileProvider", install.getData().getAuthority());
        // The saved file is named after the release's "fullmdfive" value plus ".apk" in the
        // download directory. Its bytes must equal the published package.
        File downloaded = new File(new AppUpdateManager(activity).getDownloadDir(activity),
                stand.appReleases.get("YOUR_RELEASE_APP_KEY").get("fullmdfive") + ".apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    /** Publishes version two with one release field set, checks for it and taps 立即更新. */
    Activity upgradeTo(String field, String value) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (String key : new String[]{"YOUR_DEBUG_APP_KEY", "YOUR_RELEASE_APP_KEY"}) {
            server.backend.ehuodi.publishApp(key, 2, "version two".getBytes(), null);
            server.backend.ehuodi.appReleases.get(key).put(field, value);
        }
        AppUpdateManager.create(activity).checkVersion(true, "", "");
        BackendRule.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.layout_upgrade).performClick();
        return activity;
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsNeverInstalled() {
        // An md5 that does not match the published bytes should end in the failure toast and leave
        // the installer unstarted.
        Activity activity = upgradeTo("fullmdfive", "0123456789ABCDEF0123456789ABCDEF");

        BackendRule.idleUntil(() -> "下载失败，请用浏览器下载".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aDownloadServerThatCannotBeReachedIsANetworkError() {
        // Points the download at a local address that the test expects to refuse the connection.
        upgradeTo("fulldownload", "http://127.0.0.1:9/app-2.apk");

        TextView error = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvErrorPrompt);
        // The error appears in the same upgrade dialog, so the test waits until its prompt view
        // becomes visible.
        BackendRule.idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("网络错误，下载失败", error.getText().toString());
    }
}
