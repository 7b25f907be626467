/*
 * Wraps a client-type code string without checks: from accepts any value, null included, and
 * toString returns the bare code.
 */
package com.mqttclient.model;

/**
 * 客户端类型,由推送配置的客户端类型编码得到
 */
public class MqttClientType {

    private final String code;

    private MqttClientType(String code) {
        this.code = code;
    }

    public static MqttClientType from(String code) {
        return new MqttClientType(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code;
    }
}
