/*
 * Implements the MQTT push channel as a single shared instance. initPush must run first, since it
 * stores the config, builds the helper and starts the MQTT manager, and the other methods
 * dereference both. beforeBindPush sends the server init request, and a reply whose message equals
 * the fixed success text asks MultiPushCenter to bind the MQTT channel. bindPush registers the
 * broadcast receiver, subscribes the single topic and logs in, and a successful login sends the
 * server bind request. unBindPush unbinds on the server, drops the subscription and receiver, and
 * disconnects.
 */
package com.draleno.module.mqtt;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.pushcenter.config2.PushBaseConfig;
import com.draleno.module.pushcenter.manager.channel.AbstractPushChannel;
import com.draleno.module.pushcenter.message.PushTransferData;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.mqttclient.core.MqttManager;
import com.mqttclient.model.MqttClientType;
import com.mqttclient.model.MultiMqttClientType;
import com.mqttclient.model.Subscription;
import com.mqttclient.model.SubscriptionType;
import com.mqttclient.util.LogUtil;

import org.fusesource.mqtt.client.Callback;

import retrofit2.Call;
import retrofit2.Response;

public class MqttPush extends AbstractPushChannel {
    Subscription single;
    PushBaseConfig pushDefine;
    private MqttBroadcastReceiver receiver = new MqttBroadcastReceiver();
    public final String TAG = "MultiMqttPush";
    private MqttHelper mqttHelper;
    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy creation
     * that class initialisation makes thread-safe.
     */
    static class MqttPushHolder{
        public static final MqttPush INSTANCE=new MqttPush();
    }
    public static MqttPush getInstance() {
        return MqttPushHolder.INSTANCE;
    }


    /**订阅消息接口*/
    private void connectMqtt(final Context context ) {
        registerReceiver(context);

        // The config's client type decides the subscription's client type; the subscription is
        // kept so unBindPush can drop its topic.
        MqttClientType mqttClientType = MqttClientType.from(pushDefine.getClientType());
        final MultiMqttClientType multiMqttClientType = new MultiMqttClientType(mqttClientType);
        single = new Subscription(SubscriptionType.SINGLE, multiMqttClientType);
        MqttManager.getInstance().subscribe(single);


        String operatorId = pushDefine.getBackupSecret();
        // Without a backup secret the subscription is made but no server is set and no login
        // happens.
        if(!TextUtils.isEmpty(operatorId)) {
            LogUtil.log(TAG + ", connectMqtt login operatorid " + operatorId + "，clientType " + multiMqttClientType);
            MqttManager.getInstance().setServer(pushDefine.getMqttHost(), pushDefine.getMqttPort());
            MqttManager.getInstance().login(operatorId, "", "", multiMqttClientType, new Callback() {
                @Override
                public void onFailure(Throwable value) {
                    LogUtil.log(TAG + ", login onFailure value " + value);
                    isLoginSuccess = false;

                }

                @Override
                public void onSuccess(Object value) {
                    LogUtil.log(TAG+", login onSuccess value bindPush " + value);
                    // Bind responses reach the same callback as init responses, and only one whose
                    // message equals the init success text triggers the channel bind.
                    mqttHelper.bindPush(context,callback);


                }
            });
        }
    }

    private void registerReceiver(Context context){
        IntentFilter filter = new IntentFilter();
        filter.addAction("tf_push_broadcast_action");
        filter.addAction("tf_push_kickout_action");

        filter.addAction("tf_push_offline_action");
        filter.addAction("tf_push_online_action");
        filter.addAction("tf_push_personal_action");
        filter.addAction("tf_push_single_action");
        context.registerReceiver(receiver, filter);
    }


    private void unRegisterReceiver(Context context){
        try {
            MqttManager.getInstance().unsubscribe(single.getTopic());
            // Both steps share one try, so if unsubscribing throws, for example when no
            // subscription was made, the receiver stays registered; unregistering a receiver that
            // was never registered also throws and is only logged.
            context.unregisterReceiver(receiver);
        } catch(Exception e){
            LogUtil.log(TAG + ", unRegisterReceiver Exception " + e);
        }
    }



    @Override
    public void bindPush(Context context) {

        String appToken = pushDefine.getBackupHost();
        LogUtil.log(TAG + ", bindPush appToken " + (TextUtils.isEmpty(appToken) ? "empty" : "present"));
        // An empty backup host skips the connection entirely.
        if(!TextUtils.isEmpty(appToken)) {
            connectMqtt(context);
        }
    }

    @Override
    public void beforeBindPush(final Context context) {

        mqttHelper.initPush(context,callback);
    }

    @Override
    public void unBindPush(Context context) {
        LogUtil.log(TAG + ", unBindPush");
        mqttHelper.unBindPush(context,callback );
        unRegisterReceiver(context);
        MqttManager.getInstance().disconnect();
    }

    @Override
    public void initPush(Context context, PushBaseConfig pushDefine) {
        LogUtil.log(TAG + ", initPush");
        this.pushDefine = pushDefine;
        this.mqttHelper=new MqttHelper(this.pushDefine);
        LogUtil.log(TAG + ", MqttPush pushDefine " + this.pushDefine);
        MqttManager.getInstance().start(context);


    }


    /**
     * A null body or a failure is ignored; the init success check needs both a non-error body and
     * an exact message match.
     */
    private retrofit2.Callback<EhuodiApiBase<String>> callback = new retrofit2.Callback<EhuodiApiBase<String>>() {
        @Override
        public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
            if (response.body() != null) {
                LogUtil.log(TAG + ", onResponse " + response.body());
                if(!response.body().isError()&&response.body().getMessage().equals("初始化成功")){
                    onMqttPushInitSuccess();
                }
            }
        }

        @Override
        public void onFailure(Call<EhuodiApiBase<String>> call, Throwable t) {
        }
    };
    public boolean isLoginSuccess = false;
    protected void onMqttPushInitSuccess() {
        MultiPushCenter.getInstance().bindPush("MQTT");
    }




    @Override
    public String getPushChanel() {
        return "MQTT";
    }

    @Override
    public void wakeUp(Context context) {
        // Restarts the manager and re-arms keep-alive only when it reports it is not alive.
        boolean isMqttAlive = MqttManager.getInstance().isAlive();
        if(!isMqttAlive){
            LogUtil.logWithTag(TAG, "wakeUp isMqttAlive " + isMqttAlive);
            MqttManager.getInstance().start(context);
            MqttManager.getInstance().keepAlive();
        }
    }


    public void onReportMessage(String id,int size){
        LogUtil.logWithTag(TAG,"onReportMessage message "+id+", messageType "+size);
        reportMessage(new PushTransferData(id,size,2));
    }

}
