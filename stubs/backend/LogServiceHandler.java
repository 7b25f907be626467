package backend;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN: the log service's paths (policy check, log upload, task status) of the backend
 * stand-in. A policy is published as a zip for an app key; the check answers it to an app whose
 * policy's md5 differs, and the zip is downloaded from the stand-in. Uploads and task reports are
 * kept as sent.
 */
public class LogServiceHandler {
    /** The published policy release (appkey, fulldownload, fullmdfive, fullsize), by app key. */
    public final Map<String, Map<String, String>> policies = new ConcurrentHashMap<>();
    /** Uploaded logs: the query (businesslogtaskid, businesstype...), "file" (bytes, one char each) and "file.filename". */
    public final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();
    /** Task status reports (businesslogtaskid, status, otherinfo...), in order. */
    public final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final Backend backend;

    LogServiceHandler(Backend backend) {
        this.backend = backend;
        backend.on("appversion/selectAppversion", params -> Backend.success(release(policies, params)));
        backend.on("fileDealcs/uploadFiles", params -> {
            uploads.add(params);
            return Map.of("result", "success", "msg", "");
        });
        backend.on("grayReleasecs/updateTaskStatus", params -> {
            reports.add(params);
            return Backend.success("");
        });
    }

    /** Publishes a policy zip for the app key; it is downloaded from this stand-in. */
    public void publishPolicy(String appKey, byte[] zip) {
        policies.put(appKey, publish(backend, appKey, "policy-" + appKey + ".zip", zip));
    }

    /** A release of a file served by the stand-in: its app key, address, md5 (upper-case hex) and size. */
    static Map<String, String> publish(Backend backend, String appKey, String name, byte[] file) {
        backend.on("files/" + name, params -> file);
        Map<String, String> release = new LinkedHashMap<>();
        release.put("appkey", appKey);
        release.put("fulldownload", backend.url() + "files/" + name);
        release.put("fullmdfive", md5(file));
        release.put("fullsize", String.valueOf(file.length));
        return release;
    }

    /** The release for the sent app key, unless the app says it has it (same md5). */
    static Map<String, String> release(Map<String, Map<String, String>> releases, Map<String, String> params) {
        Map<String, String> release = releases.get(String.valueOf(params.get("appkey")));
        return release == null || release.get("fullmdfive").equalsIgnoreCase(String.valueOf(params.get("appmdfive")))
                ? null : release;
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
