/*
 * Supplies the owner-side push settings. It picks between the debug and release hosts and ports
 * inherited from PushBaseConfig by the flag given to the constructor. The backup getters stay
 * abstract, so a concrete subclass must provide them.
 */
package com.draleno.module.pushcenter.config;

import com.draleno.module.pushcenter.config2.PushBaseConfig;

public abstract class OwnerPushConfig extends PushBaseConfig {
    //货主
    public final String appName = "ehuodi_owner_android";
    public final String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public final String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
    public final String clientType = "1021" + "2" + "11";
    boolean debug = false;

    public OwnerPushConfig(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    @Override
    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    @Override
    public String getXmppHost() {
        // With debug true, the XMPP and MQTT getters below all return the debug constants; with
        // false, the release ones.
        return debug ? debugXmppHost : releaseXmppHost;
    }

    @Override
    public int getXmppPort() {
        return debug ? debugXmppPort : releaseXmppPort;
    }

    @Override
    public String getMqttHost() {
        return debug ? debugMqttHost : releaseMqttHost;
    }

    @Override
    public int getMqttPort() {
        return debug ? debugMqttPort : releaseMqttPort;
    }

    @Override
    public String getClientType() {
        // Returns a fixed literal; the clientType field is not read here.
        return "10212";
    }

    @Override
    public boolean isDebug() {
        return debug;
    }
}
