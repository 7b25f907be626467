/*
 * Uploads log files to a log server and reports each upload task's progress to a status endpoint.
 * uploadLogs sends the file as a signed multipart POST, and its response handling ends in
 * uploadSuccess or uploadError. Each of those posts a state report and then calls the caller's
 * UploadInterface. uploadStateReport acts only for business type "HM"; for "MX" files, cleanMx
 * deletes copies older than the policy's expiry. Endpoints are fixed at class load from the
 * application's debug and test flags, and one shared OkHttpClient is the base for every upload
 * client.
 */
package com.midario;

import android.content.Context;
import android.text.TextUtils;

import com.midario.logpolicy.PolicyBean;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.google.gson.reflect.TypeToken;
import com.http.HttpCallback;
import com.http.HttpRequest;
import com.draleno.module.rpc.response.Tf56ApiBase;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadUtil {
    private static Logger mLogger = LoggerFactory.getLogger("UploadUtil");
    private static final String ADDRESS_UPLOAD = "https://gray.logs.example";
    private static final String ADDRESS_UPLOAD_TEST = "https://test.logs.example/gray";
    private static final String REPORT_DEBUG_ADDRESS = "https://test.logs.example/gray/";
    private static final String REPORT_RELEASE_ADDRESS = "https://gray.logs.example/";
    /**
     * The report endpoint follows the debug flag, while the upload base below follows the
     * test-environment flag.
     */
    private final static String REPORT_URL = (DeviceUtils.isDebug(BaseApplication.getInstance()) ? REPORT_DEBUG_ADDRESS : REPORT_RELEASE_ADDRESS) + "grayReleasecs/updateTaskStatus";
    private static String URL = DeviceUtils.isTestEnvironment(BaseApplication.getInstance()) ? ADDRESS_UPLOAD_TEST : ADDRESS_UPLOAD;
    /**
     * Device id read once at class load; it goes into the signed upload parameters and the report
     * JSON.
     */
    private final static String uuid = DeviceUtils.getDeviceId(BaseApplication.getInstance());
    /**
     * uploadLogs derives its client from this one through newBuilder, which keeps the same
     * connection pool and dispatcher.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    /**
     * onSuccess follows a "success" result and onFail follows every failure path. Neither is
     * called when cleanMx deletes an expired MX file before the upload starts.
     */
    interface UploadInterface {
        void onSuccess();

        void onFail();
    }


    /**
     * Posts status for taskid as form parameters, with otherinfo as a JSON string. Reports for any
     * business type other than "HM" are dropped silently, and a null context or an empty taskid or
     * status only logs. The request runs on its own thread and its outcome is only logged, so
     * callers never learn whether the report arrived.
     */
    public static void uploadStateReport(Context cxt, String taskid, String status, Map<String, String> otherInfoMap, String mainBizType) {

        if (!"HM".equals(mainBizType)) {
            return;
        }

        if (cxt == null || TextUtils.isEmpty(taskid) || TextUtils.isEmpty(status)) {
            mLogger.info("reportState error cxt={},taskId={},status={}", cxt, taskid, status);
            return;
        }
        HttpRequest<Tf56ApiBase<String>> request = new HttpRequest<>();
        // This local shadows the class-level device id and holds the current time in milliseconds;
        // the device id is reached below as UploadUtil.uuid.
        String uuid = System.currentTimeMillis() + "";

        String deviceNet = DeviceUtils.getNetworkType(cxt);
        String partyId = CommonValues.mPartyId;
        String otherinfo = "{}";

        try{
            // Default-locale pattern whose time part uses hyphens rather than colons.
            String nowStr = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss")
                    .format(Calendar.getInstance().getTime());

            JSONObject js = new JSONObject();
            js.put("taskId", taskid);
            js.put("time", nowStr);
            js.put("deviceNet", deviceNet);
            js.put("uuid", UploadUtil.uuid);

            // Caller entries are put after the fixed keys, so a caller key such as "taskId" or
            // "uuid" replaces the fixed value.
            if (otherInfoMap != null && otherInfoMap.size() > 0) {
                Set<Map.Entry<String, String>> k = otherInfoMap.entrySet();
                Iterator it = k.iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> node = (Map.Entry<String, String>) it.next();
                    js.put(node.getKey(), node.getValue());
                }
            }
            otherinfo = js.toString();
        }catch (Exception e){
            e.printStackTrace();

            // A failure anywhere above leaves otherinfo at "{}", and the report is still sent with
            // it.
            mLogger.info("reportState error :{}",e);
        }

        request.setUrl(REPORT_URL);
        request.setMethod("POST");
        request.setCharset("UTF-8");
        request.addParam("businesslogtaskid", taskid);
        request.addParam("status", status);
        request.addParam("otherinfo", otherinfo);

        request.addParam("partyid", partyId);
        request.addParam("network", deviceNet);
        request.addParam("uuid", uuid);
        request.addParam("createdate", UploadUtil.uuid);

        // The TypeToken subclass keeps the generic type Tf56ApiBase<String> available at runtime
        // for parsing the response.
        Type type = new TypeToken<Tf56ApiBase<String>>() {
        }.getType();
        request.setType(type);
        request.setCallback(new HttpCallback<String>() {
            @Override
            public void onSuccess(String content, String msg) {
                mLogger.info("uploadStateReport content = {},msg = {}", content, msg);
            }

            @Override
            public void onError(String msg, int code) {
                mLogger.info("uploadStateReport onError msg = {},conde = {}", msg, code);
            }
        });
        // HttpRequest is started as a Runnable on a new thread, so this method returns before the
        // report is sent.
        new Thread(request).start();

        mLogger.info("reportState  status={}", status);


    }




    /**
     * Compares the device's current network type with the allowed value, ignoring case. Either
     * value empty gives false, and "all" allows any network. "mobile" allows only 2g, 3g or 4g;
     * any other allowed value must equal the device type. Example: allowed "wifi" with device
     * "WIFI" gives true, and allowed "mobile" with device "wifi" gives false.
     */
    public static boolean checkNetWork(String deviceNet,
                                       String netWork) {

        mLogger.info("checkNetWork,deviceNet={},netWork={}", deviceNet, netWork);

        boolean result = true;
        if (TextUtils.isEmpty(deviceNet) || TextUtils.isEmpty(netWork)) {
            return false;
        }
        if ("all".equalsIgnoreCase(netWork)) {
            return true;
        }
        //判断网络
        if ("mobile".equalsIgnoreCase(netWork)) {

            if ("2g".equalsIgnoreCase(deviceNet)
                    || "3g".equalsIgnoreCase(deviceNet)
                    || "4g".equalsIgnoreCase(deviceNet)) {
                result = true;
            } else {
                result = false;
            }
        } else {
            if (netWork.equalsIgnoreCase(deviceNet)) {
                return true;
            } else {
                return false;
            }
        }

        return result;

    }

    /**
     * Codes sent as the "status" form parameter; uploadLogs, uploadError, uploadSuccess and the
     * receiver send UP_BEGIN, UP_ERROR and FINISH.
     */
    public static class STATE {
        //1.启动app上报状态         start
        public static final String START = "start";

        // 2.接到上传指令上报状态logcat
        public static final String CMD_GET = "cmd_get";

        // 3.上传指令及业务参数有效性判断通过上报状态.logcat
        public static final String CMD_SEND = "cmd_send";
        // 4.开始查找日志logs           logs
        public static final String FINDDING = "logs_finding";

        // 5.查找日志中上报异常上报状态logs_finderror
        public static final String FIND_ERROR = "logs_find_error";

        // 6.上传开始上报状态uploadbegin
        public static final String UP_BEGIN = "upload_begin";

        // 7.上传错误上报状态uploaderror
        public static final String UP_ERROR = "upload_error";

        // 8.上报结束完成状态finish
        public static final String FINISH = "finish";
    }

    /**
     * Reads one top-level string field from a JSON body, e.g. {"result":"success"} with key
     * "result" gives "success". It returns null when the key is absent. It returns the exception
     * text when the body is not JSON or the value is not a string, so callers then see that text
     * in place of the value.
     */
    private static String getResponseResult(String body, String key) {
        String result;
        try {
            JSONObject responseJsonObject = new JSONObject(body);
            if (responseJsonObject.has(key)) {
                result = (String) responseJsonObject.get(key);
            } else {
                result = null;
            }
        } catch (Exception e) {
            result = "" + e;
        }
        return result;
    }

    /**
     * For MX files, cleanMx runs first with retry on, and an expired file it deletes is dropped
     * with no report or callback. Otherwise the method reports UP_BEGIN, signs the parameters,
     * enqueues the multipart POST and returns at once; the outcome arrives later on an OkHttp
     * callback thread. An exception before enqueue, such as one from a null file, goes to
     * uploadError on the calling thread.
     */
    public static void uploadLogs(final Context cxt, final String businesslogtaskid,
                                  final File file, final String businesstype,
                                  final UploadInterface calback) {

        try {
            if ("MX".equalsIgnoreCase(businesstype)
                    && cleanMx(file, LogBackUtil.mPolicyBean, true)) {
                mLogger.info("delete file by cleanMx file :" + file.getAbsolutePath());
            } else {

                Map<String, String> infoMap = new HashMap<>();
                infoMap.put("size", file.length() / 1024 + "kb");
                uploadStateReport(cxt, businesslogtaskid, UploadUtil.STATE.UP_BEGIN, infoMap, businesstype);

                //设置参数并签名
                String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Calendar.getInstance().getTime());
                Map<String, String> params = new HashMap<>();
                params.put("businesslogtaskid", businesslogtaskid);
                params.put("uuid", uuid);
                params.put("businesstype", businesstype);
                params.put("timestamp", time);
                // The same four values are repeated in the query string below. sign changes params
                // only by removing a "sign" key, which is absent here.
                String sign = sign(params, SIGN_KEY);

                //上传至服务器
                final String request_url = URL + "/fileDealcs/uploadFiles?businesslogtaskid="
                        + businesslogtaskid + "&uuid="
                        + uuid + "&businesstype="
                        + businesstype + "&timestamp="
                        + time + "&sign="
                        + sign;

                mLogger.info("requestUrl = {},fileName = {}", request_url, file.getName());
                final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The multipart field is named "file" and has no media type; the file contents are
                // read when the request body is written.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
                MultipartBody build = builder.build();
                final Request request = new Request.Builder().url(ApiFactory.backendUrl(request_url)).post(build).build();
                // The 500-second connect, read and write timeouts apply only to this derived
                // client; the shared client keeps its own.
                OkHttpClient client = mOkHttpClient.newBuilder()
                        .connectTimeout(500, TimeUnit.SECONDS)
                        .readTimeout(500, TimeUnit.SECONDS)
                        .writeTimeout(500, TimeUnit.SECONDS)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        uploadError(cxt, businesslogtaskid, file, businesstype, calback, "" + e);
                        MobclickAgent.onEvent(cxt, "mx_upload_error_onfailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // A 2xx response is still judged by the JSON "result" field. Any value
                        // other than "success" counts as failure, and the error text is result
                        // followed directly by msg, e.g. "fail" and "bad sign" give "failbad
                        // sign".
                        if (response != null && response.isSuccessful()) {
                            String msg = response.message();
                            String body;
                            try {
                                // string() reads the whole body into memory and closes it.
                                body = response.body().string();
                            } catch (IOException e) {
                                uploadError(cxt, businesslogtaskid, file, businesstype, calback, "" + e);
                                return;
                            }

                            mLogger.info("upload onResponse,msg = {},bodyStr = {}", msg, body);

                            String result = getResponseResult(body, "result");
                            if ("success".equalsIgnoreCase(result)) {
                                uploadSuccess(cxt, businesslogtaskid, file, businesstype, calback, result);
                                MobclickAgent.onEvent(cxt, "mx_upload_success");
                            } else {
                                String error = getResponseResult(body, "msg");
                                uploadError(cxt, businesslogtaskid, file, businesstype, calback, result + error);
                                MobclickAgent.onEvent(cxt, "mx_upload_error_result_notsuccessful");
                            }
                            return;
                        } else {

                            String error;
                            if (response == null) {
                                error = "uploadError,response is null";
                                MobclickAgent.onEvent(cxt, "mx_upload_error_response_null");
                            } else {
                                error = "uploadError,response.isSuccess = " + response.isSuccessful();
                                // Closing the response releases its connection, because the body
                                // is never read on this path.
                                response.close();
                                MobclickAgent.onEvent(cxt, "mx_upload_error_response_notsuccessful");
                            }
                            uploadError(cxt, businesslogtaskid, file, businesstype, calback, error);
                        }
                    }
                });
                // Recorded once per enqueued upload, before its outcome is known.
                MobclickAgent.onEvent(cxt, "mx_upload");
            }
        } catch (Exception e) {
            uploadError(cxt, businesslogtaskid, file, businesstype, calback, "" + e);
        }
    }

    /**
     * Logs the failure, records an analytics event and reports UP_ERROR, which is sent only for
     * "HM". It then calls onFail and, for MX, runs cleanMx with retry off, so an expired file is
     * deleted whatever the retry count. The "onResponse: " prefix appears even for connection
     * failures and exceptions thrown before the request.
     */
    private static void uploadError(final Context cxt, String businesslogtaskid,
                                    File file, String businesstype, UploadInterface calback, String exception) {

        mLogger.info("uploadFail,businesstype = {},exception = {}", businesstype, exception);

        MobclickAgent.onEvent(cxt, "mx_upload_error");

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("result", "onResponse: " + exception);
        uploadStateReport(cxt, businesslogtaskid, UploadUtil.STATE.UP_ERROR, infoMap, businesstype);

        if (calback != null) {
            calback.onFail();
        }
        if ("MX".equals(businesstype)) {
            cleanMx(file, LogBackUtil.mPolicyBean, false);
        }
    }

    /**
     * Reports FINISH and then calls onSuccess; the parameter named exception carries the server's
     * result text, normally "success".
     */
    private static void uploadSuccess(final Context cxt, String businesslogtaskid,
                                      File file, String businesstype, UploadInterface calback, String exception) {

        mLogger.info("uploadSuccess,businesstype = {},exception = {}", businesstype, exception);

        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("result", "onResponse: " + exception);
        uploadStateReport(cxt, businesslogtaskid, UploadUtil.STATE.FINISH, infoMap, businesstype);
        if (calback != null) {
            calback.onSuccess();
        }

    }

    /**
     * Returns true only when it actually deleted the file. It acts only on an existing file with a
     * non-null policy, an expiry above 1 day and an age beyond that expiry. Math.abs also treats a
     * modification time in the future as aged. With retry open and a retry count above 0, an
     * expired file is kept and false is returned, so uploadLogs goes on to upload it. Exceptions
     * are logged and give false.
     */
    public static boolean cleanMx(File file, PolicyBean policyBean, boolean isMxRetryOpen) {
        try {
            long nowTimeMillis = System.currentTimeMillis();
            if (file != null && policyBean != null && file.exists()) {

                int mxRetryCount = policyBean.getMxExpiredRetry();
                int mMxExpiredDay = policyBean.getMxExpiredDay();
                if (mMxExpiredDay > 1) {
                    // The 24L forces long arithmetic: 3 days gives 259,200,000 ms, and 30 days
                    // gives 2,592,000,000 ms, which would overflow an int.
                    long MXExpiredDayMillis = mMxExpiredDay * 24L * 60 * 60 * 1000;
                    if (Math.abs(nowTimeMillis - file.lastModified()) > MXExpiredDayMillis) {
                        if (isMxRetryOpen && mxRetryCount > 0) {
                            return false;
                        } else {
                            return file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            mLogger.debug("cleanMx error{}", e);
        }
        return false;
    }

    /**
     * Concatenates the parameter values, not the keys, in ascending key order, appends signKey,
     * and returns the 32-character uppercase MD5 hex digest. For uploadLogs the order is
     * businesslogtaskid, businesstype, timestamp, uuid. It returns null for a null map or when
     * hashing fails, and it removes any "sign" entry from the caller's map.
     */
    private static String sign(Map<String, String> parameters, String signKey) {
        if (parameters == null) return null;

        parameters.remove("sign");
        StringBuilder query = new StringBuilder();
        if (!parameters.isEmpty()) {
            List<String> keys = new ArrayList<>(parameters.keySet());
            Collections.sort(keys);

            for (String key : keys) {
                Object value = parameters.get(key);
                // A null value contributes nothing to the string rather than the text "null".
                if (value == null) {
                    value = "";
                }
                query.append(value);
            }
        }
        query.append(signKey);

        MessageDigest messageDigest = null;
        byte[] bytes = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(query.toString().getBytes("utf-8"));
            // digest(byte[]) adds the empty array as a last update before finishing, so the hash
            // covers only query.
            bytes = messageDigest.digest("".getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bytes == null) {
            return null;
        }
        String sign = "";
        for (int i = 0; i < bytes.length; ++i) {
            // & binds before |, so byte 0x0A becomes 0xFFFFFF0A, toHexString gives "ffffff0a", and
            // substring(6) keeps "0a". Every byte therefore yields exactly two hex characters.
            int b = bytes[i] & 0xFF | 0xFFFFFF00;
            sign += Integer.toHexString(b).substring(6);
        }
        return sign.toUpperCase();
    }

}
