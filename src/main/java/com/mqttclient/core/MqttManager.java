/*
 * Singleton that keeps at most one fusesource callback connection at a time. start stores the
 * application context, without which no broadcast is sent. setServer gives the default address.
 * login drops any earlier connection, builds a fresh MQTT setup, and connect opens the connection
 * and then subscribes every registered Subscription. alive becomes true only after a subscribe
 * succeeds and false on disconnect or failure. keepAlive uses that flag to reconnect with the
 * stored setup. Library calls run on the connection's dispatch queue, while callers change the
 * subscription list from their own threads.
 */
package com.mqttclient.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mqttclient.model.MultiMqttClientType;
import com.mqttclient.model.Subscription;
import com.mqttclient.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

/**
 * MQTT 连接管理(基于 fusesource mqtt-client):登录后订阅已登记的主题,收到的消息按订阅类型以广播发出
 * (消息在 extra "message" 中),连上与断开时发出上线、下线广播。
 * 系统属性 mqtt.host、mqtt.port 设置时取代 setServer 给出的服务器。
 */
public class MqttManager {

    public static final String EXTRA_MESSAGE = "message";
    public static final String ACTION_ONLINE = "tf_push_online_action";
    public static final String ACTION_OFFLINE = "tf_push_offline_action";
    private static final String TAG = "MqttManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MqttManager INSTANCE = new MqttManager();

    /**
     * Copy-on-write because the dispatch thread iterates it in onMessage while callers add or
     * remove; each loop sees a snapshot, so removal inside unsubscribe's loop is allowed.
     */
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * Application context, so no activity is held; broadcasts are skipped while it is null.
     */
    private Context context;
    private String host;
    private int port;
    private MQTT mqtt;
    private CallbackConnection connection;
    private String userId;
    /**
     * Volatile because callback threads write it and caller threads read it in isAlive, subscribe
     * and keepAlive.
     */
    private volatile boolean alive;

