/*
 * Fronts the push module as a lazily created singleton. Its constructor loads up to three push
 * channel implementations by reflection into a ChannelDispatcher, and its public methods forward
 * lifecycle calls to that dispatcher. init must run first, because it stores the Context that
 * bindPush, startPush, stopPush and wakeUp pass on, and it installs the content listener on
 * MultiPushManager. startPush and stopPush also arm and cancel a repeating one-minute broadcast to
 * PushPersistReceiver. requestPushData hands received push ids to PushApi, which MultiPushManager
 * uses to report each arrival.
 */
package com.draleno.module.pushcenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.pushcenter.config2.PushBaseConfig;
import com.draleno.module.pushcenter.api.PushApi;
import com.draleno.module.pushcenter.manager.MultiPushManager;
import com.draleno.module.pushcenter.manager.callback.PushContentListener;
import com.draleno.module.pushcenter.manager.channel.ChannelDispatcher;
import com.draleno.module.pushcenter.channel.PushChannel;
import com.draleno.module.pushcenter.receiver.PushPersistReceiver;
import com.draleno.module.rpc.response.EhuodiApiBase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Callback;

public class MultiPushCenter {

    private static final Logger LOG = LoggerFactory.getLogger("MultiPushCenter");

    private PushApi pushApi;
    private ChannelDispatcher channelManager;
    private Context context;

    public MultiPushCenter() {
        pushApi = new PushApi();
        LOG.info("PushCenter add push start");
        channelManager = new ChannelDispatcher();

        // Each channel is loaded by class name, so a build without it still runs. Any failure is
        // logged and that channel is skipped: a missing class, a class that is not a PushChannel,
        // or no accessible no-arg constructor. Registration order here is the order in which the
        // dispatcher calls channels, and the order bindAlias searches them.
        try {
            LOG.info("PushCenter add XmppPush start");
            channelManager.registerChannel((PushChannel) Class
                    .forName("com.draleno.module.transxmpp.pushcenter.XmppPush")
                    .newInstance());
        } catch (Exception e) {
            LOG.info("XmppPush is not loaded " + e);
        }

        try {
            LOG.info("PushCenter add XiaomiPush start");
            channelManager.registerChannel((PushChannel) Class
                    .forName("com.draleno.push.xiaomi.a").newInstance());
        } catch (Exception e) {
            LOG.info("XiaomiPush is not loaded " + e);
        }

        try {
            LOG.info("PushCenter add XmppPush MqttPush");
            channelManager.registerChannel((PushChannel) Class
                    .forName("com.draleno.module.mqtt.MqttPush").newInstance());
        } catch (Exception e) {
            LOG.info("MqttPush is not loaded " + e);
        }

        LOG.info("PushCenter add push end");
    }

    /**
     * Initialization-on-demand holder: the instance is built, and its channels loaded, on the
     * first call. The JVM's class initialization keeps concurrent first calls from building two.
     */
    public static MultiPushCenter getInstance() {
        return CenterHolder.instance;
    }

    public static boolean isMultiPushEnable() {
        // true is passed as the fallback, so multi-push counts as enabled until the preference is
        // written false.
        return PreferenceUtils.getBoolean("push.multi.enable", true);
    }

    public void startAlarm(Context context) {
        LOG.info("PushPersistReceiver startAlarm");
        // Cancelling first keeps repeated calls from stacking alarms. It matches the existing
        // alarm because the PendingIntent is built from the same receiver intent and request code
        // 0.
        cancelAlarm(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PushPersistReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Fires first 60 000 ms from now and then every 60 000 ms, on the boot-relative clock,
        // waking the device if it is asleep.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 60 * 1000, 60 * 1000, pendingIntent);
    }

    /**
     * Must precede every method that uses the stored context; each channel's initPush receives
     * this same config.
     */
    public void init(@NonNull Context context, PushBaseConfig config, PushContentListener listener) {
        this.context = context;
        MultiPushManager.getInstance().setListener(listener);
        channelManager.initializeWithConfig(context, config);
    }

    /**
     * Only the first registered channel whose getPushChanel equals type is bound; a type that
     * matches none binds nothing.
     */
    public void bindPush(String type) {
        channelManager.bindAlias(context, type);
    }

    public void requestPushData(String guid, String channelType, String time, Callback<EhuodiApiBase<String>> callback) {
        pushApi.onPushReceived(guid, channelType, time, callback);
    }

    /**
     * Arms the keepalive alarm, then has every registered channel run beforeBindPush.
     */
    public void startPush() {
        startAlarm(context);
        channelManager.initialize(context);
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, PushPersistReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Cancels the alarm, then has the dispatcher call unBindPush on every channel.
     */
    public void stopPush() {
        cancelAlarm(context);
        channelManager.startPush(context);
    }

    /**
     * The dispatcher's stopPush calls wakeUp on every registered channel.
     */
    public void wakeUp() {
        channelManager.stopPush(context);
    }

    public Context getContext() {
        return context;
    }

    private static class CenterHolder {
        private static final MultiPushCenter instance = new MultiPushCenter();
    }
}
