package com.draleno.module.rpc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Creates the service of each registered API interface. Its base URL is the one of the current
 * environment: the test servers in a test environment (DeviceUtils), production otherwise; no
 * switch here selects the dev servers. The system property {@value #BACKEND_PROPERTY}, when set to
 * a base such as http://127.0.0.1:8080/, takes the place of every URL's scheme, host and port and
 * keeps its path. Callbacks run on the main thread, as on a device.
 */
public class ApiFactory {
    public static final String BACKEND_PROPERTY = "rpc.backend";

    private static final Map<Class<?>, ServiceBuilder> services = new ConcurrentHashMap<>();
    private static final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    /** Server time less local time, from the Date header of the last answer. */
    private static volatile long serverOffset;

    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /** package-private: the tests wait until its calls have answered */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    Date date = response.headers().getDate("Date");
                    if (date != null) {
                        serverOffset = date.getTime() - System.currentTimeMillis();
                    }
                    return response;
                }
            }).build();

    public static void register(ServiceBuilder service) {
        services.put(service.service, service);
    }

    public static <T> T create(Class<T> service) {
        ServiceBuilder builder = services.get(service);
        if (builder == null) {
            throw new IllegalStateException(service.getName() + " is not registered");
        }
        String url = baseUrl(builder);
        Retrofit retrofit = retrofits.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(url).client(client).callbackExecutor(mainThread)
                    .addConverterFactory(CustomConverterFactory.create(new Gson())).build();
            retrofits.put(url, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * @return the base URL that a registered service's paths resolve against
     */
    public static String baseUrl(Class<?> service) {
        return baseUrl(services.get(service));
    }

    static String baseUrl(ServiceBuilder service) {
        Context context = BaseApplication.getInstance();
        return backendUrl(DeviceUtils.isTestEnvironment(context) ? service.testUrl : service.productionUrl);
    }

    /**
     * @return the url as it is, or on the backend that {@value #BACKEND_PROPERTY} names, path kept
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(backend)) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host())
                .port(target.port()).build().toString();
    }

    /**
     * @return the server's time now, as the last answer's Date header gave it; the local time
     * before any answer
     */
    public static Date getServerDate() {
        return new Date(System.currentTimeMillis() + serverOffset);
    }
}
