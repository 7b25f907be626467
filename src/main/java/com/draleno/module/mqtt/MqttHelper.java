/*
 * Turns a PushBaseConfig into push-server requests for the MQTT channel: binding, initialisation
 * and unbinding, each passing the caller's Retrofit callback to PushApi. The config is read on
 * every call, so later changes to its values are picked up.
 */
package com.draleno.module.mqtt;

import android.content.Context;
import android.text.TextUtils;

import com.draleno.module.pushcenter.config2.PushBaseConfig;
import com.draleno.module.pushcenter.api.PushApi;
import com.draleno.module.pushcenter.message.PushInitRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqttHelper {
    public static final Logger logger = LoggerFactory.getLogger("MultiMqttHelper");
    private PushApi multiPushApi = new PushApi();
    private PushBaseConfig pushDefine;
    public MqttHelper(PushBaseConfig pushDefine){
        this.pushDefine=pushDefine;
    }


    public void bindPush(Context context,retrofit2.Callback<EhuodiApiBase<String>> callback){
        // Token, address and app name fill the uuid, party and app arguments of the bind request.
        String uuid = pushDefine.getBackupToken();
        String partyid = pushDefine.getBackupAddress();
        String appName = pushDefine.getAppName();
        multiPushApi.bindPush(uuid, partyid, appName, "MQTT", callback);

    }

    public void initPush(Context context,retrofit2.Callback<EhuodiApiBase<String>> callback){
        PushInitRequest pushInitRequest = new PushInitRequest();
        // The backup secret becomes the device id, while the backup token fills both uuid and tag.
        String uuid = pushDefine.getBackupSecret();
        String alias =pushDefine.getBackupAddress();
        String tag = pushDefine.getBackupToken();
        pushInitRequest.setDeviceId(uuid);
        pushInitRequest.setUuid(tag);
        pushInitRequest.setTag(tag);
        pushInitRequest.setAlias(alias);
        pushInitRequest.setAppName(pushDefine.getAppName());
        // Version and channel type are fixed for every init request.
        pushInitRequest.setVersion(1);
        pushInitRequest.setChannelType("MQTT");
        multiPushApi.initPushData(pushInitRequest,callback);
    }

    public void unBindPush(Context context,retrofit2.Callback<EhuodiApiBase<String>> callback){
        String uuid = pushDefine.getBackupToken();
        String partyid = pushDefine.getBackupAddress();
        String appName = pushDefine.getAppName();
        logger.info("unBindPush uuid " + uuid + ", partyid " + partyid);
        // With an empty address no request is made, so the callback is never invoked.
        if(!TextUtils.isEmpty(partyid)) {
            multiPushApi.unBindPush(uuid, partyid, appName, callback);
        }
    }



}
