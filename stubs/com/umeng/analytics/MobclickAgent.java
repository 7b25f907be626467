// Stand-in for the Umeng analytics SDK: nothing is sent anywhere; each event, page and session
// call is written to the log (slf4j logger "MobclickAgent") instead.
package com.umeng.analytics;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

public class MobclickAgent {
    private static final Logger LOG = LoggerFactory.getLogger("MobclickAgent");

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        LOG.info("event {} in {}", eventId, name(context));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        LOG.info("event {} {} in {}", eventId, attributes, name(context));
    }

    public static void onResume(Context context) {
        LOG.info("resume {}", name(context));
    }

    public static void onPause(Context context) {
        LOG.info("pause {}", name(context));
    }

    public static void onPageStart(String page) {
        LOG.info("page start {}", page);
    }

    public static void onPageEnd(String page) {
        LOG.info("page end {}", page);
    }

    private static String name(Context context) {
        return context == null ? "no context" : context.getClass().getSimpleName();
    }
}
