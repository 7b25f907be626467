/*
 * Wraps the push backend calls. Each method builds a fresh EhuodiApi proxy through
 * RpcServiceFactory and enqueues the call asynchronously. Nothing is returned or kept between
 * calls, so success, failure and the server's string payload reach the caller only through the
 * supplied Retrofit callback.
 */
package com.draleno.module.pushcenter.api;

import com.draleno.module.pushcenter.message.PushInitRequest;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.RpcServiceFactory;
import com.draleno.module.rpc.response.EhuodiApiBase;

import java.util.Map;

import retrofit2.Callback;

public class PushApi {

    public void initPushData(PushInitRequest pushInitRequest, Callback<EhuodiApiBase<String>> callback) {
        EhuodiApi api = RpcServiceFactory.create(EhuodiApi.class);
        // The request object is flattened into a string map, which becomes the body of the init
        // call.
        Map<String, String> request = pushInitRequest.toMap();
        api.initPushdata(request).enqueue(callback);
    }

    public void bindPush(String deviceId, String appVersion, String marketId, String partyId, Callback<EhuodiApiBase<String>> callback) {
        EhuodiApi api = RpcServiceFactory.create(EhuodiApi.class);
        api.bindPush(deviceId, appVersion, marketId, partyId).enqueue(callback);
    }

    public void unBindPush(String partyId, String versionCode, String appName, Callback<EhuodiApiBase<String>> callback) {
        EhuodiApi api = RpcServiceFactory.create(EhuodiApi.class);
        api.unBindPush(partyId, versionCode, appName).enqueue(callback);
    }

    /**
     * Reports delivery of one push task on a given channel back to the server for this device.
     */
    public void onPushReceived(String deviceId, String taskId, String channel, Callback<EhuodiApiBase<String>> callback) {
        EhuodiApi api = RpcServiceFactory.create(EhuodiApi.class);
        api.onPushReceived(deviceId, taskId, channel).enqueue(callback);
    }
}
