/*
 * Holds, in static fields, the app and device identity attached to log records: package name,
 * version name and code, party id, a per-init session id and a device id. init fills every field
 * from the given Context and the saved "partyid" value. The getters then return the cached values,
 * and party id and device id are reloaded lazily while they are still empty.
 */
package com.midario;

import android.content.Context;
import android.text.TextUtils;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.util.DeviceUtils;

import java.util.UUID;

public class LogHelper {

    private static String logVersion = "1";

    public static String getLogVersion() {
        // The version comes from the policy held by LogBackUtil once one is loaded, and falls back
        // to "1" until then.
        return LogBackUtil.mPolicyBean != null ? LogBackUtil.mPolicyBean.getVersion() : "1";
    }

    private static String packageName = "";

    public static String getPackageName() {
        return packageName;
    }

    private static String versionName = "";

    public static String getVersionName() {
        return versionName;
    }

    private static int versionCode = 1;

    public static int getVersionCode() {
        return versionCode;
    }

    private static String partyId = "";

    /**
     * 获取partyId
     */
    public static String getPartyId() {
        if (TextUtils.isEmpty(partyId)) {
            // An empty stored value leaves partyId empty, so each call queries storage again until
            // a non-empty id is saved.
            partyId = SaveDataUtil.getString("partyid", "");
        }
        return partyId;
    }

    /**
     * 每次调用 init 时生成新的Session
     */
    private static String session = "";

    public static String getSession() {
        return session;
    }

    /**
     * 获取deviceId
     */
    private static String uuid = "";

    public static String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            // Uses the Context saved by init, so this lazy path depends on init having run first.
            uuid = DeviceUtils.getDeviceId(mCxt);
        }
        return uuid;
    }

    private static Context mCxt;

    public static void init(Context cxt) {
        mCxt = cxt;
        packageName = mCxt.getPackageName();
        versionName = DeviceUtils.getVersionName(mCxt);
        versionCode = DeviceUtils.getVersionCode(mCxt);

        partyId = SaveDataUtil.getString("partyid", "");
        session = UUID.randomUUID().toString();
        uuid = DeviceUtils.getDeviceId(mCxt);
    }
}
