/*
 * Each constant pairs the topic segment that Subscription appends after the client code with an
 * action string, and both are read through plain getters.
 */
package com.mqttclient.model;

/**
 * 订阅类型:单个用户、个人(同一用户的所有设备)、全体广播;收到的消息以对应的广播动作发出
 */
public enum SubscriptionType {
    SINGLE("single", "tf_push_single_action"),
    PERSONAL("personal", "tf_push_personal_action"),
    BROADCAST("broadcast", "tf_push_broadcast_action");

    private final String topicName;
    private final String action;

    SubscriptionType(String topicName, String action) {
        this.topicName = topicName;
        this.action = action;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getAction() {
        return action;
    }
}
