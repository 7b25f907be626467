/*
 * Handles a successful Volley reply by parsing the JSON into a response object and then checking
 * the signature. On success it stores the fingerprint and token in the shared FingerprintData,
 * saves the response, restarts the update manager with the server's interval and calls onSuccess.
 * Every failure goes to onFailed, or is dropped when no callback is set.
 */
package cn.com.dorrario.android.fingerprint;

import cn.com.dorrario.android.collection.SignatureValidator;
import cn.com.dorrario.android.data.FingerprintData;
import cn.com.dorrario.android.obj.ex.FingerprintException;
import cn.com.dorrario.android.util.LogUtil;
import cn.com.dorrario.android.util.ResponseParser;
import com.android.volley.Response;

import org.json.JSONObject;

class ResponseListener implements Response.Listener {

    final FingerprintRequester requester;

    ResponseListener(FingerprintRequester requester){
        this.requester = requester;
    }

    @Override
    public void onResponse(Object response) {
        // The reply is cast to JSONObject, which matches the JsonObjectRequest that
        // FingerprintRequester sends.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        cn.com.dorrario.android.obj.ResponseObject responseObj = ResponseParser.parse(response);
        // The validity check is passed nothing from this response.
        if (SignatureValidator.isValid()) {
            // A null response, a null fingerprint, or an interval of -1 or 0 all count as failure;
            // an interval of 0, for example, gives "fingerprint generate failed". The token is not
            // checked.
            if (responseObj == null || responseObj.getFingerprint() == null
                    || responseObj.getInterval() == -1 || responseObj.getInterval() == 0) {
                if (requester.callback != null) {
                    requester.callback.onFailed(new FingerprintException(
                            "fingerprint generate failed"));
                }
                return;
            }

            // The shared data is updated before saving and before onSuccess, so the callback
            // receives the new fingerprint and token.
            FingerprintData.getInstance().setFingerprint(responseObj.getFingerprint());
            FingerprintData.getInstance().setToken(responseObj.getToken());

            cn.com.dorrario.android.storage.ResponseStore.save(requester.context, responseObj);

            // Every successful reply restarts the update manager with the server's interval; when
            // no manager instance exists, only an error is logged and success is still reported.
            if (cn.com.dorrario.android.update.UpdateManager.getInstance() != null) {
                LogUtil.debug("--- call manager ---");
                cn.com.dorrario.android.update.UpdateManager.getInstance().setContext(requester.context);
                cn.com.dorrario.android.update.UpdateManager.getInstance().setInterval(responseObj.getInterval());
                cn.com.dorrario.android.update.UpdateManager.getInstance().start();
                LogUtil.debug("--- call done manager ---");
            } else {
                LogUtil.error("--- AlarmManager is null ---");
            }

            if (requester.callback != null) {
                requester.callback.onSuccess(FingerprintData.getInstance());
            }
        } else {
            // A failed signature check stores nothing and leaves the update manager untouched.
            LogUtil.error("Response Signature Validate Error");
            if (requester.callback != null) {
                requester.callback.onFailed(new FingerprintException(
                        "Validate Error",
                        "Response Signature Validate Error"));
            }
        }
    }
}
