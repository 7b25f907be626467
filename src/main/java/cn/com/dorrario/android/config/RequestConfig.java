package cn.com.dorrario.android.config;

import com.android.volley.DefaultRetryPolicy;

/**
 * Where fingerprint requests go, and their timeout and retries.
 */
public class RequestConfig {

    private String serverUrl;
    private int timeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    private int retryCount = DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    private float backoffMultiplier = DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public float getBackoffMultiplier() {
        return backoffMultiplier;
    }
}
