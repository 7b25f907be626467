package com.http;

import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.response.Tf56ApiBase;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form request run on its own thread ({@code new Thread(request).start()}): its answer is read
 * as the given type, a Tf56ApiBase envelope, and its data goes to the callback when the result is
 * "success". The URL goes to the backend that ApiFactory's setting names, when it is set.
 */
public class HttpRequest<T> implements Runnable {
    private static final OkHttpClient client = new OkHttpClient();

    private String url;
    private String method = "POST";
    private Charset charset = Charset.forName("UTF-8");
    private final FormBody.Builder params = new FormBody.Builder();
    private Type type;
    private HttpCallback callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCharset(String charset) {
        this.charset = Charset.forName(charset);
    }

    public void addParam(String name, String value) {
        params.add(name, value == null ? "" : value);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setCallback(HttpCallback<?> callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Request request = new Request.Builder().url(ApiFactory.backendUrl(url))
                .method(method, "GET".equalsIgnoreCase(method) ? null : params.build()).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                callback.onError(response.message(), response.code());
                return;
            }
            Tf56ApiBase<Object> result = new Gson().fromJson(new String(response.body().bytes(), charset), type);
            if (result == null || result.isError()) {
                callback.onError(result == null ? null : result.getMsg(), -1);
            } else {
                callback.onSuccess(result.getData(), result.getMsg());
            }
        } catch (Exception e) {
            callback.onError(e.getMessage(), -1);
        }
    }
}
