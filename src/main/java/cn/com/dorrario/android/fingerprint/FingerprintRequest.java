package cn.com.dorrario.android.fingerprint;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fingerprint request: the device data as JSON, sent with the app's package name.
 */
class FingerprintRequest extends JsonObjectRequest {

    private final FingerprintRequester requester;

    FingerprintRequest(FingerprintRequester requester, int method, String url, JSONObject body,
                       Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.requester = requester;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Charset", "UTF-8");
        headers.put("packageName", requester.context.getPackageName());
        return headers;
    }
}