    public static MqttManager getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 以 userId 登录(客户端标识为 "类型编码_userId"),连上并订阅后回调 onSuccess;连不上时回调 onFailure,
     * 之后由 keepAlive 重连
     */
    public void login(String userId, String userName, String password, MultiMqttClientType clientType, Callback callback) {
        // Clears any previous connection first, so an earlier login cannot keep delivering
        // messages.
        disconnect();
        this.userId = userId;
        mqtt = new MQTT();
        try {
            // The system properties win when set; Integer.getInteger falls back to port when
            // mqtt.port is absent or not an integer. If setHost throws, no connection is
            // attempted.
            mqtt.setHost(System.getProperty("mqtt.host", host), Integer.getInteger("mqtt.port", port));
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        // For example, type code A and userId 42 give client id A_42.
        mqtt.setClientId(clientType.getCode() + "_" + userId);
        if (!TextUtils.isEmpty(userName)) {
            mqtt.setUserName(userName);
        }
        if (!TextUtils.isEmpty(password)) {
            mqtt.setPassword(password);
        }
        mqtt.setKeepAlive((short) 60);
        // A single attempt makes failure reach the callback quickly; later retries come only from
        // keepAlive.
        mqtt.setConnectAttemptsMax(1);
        connect(callback);
    }

    private void connect(final Callback callback) {
        final CallbackConnection connection = mqtt.callbackConnection();
        // Stored before connecting, so disconnect can close it even while the connect is still
        // pending.
        this.connection = connection;
        connection.listener(new Listener() {
            @Override
            public void onConnected() {
                // Only announces online; alive stays false until the topics are subscribed.
                broadcast(ACTION_ONLINE, null);
            }

            @Override
            public void onDisconnected() {
                alive = false;
                broadcast(ACTION_OFFLINE, null);
            }

            @Override
            public void onPublish(UTF8Buffer topic, Buffer body, Runnable ack) {
                // Acknowledged before handling, so a handler that throws still leaves the message
                // acknowledged.
                ack.run();
                onMessage(topic.toString(), body.utf8().toString());
            }

            @Override
            public void onFailure(Throwable value) {
                alive = false;
                LogUtil.logWithTag(TAG, "connection failure " + value);
            }
        });
        // The library expects its connection calls on this dispatch queue.
        connection.getDispatchQueue().execute(new Runnable() {
            @Override
            public void run() {
                connection.connect(new Callback<Void>() {
                    @Override
                    public void onSuccess(Void value) {
                        // Each connect or reconnect resubscribes the whole registered list.
                        subscribeTopics(connection, subscriptions, callback);
                    }

                    @Override
                    public void onFailure(Throwable value) {
                        alive = false;
                        callback.onFailure(value);
                    }
                });
            }
        });
    }

    private void subscribeTopics(CallbackConnection connection, List<Subscription> list, final Callback callback) {
        Topic[] topics = new Topic[list.size()];
        for (int i = 0; i < topics.length; i++) {
            // Topics are resolved per userId, so each login gets its own topic names.
            topics[i] = new Topic(list.get(i).getTopic(userId), QoS.AT_LEAST_ONCE);
        }
        LogUtil.logWithTag(TAG, "subscribe " + topics.length + " topics as " + userId);
        connection.subscribe(topics, new Callback<byte[]>() {
            @Override
            public void onSuccess(byte[] value) {
                alive = true;
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(Throwable value) {
                // A failed subscribe leaves alive false while the connection stays open, so
                // keepAlive will tear it down and retry.
                callback.onFailure(value);
            }
        });
    }

    private void onMessage(String topic, String message) {
        LogUtil.logWithTag(TAG, "message on " + topic);
        for (Subscription subscription : subscriptions) {
            // Compares resolved topic strings; a topic registered twice is broadcast twice.
            if (subscription.getTopic(userId).equals(topic)) {
                broadcast(subscription.getType().getAction(), message);
            }
        }
    }

    private void broadcast(String action, String message) {
        if (context != null) {
            Intent intent = new Intent(action);
            // Restricting the broadcast to this app's package keeps other apps from receiving it.
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_MESSAGE, message);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 登记订阅;已连上时立即订阅
     */
    public void subscribe(final Subscription subscription) {
        // Always kept, so the next connect subscribes it even when the manager is offline now.
        subscriptions.add(subscription);
        final CallbackConnection connection = this.connection;
        if (alive && connection != null) {
            connection.getDispatchQueue().execute(new Runnable() {
                @Override
                public void run() {
                    subscribeTopics(connection, java.util.Collections.singletonList(subscription), new LogCallback("subscribe"));
                }
            });
        }
    }

    public void unsubscribe(String topic) {
        for (final Subscription subscription : subscriptions) {
            // Compares the unresolved topic, but the broker is asked to drop the userId-resolved
            // one; every matching entry is removed.
            if (subscription.getTopic().equals(topic)) {
                subscriptions.remove(subscription);
                final CallbackConnection connection = this.connection;
                if (connection != null) {
                    connection.getDispatchQueue().execute(new Runnable() {
                        @Override
                        public void run() {
                            connection.unsubscribe(new UTF8Buffer[]{new UTF8Buffer(subscription.getTopic(userId))},
                                    new LogCallback("unsubscribe"));
                        }
                    });
                }
            }
        }
    }

    public void disconnect() {
        final CallbackConnection connection = this.connection;
        // Cleared before the asynchronous close, so later calls do not reuse the closing
        // connection.
        this.connection = null;
        alive = false;
        if (connection != null) {
            connection.getDispatchQueue().execute(new Runnable() {
                @Override
                public void run() {
                    connection.disconnect(new LogCallback("disconnect"));
                }
            });
        }
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * 已登录过而连接已断时重新连接
     */
    public void keepAlive() {
        // Acts only after a login (mqtt set) while not alive; a stale connection is closed before
        // a new one opens.
        if (!alive && mqtt != null) {
            if (connection != null) {
                disconnect();
            }
            // Reuses the stored MQTT setup and userId; the outcome is only logged.
            connect(new LogCallback("reconnect"));
        }
    }

    /**
     * Callback for background operations whose result only needs to be logged.
     */
    private static class LogCallback implements Callback {
        private final String what;

        LogCallback(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess(Object value) {
            LogUtil.logWithTag(TAG, what + " done");
        }

        @Override
        public void onFailure(Throwable value) {
            LogUtil.logWithTag(TAG, what + " failed " + value);
        }
    }
}
