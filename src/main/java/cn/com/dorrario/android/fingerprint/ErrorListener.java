/*
 * Passes a Volley network failure to the requester's callback as a FingerprintException labelled
 * "Network Error" with the error's message; nothing happens when no callback is set.
 */
package cn.com.dorrario.android.fingerprint;

import cn.com.dorrario.android.obj.ex.FingerprintException;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener {

    final FingerprintRequester requester;

    ErrorListener(FingerprintRequester requester){
        this.requester = requester;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (requester.callback != null) {
            requester.callback.onFailed(new FingerprintException(
                    "Network Error", error.getMessage()));
        }
    }


}
