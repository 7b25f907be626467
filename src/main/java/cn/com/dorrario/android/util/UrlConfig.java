package cn.com.dorrario.android.util;

/**
 * The fingerprint server's address, set by FingerprintManager.init.
 */
public class UrlConfig {

    public static String serverUrl;
}
