package com.draleno.module.wangyixiaomi.util;

import android.content.Context;

/**
 * What the customer-service module is told by the app (ConfigSetter writes it): the logged-in
 * party and its token, the device, servers, city and app settings; and the module's own flags,
 * kept in its preferences.
 */
public class FlagStore {

    private static final String PREFERENCES = "wangyixiaomi_flags";

    public static String deviceInfo;
    /** the logged-in party, until the next login replaces it */
    public static String partyId;
    public static String appToken;
    public static String apiBaseUrl;
    public static String imgBaseUrl;
    public static String numId;
    public static String redirectUrl;
    public static String locationCity;
    public static String bindCityName;
    public static String bindEntityId;

    public static boolean getFlag(Context context, String name) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    public static void setFlag(Context context, String name, boolean value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(name, value).apply();
    }
}
