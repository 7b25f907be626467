/*
 * Turns plain-text event logs into encoded zips and uploads them one at a time. onStartCommand
 * takes the directories and keys from the first intent, and a main-thread Handler then runs two
 * repeating loops. UPLOAD_ZIP_TXT compresses text files on a worker thread, and UPLOAD_NEW_FLAG
 * starts an upload when the network is up and the policy's getMaixiang is "1". Each success
 * deletes its zip and, while prefixed zips remain, queues a one-shot UPLOAD_NEXT_FLAT. The
 * MXReceiver broadcast brings both loops forward. mUploading allows one upload at a time, and off
 * Wi-Fi a daily size budget caps uploads.
 */
package com.midario;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import ch.qos.logback.core.rolling.helper.EncodeCompressor;

import com.midario.utils.LogCommon;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;

public class LogAutoUploadService extends Service {

    static Logger logger = LoggerFactory.getLogger("LogAutoUploadService");

    public static final String ACTION_UPLOAD_MX = "action_upload_mx_file";

    /**
     * UPLOAD_NEW_FLAG is the periodic upload that reschedules itself, UPLOAD_NEXT_FLAT is a
     * one-shot upload queued after a success, and UPLOAD_ZIP_TXT is the periodic compression.
     */
    static final int UPLOAD_NEW_FLAG = 1;
    static final int UPLOAD_NEXT_FLAT = 2;
    static final int UPLOAD_ZIP_TXT = 3;

    /**
     * Set by the first start that carries an intent and cleared in onDestroy, so later starts of
     * the same instance keep the first paths and keys.
     */
    public static boolean IS_OPEN = false;

    MXReceiver mxReceiver;

    /**
     * True while an upload runs or waits for its callback. compareAndSet in the handler lets only
     * one upload start; onFail, onSuccess and the path where no upload started each reset it.
     */
    final AtomicBoolean mUploading = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();

