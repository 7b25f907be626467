/*
 * The application's start launches LogAutoUploadService, whose intent names the event-log and zip
 * dirs. The test sets a policy with maixiang 1 and uploadTimer 10, writes an event, and runs the
 * service. The service moves the event log into a zip and uploads it as type MX once the looper
 * clock passes the timer, then deletes the zip. A later event goes to a fresh file at the old
 * path. The ACTION_UPLOAD_MX broadcast zips and uploads that file, which holds only the new event.
 */
package com.midario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draleno.module.rpc.BackendRule;
import com.google.gson.Gson;
import com.midario.logpolicy.PolicyBean;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogAutoUploadServiceTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void eventLogsAreZippedAndUploadedOnTheTimer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Already queued by the application's start; its extras give the log dirs the test reads.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LogAutoUploadService.class.getName(), started.getComponent().getClassName());
        // The policy is parsed from JSON into the static field the util reads, in place of one
        // fetched from the server.
        LogBackUtil.mPolicyBean = new Gson().fromJson("{\"maixiang\":\"1\",\"uploadTimer\":\"10\"}", PolicyBean.class);
        LogBackUtil.setEventPoint("DEV", "Home", 2, "opened");
        File events = new File(started.getStringExtra("sp_event_log_txt_dir"));
        // Events are written off the test thread, so the test polls until the first event file has
        // content.
        BackendRule.idleUntil(() -> events.listFiles() != null && events.listFiles()[0].length() > 0);

        // startCommand with flags 0 and startId 1.
        Robolectric.buildService(LogAutoUploadService.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        File zips = new File(started.getStringExtra("sp_event_log_zip_dir"));
        // The zip appears off the looper, so the test polls for exactly one file.
        BackendRule.idleUntil(() -> zips.listFiles() != null && zips.listFiles().length == 1);
        // Moves the main looper's clock 30 seconds on, so the scheduled upload comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        BackendRule.idleUntil(() -> !server.backend.logs.uploads.isEmpty());

        Map<String, String> upload = server.backend.logs.uploads.get(0);
        assertEquals("MX", upload.get("businesstype"));
        assertTrue(upload.get("file.filename").startsWith(CommonValues.UPLOAD_PREFIX));
        // The zip is deleted once it has been uploaded.
        BackendRule.idleUntil(() -> zips.listFiles().length == 0);

        // the event log was moved away to be zipped: later events go to a new file at its path,
        // and the app going to the background sends them
        LogBackUtil.setEventPoint("DEV", "Order", 3, "opened");
        BackendRule.idleUntil(() -> events.listFiles().length == 1 && events.listFiles()[0].length() > 0);
        app.sendBroadcast(new Intent(LogAutoUploadService.ACTION_UPLOAD_MX));
        BackendRule.idleUntil(() -> zips.listFiles().length == 1);
        // Ten seconds of looper time let the broadcast's upload go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        BackendRule.idleUntil(() -> server.backend.logs.uploads.size() == 2);
        String sent = String.join("\n", server.backend.logs.lines(server.backend.logs.uploads.get(1)));
        // setEventPoint("DEV", "Order", 3) gives caseid DEV_ORDER_00000003: upper-cased page and
        // an eight-digit padded number. No DEV_HOME line means the earlier file was not sent
        // again.
        assertTrue(sent, sent.contains("\"caseid\":\"DEV_ORDER_00000003\"") && !sent.contains("DEV_HOME"));
    }
}
