/*
 * Captures one analytics event as a flat record that Gson writes as JSON under the SerializedName
 * keys. Construction stamps local and server time, field initializers copy app and session values
 * from AppHelper and CommonValues, and callers fill the event fields before calling getGsonStr.
 */
package com.midario;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.draleno.module.rpc.ApiFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.LoggerFactory;

public class EventLogBean implements Serializable {

    /**
     * Static, so it is left out of both the JSON and Java serialization.
     */
    private static final SimpleDateFormat TIME_FORMATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @SerializedName("time")
    private String time;

    /**
     * Field initializers such as logVersion and session run before this body, so only time and
     * timenet are set here.
     */
    public EventLogBean() {
        try {
            long cur = System.currentTimeMillis();
            Date date = new Date(cur);
            time = TIME_FORMATE.format(date);

            // If getServerDate throws, the catch logs it and
            // timenet stays empty for the finally block.
            Date net = ApiFactory.getServerDate();
            // A null server date also reaches the catch, through the NullPointerException from
            // getTime; on success timenet is epoch milliseconds as a decimal string.
            timenet = net.getTime() + "";
        } catch (Exception e) {
            LoggerFactory.getLogger("EventLogBean").error("getTime error{}", e);
        } finally {
            // Runs whether or not the try failed, so neither time field is left null in the JSON.
            // A failed server lookup leaves timenet in the yyyy-MM-dd HH:mm:ss form instead of
            // milliseconds.
            if (TextUtils.isEmpty(time)) {
                Date date = new Date();
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            }
            if (TextUtils.isEmpty(timenet)) {
                Date date = new Date();
                timenet = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            }
        }
    }

    @SerializedName("type")
    public String type;
    @SerializedName("page")
    public String page;
    @SerializedName("event")
    public String event;
    @SerializedName("logversion")
    public String logVersion = AppHelper.getLogVersion();
    @SerializedName("packagename")
    public String packageName = AppHelper.getPackageName();
    @SerializedName("versionname")
    public String versionName = AppHelper.getVersionName();

    @SerializedName("versioncode")
    int versionCode = AppHelper.getVersionCode();

    @SerializedName("uuid")
    public String uuid = AppHelper.getUuid();
    @SerializedName("partyid")
    public String partyId = CommonValues.mPartyId != null ? CommonValues.mPartyId : "";
    @SerializedName("session")
    public String session = CommonValues.session;

    @SerializedName("timenet")
    public String timenet;

    @SerializedName("viewpath")
    public String viewPath;
    @SerializedName("viewid")
    public String viewId;
    @SerializedName("viewclass")
    public String viewClass;
    @SerializedName("viewtext")
    public String viewText;

    @SerializedName("itemposition")
    public int itemPosition = 0;//点击的行数，默认0，非列表点击不需要
    @SerializedName("pagefrom")
    public String pageFrom;//来源页面，页面打开时可能存在
    @SerializedName("otherinfo")
    public String otherInfo = "";//附加信息，可通过字符串方式添加需要埋点的参数
    @SerializedName("remark")
    public String remark = "";//备注
    @SerializedName("classname")
    public String className = "";
    @SerializedName("methodname")
    public String methodname = "";
    @SerializedName("tag")
    public String tag = "";

    @SerializedName("caseid")
    public String caseId;

    @SerializedName("process")
    public String process;

    /**
     * Each call builds a new Gson. Default Gson writes every non-static, non-transient field,
     * including the package-private versionCode, and omits null fields such as an unset caseId.
     */
    public String getGsonStr() {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(this);
        return jsonStr;
    }
}
