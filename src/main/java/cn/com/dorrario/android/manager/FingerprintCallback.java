package cn.com.dorrario.android.manager;

import cn.com.dorrario.android.data.FingerprintData;
import cn.com.dorrario.android.obj.ex.FingerprintException;

/**
 * Result of one fingerprint request; both calls arrive on the main thread.
 */
public interface FingerprintCallback {

    void onSuccess(FingerprintData data);

    void onFailed(FingerprintException e);
}
