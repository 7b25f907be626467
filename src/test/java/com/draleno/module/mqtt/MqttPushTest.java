package com.draleno.module.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.pushcenter.codec.PushPackets;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.response.loginapi.Result;
import com.mqttclient.core.MqttManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.EhuodiApiHandler;
import tf56.goodstaxiowner.model.push.SessionPushConfig;
import tf56.goodstaxiowner.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    @Rule
    public BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void loggedInWithMultiPush() throws Exception {
        Broker.ensureRunning();
        System.setProperty("mqtt.host", "127.0.0.1");
        System.setProperty("mqtt.port", String.valueOf(Broker.PORT));
        Result login = new Result();
        login.setOperatorid("op-" + System.nanoTime());
        login.setPartyid("party-1");
        login.setApp_stoken("token-1");
        UserSession.putObject(app, "resultkey", login);
        PreferenceUtils.putBoolean("push.multi.enable", true); // as the log policy sets it
    }

    @Test
    public void pushComesOverMqttOnceEachGuidAndEveryCopyIsReported() throws Exception {
        EhuodiApiHandler stand = server.backend.ehuodi;
        String device = DeviceUtils.getDeviceId(app);
        MultiPushCenter.getInstance().init(app, new SessionPushConfig(app), received::add);

        MultiPushCenter.getInstance().startPush();
        BackendRule.idleUntil(() -> MqttManager.getInstance().isAlive() && stand.pushBindings.containsKey(device));
        assertEquals("MQTT", stand.pushBindings.get(device).get("channelType"));
        long guid = System.nanoTime();
        String content = "{\"messageType\":\"systemMessage\",\"notifyContent\":\"hello\"}";
        String topic = "10212/single/" + UserSession.getLoginResult().getOperatorid();
        Broker.publish(topic, PushPackets.encode(guid, content));
        Broker.publish(topic, PushPackets.encode(guid, content));
        BackendRule.idleUntil(() -> stand.pushReceipts.size() == 2);

        assertEquals(Collections.singletonList(content), received);
        for (Map<String, String> receipt : stand.pushReceipts) {
            assertEquals(String.valueOf(guid), receipt.get("guid"));
            assertEquals("MQTT", receipt.get("channelType"));
        }
        MultiPushCenter.getInstance().stopPush();
        BackendRule.idleUntil(() -> !stand.pushBindings.containsKey(device));
        assertTrue(!MqttManager.getInstance().isAlive());
    }
}
