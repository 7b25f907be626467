/*
 * A single shared requester, held by SingletonHolder, that posts a request object as JSON to
 * UrlConfig.serverUrl through a Volley queue. setContext must be called before
 * generateFingerprint, because the queue is built from the context's application context. The
 * callback set through setCallback hears about setup failures here, and ResponseListener and
 * ErrorListener read this instance's callback and context to report the server's answer.
 */
package cn.com.dorrario.android.fingerprint;

import android.content.Context;

import cn.com.dorrario.android.obj.ex.FingerprintException;
import cn.com.dorrario.volley.cache.QueueFactory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class FingerprintRequester {


    /**
     * Also read by ResponseListener to save the response and to pass to the update manager. A null
     * context makes generateFingerprint fail inside the try block and report NETWORK_ERROR1.
     */
    Context context;

    private RequestQueue requestQueue;
    cn.com.dorrario.android.manager.FingerprintCallback callback;


    /**
     * 单例的获取方法
     */
    public static FingerprintRequester getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(cn.com.dorrario.android.manager.FingerprintCallback callback) {
        this.callback = callback;
    }

    /**
     * fingerprint generate flow
     * 
     * @param RequestObj
     */
    public void generateFingerprint(cn.com.dorrario.android.obj.RequestObject RequestObj) {
        try {
            // The queue is built on the first call and reused by later calls.
            if (requestQueue == null) {
                requestQueue = QueueFactory.newRequestQueue(context.getApplicationContext());
            }

            if (requestQueue == null) {
                if (callback != null) {
                    callback.onFailed(new FingerprintException("NETWORK_ERROR1", ""));
                }
                return;
            }
            // The https check is a case-sensitive substring test anywhere in the URL.
            if (cn.com.dorrario.android.util.UrlConfig.serverUrl != null && cn.com.dorrario.android.util.UrlConfig.serverUrl.contains("https")) {
                cn.com.dorrario.android.util.HttpsHelper.setup();
            }

            // Each call empties the queue's whole cache before the request is sent.
            requestQueue.getCache().clear();
            cn.com.dorrario.android.util.LogUtil.debug(cn.com.dorrario.android.obj.RequestObject.toJson(RequestObj)
                    .toString());
            // Both listeners hold this requester, so they use whatever callback is set when the
            // reply arrives, not when the request was sent.
            JsonObjectRequest jsObjRequest =
                    new FingerprintRequest(this, 1, cn.com.dorrario.android.util.UrlConfig.serverUrl, cn.com.dorrario.android.obj.RequestObject.toJson(RequestObj),
                            new ResponseListener(this), new ErrorListener(this));
            cn.com.dorrario.android.config.RequestConfig alarm = cn.com.dorrario.android.manager.FingerprintManager.getInstance().getRequestConfig();
            // The timeout, retry count and backoff come from the manager's request configuration
            // when it has one; otherwise Volley's default retry policy applies.
            if (alarm != null) {
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(alarm.getTimeout(),
                        alarm.getRetryCount(), alarm.getBackoffMultiplier()));
            } else {
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy());
            }
            requestQueue.add(jsObjRequest);
        } catch (Exception e) {

            // Any exception during setup, a null context among them, is reported as NETWORK_ERROR1
            // with an empty message.
            if (callback != null) {
                callback.onFailed(new FingerprintException("NETWORK_ERROR1", ""));
            }
        }
    }

}
