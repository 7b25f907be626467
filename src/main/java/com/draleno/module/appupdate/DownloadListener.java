/*
 * Declares the callbacks a download task uses to report size, progress, completion with the file's
 * MD5, and each kind of failure.
 */
package com.draleno.module.appupdate;

/**
 * Implemented by AppUpdateManager, which answers each event with dialog updates, retries, patch
 * handling or a browser fallback.
 */
public interface DownloadListener {

    /**
     * 下载完成
     */
    void onDownloadFinished(String md5);

    /**
     * 发生Bug
     */
    void onBugError();

    /**
     * 设置总的下载文件大小
     */
    void setTotalSize(long size);

    /**
     * 下载的URL地址错误
     */
    void onUrlError();

    /**
     * 更新下载进度
     */
    void onDownloadProgress(long totalDownload);

    /**
     * 发生网络错误
     */
    void onNetworkError();

    /**
     * 更新进度
     */
    void onDownloadProgressUpdate(long fileSize);

    /**
     * 下载写入文件错误
     */
    void onWriteError();

    /**
     * 重试下载
     */
    void onRetryDownload();

    /**
     * 用浏览器下载
     */
    void onBrowserFallback();

}
