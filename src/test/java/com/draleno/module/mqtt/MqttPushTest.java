/*
 * End-to-end test of push over MQTT, using a logged-in session with the multi-push switch on, the
 * local broker from Broker and a fake backend from BackendRule. Starting MultiPushCenter should
 * connect MqttManager and register a binding for this device with channel type MQTT. Messages
 * published to the operator's single topic should be stored and notified once per guid, while
 * every copy delivered is reported as a receipt. Stopping the push, or opening the login screen
 * with the logout intent, should remove the binding and end the connection. The mqtt.port property
 * is cleared after each test.
 */
package com.draleno.module.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.pushcenter.codec.PushPackets;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;
import com.mqttclient.core.MqttManager;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.EhuodiApiHandler;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.XmppEntityDao;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedInWithMultiPush() throws Exception {
        // The broker must be listening before any push starts, because the client connects to it
        // directly.
        Broker.ensureRunning();
        // These properties point the MQTT client at the local broker.
        System.setProperty("mqtt.host", "127.0.0.1");
        System.setProperty("mqtt.port", String.valueOf(Broker.PORT));
        Result login = new Result();
        // nanoTime gives each test a different operator id, and so a different single topic for
        // its pushes.
        login.setOperatorid("op-" + System.nanoTime());
        login.setPartyid("party-1");
        login.setApp_stoken("token-1");
        // The session is stored under "resultkey", and the topic below reads the operator id back
        // through UserSession.getLoginResult.
        UserSession.putObject(app, "resultkey", login);
        PreferenceUtils.putBoolean("push.multi.enable", true); // as the log policy sets it
    }

    @After
    public void otherTestsReachNoBroker() {
        // left set, it points the later tests' logins at the broker, and their connections outlive them
        System.clearProperty("mqtt.port");
    }

    @Test
    public void pushComesOverMqttOnceEachGuidAndEveryCopyIsReported() throws Exception {
        EhuodiApiHandler stand = server.backend.ehuodi;
        String device = DeviceUtils.getDeviceId(app);
        Robolectric.buildActivity(Activity.class).setup(); // the screen in front when the push comes
        XmppEntityDao messages = TfApplication.getDaoSession(app).getXmppEntityDao();

        MultiPushCenter.getInstance().startPush();
        // Waits for both conditions: the client connected and the backend holding this device's
        // binding.
        BackendRule.idleUntil(() -> MqttManager.getInstance().isAlive() && stand.pushBindings.containsKey(device));
        assertEquals("MQTT", stand.pushBindings.get(device).get("channelType"));
        // A fresh guid marks this message. Both publishes below reuse it, so the second copy is a
        // duplicate.
        long guid = System.nanoTime();
        String content = "{\"messagetype\":\"systemMessage\",\"notifytitle\":\"通知\",\"notifycontent\":\"hello\"}";
        // For example, with operator id "op-42" the topic is "10212/single/op-42".
        String topic = "10212/single/" + UserSession.getLoginResult().getOperatorid();
        Broker.publish(topic, PushPackets.encode(guid, content));
        Broker.publish(topic, PushPackets.encode(guid, content));
        // Each copy is acknowledged to the backend even though only one is stored, so the wait is
        // for two receipts.
        BackendRule.idleUntil(() -> stand.pushReceipts.size() == 2);

        List<XmppInfoEntity> stored = messages.loadAll();
        assertEquals("stored once", 1, stored.size());
        assertEquals("system", stored.get(0).getType());
        assertEquals("hello", stored.get(0).getInfo());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The duplicate copy must not raise a second notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        for (Map<String, String> receipt : stand.pushReceipts) {
            assertEquals(String.valueOf(guid), receipt.get("guid"));
            assertEquals("MQTT", receipt.get("channelType"));
        }
        boolean[] offline = {false};
        // The receiver is registered before stopPush, so the offline broadcast cannot arrive
        // before anyone is listening.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                offline[0] = true;
            }
        }, new IntentFilter(MqttManager.ACTION_OFFLINE));
        // Stopping should both broadcast the offline action and remove the backend binding, and
        // the wait covers both.
        MultiPushCenter.getInstance().stopPush();
        BackendRule.idleUntil(() -> offline[0] && !stand.pushBindings.containsKey(device));
        assertTrue(!MqttManager.getInstance().isAlive());
    }

    @Test
    public void aLogoutStopsThePushOfTheLoggedOutOwner() {
        EhuodiApiHandler stand = server.backend.ehuodi;
        String device = DeviceUtils.getDeviceId(app);
        MultiPushCenter.getInstance().startPush();
        BackendRule.idleUntil(() -> MqttManager.getInstance().isAlive() && stand.pushBindings.containsKey(device));

        // as the settings screen's 退出登录 opens the login screen
        Robolectric.buildActivity(VCodeLoginActivity.class,
                VCodeLoginActivity.createLogoutIntent(app).putExtra("FromHomeIntent", true)).setup();
        // Opening the login screen with the logout intent should remove this device's binding, and
        // the client is then expected to be disconnected.
        BackendRule.idleUntil(() -> !stand.pushBindings.containsKey(device));
        assertFalse(MqttManager.getInstance().isAlive());
    }
}
