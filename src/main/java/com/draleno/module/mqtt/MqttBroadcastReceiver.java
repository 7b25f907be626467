package com.draleno.module.mqtt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mqttclient.core.MqttManager;
import com.mqttclient.util.LogUtil;

/**
 * Hands each push that the MQTT client broadcasts (single, personal or broadcast subscription) to
 * the MQTT channel as content for the push listener; connection changes are only logged.
 */
public class MqttBroadcastReceiver extends BroadcastReceiver {

    /** PushTransferData's message type whose content reaches the push listener. */
    static final int TYPE_CONTENT = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(MqttManager.EXTRA_MESSAGE);
        if (TextUtils.isEmpty(message)) {
            LogUtil.logWithTag("MqttBroadcastReceiver", intent.getAction());
            return;
        }
        MqttPush.getInstance().onReportMessage(message, TYPE_CONTENT);
    }
}
