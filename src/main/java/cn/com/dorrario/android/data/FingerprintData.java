package cn.com.dorrario.android.data;

/**
 * The device's current fingerprint and its token.
 */
public class FingerprintData {

    private static final FingerprintData INSTANCE = new FingerprintData();

    private volatile String fingerprint;
    private volatile String token;

    public static FingerprintData getInstance() {
        return INSTANCE;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
