package cn.com.dorrario.android.storage;

import android.content.Context;

import cn.com.dorrario.android.obj.ResponseObject;

/**
 * Keeps the last fingerprint answer in the SDK's own preferences.
 */
public class ResponseStore {

    public static final String PREFERENCES = "dorrario_fingerprint";

    public static void save(Context context, ResponseObject response) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("fingerprint", response.getFingerprint())
                .putString("token", response.getToken())
                .putLong("interval", response.getInterval())
                .putLong("time", System.currentTimeMillis())
                .apply();
    }
}
