/*
 * Tests ApiFactory in three ways. It checks which base URL each service resolves to under a
 * release build, a debuggable build and the backend system property. It checks how ApiCallback
 * splits an answer, an HTTP error and an unreachable server into onSuccess, onFailure and
 * onComplete with a toast. It checks that RpcCallbackFactory callbacks post their query object on
 * EventBus. BackendRule starts a local backend and points the property at it before each test, and
 * the @Before method then registers the services. Calls are enqueued, and the test waits with
 * idleUntil while the main looper delivers the callbacks.
 */
package com.draleno.module.rpc;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.PlainIdQuery;
import com.draleno.module.rpc.request.ehuodiapi.DeviceLocationRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.City;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ApiFactoryTest {
    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void register() {
        // Runs after BackendRule.before, since a JUnit rule wraps the @Before methods, so the
        // property already names the local backend.
        ApiServiceInitializer.initServices();
    }

    /**
     * call.request() builds the request without sending it, so the URL can be read without any
     * network traffic.
     */
    private static String url(Call<?> call) {
        return call.request().url().toString();
    }

    @Test
    public void eachServiceGetsItsEnvironmentsUrlOrTheStandInsKeepingThePath() {
        // With BackendRule's property cleared, the first two calls show the release host each
        // service has by default.
        System.clearProperty(ApiFactory.BACKEND_PROPERTY);
        assertEquals("https://ditu.freight.example/directioncs/selectRoutePlan",
                url(ApiFactory.create(DituApi.class).selectRoutePlan("", "", "", "", "", "", "", "", "")));
        assertEquals("https://mywallet.freight.example/myWallet/pay/clientRedPacketOrderc/selectUserRedPacketRemain",
                url(ApiFactory.create(MyWalletApi.class).selectUserRedPacketRemain("", "", "", "", "", "", "", "", "", "")));

        // Marking the application debuggable moves Ditu to the test host and adds its path prefix:
        // release gives ditu.freight.example/directioncs/..., debuggable gives
        // site.test.freight.example/ditu/directioncs/....
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("http://site.test.freight.example/ditu/directioncs/selectRoutePlan",
                url(ApiFactory.create(DituApi.class).selectRoutePlan("", "", "", "", "", "", "", "", "")));

        // The property replaces the test host, but the per-service prefix /ditu is kept.
        System.setProperty(ApiFactory.BACKEND_PROPERTY, "http://127.0.0.1:8123/");
        assertEquals("http://127.0.0.1:8123/ditu/directioncs/selectRoutePlan",
                url(ApiFactory.create(DituApi.class).selectRoutePlan("", "", "", "", "", "", "", "", "")));
        // With the debuggable flag cleared again, the property still wins: LbsApi resolves to it
        // with its own prefix /lbsExchange, so the property overrides release builds too.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals("http://127.0.0.1:8123/lbsExchange/lbsmemcachecs/insertExt",
                url(ApiFactory.create(LbsApi.class).insertGcj(new DeviceLocationRequest())));
    }

    /** Records what an ApiCallback delivers. */
    private static class Recorder<T> extends ApiCallback<EhuodiApiBase<T>> {
        /**
         * One entry per callback in arrival order; the tests wait for two entries, the outcome and
         * then onComplete.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set only by onSuccess; it stays null after a failure.
         */
        EhuodiApiBase<T> body;

        /**
         * The activity goes to ApiCallback, and the failure toasts asserted below come from
         * ApiCallback, since Recorder shows none.
         */
        Recorder(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(EhuodiApiBase<T> response) {
            body = response;
            events.add("success");
        }

        /**
         * networkError is false when the server answered with an HTTP error and true when it could
         * not be reached, as the second and third cases assert.
         */
        @Override
        public void onFailure(Call<EhuodiApiBase<T>> call, boolean networkError) {
            events.add("failure network=" + networkError);
        }

        @Override
        public void onComplete(Call<EhuodiApiBase<T>> call, boolean failed) {
            events.add("complete failed=" + failed);
        }
    }

    @Test
    public void anAnswerGoesToOnSuccessAnHttpErrorOrNetworkFailureShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Seeds one open city, code 330100, so selectOpenCityList answers with it as the first
        // element of data.
        server.backend.ehuodi.openCity("330100", "杭州市", "1001");

        Recorder<List<City>> answered = new Recorder<>(activity);
        ApiFactory.create(EhuodiApi.class).selectOpenCityList("token", "webapp").enqueue(answered);
        // Callbacks arrive on the main looper, which idleUntil runs, so the events only appear
        // while it waits.
        BackendRule.idleUntil(() -> answered.events.size() == 2);
        assertEquals("[success, complete failed=false]", answered.events.toString());
        assertFalse(answered.body.isError());
        assertEquals("杭州市", answered.body.getData().get(0).getCityname());

        Recorder<List<Integer>> refused = new Recorder<>(activity);
        // The HTTP error ends in onFailure with networkError false, and onComplete then reports
        // failed=true.
        ApiFactory.create(EhuodiApi.class).selectPropagandaOfNowDate("p", "token", "webapp", "c").enqueue(refused); // a path the stand-in does not serve
        BackendRule.idleUntil(() -> refused.events.size() == 2);
        assertEquals("[failure network=false, complete failed=true]", refused.events.toString());
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());

        // Once the backend is stopped, the next call cannot connect, which gives networkError=true
        // and a different toast than the HTTP error.
        server.backend.stop();
        Recorder<List<City>> unreachable = new Recorder<>(activity);
        ApiFactory.create(EhuodiApi.class).selectOpenCityList("token", "webapp").enqueue(unreachable);
        BackendRule.idleUntil(() -> unreachable.events.size() == 2);
        assertEquals("[failure network=true, complete failed=true]", unreachable.events.toString());
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Query objects posted by RpcCallbackFactory callbacks, collected by onQuery while this test
     * object is registered on the default EventBus.
     */
    private final List<BaseCallback<?>> posted = new ArrayList<>();

    /**
     * With no thread mode given, EventBus delivers on the thread that posts.
     */
    @Subscribe
    public void onQuery(PlainIdQuery query) {
        posted.add(query);
    }

    @Test
    public void aFactoryCallbackPostsItsQueryWithTheAnswerOrTheFailure() {
        // Maps entity 1001 to its open businesses; the posted body is the raw JSON answer that
        // wraps this string as data.
        server.backend.ehuodi.services.put("1001", "GOODS_TAXI,BUS");
        // Registered before either call is enqueued, so neither post can be missed.
        EventBus.getDefault().register(this);
        // RpcCallbackFactory.create returns a callback that fills a PlainIdQuery with the answer
        // or the failure and posts it.
        ApiFactory.create(EhuodiApi.class).selectOpenBusinessByEntityid("1001", "token")
                .enqueue(RpcCallbackFactory.create(PlainIdQuery.class));
        BackendRule.idleUntil(() -> posted.size() == 1);
        assertTrue(posted.get(0).isSuccess());
        assertEquals("{\"result\":\"success\",\"msg\":\"\",\"data\":\"GOODS_TAXI,BUS\"}", posted.get(0).getBody());

        server.backend.stop();
        ApiFactory.create(EhuodiApi.class).selectOpenBusinessByEntityid("1001", "token")
                .enqueue(RpcCallbackFactory.create(PlainIdQuery.class));
        BackendRule.idleUntil(() -> posted.size() == 2);
        EventBus.getDefault().unregister(this);
        assertFalse(posted.get(1).isSuccess());
        // getErrorMessage needs a Context to resolve its text; for a network failure it is the
        // same message ApiCallback shows as a toast.
        assertEquals("网络连接失败，请稍后再试", posted.get(1).getErrorMessage(RuntimeEnvironment.getApplication()));
    }
}
