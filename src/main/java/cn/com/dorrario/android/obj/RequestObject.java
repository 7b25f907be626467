package cn.com.dorrario.android.obj;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device data a fingerprint is computed from.
 */
public class RequestObject {

    private final String packageName;
    private final String androidId;
    private final String brand = Build.BRAND;
    private final String model = Build.MODEL;
    private final String manufacturer = Build.MANUFACTURER;
    private final int osVersion = Build.VERSION.SDK_INT;
    private final boolean root;

    public RequestObject(Context context, boolean root) {
        this.packageName = context.getPackageName();
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.root = root;
    }

    public static JSONObject toJson(RequestObject request) {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", request.packageName);
            json.put("androidId", request.androidId);
            json.put("brand", request.brand);
            json.put("model", request.model);
            json.put("manufacturer", request.manufacturer);
            json.put("osVersion", request.osVersion);
            json.put("root", request.root);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
