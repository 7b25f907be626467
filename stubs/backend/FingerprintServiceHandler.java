package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN: the device fingerprint service of the backend stand-in. The fingerprint is the MD5 of
 * the device data sent (in key order), so the same device gets the same one; each answer carries
 * a new token, the renewal interval and its signature (MD5 of fingerprint, token and interval).
 */
public class FingerprintServiceHandler {
    /** Seconds until the app asks again. */
    public static final long INTERVAL = 86400;
    /** Fingerprints handed out, by the device's package name and android id. */
    public final Map<String, String> issued = new ConcurrentHashMap<>();

    FingerprintServiceHandler(Backend backend) {
        backend.on("api/device-fingerprint", params -> {
            String fingerprint = LogServiceHandler.md5(new TreeMap<>(params).toString().getBytes()).toLowerCase();
            issued.put(params.get("packageName") + "/" + params.get("androidId"), fingerprint);
            String token = UUID.randomUUID().toString();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("fingerprint", fingerprint);
            answer.put("token", token);
            answer.put("interval", INTERVAL);
            answer.put("sign", LogServiceHandler.md5((fingerprint + token + INTERVAL).getBytes()));
            return answer;
        });
    }
}
