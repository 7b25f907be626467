/*
 * Defines what a push configuration must give the channels: application identity, XMPP and MQTT
 * endpoints, a client type and backup settings. It holds both debug and release endpoint constants
 * so a subclass can choose one set. isDebug defaults to false for subclasses that don't override
 * it.
 */
package com.draleno.module.pushcenter.config2;

public abstract class PushBaseConfig {
    public final String debugXmppHost = "203.0.113.10";
    public final String releaseXmppHost = "xmpp.push.example";
    public final int debugXmppPort = 5222;
    public final int releaseXmppPort = 5681;

    public final String debugMqttHost = "mqtt.test.push.example";
    public final String releaseMqttHost = "mqtt.push.example";
    public final int debugMqttPort = 8993;
    public final int releaseMqttPort = 8993;

    public abstract String getAppName();

    public abstract String getXiaomiAppId();

    public abstract String getXiaomiAppKey();

    public abstract String getXmppHost();

    public abstract int getXmppPort();

    public abstract String getMqttHost();

    public abstract int getMqttPort();

    public abstract String getClientType();

    public abstract String getBackupHost();

    public abstract String getBackupAddress();

    public abstract String getBackupSecret();

    public abstract String getBackupToken();

    public boolean isDebug() {
        return false;
    }

    /**
     * Built from the getters, so it shows the subclass's debug or release choice; the four backup
     * values are left out.
     */
    @Override
    public String toString() {
        return "PushBaseConfig{" +
                "isDebug='" + isDebug() +
                "'pushAppName='" + getAppName() + '\'' +
                ", xiaoMiPushAppId='" + getXiaomiAppId() + '\'' +
                ", xiaoMiPushAppKey='" + getXiaomiAppKey() + '\'' +
                ", getXmppHost='" + getXmppHost() + '\'' +
                ", getXmppPort='" + getXmppPort() + '\'' +
                ", getMqttHost='" + getMqttHost() + '\'' +
                ", getMqttPort='" + getMqttPort() + '\'' +
                ", getClientType='" + getClientType() + '\'' +
                '}';
    }
}
