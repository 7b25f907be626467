package cn.com.dorrario.android.collection;

import java.security.MessageDigest;

import org.json.JSONObject;

/**
 * Checks that an answer was signed by the fingerprint server: its "sign" is the MD5, in hex, of
 * the fingerprint, the token and the interval. isValid tells the outcome for the last answer.
 */
public class SignatureValidator {

    private static volatile boolean valid;

    public static void check(JSONObject response) {
        valid = response != null && sign(response.optString("fingerprint") + response.optString("token")
                + response.optString("interval")).equalsIgnoreCase(response.optString("sign"));
    }

    public static boolean isValid() {
        return valid;
    }

    public static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
