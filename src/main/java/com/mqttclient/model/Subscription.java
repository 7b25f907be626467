/*
 * Builds MQTT topic strings from the client type's code and the subscription type's topic name,
 * joined by a slash.
 */
package com.mqttclient.model;

/**
 * 一个订阅:主题为 "客户端类型/订阅类型",单个用户与个人订阅在连接时再接上登录的用户标识
 */
public class Subscription {

    private final SubscriptionType type;
    private final MultiMqttClientType clientType;

    public Subscription(SubscriptionType type, MultiMqttClientType clientType) {
        this.type = type;
        this.clientType = clientType;
    }

    public SubscriptionType getType() {
        return type;
    }

    public String getTopic() {
        return clientType.getCode() + "/" + type.getTopicName();
    }

    /**
     * 该用户实际订阅的主题
     */
    public String getTopic(String userId) {
        // For code a, BROADCAST gives a/broadcast for every user, while SINGLE with user 7 gives
        // a/single/7.
        return type == SubscriptionType.BROADCAST ? getTopic() : getTopic() + "/" + userId;
    }
}
