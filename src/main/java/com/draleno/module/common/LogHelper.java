/*
 * Builds event records and writes them as JSON through SLF4J loggers. logEvent fills an
 * EventLogBean (whose constructor stamps app, device and time fields) with a composite case id and
 * the caller's data, serialises it with Gson and sends it to one of two named loggers. The process
 * name and party id are read once when the class loads, so later changes to the saved party id are
 * not picked up.
 */
package com.draleno.module.common;

import android.text.TextUtils;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogHelper {


    static Logger logger = LoggerFactory.getLogger("LBS");
    static final String processName = DeviceUtils.getProcessName(BaseApplication.getInstance());
    static final String partyId = SaveDataUtil.getString("partyid", "");
    /**
     * SimpleDateFormat is not thread-safe, so EventLogBean locks on this shared instance while
     * formatting.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Gson writes each non-null field under its SerializedName key, including the package-private
     * versionCode and the private time.
     */
    static class EventLogBean implements Serializable {
        @SerializedName("timenet")
        public String timenet;

        @SerializedName("uuid")
        public String uuid;

        @SerializedName("versioncode")
        int versionCode;

        @SerializedName("versionname")
        public String versionName;

        @SerializedName("packagename")
        public String packageName;

        @SerializedName("logversion")
        public String logVersion;

        @SerializedName("classname")
        public String className = "";

        @SerializedName("methodname")
        public String methodname = "";

        @SerializedName("otherinfo")
        public String otherInfo = "";

        @SerializedName("time")
        private String time;

        @SerializedName("session")
        public String session;

        @SerializedName("pagefrom")
        public String pageFrom;

        @SerializedName("page")
        public String page;
        @SerializedName("itemposition")
        public int itemPosition = 0;

        @SerializedName("viewclass")
        public String viewClass;

        @SerializedName("viewid")
        public String viewId;

        @SerializedName("viewpath")
        public String viewPath;

        @SerializedName("viewtext")
        public String viewText;

        @SerializedName("partyid")
        public String partyId;

        @SerializedName("caseid")
        public String caseId;

        @SerializedName("event")
        public String event;

        @SerializedName("process")
        public String process;

        @SerializedName("type")
        public String type;

        public EventLogBean() {
            this.packageName = DeviceUtils.getPackageName(BaseApplication.getInstance());
            this.versionName = DeviceUtils.getVersionName(BaseApplication.getInstance());
            this.versionCode = DeviceUtils.getVersionCode(BaseApplication.getInstance());
            this.logVersion = SaveDataUtil.getString("log_policy_version", "0");
            this.uuid = DeviceUtils.getUuid(BaseApplication.getInstance());
            try {
                // Beans may be built on several threads at once; if formatting fails, time stays
                // null and is left out of the JSON.
                synchronized (dateFormat) {
                    this.time = dateFormat.format(new Date(System.currentTimeMillis()));
                }
            } catch (Exception e) {
            }
        }

        public String getGsonStr() {
            return new Gson().toJson(this);
        }
    }


    public static void logEvent(String caseId, String eventId, int eventSource, String otherInfo, boolean isReal) {

        try {
            // All three strings must be non-empty, or nothing is logged.
            if (TextUtils.isEmpty(caseId) || TextUtils.isEmpty(eventId) || TextUtils.isEmpty(otherInfo))
                return;

            EventLogBean eventLogBean = new EventLogBean();
            // Zero-pads eventSource to eight characters after the upper-cased ids: "ab", "click"
            // and 42 give "AB_CLICK_00000042", while -5 keeps its sign within the width as
            // "-0000005".
            String order_NO_EventCount_$2 = String.format("%08d", new Object[]{Integer.valueOf(eventSource)});
            caseId = caseId.toUpperCase() + "_" + eventId.toUpperCase() + "_" + order_NO_EventCount_$2;
            eventLogBean.caseId = caseId;
            eventLogBean.otherInfo = otherInfo;
            eventLogBean.type = "hand";
            eventLogBean.process = processName;
            eventLogBean.partyId = partyId;
            String result = eventLogBean.getGsonStr();
            // The logger name picks the destination: real-time events go to "event_log_Real-Time"
            // and all others to "event_log", each routed by the logging configuration.
            if (!TextUtils.isEmpty(result))
                if (isReal) {
                    Logger realLogger = LoggerFactory.getLogger("event_log_Real-Time");
                    realLogger.info(result);
                } else {
                    Logger logger = LoggerFactory.getLogger("event_log");
                    logger.info(result);
                }
        } catch (Exception e) {
            // Any failure is printed and dropped, so callers never see an exception.
            e.printStackTrace();
        }
    }
}
