package cn.com.dorrario.android.manager;

import android.content.Context;

import cn.com.dorrario.android.config.RequestConfig;
import cn.com.dorrario.android.data.FingerprintData;
import cn.com.dorrario.android.fingerprint.FingerprintRequester;
import cn.com.dorrario.android.obj.RequestObject;
import cn.com.dorrario.android.obj.ex.FingerprintException;
import cn.com.dorrario.android.update.UpdateManager;
import cn.com.dorrario.android.util.UrlConfig;

/**
 * Entry point of the fingerprint SDK: init with the server's address, start a request with the
 * device's data, and hand the result to the callback given by getFingerprint. The update manager
 * repeats the request at the interval the server gives.
 */
public class FingerprintManager implements FingerprintCallback {

    private static final FingerprintManager INSTANCE = new FingerprintManager();

    private Context context;
    private RequestConfig requestConfig;
    private boolean deviceFlag;
    private FingerprintCallback callback;

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    /**
     * Whether the device is rooted; sent with each request.
     */
    public void setDeviceFlag(boolean deviceFlag) {
        this.deviceFlag = deviceFlag;
    }

    public void init(Context context, RequestConfig config) {
        this.context = context.getApplicationContext();
        this.requestConfig = config;
        UrlConfig.serverUrl = config.getServerUrl();
    }

    /**
     * Sends the device's data; the result reaches the callback given by getFingerprint.
     */
    public void start() {
        FingerprintRequester requester = FingerprintRequester.getInstance();
        requester.setContext(context);
        requester.setCallback(this);
        requester.generateFingerprint(new RequestObject(context, deviceFlag));
    }

    public void getFingerprint(Context context, FingerprintCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Stops the repeated requests and drops the callback.
     */
    public void release() {
        UpdateManager.getInstance().stop();
        callback = null;
    }

    @Override
    public void onSuccess(FingerprintData data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(FingerprintException e) {
        if (callback != null) {
            callback.onFailed(e);
        }
    }
}
