package cn.com.dorrario.android.util;

import cn.com.dorrario.android.collection.SignatureValidator;
import cn.com.dorrario.android.obj.ResponseObject;

import org.json.JSONObject;

/**
 * Reads the server's answer and checks its signature (SignatureValidator.isValid tells the
 * outcome). An answer without an interval gives -1.
 */
public class ResponseParser {

    public static ResponseObject parse(JSONObject response) {
        SignatureValidator.check(response);
        if (response == null) {
            return null;
        }
        return new ResponseObject(response.optString("fingerprint", null), response.optString("token", null),
                response.optLong("interval", -1));
    }
}
