package cn.com.dorrario.android.obj;

/**
 * The server's answer: the fingerprint, its token and the seconds until it is to be renewed.
 */
public class ResponseObject {

    private String fingerprint;
    private String token;
    private long interval;

    public ResponseObject(String fingerprint, String token, long interval) {
        this.fingerprint = fingerprint;
        this.token = token;
        this.interval = interval;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getToken() {
        return token;
    }

    public long getInterval() {
        return interval;
    }
}
