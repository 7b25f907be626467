// Stand-in for the QiYu customer-service SDK's Unicorn entry point. There is no QiYu server: the
// service is available once init has run, user info is kept when its data is a JSON array (the
// form the app sends), and openServiceActivity opens ServiceChatActivity, a plain chat screen.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class Unicorn {
    private static YSFOptions options;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions) {
        options = ysfOptions;
        return true;
    }

    public static boolean isServiceAvailable() {
        return options != null;
    }

    /** Null logs the user out. Data that is not a JSON array is refused (false). */
    public static boolean setUserInfo(YSFUserInfo info) {
        if (info != null && info.data != null) {
            try {
                new JSONArray(info.data);
            } catch (JSONException e) {
                return false;
            }
        }
        userInfo = info;
        return true;
    }

    static YSFOptions getOptions() {
        return options;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (!isServiceAvailable()) {
            return;
        }
        Intent intent = new Intent(context, ServiceChatActivity.class)
                .putExtra(ServiceChatActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Message notifications: the stand-in receives no messages, so there is nothing to show. */
    public static void toggleNotification(boolean on) {
    }
}
