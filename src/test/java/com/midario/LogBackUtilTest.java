/*
 * Publishes on the backend a zipped policy whose command asks for the app log. It checks that the
 * application's start installed CrashHandler. It writes an slf4j line and an event, opens an
 * Activity, and calls checkLogUpdate. That call applies the policy's version and multipush flag
 * and uploads an encrypted zip tagged with task t1 and type HM. Five status reports follow on
 * separate threads. Finally the event-log files are read back by DES-decoding each line with the
 * device UUID.
 */
package com.midario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.BackendRule;
import com.midario.utils.EncryptUtil;
import com.obnotix.CrashHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.slf4j.LoggerFactory;

import backend.LogServiceHandler;

@RunWith(RobolectricTestRunner.class)
public class LogBackUtilTest {
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void logsAreWrittenEncodedAndAPolicyCommandUploadsThemZipped() throws Exception {
        LogServiceHandler logs = server.backend.logs;
        // The command's time window is wide enough to include the moment the test runs, so the
        // upload is due at once.
        logs.publishPolicy("ehuodi_owner_android", zip("policy.json", "{\"version\":\"7\",\"multipush\":\"1\",\"haomai\":\"1\","
                + "\"command\":{\"taskid\":\"t1\",\"logType\":\"applog\",\"netWork\":\"all\","
                + "\"startTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2100-01-01 00:00:00\"}}"));
        // Checked first: Robolectric starts the application for the test, and its start installs
        // the default uncaught-exception handler.
        assertTrue("the app's start sets up the crash handler",
                Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        LoggerFactory.getLogger("LogBackUtilTest").info("a line for the app log");
        LogBackUtil.setEventPoint("DEV", "Login", 1, "opened");
        // Opening an activity records a page event naming android.app.Activity, which the decoded
        // events are checked for.
        Robolectric.buildActivity(Activity.class).setup();
        // The fetch, upload and reports run off the test thread, so the test waits for the first
        // upload.
        LogBackUtil.checkLogUpdate(app, "party-1", "token-1");
        BackendRule.idleUntil(() -> !logs.uploads.isEmpty());

        assertEquals("7", LogBackUtil.mPolicyBean.getVersion());
        // multipush 1 in the policy switches the push.multi.enable preference on.
        assertTrue(PreferenceUtils.getBoolean("push.multi.enable", false));
        Map<String, String> upload = logs.uploads.get(0);
        assertEquals("t1", upload.get("businesslogtaskid"));
        assertEquals("HM", upload.get("businesstype"));
        File zip = new File(app.getCacheDir(), "upload.zip");
        // The file part arrives as a String; ISO-8859-1 maps each char to one byte, so writing it
        // this way restores the zip's bytes.
        Files.write(zip.toPath(), upload.get("file").getBytes(StandardCharsets.ISO_8859_1));
        ZipFile uploaded = new ZipFile(zip);
        assertTrue(uploaded.isEncrypted());
        // the log service opens it with the password it unwraps from the zip's comment
        assertTrue(logs.lines(upload).stream().anyMatch(line -> line.endsWith("[LogBackUtilTest] - a line for the app log")));
        // each report goes out on its own thread, so they arrive in any order
        BackendRule.idleUntil(() -> statuses(logs).size() == 5);
        // Compared as sets because arrival order varies; the size of five checked above rules out
        // duplicates.
        assertEquals(Set.of("cmd_get", "logs_finding", "logs_found", "upload_begin", "finish"), Set.copyOf(statuses(logs)));
        String events = decodedEvents();
        assertTrue(events, events.contains("\"caseid\":\"DEV_LOGIN_00000001\""));
        assertTrue(events, events.contains("\"page\":\"android.app.Activity\""));
    }

    /**
     * The status field of each report received so far, in arrival order.
     */
    private static List<String> statuses(LogServiceHandler logs) {
        List<String> statuses = new ArrayList<>();
        for (Map<String, String> report : logs.reports) {
            statuses.add(report.get("status"));
        }
        return statuses;
    }

    /**
     * Every file in the point_log dir under the app's logs dir is read line by line, and each line
     * is DES-decoded with the device UUID as the key.
     */
    private String decodedEvents() throws Exception {
        StringBuilder text = new StringBuilder();
        for (File file : new File(app.getDir("logs", 0), "point_log").listFiles()) {
            for (String line : Files.readAllLines(file.toPath())) {
                text.append(EncryptUtil.desDecode(line, DeviceUtils.getUuid(app))).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * One-entry zip in memory with the content as UTF-8; closing the stream inside try writes the
     * central directory before the bytes are taken.
     */
    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }
}