        mxReceiver = new MXReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPLOAD_MX);
        registerReceiver(mxReceiver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so neither loop fires after destroy, and clears IS_OPEN so a new
        // instance reads its intent again.
        mHandler.removeCallbacksAndMessages(null);
        IS_OPEN = false;
        try {
            unregisterReceiver(mxReceiver);
        } catch (Exception e) {
        }
    }

    class MXReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_UPLOAD_MX.equals(action)) {
                // Compression runs now and the upload ten seconds later. The handler's
                // removeMessages then replaces any pending timer of the same kind.
                mHandler.sendEmptyMessage(UPLOAD_ZIP_TXT);//压缩
                mHandler.sendEmptyMessageDelayed(UPLOAD_NEW_FLAG, 10000);//上传
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * The no-argument constructor binds it to the looper of the thread that creates the service,
     * the main thread, so the slow work is handed to new threads.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.what;
            try {

                // Removing pending messages with this code first collapses duplicates. For
                // example, a broadcast-triggered UPLOAD_NEW_FLAG cancels the periodic one still
                // waiting, and only the one scheduled below stays pending.
                mHandler.removeMessages(flag);
                logger.info("mHandler.handleMessage policyBean = {},flag={}", LogBackUtil.mPolicyBean,flag);

                if (flag == UPLOAD_ZIP_TXT) {//定时压缩
                    new Thread(new ZipMxRunnable()).start();
                    // Minutes come from the policy, with 10 when the policy is null or as
                    // parseIntOrDefault's default. For example, "5" gives 5 * 60 * 1000 = 300000
                    // ms.
                    int tme = LogBackUtil.mPolicyBean != null ? ConvertUtils.parseIntOrDefault(LogBackUtil.mPolicyBean.getZipMxTime(), 10) * 60 * 1000 : 10 * 60 * 1000;

                    sendEmptyMessageDelayed(UPLOAD_ZIP_TXT, tme);
                } else if (flag == UPLOAD_NEW_FLAG || flag == UPLOAD_NEXT_FLAT) {

                    if (NetworkChecker.getInstance().isNetworkAvailable()) {
                        if (LogBackUtil.mPolicyBean != null && "1".equalsIgnoreCase(LogBackUtil.mPolicyBean.getMaixiang())) {
                            // Only the call that flips mUploading from false to true starts an
                            // upload. A tick while one is in flight just reschedules.
                            if (mUploading.compareAndSet(false, true)) {
                                new Thread(new UploadSingleRunnable(flag)).start();
                            }
                        } else {
                            logger.info("mPolicyBean.getMaixiang = false or mPolicyBean = null");
                        }
                    } else {
                        logger.info("isNetWorkAvailable = false");
                    }

                    int tme = LogBackUtil.mPolicyBean != null ? ConvertUtils.parseIntOrDefault(LogBackUtil.mPolicyBean.getUploadTimer(), 10) * 60 * 1000 : 10 * 60 * 1000;
                    // Only the periodic code reschedules, so a chain of UPLOAD_NEXT_FLAT messages
                    // ends on its own. The periodic timer keeps running even when the network or
                    // policy check above failed.
                    if (msg.what == UPLOAD_NEW_FLAG) {
                        sendEmptyMessageDelayed(UPLOAD_NEW_FLAG, tme);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Uploads the single zip that LogCommon.getLastModifiedFile picks from mZipDir, and hands the
     * in-flight flag over to the upload callbacks.
     */
    class UploadSingleRunnable implements Runnable {

        int mFlag = LogAutoUploadService.UPLOAD_NEW_FLAG;

        public UploadSingleRunnable(int flag) {
            this.mFlag = flag;
        }


        @Override
        public void run() {
            boolean started = false;
            try {
                logger.info("UploadSingleRunnable running ");
                final File ins = LogCommon.getLastModifiedFile(mZipDir);
                if (ins != null && ins.exists()) {
                    logger.info("getLastModifiedFile " + ins.getAbsolutePath());
                    // A refused zip is not sent. The fuse event is reported and the finally block
                    // frees the flag.
                    if (isUploadAllowed(ins)) {
                        logger.info("can   upload  isCalled");
                        UploadUtil.UploadInterface network = new UploadUtil.UploadInterface() {

                            @Override
                            public void onFail() {
                                logger.info("upload mx onFail");
                                mUploading.set(false);
                            }

                            @Override
                            public void onSuccess() {

                                logger.info("upload mx onSuccess");

                                // Counts the size before the delete, because setFileSize returns
                                // early for a missing file.
                                setFileSize(ins);

                                if (ins != null && ins.exists()) {
                                    ins.delete();
                                }
                                // Cleared before the next step so that the UPLOAD_NEXT_FLAT queued
                                // by cleanAnduploadNextFile can win compareAndSet.
                                mUploading.set(false);

                                cleanAnduploadNextFile();
                            }
                        };
                        UploadUtil.uploadLogs(LogAutoUploadService.this, "", ins, "MX", network);
                        // an expired zip that uploadLogs deletes gets no callback
                        started = ins.exists();
                    } else {
                        logger.info("can not upload more");
                        MobclickAgent.onEvent(LogAutoUploadService.this, "mx_upload_fuse");
                    }
                } else {
                    logger.info("getLastModifiedFile null stop upload");
                }
            } catch (Exception e) {
            } finally {
                // When no callback is pending (nothing found, budget refused, or an exception),
                // the flag is freed here; otherwise the callbacks free it.
                if (!started) {
                    mUploading.set(false);
                }
            }


        }
    }

    /**
     * Decides whether a zip fits today's budget. Wi-Fi and the "unknow" network type skip the
     * budget entirely.
     */
    private boolean isUploadAllowed(final File file) {
        boolean bRet = true;
        if (file == null || !file.exists()) {
            return false;
        }

        String netType = DeviceUtils.getNetworkType(this);
        if ("unknow".equalsIgnoreCase(netType) || "WIFI".equalsIgnoreCase(netType)) {
            return bRet = true;
        }
        try {
            // The budget is getUploadLimitSize() * 1000, compared in KB. file.length() / 1024 is
            // integer division, so a 1500-byte file counts as 1 KB.
            double sizeLimit = LogBackUtil.mPolicyBean.getUploadLimitSize() * 1000.0;
            double uploadKb = file.length() / 1024;

            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);//天

            String allUploadStr = SaveDataUtil.getString("sp_event_uploaded_size", "");
            // The saved record is the day of month and the KB total joined by an underscore, e.g.
            // "14_1800.0". Anything that does not split into exactly two parts counts as no usage
            // yet.
            String[] kb = allUploadStr.split("_");
            if (kb != null && kb.length == 2) {
                int lastDay = str2int(kb[0], 0);
                double uploadedKb = str2double(kb[1], 0.0);

                // Example: budget 2000, record "14_1800.0", today the 14th and a 300 KB file give
                // 2100 > 2000, so the upload is refused. On the 15th only the 300 KB is checked.
                if (lastDay != day) {
                    bRet = uploadKb <= sizeLimit;
                } else {
                    bRet = (uploadKb + uploadedKb) <= sizeLimit;//限制
                }
            } else {
                bRet = uploadKb <= sizeLimit;
            }
        } catch (Exception e) {
        }

        // An exception in the check, such as a null policy, leaves bRet true, so the upload is
        // allowed.
        return bRet;
    }

    /**
     * Adds an uploaded zip to the day's record using the same network and day rules as
     * isUploadAllowed, so Wi-Fi uploads never count. On a new day the total restarts at this
     * file's size.
     */
    private void setFileSize(File file) {

        try {


            if (file == null || !file.exists()) {
                return;
            }

            String netType = DeviceUtils.getNetworkType(this);
            if ("unknow".equalsIgnoreCase(netType) || "WIFI".equalsIgnoreCase(netType)) {
                return;
            }


            double sizeLimit = LogBackUtil.mPolicyBean.getUploadLimitSize() * 1000.0;
            double uploadKb = file.length() / 1024;


            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.DAY_OF_MONTH);//天

            String allUploadStr = SaveDataUtil.getString("sp_event_uploaded_size", "");
            String[] kb = allUploadStr.split("_");
            if (kb != null && kb.length == 2) {
                int lastDay = str2int(kb[0], 0);
                double uploadedKb = str2double(kb[1], 0.0);

                if (lastDay != day) {//新的一天，记录新日期的文件大小
                    SaveDataUtil.putString("sp_event_uploaded_size", day + "_" + uploadKb);
                } else {//累加
                    SaveDataUtil.putString("sp_event_uploaded_size", day + "_" + (uploadKb + uploadedKb));
                }
            } else {
                SaveDataUtil.putString("sp_event_uploaded_size", day + "_" + uploadKb);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the default when the text is not a number; str2int works the same way.
     */
    private double str2double(String kb, double deafault) {
        double res = deafault;
        try {
            res = Double.parseDouble(kb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }

    private float str2float(String kb, float deafault) {
        float res = deafault;
        try {
            res = Float.parseFloat(kb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }

    private int str2int(String kb, int deafault) {
        int res = deafault;
        try {
            res = Integer.parseInt(kb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return res;
    }

    private class ZipMxRunnable implements Runnable {

        @Override
        public void run() {
            try {
                zipMxTxt();
            } catch (Exception e) {
            }
        }

    }

    private String mTxtDir;
    private String mZipDir;
    private String mDecodeKey;
    private String mEncodeKey;
    private String mComment;

    /**
     * Runs on a worker thread for each UPLOAD_ZIP_TXT tick. Each non-empty text file is renamed to
     * a unique decode_ name and compressed into its own zip with the intent's keys and comment.
     * The renamed file is then deleted, and empty files stay in place.
     */
    private void zipMxTxt() {
        logger.info("zipMxTxt ");
        File eventZipDir = new File(mZipDir);

        File eventTxtDir = new File(mTxtDir);

        if (eventTxtDir.exists()) {
            File[] childs = eventTxtDir.listFiles();
            if (childs != null && childs.length > 0) {
                final EncodeCompressor compressor = new EncodeCompressor();

                final String time = new SimpleDateFormat("yy-MM-dd-HH-mm").format(Calendar.getInstance(Locale.CHINA).getTime());

                for (File clazz : childs) {
                    if (clazz.exists() && clazz.length() != 0) {
                        File tmp = new File(eventTxtDir, ("decode_" + UUID.randomUUID().toString() + clazz.getName()));
                        clazz.renameTo(tmp);

                        // The random UUID keeps names unique, and UPLOAD_PREFIX marks the files
                        // that cleanAnduploadNextFile keeps.
                        File zipOutFilePath = new File(eventZipDir, CommonValues.UPLOAD_PREFIX + UUID.randomUUID().toString() + ".zip");
                        compressor.deCodeCompress(tmp.getAbsolutePath(), zipOutFilePath.getAbsolutePath(), "", mEncodeKey, mComment, mDecodeKey);
                        tmp.delete();
                    }
                }
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start with a non-null intent reads the extras and starts both loops.
        // Later starts and a null intent only log, so the paths from that first start stay in
        // place.
        if (!IS_OPEN && intent != null) {
            mTxtDir = intent.getStringExtra("sp_event_log_txt_dir");

            mZipDir = intent.getStringExtra("sp_event_log_zip_dir");
            mDecodeKey = intent.getStringExtra("sp_event_decode_key");
            mEncodeKey = intent.getStringExtra("sp_event_encode_key");

            mComment = intent.getStringExtra("sp_enent_comment");

            mHandler.sendEmptyMessage(UPLOAD_ZIP_TXT);
            // The first upload runs 30 seconds after the immediate compression.
            mHandler.sendEmptyMessageDelayed(UPLOAD_NEW_FLAG, 30000);
            IS_OPEN = true;

            logger.info("LogService ---onStartCommand   mTxtDir={},mZIpDir={},mComment={}", mTxtDir, mZipDir, mComment);

            new Thread(new FileCleanRunnable()).start();
        } else {
            logger.info("LogService is already opened is_open={},intent={}", IS_OPEN, intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Passes each file in mZipDir to UploadUtil.cleanMx with the current policy. A missing
     * directory or any exception ends the pass without effect.
     */
    private class FileCleanRunnable implements Runnable {
        @Override
        public void run() {
            try {
                File eventZipDir = new File(mZipDir);

                if (eventZipDir != null && eventZipDir.exists() && eventZipDir.isDirectory()) {
                    File[] zips = eventZipDir.listFiles();
                    if (zips != null && zips.length != 0) {
                        for (File zip : zips) {
                            UploadUtil.cleanMx(zip, LogBackUtil.mPolicyBean, true);//清理
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called after a successful upload. It deletes every file in mZipDir without UPLOAD_PREFIX
     * and, if a prefixed zip remains, queues UPLOAD_NEXT_FLAT ten seconds later. Uploads therefore
     * chain until no prefixed zip is left or an attempt fails or is refused.
     */
    private void cleanAnduploadNextFile() {
        try {
            logger.debug("cleanAnduploadNextFile  isCalled");
            File eventZipDir = new File(mZipDir);

            File[] zips = eventZipDir.listFiles();
            boolean hasFile = false;
            if (zips != null && zips.length > 0) {
                for (File dirZip : zips) {
                    String name = dirZip.getName();
                    if (!name.startsWith(CommonValues.UPLOAD_PREFIX)) {//非上传文件
                        dirZip.delete();
                        logger.debug("cleanAnduploadNextFile deleteFile:" + dirZip.getAbsolutePath());
                    } else {
                        hasFile = true;
                    }
                }
            }
            if (hasFile) {
                logger.debug("send EmptyMessage UPLOAD_NEXT_FLAT delay 10000");
                mHandler.sendEmptyMessageDelayed(UPLOAD_NEXT_FLAT, 10000);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Compresses pending text files like zipMxTxt, but names each zip encode_ plus an hour stamp
     * and a UUID. It then returns the encode_ zips newest first, trimmed to fit size KB; a size of
     * -1 returns them all.
     */
    private List<File> getUploadFiles(double size) {
        logger.info("getUploadFiles size={}", size);
        List<File> res = new ArrayList<File>();
        File eventZipDir = new File(mZipDir);
        File[] findZips = null;
        File eventTxtDir = new File(mTxtDir);
        if (eventTxtDir.exists()) {
            File[] childs = eventTxtDir.listFiles();
            if (childs != null && childs.length > 0) {
                final EncodeCompressor compressor = new EncodeCompressor();

                final String time = new SimpleDateFormat("yyyy-MM-dd-HH").format(Calendar.getInstance(Locale.CHINA).getTime());

                for (File clazz : childs) {
                    if (clazz.exists() && clazz.length() != 0) {
                        File tmp = new File(eventTxtDir, ("decode_" + UUID.randomUUID().toString() + clazz.getName()));
                        clazz.renameTo(tmp);

                        File zipOutFilePath = new File(eventZipDir, "encode_" + time + UUID.randomUUID().toString() + ".zip");
                        compressor.deCodeCompress(tmp.getAbsolutePath(), zipOutFilePath.getAbsolutePath(), "", mEncodeKey, mComment, mDecodeKey);
                        tmp.delete();
                    }
                }
            }
        }

        // Any file here whose name does not start with encode_ is deleted, not just skipped.
        if (eventZipDir.exists() && (findZips = eventZipDir.listFiles()) != null && findZips.length > 0) {
            for (File dirZip : findZips) {
                String name = dirZip.getName();
                if (name.startsWith("encode_")) {
                    logger.info("name is {}  add into res", name);
                    res.add(dirZip);
                } else {
                    dirZip.delete();
                    logger.info("name is {}  delete", name);
                }
            }
        } else {
            logger.info("eventZipDir not exists childs size = {}", findZips != null ? findZips.length : " size is null");
        }
        //拿到所有的上传路径的文件,按照修改时间排序
        Collections.sort(res, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Sorts newest first. Comparing the long difference by its sign avoids the
                // overflow that casting it to int could cause.
                long cha = o1.lastModified() - o2.lastModified();
                if (cha > 0) {
                    return -1;
                } else if (cha == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });


        List<File> choFiles = null;
        if (size != -1) {
            int resLen = res.size();
            choFiles = new ArrayList<File>();
            // Tries the longest newest-first prefix and drops one file at a time. Example: sizes
            // 400, 300 and 500 KB with size 800 give 1200 for three files and 700 ≤ 800 for two,
            // so the two newest are returned.
            for (int i = resLen; i > 0; i--) {//从后往前取
                List<File> subList = res.subList(0, i);
                double choKb = 0;
                Iterator<File> iterator = subList.iterator();
                while (iterator.hasNext()) {
                    File item = iterator.next();
                    choKb += (item.length() / 1024);
                }
                if (choKb <= size) {
                    // subList is a view backed by res, not a copy.
                    choFiles = subList;
                    break;
                } else {
                    // If even the newest file alone exceeds size, the result is null, while an
                    // empty res gives an empty list.
                    choFiles = null;
                    logger.info("choKb<=size return null");
                }
            }
            logger.info("ret choFiles.size{}", choFiles != null ? choFiles.size() : "choFiles is null");
        } else {
            choFiles = res;
        }

        return choFiles;
    }
}
