/*
 * Keeps app-wide identity values in static fields, so any code can read them without a Context.
 * init must run first: until then the package and version getters return "" and 1, and getUuid has
 * no stored Context to hand to DeviceUtils. getPartyId and getUuid reload their value whenever it
 * is still empty, so a party id saved after init is picked up on a later call.
 */
package com.midario;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.util.DeviceUtils;

public class AppHelper {

    private static String packageName = "";
    private static String versionName = "";
    private static int versionCode = 1;
    private static Context mCxt;


    private static String logVersion = "1";
    private static String partyId = "";
    private static String uuid = "";

    public static String getLogVersion() {
        // A loaded log policy's version takes precedence over the default "1".
        if (LogBackUtil.mPolicyBean != null) {
            return LogBackUtil.mPolicyBean.getVersion();
        }
        return logVersion;
    }

    /**
     * Returns the manifest meta-data string for key. It returns null for an empty key, for an app
     * with no meta-data bundle, or on any other failure, since every Throwable is swallowed.
     */
    public static String getMetaValue(Context ctx, String key) {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                value = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
            } catch (Throwable ignored) {

            }
        }
        return value;

    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getPartyId() {
        if (TextUtils.isEmpty(partyId)) {
            partyId = SaveDataUtil.getString("partyid", "");
        }
        return partyId;
    }

    public static String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.getUuid(mCxt);
        }
        return uuid;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void init(Context ctx) {
        mCxt = ctx;
        packageName = ctx.getPackageName();
        versionName = DeviceUtils.getVersionName(ctx);
        versionCode = DeviceUtils.getVersionCode(ctx);
        partyId = SaveDataUtil.getString("partyid", "");
        uuid = DeviceUtils.getUuid(mCxt);
    }

}
