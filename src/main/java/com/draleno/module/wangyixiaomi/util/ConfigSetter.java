/*
 * Static setters that copy values from the host app into FlagStore's static fields, which other
 * classes here read. For example, QiYuServiceLauncher sends partyId and appToken with its request
 * and uses partyId as the chat user id. Each call overwrites the earlier values without validating
 * null or empty input.
 */
package com.draleno.module.wangyixiaomi.util;

public class ConfigSetter {

    public static void setDeviceInfo(String deviceInfo) {
        FlagStore.deviceInfo = deviceInfo;
    }

    /**
     * Has to run before QiYuServiceLauncher.openService, which reads both values when it sends its
     * request.
     */
    public static void setUserCredentials(String partyId, String appToken) {
        FlagStore.partyId = partyId;
        FlagStore.appToken = appToken;
    }

    public static void setServerEndpoints(String apiBaseUrl, String imgBaseUrl) {
        FlagStore.apiBaseUrl = apiBaseUrl;
        FlagStore.imgBaseUrl = imgBaseUrl;
    }

    public static void setAppConfig(String numId, String redirectUrl) {
        FlagStore.numId = numId;
        FlagStore.redirectUrl = redirectUrl;
    }

    public static void setLocationCity(String cityName) {
        FlagStore.locationCity = cityName;
    }

    public static void setBindCity(String cityName, String entityId) {
        FlagStore.bindCityName = cityName;
        FlagStore.bindEntityId = entityId;
    }

}
