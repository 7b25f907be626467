/*
 * Downloads a zip into localFile with resume support, checks its MD5 against appUpdateEntry's full
 * MD5, unpacks it into localDestPath and reports the outcome to a FinishCallback on the main
 * thread. run first hashes any bytes already on disk and skips the network when the file is
 * already complete and correct. Otherwise it asks for the remainder with a Range header, and falls
 * back to a whole-file request when that is refused. The Content-Range reply decides where writing
 * resumes. Outcomes pass through DownLoadHandler, and setStopDownload lets another thread end the
 * copy early with no callback.
 */
package com.midario;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.draleno.module.common.FileUtils;
import com.draleno.module.rpc.response.ehuodiapi.AppUpdateEntry;
import com.draleno.module.rpc.response.partyapi.UpgradeVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.exception.ZipException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadTask implements Runnable {

    private static final String LOG_TAG = "DownloadTask";
    /**
     * Posts the result codes below to the main thread, where they become FinishCallback calls.
     */
    private DownLoadHandler handler;
    /**
     * Message codes: 0 means success after a verified unpack, and every failure uses -1.
     */
    public static final int PROGRESS_FINISHED = 0;
    public static final int RESULT_ERROR_BUG = -1;
    private File localFile;
    //正在执行的下载数据的大小
    private long progress;
    private String downUrl;
    //版本信息 用以比较 md5值
    private AppUpdateEntry appUpdateEntry;
    private UpgradeVersion version;
    private static final String TAG = "DownloadTask";
    //是否停止当前任务
    private volatile boolean stopDownload;

    /**
     * True while the copy loop runs; the finally block resets it however the loop ends.
     */
    public boolean isRun;

    /**
     * Set by parseContentRange: for "bytes 400-999/1000" they become 400, 999 and 1000.
     */
    long rangeStart = 0, rangeEnd = 0, rangeTotal = 0;

    /**
     * Expected full length: the Content-Range total for a partial reply, otherwise the body
     * length, which is -1 when unknown.
     */
    private long total;

    private String localDestPath;

    /**
     * Hex MD5 of the whole local file from the last checkDownloadFileMd5 call.
     */
    private String resultMd5;

    private FinishCallback mCallback;

    private Logger logger = LoggerFactory.getLogger("LOG_DOWNLOAD_TASK");





    public DownloadTask(@NonNull AppUpdateEntry appUpdateEntry, @NonNull File localFile, @NonNull String localDestPath, @NonNull String downUrl, @NonNull FinishCallback callback) {
        this.appUpdateEntry = appUpdateEntry;
        this.localFile = localFile;
        handler = new DownLoadHandler();
        this.downUrl = downUrl;
        this.localDestPath = localDestPath;
        this.mCallback = callback;
    }

    public static String byteArrayToHex(byte[] byteArray) {
        // 首先初始化一个字符数组，用来存放每个16进制字符
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        // new一个字符数组，这个就是用来组成结果字符串的（解释一下：一个byte是八位二进制，也就是2位十六进制字符（2的8次方等于16的2次方））
        char[] resultCharArray = new char[byteArray.length * 2];
        // 遍历字节数组，通过位运算，转换成字符放到字符数组中去
        int index = 0;
        for (byte b : byteArray) {
            // b is sign-extended to int before the shift, so both nibbles are masked; byte 0xAB
            // (-85) gives 'A' then 'B'.
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        // 字符数组组合成字符串返回
        return new String(resultCharArray);
    }

    /**
     * Hashes the whole local file. It passes only when the hash is non-empty and matches the
     * expected full MD5 ignoring case, since byteArrayToHex emits uppercase.
     */
    private boolean checkDownloadFileMd5() {
        boolean isMD5Check = false;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(localFile);
            resultMd5 = getMD5(fis);
            logger.debug("file md5 = {}", resultMd5);
        } catch (Exception e) {
            logger.debug("get MD5 fail= {}", e.getMessage());
        } finally {
            logger.debug("close fileinputStream for md5");
            FileUtils.closeQuietly(fis);
        }

        if (!TextUtils.isEmpty(resultMd5) && resultMd5.equalsIgnoreCase(appUpdateEntry.getFullMd5())) {
            isMD5Check = true;
            logger.info("downloadPolicyZip ok unZip begin");
        } else {
            logger.info("downloadPolicyZip md5Check error");
        }
        return isMD5Check;
    }

    /**
     * Digests the stream in 1024-byte chunks and returns uppercase hex, or "" on any failure. The
     * caller keeps ownership of the stream and closes it.
     */
    public static String getMD5(InputStream is) {
        String value = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int r = 0;
            while ((r = is.read(buffer)) != -1) {
                md5.update(buffer, 0, r);
            }
            value = byteArrayToHex(md5.digest());
        } catch (Exception e) {
            Log.e(TAG, "get MD5 fail", e);
        }
        return value;
    }

    /**
     * Receives at most one call per run, on the main thread. No call is made when localFile is
     * null or the download was stopped.
     */
    interface FinishCallback {
        void onSuccess();

        void onFail();

    }

    private boolean parseContentRange(String patentRange) {
        boolean isPartial = false;
        if (!TextUtils.isEmpty(patentRange)) {
            try {
                String[] ranges = patentRange.split(" ", 2);
                assert (ranges.length == 2);
                int s = -1;
                int e = -1;
                String unit = "";
                String unit1 = "";

                s = ranges[1].indexOf("-");
                e = ranges[1].indexOf("/");

                if (e >= 0) {
                    rangeTotal = Long.parseLong(ranges[1].substring(e + 1));
                    unit1 = ranges[1].substring(0, e);
                }
                if (!TextUtils.isEmpty(unit1) && "*".equals(unit1.trim())) {
                    rangeStart = rangeTotal - 1;
                    rangeEnd = rangeTotal - 1;
                } else {
                    if (s >= 0) {
                        unit = ranges[1].substring(0, s);
                        rangeStart = Long.parseLong(unit);
                    }
                    if (s >= 0 && e >= 0) {
                        rangeEnd = Long.parseLong(ranges[1].substring(s + 1, e));
                    }

                }
                logger.debug(String.format("rangeStart=%s, rangeEnd=%s, rangeTotal=%s", rangeStart, rangeEnd, rangeTotal));
                isPartial = true;
            } catch (Exception ignored) {

            }
        }

        return isPartial;
    }

    @Override
    public void run() {
        // A null target ends the task without any callback.
        if (localFile == null) {
            logger.debug("localFile null");
            return;
        }
        // Parent directories must exist before RandomAccessFile can create the file.
        if (!localFile.getParentFile().exists()) {
            localFile.getParentFile().mkdirs();
        }
        String md5Value = "";
        long len = 0;
        FileInputStream lfs = null;
        // Hashes whatever is already on disk. When no file exists the open throws, so len stays 0
        // and md5Value stays "".
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            lfs = new FileInputStream(localFile);
            byte[] buffer = new byte[1024];
            int r = 0;
            while ((r = lfs.read(buffer)) != -1) {
                len += r;
                md5.update(buffer, 0, r);
            }
            md5Value = byteArrayToHex(md5.digest());
        } catch (Exception e) {
            logger.debug("md5 error:", e);
        } finally {
            FileUtils.closeQuietly(lfs);
        }
        progress = len;
        // With a known full size of 1000 and 1000 local bytes, a matching hash unpacks at once
        // with no request. A mismatch deletes the file and restarts from 0.
        if (appUpdateEntry.getFullSize() > -1 && progress >= appUpdateEntry.getFullSize()) {
            if (md5Value.equalsIgnoreCase(appUpdateEntry.getFullMd5())) {
                //download file size>=total size,down load done
                finishUnpacked(md5Value);
                return;
            } else {
                //file size is same but md5 is different,rm local file,start download
                FileUtils.deleteFile(localFile);
                progress = 0;
                len = 0;
            }
        }
        if (appUpdateEntry == null || TextUtils.isEmpty(downUrl)) {
            handler.sendEmptyMessage(RESULT_ERROR_BUG);
            return;
        }
        // HttpUrl.parse returns null for text that is not an http or https URL.
        HttpUrl url = HttpUrl.parse(downUrl);
        if (url == null) {
            handler.sendEmptyMessage(RESULT_ERROR_BUG);
            logger.debug("url is not a good url");
            return;
        }

        OkHttpClient client = new OkHttpClient();
        // Asks for everything from the current local length, e.g. "bytes=400-" after 400 stored
        // bytes, or "bytes=0-" for a fresh start.
        Request request = new Request.Builder().url(url).header("Range", String.format("bytes=%s-", len)).build();
        logger.debug("request={}", request.headers());
        Response response = null;
        //长度不确定，如果无法正常下载，则重新发起请求
        ResponseBody body;
        InputStream inputStream = null;
        boolean isPartial = false;
        try {
            response = client.newCall(request).execute();
            // isSuccessful covers all 2xx codes, so a 206 partial reply and a 200 full reply are
            // both accepted here.
            if (response.isSuccessful()) {
                body = response.body();
            } else {
                // A refused range, such as a 416 when the offset is past the end, drops the local
                // file and retries for the whole file.
                response.close();
                FileUtils.deleteFile(localFile);

                Request nonRangeRequest = new Request.Builder().url(url).build();
                response = client.newCall(nonRangeRequest).execute();
                if (response.isSuccessful()) {
                    body = response.body();
                } else {
                    response.close();
                    if (response.code() >= 400 && response.code() < 500) {
                        handler.sendEmptyMessage(RESULT_ERROR_BUG);
                        return;
                    } else {
                        handler.sendEmptyMessage(RESULT_ERROR_BUG);
                        return;
                    }
                }
            }
            logger.debug("head=>{}", response.headers());

            // A missing header defaults to "" and counts as a full reply, so progress starts at 0
            // and total is the body length. A 206 with "bytes 400-999/1000" sets total to 1000 and
            // resumes writing at 400.
            isPartial = parseContentRange(response.header("Content-Range", ""));
            if (isPartial) {
                total = rangeTotal;
                progress = rangeStart;
            } else {
                total = body.contentLength();
                progress = 0;
            }

            logger.debug("body.contentLength()={}", body.contentLength() + ", rangeTotal=" + rangeTotal);
            inputStream = body.byteStream();
            logger.debug("request apk, contentLength={}", total);
        } catch (Exception e) {
            logger.debug("网络出错了={}", e.getMessage());
            FileUtils.closeQuietly(inputStream);
            handler.sendEmptyMessage(RESULT_ERROR_BUG);
            return;
        }
        //不处理无用的数据，跳过 只check md5就可以。
        if (isPartial && (rangeStart + 1) >= rangeTotal) {
            logger.debug("progress >= total, not need write file");
            FileUtils.closeQuietly(inputStream);

            if (checkDownloadFileMd5()) {
                finishUnpacked(progress);
            } else {
                FileUtils.deleteFile(localFile);
                handler.sendEmptyMessage(RESULT_ERROR_BUG);
            }
            return;
        }
        if (!isPartial) {
            // A full reply restarts at byte 0, and RandomAccessFile does not truncate, so the old
            // file is removed to leave no stale bytes past the new end.
            FileUtils.deleteFile(localFile);
        }
        RandomAccessFile outputStream = null;
        long writeLen = 0;
        try {
            outputStream = new RandomAccessFile(localFile, "rw");
            byte[] buff = new byte[1024];
            int readLen;
            while ((readLen = inputStream.read(buff)) != -1) {

                // Each buffer lands at rangeStart plus the bytes written so far. For a 206
                // starting at 400, a first 1024-byte read goes to offset 400 and moves progress to
                // 1424.
                outputStream.seek(progress);
                //边读边写
                outputStream.write(buff, 0, readLen);
                writeLen += readLen;
                progress = rangeStart + writeLen;
                // The stop flag is checked after the buffer is written, so bytes already read stay
                // on disk for a later resume.
                if (stopDownload) {
                    break;
                }
                isRun = true;
                // A total of -1 or 0 skips this check; writing past a known total is reported as a
                // failure.
                if (total > 0 && progress > total) {
                    handler.sendEmptyMessage(RESULT_ERROR_BUG);
                    Log.e(TAG, "progress > total, check fail");
                    return;
                }
            }
        } catch (Exception e) {
            logger.debug("边读文件边写文件出错了 >= {}", e.getMessage());
            handler.sendEmptyMessage(RESULT_ERROR_BUG);
            return;
        } finally {
            // Runs on every exit, including the failure return inside the loop, so both streams
            // are closed.
            isRun = false;
            logger.debug("close inputstream and outputstream");
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(outputStream);

        }
        // A stopped task keeps its partial file and reports nothing.
        if (stopDownload) {
            return;
        }
        logger.debug("localfile={},write={},totle={}", len, writeLen, total);
        // The finished file is hashed in full. On a mismatch the file stays, and the failure
        // message carries progress.
        if (checkDownloadFileMd5()) {
            finishUnpacked(progress);
        } else {
            Message finishMessage = Message.obtain();
            finishMessage.what = RESULT_ERROR_BUG;
            finishMessage.obj = progress;
            handler.sendMessage(finishMessage);
        }

    }

    /**
     * Unpacks the checked download and reports it finished with obj, or failed when it cannot be
     * unpacked.
     */
    private void finishUnpacked(Object obj) {
        // unCompress returns null on any error. An archive holding only directories gives an empty
        // array and still counts as success.
        File[] extracted = unCompress(localFile, localDestPath);
        Message finishMessage = Message.obtain();
        finishMessage.what = extracted != null ? PROGRESS_FINISHED : RESULT_ERROR_BUG;
        finishMessage.obj = obj;
        handler.sendMessage(finishMessage);
    }

    public void setStopDownload(boolean stopDownload) {
        this.stopDownload = stopDownload;
    }

    /**
     * Extracts zipFile into dir and returns the non-directory entries as files under dir, or null
     * on any error. The archive must pass zip4j's validity check, and files directly under dir are
     * deleted first. An encrypted archive uses its own comment as the password when that comment
     * is not blank.
     */
    public File[] unCompress(File zipFile, String dir) {
        File[] retList = null;
        List<File> files = null;
        try {
            ZipFile zFile = new ZipFile(zipFile);
            zFile.setFileNameCharset("utf-8");
            if (!zFile.isValidZipFile()) {
                throw new ZipException("压缩文件不合法,可能被损坏.");
            }
            File destDir = new File(dir);
            if (destDir.isDirectory() && !destDir.exists()) {
                destDir.mkdir();
            } else {
                File[] fileArray = destDir.listFiles();
                if (fileArray != null && fileArray.length > 0) {
                    for (File file : fileArray) {
                        file.delete();
                    }
                }
            }
            if (zFile.isEncrypted()) {
                String password = zFile.getComment();
                if (password != null && !password.trim().equalsIgnoreCase("")) {
                    zFile.setPassword(password.toCharArray());
                }
            }
            List fileHeaderList = zFile.getFileHeaders();
            // Every entry must resolve, after canonicalisation, to the destination or somewhere
            // under it, or nothing is extracted. "../x" fails, and the trailing separator keeps
            // /data/out2/x from passing as inside /data/out.
            String destRoot = destDir.getCanonicalPath();
            String destPrefix = destRoot.endsWith(File.separator) ? destRoot : destRoot + File.separator;
            for (Object aHeader : fileHeaderList) {
                FileHeader header = (FileHeader) aHeader;
                String entryPath = new File(destDir, header.getFileName()).getCanonicalPath();
                if (!entryPath.equals(destRoot) && !entryPath.startsWith(destPrefix)) {
                    throw new ZipException("压缩文件包含非法路径.");
                }
            }
            zFile.extractAll(dir);
            files = new ArrayList<>();
            // The result is built from the headers, not from a directory scan, so it lists the
            // archive's files rather than anything else that sits in dir.
            for (Object aFileHeaderList : fileHeaderList) {
                FileHeader fileHeader = (FileHeader) aFileHeaderList;
                if (!fileHeader.isDirectory()) {
                    files.add(new File(destDir, fileHeader.getFileName()));
                }
            }
            retList = new File[files.size()];
            files.toArray(retList);

        } catch (Exception e) {
            logger.debug("unCompress error={}", e.getMessage());
            retList = null;

        }
        return retList;
    }

    private class DownLoadHandler extends Handler {
        // the task is made and run off the main thread; its outcome is reported on the main thread
        DownLoadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DownloadTask.PROGRESS_FINISHED:
                    logger.debug("downloadTask PROGRESS_FINISHED");
                    if (mCallback != null) {
                        mCallback.onSuccess();
                    }

                    break;
                case DownloadTask.RESULT_ERROR_BUG:
                    logger.debug("downloadTask result_error_bug");
                    if (mCallback != null) {
                        mCallback.onFail();
                    }
                    break;

            }
        }
    }
}
