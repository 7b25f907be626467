/*
 * Configures logback for the app's main process and gathers its logs for upload on request.
 * configLog builds the log directories, loads the cached policy and generates fresh zip keys. It
 * then rebuilds the root logger with app, network, location and agent appenders and an event
 * appender, and starts the upload service. checkLogUpdate posts device details to a policy
 * endpoint. A newer policy is downloaded, loaded, and re-runs configLog; if it carries a command,
 * that is broadcast to start a collection. findLogs packs archived and live logs inside a time
 * window into one encrypted zip and reports each state through UploadUtil. All paths share static
 * fields, so configLog must have run before the appenders, findLogs or event points are used.
 */
package com.midario;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AsyncFileAppender;
import ch.qos.logback.core.rolling.AsyncRollingFileAppender;
import ch.qos.logback.core.rolling.EncodeTimeBasedRollingPolicy;
import ch.qos.logback.core.rolling.helper.EncodeCompressor;

import com.obnotix.CrashHandler;
import com.midario.logpolicy.PolicyBean;
import com.midario.rsa.RSA;
import com.midario.utils.Base64Utils;
import com.midario.utils.KeyWordsUtil;
import com.midario.utils.PolicyUtil;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.FileUtils;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.http.HttpCallback;
import com.http.HttpRequest;
import com.draleno.module.rpc.response.ehuodiapi.AppUpdateEntry;
import com.draleno.module.rpc.response.Tf56ApiBase;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.PublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogBackUtil {

    private static final String LOGFILE = ".txt";
    /**
     * Extension for the one-off zip that findLogs builds under COMPRESS_LOG_DIR with a random UUID
     * name.
     */
    private static final String LOGFILE_GZ = ".zip";
    /**
     * Written only by getCompressLogsDir: true when external storage is mounted. configLog reads
     * it right after that call to choose FILE_NUM.
     */
    private static boolean SAVE_ON_SDCARD = false;
    /**
     * Root for rolled zip archives, the downloaded policy and findLogs output. It is null until
     * configLog runs, so paths built before then start with "null".
     */
    private static String COMPRESS_LOG_DIR = null;
    /**
     * Root, inside the app's private "logs" dir, for the live .txt files the appenders write to.
     * It always ends with a separator.
     */
    private static String REAL_TIME_LOG_DIR = null;
    /**
     * Fourteen days in milliseconds: 14 * 24 * 3600 * 1000 = 1,209,600,000. The trailing long
     * literal makes the product a long. The value is passed to ZipManager.cleanZipDir for each
     * rolled log dir.
     */
    static final long MAX_TIME_SAVED = 14 * 24 * 3600 * 1000l;
    /**
     * Max history for each rolling policy, counted in hourly periods because the file patterns
     * roll by hour. configLog sets it to 336 (14 days) on external storage and 24 (one day) on
     * internal storage.
     */
    private static int FILE_NUM = 14 * 24;
    /**
     * Folder under COMPRESS_LOG_DIR that holds the downloaded policy. initCachePolicy reads the
     * first regular file in it, and getLogMd5 checks whether it has any entry.
     */
    private static String POLICY_DIR = null;
    /**
     * Manifest meta value, debug or release key by build type. It is sent with the update check,
     * and the server's reply must carry the same key before a policy is downloaded.
     */
    private static String appkey = null;
    /**
     * Last non-null entry returned by checkLogUpdate; it is overwritten on every successful
     * response.
     */
    static AppUpdateEntry appUpdateEntry;


    private static boolean checkForUpdates(int reminder) {
        return true;
    }


    /**
     * Logger for this utility's own messages. It logs through the root appenders once configLog
     * has attached them.
     */
    static Logger mLogger = LoggerFactory.getLogger("LogBackUtil");
    /**
     * When true, the root level is forced to TRACE whatever the policy says, and a logcat appender
     * is attached. It is kept so the policy-triggered reconfiguration can reuse it.
     */
    static boolean mShowLogCat = false;
    /**
     * Process name resolved once at class load. It is stamped into each event bean, unlike
     * mProcessName, which is set in configLog and used in file names.
     */
    static String processName = DeviceUtils.getProcessName(BaseApplication.getInstance());
    /**
     * Used in every appender file name, so logs from separate processes never share a file. It
     * stays "main" until configLog resolves the real name.
     */
    private static String mProcessName = "main";
    /**
     * Key passed to every encoder, rolling policy and compressor, and to the upload service. It is
     * set from the configLog argument.
     */
    private static String mDesKey = null;
    /**
     * Random 64-character key made afresh by initRsaKey on each configLog call. Archives rolled
     * after a reconfiguration therefore use a new key.
     */
    private static String mZipKey = null;
    /**
     * mZipKey encrypted with the manifest's RSA public key, then Base64-encoded with a
     * comma-separated suffix. It stays at its last value (null at first) if no public key loads.
     */
    private static String mEncodeZipKey = null;
    private static final String PUB_KEY_NAME = "encode_public_key";
    private static final String RELEASE_URL = "https://api.logservice.example/appversion/selectAppversion";
    private static final String DEBUG_URL = "https://api-test.logservice.example/appversion/selectAppversion";
    /**
     * Picked once at class init, from whether the app is a debug build.
     */
    private static final String LOG_UPDATE_URL = DeviceUtils.isDebug(BaseApplication.getInstance()) ? DEBUG_URL : RELEASE_URL;

    /**
     * Current log policy. initCachePolicy always leaves it non-null, falling back to a default
     * bean. It drives the root level, the multi-push flag and the gate in findLogs.
     */
    public static PolicyBean mPolicyBean = null;

    public static void configLog(final Context context, final boolean showLogCat, String desKey,
                                 String partyId, String appStoken) {
        // Public entry point; it always asks for a policy update check after setup.
        configLog(context, showLogCat, desKey, partyId, appStoken, true);
    }

    /**
     * updateCheck is false only when the policy download reruns configuration. That stops a fresh
     * check from starting each time the policy is applied.
     */
    private static void configLog(final Context context, final boolean showLogCat, String desKey,
                                  String partyId, String appStoken, boolean updateCheck) {

        try {
            // 初始化AppHelper
            AppHelper.init(context);
            String packageName = DeviceUtils.getPackageName(BaseApplication.getInstance());
            String processName = DeviceUtils.getProcessName(BaseApplication.getInstance());
            // Only the process named like the package (the main one) sets up logging. A return
            // inside the try leaves the method, so other processes also skip the crash handler
            // init at the end.
            if (!TextUtils.isEmpty(processName) && !processName.equals(packageName)) {
                mLogger.info("processName={},packageName={}", processName, packageName);
                return;
            }
            appkey = AppHelper.getMetaValue(context, DeviceUtils.isDebug(context) ? "appkey_debug" : "appkey_release");
            String prefix = AppHelper.getMetaValue(context, "upload_prefix");
            if (!TextUtils.isEmpty(prefix)) {
                CommonValues.UPLOAD_PREFIX = prefix;
            }

            // Blank arguments leave the earlier CommonValues entries untouched, so a later call
            // can pass empty strings without erasing the party id or token.
            if (!TextUtils.isEmpty(partyId)) {
                CommonValues.mPartyId = partyId;
            }
            if (!TextUtils.isEmpty(appStoken)) {
                CommonValues.mAppStoken = appStoken;
            }

            // Must come before the appenders are built, because every file name embeds
            // mProcessName.
            mProcessName = getProcessName(context);
            mShowLogCat = showLogCat;
            mDesKey = desKey;
            // Order matters: getCompressLogsDir sets SAVE_ON_SDCARD, which the next line reads.
            // POLICY_DIR is then derived from the same root.
            COMPRESS_LOG_DIR = getCompressLogsDir(context);
            FILE_NUM = SAVE_ON_SDCARD ? 14 * 24 : 1 * 24;
            REAL_TIME_LOG_DIR = context.getDir("logs", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
            POLICY_DIR = COMPRESS_LOG_DIR + "log_policy_dir";

            // The policy is read from disk only the first time. A later call keeps the bean
            // already in memory, and the download callback refreshes it itself before calling back
            // in.
            if (mPolicyBean == null)
                initCachePolicy(context);
            // Keys must exist before the appenders below read mZipKey and mEncodeZipKey.
            initRsaKey(context);

            //logback
            LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
            // Resetting the logback context drops the appenders of an earlier call. A second
            // configLog therefore rebuilds from scratch instead of stacking duplicate appenders.
            lc.reset();

            AsyncRollingFileAppender<ILoggingEvent> app = getAppApender(lc);
            AsyncRollingFileAppender<ILoggingEvent> net = getNetApender(lc);
            AsyncFileAppender<ILoggingEvent> event = getEventApender(lc);
            AsyncRollingFileAppender<ILoggingEvent> lbs = getLBSApender(lc);
            AsyncRollingFileAppender<ILoggingEvent> agent = getAgentApender(lc);

            // Every appender hangs off the root, so any named logger, the event loggers included,
            // reaches all of them.
            ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT");

            if (mShowLogCat) rootLogger.setLevel(Level.TRACE);
            else   {
                // Maps the policy strategy to a level: 0 TRACE, 1 DEBUG, 2 INFO, 3 WARN, 4 ERROR.
                // getLogLevel already turns out-of-range or missing values into 2, so for a
                // strategy of 7 the level is INFO.
                switch (getLogLevel()) {
                    case 0:
                        rootLogger.setLevel(Level.TRACE);
                        break;

                    case 1:
                        rootLogger.setLevel(Level.DEBUG);

                        break;

                    case 2:
                        rootLogger.setLevel(Level.INFO);
                        break;

                    case 3:
                        rootLogger.setLevel(Level.WARN);

                        break;

                    case 4:
                        rootLogger.setLevel(Level.ERROR);

                        break;

                    default:
                        rootLogger.setLevel(Level.INFO);
                        break;
                }
            }
            rootLogger.addAppender(app);
            rootLogger.addAppender(net);
            rootLogger.addAppender(event);
            rootLogger.addAppender(lbs);
            rootLogger.addAppender(agent);

            if (mShowLogCat) {
                // The logcat encoder uses the same pattern as the file appenders but has no key,
                // so console output is plain text.
                PatternLayoutEncoder encoder = new PatternLayoutEncoder();
                encoder.setContext(lc);
                encoder.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
                encoder.start();
                LogcatAppender logcatAppender = new LogcatAppender();
                logcatAppender.setContext(lc);
                logcatAppender.setEncoder(encoder);
                logcatAppender.start();
                rootLogger.addAppender(logcatAppender);
            }

            // The upload service gets the event log's live and zip folders (under point_log), the
            // decode key, the zip key and its encrypted form. These are the same values the
            // appenders were built with.
            Intent intent = new Intent(context, LogAutoUploadService.class);
            intent.putExtra("sp_event_log_txt_dir", REAL_TIME_LOG_DIR + "point_log" + File.separator);
            intent.putExtra("sp_event_log_zip_dir", COMPRESS_LOG_DIR + "point_log" + File.separator);
            intent.putExtra("sp_event_decode_key", mDesKey);
            intent.putExtra("sp_event_encode_key", mZipKey);
            intent.putExtra("sp_enent_comment", mEncodeZipKey);
            intent.putExtra("sp_event_upoad_zip_dir", COMPRESS_LOG_DIR + "point_log" + File.separator);
            context.startService(intent);

            // The update check runs on background threads, so configLog returns before any policy
            // download finishes.
            if (updateCheck) checkLogUpdate(context, CommonValues.mPartyId, CommonValues.mAppStoken);
        } catch (Throwable ex) {
            // A setup failure is only logged, so the app keeps running, possibly with a half-built
            // logger.
            mLogger.info("configLog error:", ex);
        }
        mLogger.info("configLog end");
        mLogger.info("initCrashTools...");
        // Runs after the try only when the early process return was not taken.
        CrashHandler.getInstance().init(context.getApplicationContext());
    }

    /**
     * 配置 eventlog
     *
     * @param module
     * @param func
     * @param funcId
     * @param remark
     */
    public static void setEventPoint(String module, String func, int funcId, String remark) {
        // Shorthand for a buffered event point that goes to the "event_log" logger.
        setEventPoint(module, func, funcId, remark, false);
    }

    /**
     * 配置 eventlog
     *
     * @param module
     * @param func
     * @param funcId
     * @param remark
     */
    public static void setEventPoint(String module, String func, int funcId, String remark, boolean isRealTime) {

        // Events missing a module, func or remark are dropped without notice.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(func) || TextUtils.isEmpty(remark)) return;
        EventLogBean bean = new EventLogBean();
        // The id is zero-padded to eight digits, so module "pay", func "order" and funcId 42 give
        // caseId "PAY_ORDER_00000042".
        String modid = String.format("%08d", funcId);
        bean.caseId = module.toUpperCase() + "_" + func.toUpperCase() + "_" + modid;
        bean.remark = remark;
        bean.type = "hand";
        bean.process = processName;
        bean.partyId = CommonValues.mPartyId != null ? CommonValues.mPartyId : "";
        //因子规则
        if (PolicyUtil.inExcludeList(bean)) return;
        String str = bean.getGsonStr();
        if (!TextUtils.isEmpty(str)) {
            // The two loggers differ only by name. Both reach the same root appenders, and any
            // split by name happens past this class.
            if (isRealTime)
                LoggerFactory.getLogger("event_log_Real-Time").info(str);
            else
                LoggerFactory.getLogger("event_log").info(str);
        }

    }

    /**
     * 日志类型
     */
    public static class LOG_TYPE {
        /**
         * findLogs matches its comma-separated logType against these values ignoring case, so
         * "applog" or "APPLOG" both select app logs. LOGCAT is not consulted there.
         */
        public static final String APP_LOG = "applog";
        public static final String NET_LOG = "network";
        public static final String LOGCAT = "logcat";
        public static final String DUMP_LOG = "dumplog";
        public static final String LBS = "LBS";
        public static final String AGENT = "agent";
    }

    /**
     * 日志上传图状类
     */
    public static class STATE {
        /**
         * Status strings passed to UploadUtil.uploadStateReport to mark each step of a remote
         * collection task.
         */
        public static final String START = "start";
        public static final String FINDDING = "logs_finding";
        public static final String FINISH = "finish";
        public static final String FIND_ERROR = "logs_find_error";
        public static final String UP_BEGIN = "upload_begin";
        public static final String UP_ERROR = "upload_error";

        public static final String CMD_GET = "cmd_get";
        public static final String CMD_SEND = "cmd_send";
    }


    /**
     * 获取日志目录
     */
    public static String getCompressLogsDir(Context context) {
        // Chooses external storage (<external root>/<package>/logs/) when it is mounted, else the
        // private "logs_zip" dir. The result always ends with a separator so callers can append
        // names directly.
        String dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            SAVE_ON_SDCARD = true;
            StringBuilder sb = new StringBuilder();
            dir = sb.append(Environment.getExternalStorageDirectory()).append(File.separator)
                    .append(context.getPackageName()).append(File.separator)
                    .append("logs").append(File.separator).toString();
        } else {
            SAVE_ON_SDCARD = false;
            dir = context.getDir("logs_zip", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
        }
        return dir;
    }

    /*************************************************************************************************
     * 一些独立的事件点
     ***************************************************************************************************/

    public static void putUmengPoint(Context context, String str) {
        // Forwards a named event to the analytics agent. Empty input or a null context is ignored,
        // and any exception is swallowed, so analytics can never break the caller.
        try {
            if (TextUtils.isEmpty(str) || context == null) return;
            MobclickAgent.onEvent(context, str);
        } catch (Exception e) {
        }

    }

    /**
     * 检查App版本更新,并且更新日志政策文件
     *
     * @param context
     */
    public static void checkLogUpdate(final Context context, String partyId, String appStoken) {

        // Updates the shared party id and token only when non-empty, mirroring configLog.
        if (!TextUtils.isEmpty(partyId)) CommonValues.mPartyId = partyId;
        if (!TextUtils.isEmpty(appStoken)) CommonValues.mAppStoken = appStoken;

        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;
        String uuid = DeviceUtils.getUuid(context);
        String mac = DeviceUtils.getMacAddress(context);
        String imei = DeviceUtils.getDeviceId(context);
        String network = DeviceUtils.getNetworkType(context);
        String osVersion = "Android-" + Build.VERSION.SDK_INT;
        String romVersion = DeviceUtils.getRomVersion();
        String language = DeviceUtils.getLanguage(context);
        String isRoot = DeviceUtils.isRoot() + "";
        String versionCode = DeviceUtils.getVersionCode(context) + "";
        String versionName = DeviceUtils.getVersionName(context);
        String channel = DeviceUtils.getChannel(context);
        // Non-empty only when a policy file is already cached. The server therefore sees an empty
        // md5 until a first policy is downloaded.
        String mdFile = getLogMd5();
        HttpRequest<Tf56ApiBase<AppUpdateEntry>> request = new HttpRequest<>();
        request.setUrl(LOG_UPDATE_URL);
        request.setMethod("POST");
        request.setCharset("UTF-8");
        //传送参数
        request.addParam("brand", brand);
        request.addParam("model", model);
        request.addParam("uuid", uuid);
        request.addParam("mac", mac);
        request.addParam("imei", imei);
        request.addParam("network", network);
        request.addParam("osversion", osVersion);
        request.addParam("romversion", romVersion);
        request.addParam("language", language);
        request.addParam("isroot", isRoot);
        request.addParam("appkey", appkey);
        request.addParam("versioncode", versionCode);
        request.addParam("version", versionName);
        request.addParam("appchannel", channel);
        request.addParam("supportcompress", "zip");
        request.addParam("supportdiff", "bsdiff");
        request.addParam("partyid", partyId);
        request.addParam("appmdfive", mdFile);
        request.addParam("app_stoken", appStoken);
        // The reply is parsed by Gson into Tf56ApiBase wrapping an AppUpdateEntry.
        request.addParam("usercheck", "0");
        //解析
        request.setType(new TypeToken<Tf56ApiBase<AppUpdateEntry>>() {
        }.getType());

        //请求回调
        request.setCallback(new HttpCallback<AppUpdateEntry>() {

            public void onResponse(final AppUpdateEntry appUpdateEntry) {
                // The check time is stored before the reply is validated, so rejected or empty
                // replies still count as a check.
                SaveDataUtil.putString("log_check_time", String.valueOf(System.currentTimeMillis()));
                if (appUpdateEntry == null || !appkey.equals(appUpdateEntry.getAppKey()) || !checkForUpdates(appUpdateEntry.getReminder())) {
                    mLogger.info("appUpdateEntry != null appkey.equals(appUpdateEntry.getAppKey()) ");
                    return;
                }
                mLogger.info("appUpdateEntry download new policy ");
                // The zip lands in the compressed-log root, and DownloadTask is handed POLICY_DIR
                // as its target folder.
                String fileDir = LogBackUtil.COMPRESS_LOG_DIR + "log_policy_temp.zip";
                File file = new File(fileDir);
                DownloadTask.FinishCallback callback = new DownloadTask.FinishCallback() {
                    @Override
                    public void onFail() {
                        mLogger.info("get policy onFail");
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            // Reloads the bean from POLICY_DIR, so mPolicyBean is replaced before
                            // the version is saved and logging is rebuilt.
                            initCachePolicy(context);
                            SaveDataUtil.putString("log_policy_version", mPolicyBean.getVersion());
                            // Rebuilds logging so a new level takes effect. Passing false keeps
                            // this call from starting another update check.
                            LogBackUtil.configLog(context, mShowLogCat, mDesKey, CommonValues.mPartyId, CommonValues.mAppStoken, false);
                            String md5 = appUpdateEntry.getFullMd5();
                            if (!TextUtils.isEmpty(md5))
                                SaveDataUtil.putString("log_policy_file_md5", md5);
                            mLogger.info("get policy onSuccess");
                            // A command in the new policy means a remote request to collect logs.
                            // It is acknowledged as CMD_GET and then turned into a broadcast by
                            // handhaoMai.
                            if (mPolicyBean.getCommand() != null) {
                                mLogger.info("handHaoMai");
                                UploadUtil.uploadStateReport(context, mPolicyBean.getCommand().getTaskid(), STATE.CMD_GET, null, "HM");
                                handhaoMai(context, mPolicyBean.getCommand());
                            }
                        } catch (Exception e) {
                            mLogger.info("get policy apply error:", e);
                        }

                    }
                };

                mLogger.info("download new log policy");
                // The download runs on its own thread, and the callbacks above run once it ends.
                new Thread(new DownloadTask(appUpdateEntry, file, POLICY_DIR, appUpdateEntry.getFullDownload(), callback)).start();
            }

            @Override
            public void onSuccess(AppUpdateEntry t, String msg) {

                mLogger.info("checkLogUpdate success,content={},msg = {}", t, msg);
                try {
                    if (t != null) {
                        appUpdateEntry = t;
                        // Repeats the appkey check before delegating to onResponse, which checks
                        // it again.
                        if (appUpdateEntry == null || !appkey.equals(appUpdateEntry.getAppKey()) || !checkForUpdates(appUpdateEntry.getReminder()))
                            return;
                        onResponse(appUpdateEntry);
                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onError(String msg, final int code) {
                mLogger.info("checkLogUpdate error,msg={},code={}", msg, code);
            }
        });
        //发起请求
        new Thread(request).start();
    }

    /**
     * 查找日志文件
     */
    public static File findLogs(Context context, String taskid, long startTime, long endTime, String logType) {
        File rs = null;
        // Collection is refused, with FIND_ERROR reported, unless the policy's haomai flag equals
        // "1" ignoring case.
        if (!mPolicyBean.getHaomai().equalsIgnoreCase("1")) {
            Map<String, String> map = new HashMap<>();
            map.put("fineLogsError", "haomai is not opened in policy file");
            UploadUtil.uploadStateReport(context, taskid, STATE.FIND_ERROR, map, "HM");
        } else {
            if (TextUtils.isEmpty(logType)) {
                Map<String, String> map = new HashMap<>();
                map.put("fineLogsError", "find files error: logType empty,logType = " + logType);
                UploadUtil.uploadStateReport(context, taskid, STATE.FIND_ERROR, map, "HM");
            } else {
                // An input of only commas, such as ",", splits into an empty array and takes the
                // error branch below.
                String[] array = logType.split(",");
                if (array == null || array.length == 0) {
                    Map<String, String> map = new HashMap<>();
                    map.put("fineLogsError", "find files error: logType empty");
                    UploadUtil.uploadStateReport(context, taskid, STATE.FIND_ERROR, map, "HM");
                } else {
                    boolean needApp = inArray(array, LOG_TYPE.APP_LOG);
                    boolean needNet = inArray(array, LOG_TYPE.NET_LOG);
                    boolean needLbs = inArray(array, LOG_TYPE.LBS);
                    boolean needAgent = inArray(array, LOG_TYPE.AGENT);
                    boolean needDumplog = inArray(array,LOG_TYPE.DUMP_LOG);
                    mLogger.info("needApp:{},needNet：{}，needLbs:{},needAgent:{},needDumplog={}",
                            needApp, needNet, needLbs, needAgent,needDumplog);
                    // FINDDING is reported once the request is valid, before any file is read.
                    UploadUtil.uploadStateReport(context, taskid, STATE.FINDDING, null, "HM");
                    List<File> files = new ArrayList<>();
                    List<File> txtFiles = new ArrayList<>();
                    // Rolled archives sit in one folder per log type under COMPRESS_LOG_DIR.
                    // trace_log is not a folder but the target file for the copied trace dump.
                    File app = new File(COMPRESS_LOG_DIR + "app_log");
                    File net = new File(COMPRESS_LOG_DIR + "net_log");
                    File lbs = new File(COMPRESS_LOG_DIR + "lbs_log");
                    File agent = new File(COMPRESS_LOG_DIR + "agent_log");
                    File dump_logcat = new File(COMPRESS_LOG_DIR + "trace_log");

                    if (needApp) {
                        if (app.exists()) {
                            File[] lists = app.listFiles();
                            if (lists != null && lists.length > 0) {
                                mLogger.info("appDir size = {}", lists.length);
                                for (File file : lists) {
                                    // Keeps an archive only if the hour stamp before the last
                                    // underscore in its name falls in the window. Files whose name
                                    // does not parse are skipped.
                                    if (logInSection(file.getName(), startTime, endTime, "yyyy-MM-dd-HH")) {
                                        files.add(file);
                                    }
                                }

                            } else {
                                mLogger.info("appDir null");
                            }
                        } else {
                            mLogger.info("appDir null");
                        }
                    }
                    if (needNet) {
                        if (net.exists()) {
                            File[] lists = net.listFiles();
                            if (lists != null && lists.length > 0) {
                                mLogger.info("netDir size = {}", lists.length);
                                for (File file : lists) {
                                    if (logInSection(file.getName(), startTime, endTime, "yyyy-MM-dd-HH")) {
                                        files.add(file);
                                    }
                                }
                            } else {
                                mLogger.info("netDir null");
                            }
                        } else {
                            mLogger.info("netDir null");
                        }
                    }
                    if (needLbs) {
                        if (lbs.exists()) {
                            File[] lists = lbs.listFiles();
                            if (lists != null && lists.length > 0) {
                                mLogger.info("lbsDir size = {}", lists.length);
                                for (File file : lists) {
                                    if (logInSection(file.getName(), startTime, endTime, "yyyy-MM-dd-HH")) {
                                        files.add(file);
                                    }
                                }

                            } else {
                                mLogger.info("lbsDir null");
                            }
                        } else {
                            mLogger.info("lbsDir null");
                        }
                    }
                    if (needAgent) {
                        if (agent.exists()) {
                            File[] lists = agent.listFiles();
                            if (lists != null && lists.length > 0) {
                                mLogger.info("agentDir size = {}", lists.length);
                                for (File file : lists) {
                                    if (logInSection(file.getName(), startTime, endTime, "yyyy-MM-dd-HH")) {
                                        files.add(file);
                                    }
                                }
                            } else {
                                mLogger.info("agentDir null");
                            }
                        } else {
                            mLogger.info("agentDir null");
                        }
                    }
                    // Start of the current hour. Live .txt files hold only data not yet rolled
                    // into a zip, so they are added only when this hour is inside the window. At
                    // 14:37, for example, this is 14:00:00.000, and a window ending at 14:10 still
                    // includes them.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long time = calendar.getTimeInMillis();
                    if (time >= startTime && time <= endTime) {
                        File appTxt = new File(REAL_TIME_LOG_DIR + "app_log");
                        File netTxt = new File(REAL_TIME_LOG_DIR + "net_log");
                        File lbsTxt = new File(REAL_TIME_LOG_DIR + "lbs_log");
                        File agentTxt = new File(REAL_TIME_LOG_DIR + "agent_log");
                        File[] childList = null;
                        if (needApp && appTxt.exists() && (childList = appTxt.listFiles()) != null && childList.length > 0) {
                            mLogger.info("appTxtChilds size = {}", childList.length);
                            for (File app_Txt : childList) {
                                // Only non-empty .txt files are taken, so a live file that was
                                // just rolled and is still empty adds nothing.
                                if (app_Txt.getName().endsWith(".txt") && app_Txt.length() > 0l) {
                                    txtFiles.add(app_Txt);
                                }
                            }
                        } else {
                            mLogger.info("appTxtChilds null");
                        }
                        if (needNet && netTxt.exists() && (childList = netTxt.listFiles()) != null && childList.length > 0) {
                            mLogger.info("netTxtChilds size:{}", childList.length);
                            for (File net_Txt : childList) {
                                if (net_Txt.getName().endsWith(".txt") && net_Txt.length() > 0l)
                                    txtFiles.add(net_Txt);
                            }
                        } else {
                            mLogger.info("netTxtChilds null");
                        }
                        if (needLbs && lbsTxt.exists() && (childList = lbsTxt.listFiles()) != null && childList.length > 0) {
                            mLogger.info("lbsTxtChilds size:{}", childList.length);
                            for (File lbs_Txt : childList) {
                                if (lbs_Txt.getName().endsWith(".txt") && lbs_Txt.length() > 0l)
                                    txtFiles.add(lbs_Txt);
                            }
                        } else {
                            mLogger.info("lbsTxtChilds null");
                        }
                        if (needAgent && agentTxt.exists() && (childList = agentTxt.listFiles()) != null && childList.length > 0) {
                            mLogger.info("agentTxtChilds size:{}", childList.length);
                            for (File agentText : childList) {
                                if (agentText.getName().endsWith(".txt") && agentText.length() > 0l)
                                    txtFiles.add(agentText);
                            }
                        } else {
                            mLogger.info("agentTxtChilds null");
                        }
                    }
                    // Refreshes the trace copy before sizes are reported, so the report counts it.
                    if (needDumplog) getTraceLog(dump_logcat);
                    //上报找到的文件大小
                    reportFoundSize(context, files, txtFiles, needDumplog ? dump_logcat : null, taskid);
                    try {
                        // A random UUID name keeps each collection's zip separate from earlier
                        // ones in the same folder.
                        String fileDir = COMPRESS_LOG_DIR + UUID.randomUUID().toString() + LOGFILE_GZ;
                        EncodeCompressor compressor = new EncodeCompressor();

                        if (files != null && files.size() > 0) {
                            mLogger.info("encode zip files size is {}", files.size());
                            // Both lists and the trace file are written to the same fileDir. Their
                            // keys are the ones made by the latest configLog.
                            compressor.mixCompressList(files, fileDir, mZipKey, mEncodeZipKey, mDesKey);
                        } else {
                            mLogger.info("encode zip error files  is not exist");
                        }

                        if (txtFiles != null && txtFiles.size() > 0) {
                            mLogger.info("encode txtFiles files size is {}", txtFiles.size());
                            compressor.mixCompressList(txtFiles, fileDir, mZipKey, mEncodeZipKey, mDesKey);
                        } else {
                            mLogger.info("encode txtFiles error files  is not exist");
                        }

                        if (needDumplog && dump_logcat  != null && dump_logcat.exists()) {
                            compressor.compressFile(dump_logcat, fileDir, mZipKey, mEncodeZipKey);
                        }
                        // rs is set even when nothing was compressed. The existence check below
                        // turns that case into null with a FIND_ERROR report.
                        rs = new File(fileDir);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Map<String, String> map = new HashMap<>();
                        // The stored upload size is attached to both error reports, or "not found"
                        // when none is saved.
                        String mxSize = SaveDataUtil.getString("sp_event_uploaded_size", "not found");
                        map.put("fineLogsError", "find files error:" + e);
                        map.put("mx_size", mxSize);
                        UploadUtil.uploadStateReport(context, taskid, STATE.FIND_ERROR, map, "HM");
                        return null;
                    }
                    if (rs == null || !rs.exists()) {
                        Map<String, String> map = new HashMap<>();
                        String mxSize = SaveDataUtil.getString("sp_event_uploaded_size", "not found");
                        map.put("fineLogsError", "find files error: file not exist");
                        map.put("mx_size", mxSize);
                        UploadUtil.uploadStateReport(context, taskid, STATE.FIND_ERROR, map, "HM");
                        rs = null;
                    }
                }
            }

        }


        // Null means the request was refused or failed, and a report has already been sent.
        // Otherwise it is the encrypted zip ready to upload.
        return rs;
    }

    /**
     * appender
     *
     * @param context
     * @return
     */
    private static AsyncRollingFileAppender<ILoggingEvent> getAppApender(LoggerContext context) {

        //config log encode
        EncodePatternLayoutEncoder ecpt = new EncodePatternLayoutEncoder();
        // The encoder gets the decode key and a log type tag, then is started before the appender
        // uses it.
        ecpt.setContext(context);
        ecpt.setKey(mDesKey);
        ecpt.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        ecpt.setLogType("app_log");
        ecpt.start();

        AsyncRollingFileAppender<ILoggingEvent> appender = new AsyncRollingFileAppender<ILoggingEvent>();
        appender.setAppend(true);
        EncodeTimeBasedRollingPolicy<ILoggingEvent> policy = new EncodeTimeBasedRollingPolicy<ILoggingEvent>();
        // The rolling policy gets both zip keys and the decode key, so each hourly roll turns the
        // live file into a key-protected zip.
        policy.setKey(mZipKey, mEncodeZipKey);
        policy.setDecodeFileKey(mDesKey);
        // Rolls hourly into names like "<yyyy-MM-dd-HH>_main.applog.zip". findLogs relies on this
        // layout: the text before the last underscore is the hour stamp.
        policy.setFileNamePattern(COMPRESS_LOG_DIR + "app_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + mProcessName + ".applog.zip");
        policy.setMaxHistory(FILE_NUM);
        // Archives older than MAX_TIME_SAVED are cleared each time the appender is built, on top
        // of the maxHistory limit.
        ZipManager.cleanZipDir(COMPRESS_LOG_DIR + "app_log", MAX_TIME_SAVED);
        // The policy is given its parent and context and started before being attached. The
        // appender itself is started last, once file, policy and encoder are set.
        policy.setParent(appender);
        policy.setContext(context);
        policy.start();
        appender.setContext(context);
        // Live file for the current hour, inside the private dir. findLogs picks it up when the
        // current hour is inside the requested window.
        appender.setFile(REAL_TIME_LOG_DIR + "app_log" + File.separator + mProcessName + ".applog.txt");
        appender.setRollingPolicy(policy);
        appender.setEncoder(ecpt);
        appender.start();
        return appender;
    }

    /**
     * appender
     *
     * @param context
     * @return
     */
    private static AsyncRollingFileAppender<ILoggingEvent> getNetApender(LoggerContext context) {

        //config log encode
        EncodePatternLayoutEncoder ecpt = new EncodePatternLayoutEncoder();
        ecpt.setContext(context);
        ecpt.setKey(mDesKey);
        ecpt.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        // Same build as the app appender. Only the type tag, folders and file names differ, with
        // archives in net_log as "<hour>_<process>.network.zip".
        ecpt.setLogType("RPC");
        ecpt.start();

        AsyncRollingFileAppender<ILoggingEvent> appender = new AsyncRollingFileAppender<ILoggingEvent>();
        appender.setAppend(true);
        EncodeTimeBasedRollingPolicy<ILoggingEvent> policy = new EncodeTimeBasedRollingPolicy<ILoggingEvent>();
        policy.setKey(mZipKey, mEncodeZipKey);
        policy.setDecodeFileKey(mDesKey);
        policy.setFileNamePattern(COMPRESS_LOG_DIR + "net_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + mProcessName + ".network.zip");
        policy.setMaxHistory(FILE_NUM);
        ZipManager.cleanZipDir(COMPRESS_LOG_DIR + "net_log", MAX_TIME_SAVED);
        policy.setParent(appender);
        policy.setContext(context);
        policy.start();
        appender.setContext(context);
        appender.setFile(REAL_TIME_LOG_DIR + "net_log" + File.separator + mProcessName + ".network.txt");
        appender.setRollingPolicy(policy);
        appender.setEncoder(ecpt);
        appender.start();
        return appender;
    }

    /**
     * 事件点
     *
     * @param context
     * @return
     */
    private static AsyncFileAppender<ILoggingEvent> getEventApender(LoggerContext context) {
        //config event
        EncodePatternLayoutEncoder ecpt = new EncodePatternLayoutEncoder();
        ecpt.setContext(context);
        ecpt.setKey(mDesKey);
        // The pattern is the message alone, because event beans are already full JSON strings from
        // getGsonStr.
        ecpt.setPattern("%msg%n");
        ecpt.setLogType("event_log");
        ecpt.start();

        // The event file is not rolled here. Its point_log folder is the one handed to the upload
        // service, which uses it as its event txt dir.
        AsyncFileAppender<ILoggingEvent> asAppender = new AsyncFileAppender<ILoggingEvent>();
        asAppender.setAppend(true);
        asAppender.setContext(context);
        asAppender.setFile(REAL_TIME_LOG_DIR + "point_log" + File.separator + mProcessName + ".event.txt");
        asAppender.setEncoder(ecpt);
        asAppender.start();
        return asAppender;
    }

    /**
     * lbs
     *
     * @param context
     * @return
     */
    private static AsyncRollingFileAppender<ILoggingEvent> getLBSApender(LoggerContext context) {

        //config log encode
        EncodePatternLayoutEncoder ecpt = new EncodePatternLayoutEncoder();
        ecpt.setContext(context);
        ecpt.setKey(mDesKey);
        ecpt.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        // Same build as the app appender, with archives in lbs_log as "<hour>_<process>.lbs.zip".
        ecpt.setLogType("lbs_log");
        ecpt.start();

        AsyncRollingFileAppender<ILoggingEvent> appender = new AsyncRollingFileAppender<ILoggingEvent>();
        appender.setAppend(true);
        EncodeTimeBasedRollingPolicy<ILoggingEvent> policy = new EncodeTimeBasedRollingPolicy<ILoggingEvent>();
        policy.setKey(mZipKey, mEncodeZipKey);
        policy.setDecodeFileKey(mDesKey);
        policy.setFileNamePattern(COMPRESS_LOG_DIR + "lbs_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + mProcessName + ".lbs.zip");
        policy.setMaxHistory(FILE_NUM);
        ZipManager.cleanZipDir(COMPRESS_LOG_DIR + "lbs_log", MAX_TIME_SAVED);
        policy.setParent(appender);
        policy.setContext(context);
        policy.start();
        appender.setContext(context);
        appender.setFile(REAL_TIME_LOG_DIR + "lbs_log" + File.separator + mProcessName + ".lbs.txt");
        appender.setRollingPolicy(policy);
        appender.setEncoder(ecpt);
        appender.start();
        return appender;
    }


    private static AsyncRollingFileAppender<ILoggingEvent> getAgentApender(LoggerContext context) {

        //config log encode
        EncodePatternLayoutEncoder ecpt = new EncodePatternLayoutEncoder();
        ecpt.setContext(context);
        ecpt.setKey(mDesKey);
        ecpt.setPattern("[%-5level] %d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] [%logger{36}] - %msg%n");
        // Same build as the app appender, with archives in agent_log as
        // "<hour>_<process>.agent.zip".
        ecpt.setLogType("agent_log");
        ecpt.start();

        AsyncRollingFileAppender<ILoggingEvent> appender = new AsyncRollingFileAppender<ILoggingEvent>();
        appender.setAppend(true);
        EncodeTimeBasedRollingPolicy<ILoggingEvent> policy = new EncodeTimeBasedRollingPolicy<ILoggingEvent>();
        policy.setKey(mZipKey, mEncodeZipKey);
        policy.setDecodeFileKey(mDesKey);
        policy.setFileNamePattern(COMPRESS_LOG_DIR + "agent_log" + File.separator + "%d{yyyy-MM-dd-HH}_" + mProcessName + ".agent.zip");
        policy.setMaxHistory(FILE_NUM);
        ZipManager.cleanZipDir(COMPRESS_LOG_DIR + "agent_log", MAX_TIME_SAVED);
        policy.setParent(appender);
        policy.setContext(context);
        policy.start();
        appender.setContext(context);
        appender.setFile(REAL_TIME_LOG_DIR + "agent_log" + File.separator + mProcessName + ".agent.txt");
        appender.setRollingPolicy(policy);
        appender.setEncoder(ecpt);
        appender.start();
        return appender;
    }

    /******************************************************************************************
     * 日志级别
     *
     * @return
     ******************************************************************************************/
    private static int getLogLevel() {
        // Falls back to 2 (INFO) when no policy is loaded or its strategy lies outside 0 to 4.
        if (mPolicyBean == null || mPolicyBean.getLevelStrategy() < 0 || mPolicyBean.getLevelStrategy() > 4) {
            return 2;
        }
        return mPolicyBean.getLevelStrategy();
    }

    /**
     * 获取已缓存政策文件的md5
     */
    private static String getLogMd5() {
        if (!TextUtils.isEmpty(POLICY_DIR)) {
            File file = new File(POLICY_DIR);
            // Having any entry in the policy folder is taken as "policy cached". The md5 itself
            // comes from preferences and is saved only after a download.
            if (file != null && file.listFiles() != null && file.listFiles().length >= 1) {
                return SaveDataUtil.getString("log_policy_file_md5", "");
            }
        }
        return "";
    }

    /**
     * 上报找到的文件大小
     *
     * @param context
     * @param files
     * @param txtFiles
     * @param dumplog
     * @param taskid
     */
    private static void reportFoundSize(final Context context, final List<File> files, final List<File> txtFiles, final File dumplog, final String taskid) {
        // Without a context or task id nothing is reported.
        if (context == null || TextUtils.isEmpty(taskid)) return;
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String mxSize = SaveDataUtil.getString("sp_event_uploaded_size", "not found");
                String mapValue = "";
                if ((files == null || files.size() == 0) && (txtFiles == null || txtFiles.size() == 0)) {
                    mapValue = "files not found";
                } else {
                    int length = 0;
                    long fileSize = 0;
                    if (files != null && files.size() > 0) {
                        for (File file : files) {
                            length += 1;
                            // Sizes are truncated to whole kilobytes per file before summing.
                            // Files of 1500 and 900 bytes count as 1 KB and 0 KB, so the total
                            // reads 1kb, not 2kb.
                            long fLength = (file.length() / 1024);
                            fileSize += fLength;
                            mLogger.info("号脉文件：{},length={}", file.getName(), fLength);
                        }
                    }
                    if (txtFiles != null && txtFiles.size() > 0) {
                        for (File txtFile : txtFiles) {
                            length += 1;
                            long fLength = (txtFile.length() / 1024);
                            fileSize += fLength;
                            mLogger.info("号脉文件：{},length={}", txtFile.getName(), fLength);
                        }
                    }
                    // The trace file counts whenever it exists, even if the copy left it empty.
                    if (dumplog != null  && dumplog.exists()) {
                        length += 1;
                        long fLength =  (dumplog.length() / 1024);
                        fileSize += fLength ;
                        mLogger.info("trace文件：{},length={}",  dumplog.getName(), fLength);
                    }
                    // Reported under "logs_found", a state string that is not among the STATE
                    // constants.
                    mapValue = "files length = " + length + " fileSize = " + fileSize + "kb";
                }
                map.put("filesInfo", mapValue);
                map.put("mx_size", mxSize);
                UploadUtil.uploadStateReport(context, taskid, "logs_found", map, "HM");
            }
        }.start();

    }

    /**
     * initPolicy
     */
    private static void initCachePolicy(Context context) {
        // 使用缓存政策
        PolicyBean bean = null;
        try {
            // Any path that finds no usable policy stores a default PolicyBean, so mPolicyBean is
            // never null after this method. Each path also stores the multi-push flag.
            if (TextUtils.isEmpty(POLICY_DIR)) {
                mPolicyBean = new PolicyBean();
                saveMultiPushStatus(context);
                return;
            }
            File fileDir = new File(POLICY_DIR);
            File[] files = fileDir.listFiles();
            if (files == null || files.length == 0) {
                mPolicyBean = new PolicyBean();
                saveMultiPushStatus(context);
                return;
            }

            File file = null;
            // Only the first regular file in listing order is read. Directory listing order is not
            // defined, so the folder is expected to hold a single policy file.
            for (File f : files) {
                if (f != null && f.exists() && !f.isDirectory()) {
                    file = f;
                    break;
                }
            }
            if (file == null || !file.exists()) {
                mPolicyBean = new PolicyBean();
                saveMultiPushStatus(context);
                return;
            }

            BufferedReader reader = new BufferedReader(new FileReader(file));
            StringBuilder builder = new StringBuilder();
            try {
                String str;
                while ((str = reader.readLine()) != null) {
                    // Lines are joined without separators, which is harmless for JSON but would
                    // merge line-broken tokens.
                    builder.append(str);
                }
            } finally {
                reader.close();
            }
            String bs = builder.toString();

            if (!TextUtils.isEmpty(bs)) {
                Gson gson = new Gson();
                bean = gson.fromJson(bs, PolicyBean.class);
                mPolicyBean = bean;
            } else mPolicyBean = new PolicyBean();
        } catch (Exception e) {
            e.printStackTrace();
            // On a read or parse error an already loaded policy is kept, and a default is made
            // only if none exists.
            if (mPolicyBean == null)
                mPolicyBean = new PolicyBean();
        }
        saveMultiPushStatus(context);
    }

    private static void saveMultiPushStatus(Context context) {
        // Stores whether the policy's multipush value is exactly "1". Anything else, null
        // included, stores false.
        SaveDataUtil.putBoolean("push.multi.enable", "1".equals(mPolicyBean.getMultipush()));
        return;
    }

    /**
     * Returns the part after the last colon, then after the last dot of what remains. "a.b:c.d"
     * gives "d", and input with neither character comes back whole. s must not be null.
     */
    public static String afterLastSpotColon(String s) {
        int lastIndex = s.lastIndexOf(':');

        if (lastIndex != -1) {
            s = s.substring(lastIndex + 1);
        }

        lastIndex = s.lastIndexOf(".");

        if (lastIndex != -1) {
            s = s.substring(lastIndex + 1);
        }

        return s;
    }

    /**
     * 数组中是否包含该字符串(忽略大小写)
     *
     * @param array
     * @param str
     * @return
     */
    private static boolean inArray(String[] array, String str) {
        // Null or empty inputs give false. Matching ignores case, so "lbs" matches LOG_TYPE.LBS.
        if (array == null || array.length == 0 || TextUtils.isEmpty(str)) return false;
        for (String key : array) {
            if (key.equalsIgnoreCase(str)) return true;
        }
        return false;
    }

    /**
     * 是否在时间范围
     *
     * @param fileName
     * @param min
     * @param max
     * @return
     */
    private static boolean logInSection(String fileName, long min, long max, String type) {
        boolean inSection = false;
        try {
            // The file name must hold an underscore before its suffix. The text before the last
            // one is parsed with the given pattern, and both ends of the window are inclusive.
            int last = fileName.lastIndexOf("_");
            String time = fileName.substring(0, last);
            long logtime = ConvertUtils.parseTimeMillis(time, type);
            inSection = logtime >= min && logtime <= max;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inSection;
    }

    /**
     * 加载公钥
     *
     * @param context
     */
    private static void initRsaKey(Context context) {
        try {
            String textPubKey = AppHelper.getMetaValue(context, PUB_KEY_NAME);
            PublicKey publicKey = RSA.loadPublicKey(textPubKey);

            // A new random key is made even when the public key fails to load. In that case
            // mEncodeZipKey keeps its old value.
            mZipKey = KeyWordsUtil.getRandomString(64);

            if (publicKey != null) {
                byte[] ecodeByte = RSA.encryptData(mZipKey.getBytes(), publicKey);

                // The encrypted key travels as Base64 text with a comma-separated suffix,
                // alongside the plain key given to the appenders.
                mEncodeZipKey = Base64Utils.encode(ecodeByte) + "," + "1";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * handHaoMai
     */
    private static void handhaoMai(Context mContext, PolicyBean.CommandBean commandBean) {
        try {
            // Command times must use this pattern. A parse failure is caught below, and no
            // broadcast is sent.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long startTime = format.parse(commandBean.getStartTime()).getTime();
            long endTime = format.parse(commandBean.getEndTime()).getTime();
            // The broadcast is limited to this app's package and carries the window in epoch
            // milliseconds, the task id, the log types and the network value.
            Intent intent = new Intent("com.chuanhua.goodstaxi.logmodule.upload_action");
            intent.setPackage(DeviceUtils.getPackageName(BaseApplication.getInstance()));
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.putExtra("businesslogtaskid", commandBean.getTaskid());
            intent.putExtra("log_type", commandBean.getLogType());
            intent.putExtra("network", commandBean.getNetWork());
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前进程名
     */
    private static String getProcessName(Context context) {
        if (context == null) return "unKnown";
        String name = "";
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans the running processes for this pid. Without a match the name stays empty, and
            // on any exception it becomes "unknown".
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) name = info.processName;
            }
        } catch (Exception e) {
            name = "unknown";
        }
        return name;
    }

    private static void getTraceLog(File output){
        try{
            // The output is recreated empty first, so an old dump never survives. If the copy
            // fails, an empty file is left behind without notice.
            if(output.exists()) output.delete();
            output.createNewFile();
            File traceLog = new File("/data/anr/traces.txt");
            FileUtils.copyFile(traceLog,output);
        }catch (Exception e){

        }
    }

}
