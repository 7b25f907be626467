/*
 * Wraps an MqttClientType and forwards getCode to it, so a null inner type only throws once the
 * code is read.
 */
package com.mqttclient.model;

/**
 * 多推通道中的 MQTT 客户端类型:主题与客户端标识都以它的编码开头
 */
public class MultiMqttClientType {

    private final MqttClientType clientType;

    public MultiMqttClientType(MqttClientType clientType) {
        this.clientType = clientType;
    }

    public String getCode() {
        return clientType.getCode();
    }

    @Override
    public String toString() {
        return "MultiMqttClientType{" + clientType + "}";
    }
}
