package cn.com.dorrario.android.fingerprint;

import cn.com.dorrario.android.obj.ex.FingerprintException;
import cn.com.dorrario.volley.VolleyError;
import cn.com.dorrario.volley.l;

/**
 * Passes every network error to the callback as "Network Error" with the error message. Nothing
 * happens when no callback is set.
 */
class ErrorListener implements l {

    final FingerprintRequester requester;

    ErrorListener(FingerprintRequester requester){
        this.requester = requester;
    }

    @Override
    public void a(VolleyError error) {
        if (requester.callback != null) {
            requester.callback.onFailed(new FingerprintException(
                    "Network Error", error.getMessage()));
        }
    }


}
