package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.io.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

/**
 * STAND-IN: the log service's paths (policy check, log upload, task status) of the backend
 * stand-in. A policy is published as a zip for an app key; the check answers it to an app whose
 * policy's md5 differs, and the zip is downloaded from the stand-in. Uploads and task reports are
 * kept as sent; an uploaded zip is opened with the password wrapped in its comment, which the
 * stand-in unwraps with its private key.
 */
public class LogServiceHandler {
    /** The private half of the key pair whose public half is the manifest's encode_public_key (PKCS#8, Base64). */
    static final String PRIVATE_KEY = "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQC+m/xMsr2XuByRd9bEzgiMXkgBz9oBSjn+x4qO"
            + "0z2B8dG9qMbwoG06LtKln3kipQSwoPtUHa814POn3TvJq/AIvdxFWPXS3QIua7k4TTcKElzI9sj8Ci3uBHTbto0Y"
            + "Uo/6KwBgH9cBE03Hh9kD+2zxIGIDpASZ/+TD9qwlHyijYCFAjDmLfqWdFLTGQou9PABHc0/QeQpCbAi95SIYJZiM"
            + "ZIIK7qGIaxf7wzMQMnlkxMgQUQfse4oC/Ble0d63PNRgkv2msX4BWlYwHQoAoDaUPfaiEW9LOKM1A0H66kLzF6oe"
            + "ERSmSUa4vGFmlIT/mNcWchSO0xcW4OtVPPv4PZp/AgMBAAECggEAStaM14JgXUb89IKUcR4iDhbgd9Gnm1UM80Ne"
            + "XBiFcFVFUA2J2qVqbWs/6qZ0Fc2ryzvRoiOrjOB/WjvLQzH+YzhEWXgFwJ5kwlwqU3hBsXMnOgJnREos4WSfizqg"
            + "KFoWTJeApL0rmjD9m2dzphQcIIph4WMPKXXm2Kgry8Fxn78qbNinjmsC7IkA+ofpSATmbXqRqz14OgFCKRMd+JNM"
            + "CZkD/CF2yilZGHqhukncn20mfWjQCNeA1rPW0pMNXylD6AQmEWL77xe+xZ83g6Hswc3HFZa5SCcrP9PglEKp78JM"
            + "Pam9UkOFl6FSryWQkPW/BH+9+eqC5/aNuEoPwuznoQKBgQD420FML4WYyWTFHrUIh/Zy2tC3yZrDgsi/O/ivOAeL"
            + "lsh7lLGUwJEEjVkjioAymgtz0PcuMf8zbX9Qa5YV4NR66q0oyVUx7hC8GRorKf3o7db3n13cz8w5+HyICrAIZgbN"
            + "Q1DjTYPmxEXsQ2TRi949EVT3/GE3bj6gzlle+OBmoQKBgQDEFLIl340hi4YOXxI6SdG/cZHfjmplnYNmN3pvFoZ1"
            + "S2X1B6q+BNyx45rkifGVDVBsfgk0j3JHMOHnwLWVm8mQfXQTMvrvIISLpTnOkYjYXsKOkw6OXpZMAbE1gyKprQ3g"
            + "x5v5VZ5mxfy/5hKg0UpJ7c5L9QI2yVOQThfR0PsNHwKBgQDGqFkHFYSjxFmyVmIULl2ZsH4fyUvHuXbB2oEadzLm"
            + "xvbCWKAubE8YADJhgeX2/ywXR4CbGwRrrISO0WPdkT5t5TtYLOja0/39+lf+jyYHtR3/TPRkGmog+PGItGd0POY/"
            + "I/bFjZK3PIXJJr+r2+kMfPKEiK+ezV4nhrKncyvIIQKBgQCVOXrqv9tUcC6xuUDSA2QRYok1rdjjRKC/pfETofzq"
            + "P1t0w0T6IBElgKZcz25/lQZjyveOfKzn6RfDnDGVjl40DIXOJro6SnEVJcV8o92VbWh7wQcO6oVPiuomY4p5vy4U"
            + "p1TYyIQoivzzvlDm+uCiqsyZmfj5YParmAMgtv6Y2QKBgQCCAqzjJQlT56dFY8Nn0DLA/cxJwAsUg8YfK7SKomTr"
            + "wLgmFHTgOTXSQ52rwI+UhfIsLy6WUEI/u4yAkqLucyWAlqCGD/ZF4AE5e2Nx8S1V5EMIYk3hd9AwziiG54PA0ZGT"
            + "fS5aysjPHJb6BqIC2iYijkgin4pMCQmbIRKms/QFSg==";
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

    /**
     * The log lines of an uploaded zip: its comment is the password, RSA-wrapped with the
     * manifest's public key and Base64-encoded, then ",1"; the entries are read with that password.
     */
    public List<String> lines(Map<String, String> upload) throws Exception {
        File zip = File.createTempFile("upload", ".zip");
        try {
            Files.write(zip.toPath(), upload.get("file").getBytes(StandardCharsets.ISO_8859_1));
            ZipFile file = new ZipFile(zip);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            file.setPassword(new String(rsa.doFinal(Base64.getDecoder().decode(file.getComment().split(",")[0])),
                    StandardCharsets.UTF_8));
            List<String> lines = new ArrayList<>();
            for (Object header : file.getFileHeaders()) {
                ZipInputStream entry = file.getInputStream((FileHeader) header);
                try (BufferedReader in = new BufferedReader(new InputStreamReader(entry, StandardCharsets.UTF_8))) {
                    in.lines().forEach(lines::add);
                }
            }
            return lines;
        } finally {
            zip.delete();
        }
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
