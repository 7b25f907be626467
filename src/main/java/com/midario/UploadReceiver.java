/*
 * Handles an upload broadcast on a new thread. It reads the task id, time window, log type and
 * allowed network from the extras, has LogBackUtil.findLogs build the file, and asks
 * UploadUtil.checkNetWork whether the current network is allowed. The file is then either reported
 * as an upload error or uploaded under business type "HM". Once a file is found, it is deleted in
 * every outcome.
 */
package com.midario;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draleno.module.common.util.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.LoggerFactory;

public class UploadReceiver extends BroadcastReceiver {


    /**
     * onReceive does not check the action, so any intent delivered to this receiver is handled the
     * same way.
     */
    public static final String UPLOAD_ACTION = "com.chuanhua.goodstaxi.logmodule.upload_action";
    public static final String EXTRA_TAKSID = "businesslogtaskid";
    public static final String EXTRA_LOG_TYPE = "log_type";

    public static final String EXTRA_HM_NET = "network";

    public static final String EXTRA_TIME_MILLis_START = "startTime";

    public static final String EXTRA_TIME_MILLis_END = "endTime";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        new Thread() {
            @Override
            public void run() {

                // A missing start or end extra defaults to the current time, so an intent with
                // neither gives an almost empty window.
                long start = intent.getLongExtra(EXTRA_TIME_MILLis_START, System.currentTimeMillis());
                long end = intent.getLongExtra(EXTRA_TIME_MILLis_END, System.currentTimeMillis());

                String taskId = intent.getStringExtra(EXTRA_TAKSID);
                String logType = intent.getStringExtra(EXTRA_LOG_TYPE);
                String netWork = intent.getStringExtra(EXTRA_HM_NET);

                final org.slf4j.Logger logger = LoggerFactory.getLogger("UploadReceiver");
                logger.info("taskid={},start={},end={},logType={},netWork={}", taskId, start, end, logType, netWork);
                final File file = LogBackUtil.findLogs(context, taskId, start, end, logType);

                // When no file is found, nothing is reported or uploaded.
                if (file != null && file.exists()) {//判断网络
                    String deviceNet = DeviceUtils.getNetworkType(context);


                    if (!UploadUtil.checkNetWork(deviceNet, netWork)) {
                        //错误，上报


                        Map<String, String> otherInfo = new HashMap<>();

                        otherInfo.put("result", "deviceNet not allowed");

                        // Integer division by 1024, so a 1500-byte file reports "1kb" and anything
                        // under 1024 bytes reports "0kb".
                        otherInfo.put("size", file.length() / 1024 + "kb");

                        UploadUtil.uploadStateReport(context, taskId, UploadUtil.STATE.UP_ERROR, otherInfo, "HM");
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    } else {

                        UploadUtil.UploadInterface callback = new UploadUtil.UploadInterface() {
                            @Override
                            public void onFail() {
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (file != null && file.exists()) {
                                    file.delete();
                                }

                            }
                        };
                        // Business type "HM" makes UploadUtil send its state reports and skip its
                        // MX expiry cleanup. Both callbacks delete the local file, so a failed
                        // upload leaves no copy to retry.
                        UploadUtil.uploadLogs(context, taskId, file, "HM", callback);
                    }
                }
            }
        }.start();
    }


}
