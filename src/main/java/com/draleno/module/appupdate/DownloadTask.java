/*
 * Downloads an update package over HTTP into a target file and reports each outcome to a listener
 * through an Android Handler, so callbacks run on the Looper of the thread that built the task.
 * run hashes any existing file and finishes at once when its size and MD5 match the expected
 * package; otherwise it requests the URL, posts the content length, rewrites the file from byte
 * zero while posting progress, then hashes the result. Each outcome is an integer message code
 * that DownloadHandler maps to one listener method. setStopped can end the copy loop from another
 * thread, and then no completion is reported.
 */
package com.draleno.module.appupdate;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.draleno.module.common.FileUtils;
import com.draleno.module.rpc.response.ehuodiapi.AppUpdateEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

import okhttp3.HttpUrl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Meant to run once per instance on a worker thread, because run keeps its progress in instance
 * fields such as downloadedLength and stopped.
 */
public class DownloadTask implements Runnable {
    private File targetFile;
    private AppUpdateEntry appUpdateEntry;
    private DownloadHandler handler;
    /**
     * Volatile because setStopped is called from another thread while run polls this flag after
     * every chunk; run also sets it itself when the size check fails.
     */
    private volatile boolean stopped;
    private String fileMd5;
    /**
     * Added to the count of bytes written in the copy loop to give downloadedLength, so with 0 the
     * progress is simply the bytes written.
     */
    long rangeOffset = 0L;
    long rangeBase = 0L;
    long rangeTotal = 0L;
    private long downloadedLength;//已经下载的长度
    private long totalLength;
    /**
     * Stays -1 unless downloadType is 0 (full size) or 1 (patch size); with -1 the percentage in
     * the copy loop is negative and never stops the loop.
     */
    private long totalSize = -1;//全量和增量总大小
    /**
     * Set to true for each chunk and back to false in the finally block of the copy loop.
     */
    public boolean downloading;

    private DownloadListener listener;
    private int downloadType;
    private String downloadUrl;
    private Logger logger = LoggerFactory.getLogger("DownloadTask");

    /**
     * @param apkFile  存放位置的file
     * @param downUrl  下载地址
     * @param type     下载类型
     * @param listener 下载回调监听listener
     */
    public DownloadTask(@NonNull AppUpdateEntry entry, @NonNull File apkFile, @NonNull String downUrl, int type, @NonNull DownloadListener listener) {
        this.listener = listener;
        this.appUpdateEntry = entry;
        this.targetFile = apkFile;
        // The no-argument Handler constructor binds to the current thread's Looper, so the task
        // must be built on a thread that has one, usually the main thread.
        this.handler = new DownloadHandler();
        downloadUrl = downUrl;
        downloadType = type;

    }

    private HttpURLConnection openConnection(URL url) {
        return createConnection(url, -1, -1);
    }

    /**
     * The offset and total are passed on to createConnection, which adds no Range header, so this
     * request is the same plain GET as openConnection.
     */
    private HttpURLConnection openRangeConnection(URL url, long fileSize, long totalSize) {
        return createConnection(url, fileSize, totalSize);
    }


    /**
     * Called only after a complete, unstopped download; posts code 3 with the hex digest, or with
     * null if the file could not be read.
     */
    private void computeFileMd5() {

        FileInputStream is = null;
        try {
            try {
                is = new FileInputStream(targetFile);
                fileMd5 = AppUpdateManager.computeMd5(is);
                logger.info("file md5 = {}", fileMd5);
            } catch (Exception e) {
                logger.error("get MD5 fail= {}", e.getMessage());
            }
        } finally {
            logger.info("close fileinputStream for md5");
            FileUtils.closeQuietly(is);
        }
        Message.obtain(handler, 3, fileMd5).sendToTarget();
    }


