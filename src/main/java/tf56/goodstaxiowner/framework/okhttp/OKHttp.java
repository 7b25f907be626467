/*
 * createRequest fixes the code and the callback, withLoading optionally picks a dialog text,
 * setUrl or setAction builds the POST, and send enqueues it. send needs one of the URL setters to
 * have run first, because request starts out null. OkHttp's callbacks run on a background thread,
 * and every outcome goes through deliver, which calls exactly one of the callback's two methods.
 */
package tf56.goodstaxiowner.framework.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.UrlHelper;
import tf56.goodstaxiowner.framework.internet.component.NameValuePair;
import tf56.goodstaxiowner.framework.internet.error.ErrorResponse;
import tf56.goodstaxiowner.framework.internet.error.ExceptionError;
import tf56.goodstaxiowner.framework.internet.error.UndeclaredError;
import tf56.goodstaxiowner.framework.internet.error.impl.HttpIOError;
import tf56.goodstaxiowner.framework.internet.error.impl.HttpProtocolError;
import tf56.goodstaxiowner.framework.internet.error.impl.JsonError;
import tf56.goodstaxiowner.framework.internet.error.impl.StatusCodeError;
import tf56.goodstaxiowner.framework.okhttp.callback.ResponseCallback;

/**
 * One request: its parameters go as a form POST, through OkHttp, to a URL (setUrl) or to the path
 * that a string resource names on the cargo server (setAction, UrlHelper). The answer reaches the
 * callback on the main thread under the request's code: result "success" gives onRequestSuccess;
 * any other result onRequestError with the server's message; a failed connection, an HTTP error
 * status or an unreadable answer onRequestError with the ExceptionError that handles it.
 */
public class OKHttp {
    /**
     * Static, so that every request shares one client's connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final int requestCode;
    private final ResponseCallback callback;
    private String loading;
    private Request request;

    private OKHttp(int requestCode, ResponseCallback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public static OKHttp createRequest(int requestCode, ResponseCallback callback) {
        return new OKHttp(requestCode, callback);
    }

    /**
     * Shows the loading dialog with this text while the request runs.
     */
    public OKHttp withLoading(int textRes) {
        // The text is looked up when withLoading is called; a non-null loading is what makes send
        // show the dialog and deliver dismiss it.
        loading = CheckUtils.Res.getString(textRes);
        return this;
    }

    public OKHttp setUrl(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        // Each pair becomes a form field in list order, and a name that appears twice is sent
        // twice.
        for (NameValuePair param : params) {
            form.add(param.getName(), param.getValue());
        }
        // A later call to setUrl or setAction replaces this request, so the last one before send
        // is the one that goes out.
        request = new Request.Builder().url(url).post(form.build()).build();
        return this;
    }

    public OKHttp setAction(int pathRes, List<NameValuePair> params) {
        return setUrl(UrlHelper.getUrl(pathRes), params);
    }

    public void send() {
        if (loading != null) {
            // The dialog is given the callback as its Activity only when the callback is one;
            // otherwise it gets null.
            LoadingDialog.show(callback instanceof Activity ? (Activity) callback : null, loading, false);
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null, error(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // Reading the body can fail partway through, and that IOException is reported
                    // the same way as a connection failure, through error(e).
                    body = response.body().string();
                } catch (IOException e) {
                    deliver(null, error(e));
                    return;
                }
                // A non-2xx status is wrapped in StatusCodeError's exception so that error() picks
                // the StatusCodeError handler; a 500 answer, for example, never reaches the JSON
                // step.
                if (!response.isSuccessful()) {
                    deliver(null, error(new StatusCodeError.HttpStatusCodeException(response.code())));
                    return;
                }
                JsonObject answer;
                try {
                    // Anything that isn't a JSON object, such as an array, plain text or an empty
                    // body, throws a RuntimeException here and becomes a JsonError with the fixed
                    // parse-error message.
                    answer = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    ExceptionError error = new JsonError();
                    error.setErrorMessage(CheckUtils.Res.getString(R.string.rpc_error_jsonparse));
                    deliver(null, error);
                    return;
                }
                // Only a result equal to HEAD_RESULT_SUCCESS counts as success, and
                // onRequestSuccess gets the raw body text, not the parsed object. A missing or
                // null result falls to the error branch, whose msg may also be null.
                if (ErrorResponse.HEAD_RESULT_SUCCESS.equals(text(answer.get("result")))) {
                    deliver(body, null);
                } else {
                    deliver(null, new UndeclaredError(text(answer.get("msg"))));
                }
            }
        });
    }

    private static String text(JsonElement element) {
        // Returns null for a member that is absent or JSON null, so the callers can compare it or
        // pass it on without their own checks.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * @return the error type that handles the exception, or an UndeclaredError with its message
     */
    private static ExceptionError error(Exception e) {
        // The handlers are tried in this order, and the first whose isMyJob accepts the exception
        // handles it; the array is built fresh on each call, so each request gets its own error
        // objects.
        for (ExceptionError error : new ExceptionError[]{new HttpIOError(), new HttpProtocolError(), new StatusCodeError()}) {
            if (error.isMyJob(e)) {
                error.handle(e);
                return error;
            }
        }
        // An exception that none of the three handlers claims falls back to handleUndelcaredError.
        return ExceptionError.handleUndelcaredError(e);
    }

    private void deliver(final String answer, final ExceptionError error) {
        // Posts to the main looper because OkHttp delivers on its own threads, while the dialog
        // and the callback are touched only on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    LoadingDialog.dismiss();
                }
                if (error == null) {
                    // The attach argument is always null from this class.
                    callback.onRequestSuccess(answer, requestCode, null);
                } else {
                    callback.onRequestError(error, requestCode, null);
                }
            }
        });
    }
}