    /**
     * Any exception is swallowed, so the caller may get null when openConnection itself fails; the
     * 5000 ms limit covers connecting only, not reading.
     */
    private HttpURLConnection createConnection(URL url, long fileSize, long totalSize) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
        } catch (Exception e) {
        }
        return conn;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (targetFile == null) {
            return;
        }
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        // Reads the whole existing file once to learn both its length and its MD5; if the file is
        // missing the exception is swallowed and localLength stays 0.
        long localLength = 0;
        String md5 = "";
        FileInputStream inputStream = null;
        try {
            localLength = 0;
            MessageDigest digester = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(targetFile);
            byte[] buf = new byte[1024];
            int len = 0;

            while ((len = inputStream.read(buf)) != -1) {
                localLength += len;
                digester.update(buf, 0, len);
            }
            md5 = AppUpdateManager.toHex(digester.digest());
            logger.info("已经下载的md5={}", md5);
        } catch (Exception e) {
            // local file missing or unreadable
        } finally {
            FileUtils.closeQuietly(inputStream);
        }
        downloadedLength = localLength;
        logger.info("已经下载的大小localLength={}", localLength);
        logger.info("下载的方式downloadType={}", downloadType);
        if (downloadType == 0) {
            totalSize = appUpdateEntry.getFullSize();
            logger.info("全量下载的大小FullSize={}", totalSize);
            // Early finish example: full size 1000, a 1000-byte local file whose MD5 equals
            // getFullMd5 ignoring case, so code 3 is posted and no request is made.
            if (appUpdateEntry.getFullSize() > -1 && downloadedLength >= appUpdateEntry.getFullSize()) {
                if (md5.equalsIgnoreCase(appUpdateEntry.getFullMd5())) {
                    logger.info("全量包已经下载的大小和请求的MD5一样");
                    Message m = Message.obtain();
                    m.what = 3;
                    m.obj = md5;
                    handler.sendMessage(m);
                    return;
                } else {
                    logger.info("全量包已经下载的大小和请求的MD5不一样，删除旧的包");
                    FileUtils.deleteFile(targetFile);
                    localLength = 0;
                    downloadedLength = 0;
                }
            }
        } else if (downloadType == 1) {
            totalSize = appUpdateEntry.getPatchSize();
            logger.info("增量下载的大小FullSize={}", totalSize);
            if (appUpdateEntry.getPatchSize() > -1 && downloadedLength >= appUpdateEntry.getPatchSize()) {
                if (md5.equalsIgnoreCase(appUpdateEntry.getPatchMd5())) {
                    logger.info("增量包已经下载的大小和请求的MD5一样");
                    Message m = Message.obtain();
                    m.what = 3;
                    m.obj = md5;
                    handler.sendMessage(m);
                    return;
                } else {
                    logger.info("增量包已经下载的大小和请求的MD5不一样，删除旧的包");
                    FileUtils.deleteFile(targetFile);
                    localLength = 0;
                    downloadedLength = 0;
                }
            }
        }

        // Runs after the size checks above have already read appUpdateEntry, so this branch only
        // reports code -1 for a missing or empty URL.
        if (appUpdateEntry == null || TextUtils.isEmpty(downloadUrl)) {
            logger.info("appUpdateEntry == nul||downUrl==null");
            handler.sendEmptyMessage(-1);
            return;
        }

        // OkHttp's parser returns null for text that is not an http or https URL, which turns into
        // code -4 before any connection is tried.
        HttpUrl httpUrl = HttpUrl.parse(downloadUrl);
        if (httpUrl == null) {
            logger.info("不是正确的URL");
            handler.sendEmptyMessage(-4);
            logger.info("url is not a good url");
            return;
        }

        InputStream body = null;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = openRangeConnection(url, localLength, totalSize);
            logger.info("connection={}", conn);
            // Any 2xx status is accepted; getResponseCode performs the request and throws on
            // network failure, which the catch below turns into code -2.
            if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
                body = conn.getInputStream();
            } else {
                // drop the local file and request again without range parameters
                FileUtils.deleteFile(targetFile);
                conn.disconnect();
                conn = openConnection(url);
                if (conn.getResponseCode() >= 200 && conn.getResponseCode() < 300) {
                    body = conn.getInputStream();
                } else if (conn.getResponseCode() >= 400 && conn.getResponseCode() < 500) {
                    conn.disconnect();
                    handler.sendEmptyMessage(6);
                    return;
                } else {
                    conn.disconnect();
                    handler.sendEmptyMessage(-2);
                    return;
                }
            }
            logger.info("body.contentLength()={}", conn.getContentLength() + ", rangeTotal=" + rangeTotal);
            // getContentLength returns -1 when the server sends no length, which switches off the
            // overflow check in the copy loop.
            totalLength = conn.getContentLength();
            Message m = Message.obtain();
            m.what = 4;
            m.obj = totalLength;
            handler.sendMessage(m);
            logger.info("request apk, contentLength={}", totalLength);
        } catch (Exception e) {
            logger.error("网络出错了={}", e.getMessage());
            FileUtils.closeQuietly(body);
            handler.sendEmptyMessage(-2);
            return;
        }

        // The file is always rewritten from byte zero, so bytes already on disk are discarded even
        // though their length was read above.
        FileUtils.deleteFile(targetFile);
        downloadedLength = 0;
        long write = 0;
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(targetFile, "rw");
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = body.read(buf)) != -1) {
                // Seeking to downloadedLength each time keeps writes contiguous, since
                // downloadedLength grows by exactly len per chunk when rangeOffset is 0.
                accessFile.seek(downloadedLength);
                accessFile.write(buf, 0, len);
                write += len;
                downloadedLength = rangeOffset + write;
                // Dropping any queued progress message first keeps at most one code 1 pending, so
                // a slow main thread sees only the latest length.
                handler.removeMessages(1);
                Message m = Message.obtain();
                m.what = 1;
                m.obj = downloadedLength;
                handler.sendMessage(m);
                downloading = true;
                // More bytes than the server announced counts as a corrupt transfer; setting
                // stopped here also skips the finished message and the MD5 below.
                if (totalLength > 0 && downloadedLength > totalLength) {
                    handler.sendEmptyMessage(-5);
                    stopped = true;
                    Log.e("DownloadTask", "progress > total, check fail");
                    break;
                }

                // Example: 512 of 1024 bytes gives 50.0; at 2048 of 2000 it gives 102.4 and the
                // loop ends, but stopped stays false, so the download is still reported as
                // finished.
                double p = downloadedLength / (double) totalSize * 100.0;
                if (p > 100) {
                    logger.info("p={}", p);
                    break;
                }
                if (stopped) {
                    logger.info("停止下载");
                    break;
                }
            }
        } catch (Exception e) {
            logger.error("边读文件边写文件出错了 >= {}", e.getMessage());
            // The return inside try still runs the finally block, so both streams are closed
            // before the listener hears code -3.
            handler.sendEmptyMessage(-3);
            return;
        } finally {
            downloading = false;
            logger.info("close inputstream and outputstream");
            FileUtils.closeQuietly(body);
            FileUtils.closeQuietly(accessFile);
        }

        // Code 2 with the final length is queued before computeFileMd5 posts code 3, and one
        // Handler delivers them in that order.
        if (!stopped) {
            logger.info("localfile={},write={},totle={}", localLength, write, totalLength);
            Message m = Message.obtain();
            m.what = 2;
            m.obj = downloadedLength;
            handler.sendMessage(m);
            computeFileMd5();
        }
    }

    /**
     * Codes: 1 progress, 2 final length, 3 finished with MD5, 4 total size, -1 missing URL, -2
     * network, -3 write, -4 bad URL, -5 retry, 6 browser; unknown codes are ignored.
     */
    private class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (listener != null) {
                        // The long values were auto-boxed when posted as m.obj, so this cast
                        // unboxes them; a message without an object here would fail.
                        long length = (long) msg.obj;
                        listener.onDownloadProgress(length);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        long length = (long) msg.obj;
                        listener.onDownloadProgressUpdate(length);
                    }
                    break;
                case 4:
                    if (listener != null) {
                        long totalSize = (long) msg.obj;
                        listener.setTotalSize(totalSize);
                    }
                    break;
                case 3:
                    if (listener != null) {
                        String md5 = (String) msg.obj;
                        listener.onDownloadFinished(md5);
                    }
                    break;
                case -2:
                    if (listener != null) {
                        listener.onNetworkError();
                    }
                    break;
                case -3:
                    if (listener != null) {
                        listener.onWriteError();
                    }
                    break;
                case -1:
                    if (listener != null) {
                        listener.onBugError();
                    }
                    break;
                case -5:
                    if (listener != null) {
                        listener.onRetryDownload();
                    }
                    break;
                case -4:
                    if (listener != null) {
                        listener.onUrlError();
                    }
                    break;
                case 6:
                    if (listener != null) {
                        listener.onBrowserFallback();
                    }
                    break;


            }
        }
    }
}
