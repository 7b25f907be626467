/*
 * Checks a server for a newer app version, asks the user, downloads either a binary patch or a
 * full APK, verifies it by MD5 and launches the system installer. checkVersion stores the reply in
 * updateEntry. showUpdateDialog and beginDownload choose the download, and startDownload runs a
 * DownloadTask on its own thread. That task reports back through the DownloadListener callbacks,
 * which share the file, type, size and retry fields. onDownloadFinished decides between install,
 * patch application, fallback to a full download, retry or the browser. Patch work runs off the UI
 * thread and returns through handler before it touches views.
 */
package com.draleno.module.appupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.bintools.BinTools;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.FileUtils;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.AppUpdateEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

/**
 * @describe:自动更新实现类
 */
public class AppUpdateManager implements DownloadListener {

    private static Logger logger = LoggerFactory.getLogger("AppUpdate");

    /**
     * Activity used for resources, dialogs, toasts and the window service, and as the context for
     * installing and for patch output paths.
     */
    private Activity activity;

    /**
     * Target files for the current download: patchFile is named by the patch MD5 with .diff and
     * fullFile by the full MD5 with .apk, both in getDownloadDir. Null means that kind is not in
     * use, and showDownloadDialog prefers fullFile when both are set.
     */
    private File patchFile, fullFile;

    private static AppUpdateManager instance;
    /**
     * checkDialog asks whether to update; progressDialog shows download progress and owns the
     * views stored in the fields below.
     */
    private AlertDialog checkDialog, progressDialog;

    /**
     * Latest version info from the last successful checkVersion reply; the download paths and
     * callbacks read it without a null check, so they expect a check to have completed.
     */
    private AppUpdateEntry updateEntry;

    /**
     * Reused across startDownload calls; code that changes the URL or file sets it to null first
     * so that the next start builds a new task.
     */
    private DownloadTask downloadTask;
    /**
     * -1 before any choice, 0 for a full APK, 1 for a patch; updateProgress reads it for the size
     * fallback, and onDownloadFinished reads it to pick the MD5 to compare.
     */
    private int downloadType = -1;
    /**
     * Size in bytes, -1 until known; setTotalSize fills it, and if it is still not positive,
     * updateProgress takes the size from the entry.
     */
    private long totalSize = -1;
    private long downloadedSize = -1;

    /**
     * Counts retryDownload attempts over the life of this manager and is never reset, so after
     * three retries every later failure goes to the browser.
     */
    private int retryCount = 0;
    private int maxRetries = 3;

    /**
     * Sent with the version request and compared with the key in the reply; the debug or release
     * value is chosen once, when the class loads.
     */
    private static String appKey;

    static {
        appKey = DeviceUtils.isDebug(BaseApplication.getInstance())
                ? "YOUR_DEBUG_APP_KEY" : "YOUR_RELEASE_APP_KEY";
    }

    /**
     * URL handed to the next DownloadTask; it must be set before startDownload creates the task,
     * since an existing task keeps the URL it was built with.
     */
    private String downloadUrl;

    /**
     * Views of the progress dialog, assigned only in showDownloadDialog; the error callbacks use
     * them without null checks, so they expect that dialog to have been built.
     */
    private TextView progressText, percentText, errorText, leftText, rightText;
    private DownloadTaskView downloadView;
    private FrameLayout leftLayout, rightLayout;
    private LinearLayout clickLayout;

    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates this manager; the patch thread posts here to get back to that thread. Message 0
     * switches to a full download, and message 1 carries the verified APK File in obj and installs
     * it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://差分更新失败，走全量更新
                    fallbackToFullDownload();
                    break;
                case 1:
                    // Buttons are hidden before installing; installApk then calls showRetryButton,
                    // which shows them again if the progress dialog is still visible.
                    if (clickLayout != null) {
                        clickLayout.setVisibility(View.GONE);
                    }
                    installApk(activity, updateEntry, (File) msg.obj);
                    break;
            }
        }
    };

    private int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 350 dp at density 2.0 gives 700.5, which the cast truncates
        // to 700.
        int px = (int) (dp * density + 0.5);
        return px;
    }

    public AppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new manager for the activity and stores it in the static field, replacing any
     * earlier one; each call returns a fresh object with empty state.
     */
    public static AppUpdateManager create(Activity activity) {
        instance = new AppUpdateManager(activity);
        return instance;
    }

    /**
     * Streams the input through MD5 in 1024-byte chunks and returns the uppercase hex digest. Any
     * exception, including a read failure, yields an empty string instead of throwing. The stream
     * is not closed here; fileMd5 closes its own.
     */
    public static String computeMd5(InputStream is) {
        String value = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buff = new byte[1024];
            int n;
            while ((n = is.read(buff)) != -1) {
                digest.update(buff, 0, n);
            }
            value = toHex(digest.digest());
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Joins as comma-separated text: ["a", "b"] first builds ",a,b", and removing the first
     * character gives "a,b"; a null or empty list gives an empty string.
     */
    private static String joinWithComma(List<String> keys) {
        StringBuilder sb = new StringBuilder();
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                sb.append(",").append(key);
            }
            //去掉第一个','
            sb.deleteCharAt(0);
        }

        return sb.toString();
    }

    private static final char HEX_DIGITS[] =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                    '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Writes two uppercase hex characters per byte, high nibble first; masking with 0xFF turns a
     * negative byte such as -1 into 255, so the lookups stay in range and produce "FF".
     */
    public static String toHex(byte b[]) {
        char buf[] = new char[b.length * 2];
        int index = 0;
        for (byte aB : b) {
            int bi = 0xFF & aB;
            buf[index++] = HEX_DIGITS[bi >>> 4 & 0x0F];
            buf[index++] = HEX_DIGITS[bi & 0x0F];
        }
        return new String(buf);
    }

    /**
     * 显示重试按钮
     */
    private void showRetryButton(AppUpdateEntry version) {
        // Acts only while the progress dialog is on screen. For a forced update, the cancel side
        // stays hidden. The right button becomes a retry that re-enters startDownload through its
        // click listener.
        if (progressDialog != null && progressDialog.isShowing()) {
            clickLayout.setVisibility(View.VISIBLE);
            if (version.isForce()) {
                leftLayout.setVisibility(View.GONE);
            }
            rightLayout.setVisibility(View.VISIBLE);

            rightText.setText("重新下载");
        }
    }

    /**
     * 开始下载
     *
     * @param fileIndex        0：表示全量更新；1：表示差分更新
     */
    private void startDownload(AppUpdateEntry v, File fullDownloadfile, int fileIndex) {
        logger.info("startDownload:{}, fullDownloadfile:{}, downloadType:{}", v.getFullDownload(), fullDownloadfile, fileIndex);
        // A task is built only when none exists; a different file or type passed later has no
        // effect on an existing task, so callers null downloadTask first when those change.
        if (downloadTask == null) {
            downloadTask = new DownloadTask(v, fullDownloadfile, downloadUrl, fileIndex, this);
        }
        logger.info("downloadTask.downloading={}", downloadTask.downloading);
        // Starts no second thread for a task that is already running, so retry clicks during a
        // download do nothing.
        if (!downloadTask.downloading) {
            new Thread(downloadTask).start();
        }
    }

    /**
     * Returns the MD5 of the file at path, or an empty string if the file cannot be opened or
     * read.
     */
    private String fileMd5(String path) {
        String md51 = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            return computeMd5(fis);
        } catch (Exception e) {
        } finally {
            FileUtils.closeQuietly(fis);
        }
        return md51;
    }

    private void beginDownload(Context c, AppUpdateEntry version) {

        logger.info("StartDownload:{}", version.getFullDownload());

        try {

            /**
             * 策略：如果checkVersion服务端返回PatchDownload&&PatchMd5，尝试差分更新
             * 否则，如果checkVersion服务端返回FullDownload&&FullMd5，尝试全量更新
             * 以上都不满足，打开ShowPage地址，用Browser更新
             */
            //尝试开始差分更新
            if (StringUtils.isValid(version.getPatchDownload()) && StringUtils.isValid(version.getPatchMd5())) {
                // The file name comes from the patch MD5, so the same patch always maps to the
                // same path in the download directory.
                patchFile = new File(getDownloadDir(c), version.getPatchMd5() + ".diff");
                downloadUrl = StringUtils.toSafeString(version.getPatchDownload());
                downloadType = 1;
                // showDownloadDialog starts the download at once, so patchFile, downloadUrl and
                // downloadType must be set before it is called.
                showDownloadDialog(c, version);
            } else if (StringUtils.isValid(version.getFullDownload()) && StringUtils.isValid(version.getFullMd5())) {
                fullFile = new File(getDownloadDir(c), version.getFullMd5() + ".apk");
                downloadUrl = StringUtils.toSafeString(version.getFullDownload());
                downloadType = 0;
                showDownloadDialog(c, version);
            } else {
                openBrowser(c, version);
            }
        } catch (Exception e) {
            // An exception anywhere in the choice or dialog setup is only logged.
            logger.error("has Exception StartDownload", e);
        }
    }

    /**
     * 用浏览器打开下载
     */
    private void openBrowser(Context context, AppUpdateEntry v) {
        logger.debug("browserDownload:{}", v);
        if (TextUtils.isEmpty(v.getShowPage())) {
            logger.warn("version.getShowPage() isEmpty, download failed");
        } else {
            String url = v.getShowPage();
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            Uri uri = Uri.parse(url);
            logger.info("url:{}, ShowPage:{}", url, v.getShowPage());
            try {
                // First tries the named browser activity explicitly. If that start throws, for
                // example because no such activity exists, a plain VIEW intent lets the system
                // choose a handler, and a failure there is only logged.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(DeviceUtils.getPackageName(context));
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {
                logger.warn("startActivity fail : com.android.browser.BrowserActivity", e);
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                try {
                    context.startActivity(intent);
                } catch (Exception e1) {
                    logger.error("startActivity fail : " + url, e1);
                }
            }
        }
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog(final Context context, final AppUpdateEntry v) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.au_dialog_upgrade, null);
        progressText = (TextView) dialogView.findViewById(R.id.tvDownloadProgress);
        percentText = (TextView) dialogView.findViewById(R.id.tvPercentage);
        errorText = (TextView) dialogView.findViewById(R.id.tvErrorPrompt);
        downloadView = (DownloadTaskView) dialogView.findViewById(R.id.viewDownloadTaskView);
        leftLayout = (FrameLayout) dialogView.findViewById(R.id.flLeft);
        rightLayout = (FrameLayout) dialogView.findViewById(R.id.flRight);
        clickLayout = (LinearLayout) dialogView.findViewById(R.id.layCick);
        leftText = (TextView) dialogView.findViewById(R.id.tvLeft);
        rightText = (TextView) dialogView.findViewById(R.id.tvRight);

        // A forced update hides both buttons so the download cannot be abandoned; otherwise only
        // cancel shows until showRetryButton reveals the retry side.
        if (v.isForce()) {
            clickLayout.setVisibility(View.GONE);
        } else {
            clickLayout.setVisibility(View.VISIBLE);
            leftText.setText("取消");
            rightLayout.setVisibility(View.GONE);
        }

        // Not cancelable, so back presses and outside touches do not dismiss it; only the cancel
        // button, onBugError or onUrlError close it.
        progressDialog = new AlertDialog.Builder(context, R.style.update_dialog)
                .create();
        progressDialog.setCancelable(false);
        progressDialog.show();
        setDialogWidth(progressDialog);
        progressDialog.setContentView(dialogView);

        // Cancel stops the running task and drops it, so a later start builds a new task instead
        // of reusing a stopped one.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadTask != null) {
                    downloadTask.setStopped(true);
                    downloadTask = null;
                }
                progressDialog.dismiss();
            }
        });

        // Retry repeats the file choice made for the first start below; it reuses downloadTask if
        // one is still held, and otherwise builds a new one with the current downloadUrl.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorText.setVisibility(View.GONE);
                File downloadedFile = null;
                if (fullFile != null) {
                    downloadType = 0;
                    downloadedFile = fullFile;
                } else if (patchFile != null) {
                    downloadedFile = patchFile;
                    downloadType = 1;
                }
                startDownload(v, downloadedFile, downloadType);
            }
        });

        // Starts the download immediately. A set fullFile takes priority over patchFile, and
        // downloadType is reset to match the chosen file.
        File downloadedFile = null;
        if (fullFile != null) {
            downloadType = 0;
            downloadedFile = fullFile;
        } else if (patchFile != null) {
            downloadedFile = patchFile;
            downloadType = 1;
        }
        startDownload(v, downloadedFile, downloadType);
    }

    /**
     * 是否需要提醒更新
     */
    private boolean shouldRemind() {
        // Forced updates always remind. A non-forced update reminds when its interval is zero or
        // less, when no earlier reminder time is stored, or when at least that many whole hours
        // have passed. With a 24-hour interval and a reminder stored 10 hours ago, it returns
        // false. An unparsable stored time makes hoursBetween return -1, so no reminder is shown.
        boolean shouldRemind = true;

        if (!updateEntry.isForce()) {//不强制更新
            int remind = updateEntry.getReminder();//获得服务端配置的提醒时间
            if (remind > 0) {
                String checkForUpdates = "checkForUpdates";
                logger.debug("checkForUpdates:{}", remind);
                if (!StringUtils.isValid(SaveDataUtil.getString("checkForUpdates", ""))) {//用户首次提醒
                    logger.debug("checkForUpdates:return true");
                    return true;
                } else {
                    long hours = DateUtils.hoursBetween(DateUtils.currentTimestamp(), SaveDataUtil.getString(checkForUpdates, ""));//计算当前时间距离上一次提醒时间差
                    if (hours >= remind) {//该提醒了
                        logger.debug("checkForUpdates:return true");
                        return true;
                    } else {//不该提醒
                        logger.debug("checkForUpdates:return false");
                        return false;
                    }
                }
            }
        }

        return shouldRemind;
    }


    /**
     * 全量下载
     */
    private void fallbackToFullDownload() {
        // Discards the patch, then nulls downloadTask and sets the full URL before startDownload,
        // so that a new task is built for the full APK instead of reusing the patch task.
        FileUtils.deleteFile(patchFile);
        downloadTask = null;
        patchFile = null;
        downloadUrl = StringUtils.toSafeString(updateEntry.getFullDownload());
        fullFile = new File(getDownloadDir(activity), updateEntry.getFullMd5() + ".apk");
        downloadType = 0;
        startDownload(updateEntry, fullFile, downloadType);
    }

    /**
     * 获得下载的文件目录
     */
    public File getDownloadDir(Context c) {

        // Returns a directory named after the package, under the external storage root; nothing
        // here creates the directory.
        final File sdCardDir = Environment.getExternalStorageDirectory();
        String patchDirName = "";
        try {
            ApplicationInfo info = c.getApplicationInfo();
            patchDirName = info.packageName;
        } catch (Exception e) {
        }

        StringBuilder sb = new StringBuilder();
        sb.append(File.separator).append(patchDirName).append(File.separator);
        return new File(sdCardDir, sb.toString());
    }

    public String formatSize(long size) {
        double kb = size * 1.0 / 1024;
        double m = size * 1.0 / (1024 * 1024);
        double g = size * 1.0 / (1024 * 1024 * 1024);
        // The thresholds are strict, so exactly 1024 bytes prints as "1024", while 1536 prints as
        // "1.50K" and 5242880 as "5.00M"; negative sizes print as "0".
        if (size > 1024 * 1024 * 1024) {//G
            return String.format("%.2fG", g);
        } else if (size > 1024 * 1024) {//M
            return String.format("%.2fM", m);
        } else if (size > 1024) {//KB
            return String.format("%.2fK", kb);
        } else {
            return "" + (size < 0 ? 0 : size);
        }
    }

    public void updateProgress() {
        if (downloadedSize <= 0) {
            downloadedSize = 0;
        }
        // When the task has not reported a length, the server's size for the current type is used
        // instead.
        if (totalSize <= 0) {
            if (downloadType == 0) {
                totalSize = updateEntry.getFullSize();
            }
            if (downloadType == 1) {
                totalSize = updateEntry.getPatchSize();
            }
        }
        double totalSizeFloat = totalSize;
        // The percentage shown is truncated: 3 MB of 4 MB gives 75%, and 999 of 1000 bytes shows
        // 99%.
        double multiple = downloadedSize / totalSizeFloat * 100;


        if ((progressDialog != null && progressDialog.isShowing())) {
            // A total that is still zero or less shows 0M and 0% instead of the computed ratio.
            if (totalSize <= 0) {//total buffer is zero?
                progressText.setText("0M");
                percentText.setText("0%");
            } else {
                progressText.setText(formatSize(downloadedSize) + "/" + formatSize(totalSize));
                percentText.setText((int) multiple + "%");
                float progress = downloadedSize / ((float) totalSize);
                downloadView.setProgress(progress);
            }
        }
    }

    /**
     * 设置弹窗宽度
     */
    public void setDialogWidth(AlertDialog alertDialog) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHight = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();

        // The width is fixed at 350 dp converted by dpToPx and does not depend on screen size.
        params.width = dpToPx(350);

        alertDialog.getWindow().setAttributes(params);
    }

    /**
     * 检查新版本对话框
     */
    public void showUpdateDialog(final Context context, @NonNull final AppUpdateEntry v) {
        if (v == null) {
            return;
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.au_dialog_update_check, null);
        TextView message = (TextView) dialogView.findViewById(R.id.tv_message_body);
        TextView versionText = (TextView) dialogView.findViewById(R.id.tv_version);
        FrameLayout upgradeLayout = (FrameLayout) dialogView.findViewById(R.id.layout_upgrade);
        FrameLayout cancelLayout = (FrameLayout) dialogView.findViewById(R.id.layout_cancel);

        versionText.setText(context.getString(R.string.au_check_new_version_title, StringUtils.toSafeString(v.getTitle())));

        if (TextUtils.isEmpty(v.getDescription())) {
            message.setText("暂无更新描述");
        } else {
            message.setText(v.getDescription());
        }

        // A forced update removes the cancel button, and since the dialog is not cancelable, the
        // only way out is Upgrade.
        if (v.isForce()) {
            cancelLayout.setVisibility(View.GONE);
        }

        checkDialog = new AlertDialog.Builder(context, R.style.update_dialog)
                .create();
        checkDialog.setCancelable(false);
        checkDialog.show();
        setDialogWidth(checkDialog);
        checkDialog.setContentView(dialogView);

        upgradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the download flow, which opens the progress dialog, before this check
                // dialog is closed.
                beginDownload(context, v);
                checkDialog.cancel();
                logger.info("user click Upgrade, do Upgrade...");
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkDialog.cancel();
                logger.info("user click cancel.");
            }
        });

    }

    /**
     * 全量,差分下载完成后，安装更新
     *
     * @param newFile 差分更新新文件（注意文件名），全量更新原始文件（注意文件名）
     */
    public void installApk(Context context, AppUpdateEntry v, File newFile) {
        // The retry button is shown before the installer opens, so the progress dialog can restart
        // the download if installation is abandoned; a missing file leads to nothing more.
        showRetryButton(v);
        if (newFile.exists()) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24 on, the APK is passed as a content URI from FileProvider under the
                // authority of the package name plus .fileProvider, with read permission granted;
                // older versions pass a file URI. setFlags replaces any earlier flags, so each
                // branch carries only its one flag.
                if (Build.VERSION.SDK_INT > 23) {//Android 7.0安装适配
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri data = FileProvider.getUriForFile(context, DeviceUtils.getPackageName(context) + ".fileProvider", newFile);
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(
                            Uri.fromFile(newFile),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                // If no activity accepts the install intent, the user is told and sent to the
                // download page instead.
                ToastUtil.showToast(context, "由于手机系统的原因无法安装，请到官网上更新。", Toast.LENGTH_SHORT);
                //startActivity fail
                openBrowser(context, v);
                logger.error("", e);
            }
        }
    }


    @Override
    public void onDownloadFinished(String md5) {

        // Refreshes the progress view once more with the final sizes before the result is checked.
        updateProgress();

        logger.info("progressFinished:{}, fileIndex={}", md5, downloadType);

        //最后比对文件MD5
        if (downloadType == 1 && StringUtils.isValid(md5) && md5.equalsIgnoreCase(updateEntry.getPatchMd5())) {//差分更新
            // Patch case: on a new thread, rebuilds a full APK from the installed APK at sourceDir
            // and the patch, using the server's algorithm, then compares its MD5 with the full
            // MD5. On success, the new file goes to the handler as message 1 for install. On any
            // failure, the patch is deleted and message 0 switches to a full download.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File backupDir = FileUtils.getExternalPackageDir(activity);
                    File newFileApk = new File(backupDir, updateEntry.getFullMd5() + ".apk");
                    File apkFile = new File(activity.getApplicationInfo().sourceDir);
                    // An older output with the same name is removed first, so a leftover file
                    // cannot pass the exists check that follows the patch.
                    if (newFileApk.exists()) {
                        FileUtils.deleteFile(newFileApk);
                    }
                    logger.debug("applyDiff, newFileApk={}, sourceFile={}", newFileApk, apkFile);
                    BinTools.applyPatch(apkFile, patchFile, newFileApk, updateEntry.getPatchAlgorithm());
                    if (newFileApk.exists()) {
                        logger.debug("applyDiff, newFileApk.exists()=true");
                        if (fileMd5(newFileApk.getAbsolutePath()).equalsIgnoreCase(updateEntry.getFullMd5())) {
                            handler.obtainMessage(1, newFileApk).sendToTarget();
                            return;
                        }
                    }
                    logger.debug("applyDiff, newFileApk.exists()=false");
                    FileUtils.deleteFile(patchFile);
                    handler.sendEmptyMessage(0);
                }
            }).start();
        } else if (downloadType == 0 && StringUtils.isValid(md5) && md5.equalsIgnoreCase(updateEntry.getFullMd5())) {//全量更新

            installApk(activity, updateEntry, fullFile);

        } else if (downloadType == 1 && !StringUtils.isValid(md5)) {//差分更新失败，启动全量更新
            fallbackToFullDownload();
        }
        else {

            // Any other outcome, such as a patch or full download whose MD5 does not match, is
            // retried as a full download while a progress dialog exists; fullFile is filled in
            // when only a patch was in use.
            if (progressDialog != null) {
                //更新失败
                if (fullFile == null) {
                    if (updateEntry != null) {
                        fullFile = new File(getDownloadDir(activity), updateEntry.getFullMd5() + ".apk");
                        patchFile = null;
                    }
                }
                retryDownload(activity, updateEntry);
            }
        }
    }

    /**
     * 检查新版本
     */
    public void checkVersion(final boolean showMessage, String customeChannel, String businessSign) {
        // Only a non-error reply whose entry has a key matching appKey and passes shouldRemind
        // opens the update dialog, and the reminder time is saved before the dialog shows.
        // showMessage marks a check the user started; only then are toasts shown for no update,
        // server errors or connection errors.
        ApiCallback<EhuodiApiBase<AppUpdateEntry>> callback
                = new ApiCallback<EhuodiApiBase<AppUpdateEntry>>(activity) {
            @Override
            public void onSuccess(EhuodiApiBase<AppUpdateEntry> response) {
                logger.debug("onResponse...");
                if (!response.isError()) {
                    updateEntry = response.getData(); //获取服务端返回的最新版本信息
                    if (updateEntry != null && appKey.equals(updateEntry.getAppKey()) && shouldRemind()) {
                        //更新提醒时间
                        SaveDataUtil.putString("checkForUpdates", DateUtils.currentTimestamp());
                        showUpdateDialog(activity, updateEntry);
                    } else if (showMessage) {
                        ToastUtil.showToast(activity, R.string.au_check_no_new_version, Toast.LENGTH_SHORT);
                    }

                } else {
                    if (showMessage) {
                        ToastUtil.showToast(activity, response.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailure(Call<EhuodiApiBase<AppUpdateEntry>> call, boolean connectError) {
                super.onFailure(call, connectError);
                if (showMessage && connectError) {
                    ToastUtil.showToast(activity, R.string.au_check_error_network, Toast.LENGTH_SHORT);
                }
            }
        };

        // Device, network and build details are gathered on the calling thread and sent as request
        // parameters, with the CPU and memory lists comma-joined.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String deviceId = DeviceUtils.getDeviceId(activity);
        String mac = DeviceUtils.getMacAddress(activity);
        String androidId = DeviceUtils.getAndroidId(activity);
        String os = DeviceUtils.getOs(activity);
        String osVersion = "Android-" + Build.VERSION.SDK_INT;
        String channel = DeviceUtils.getChannel(activity);
        String networkIp = DeviceUtils.getIpAddress(activity);
        String modsCode = "" + DeviceUtils.getModsCode();
        String appKey = AppUpdateManager.appKey;
        String versionCode = "" + DeviceUtils.getVersionCode(activity);
        String netWorkType = DeviceUtils.getNetworkType(activity);
        String operator = DeviceUtils.getOperator(activity);
        String cpuInfos = joinWithComma(BinTools.getCpuInfos());
        String memeoryInfos = joinWithComma(BinTools.getMemoryInfos());
        String display = DeviceUtils.getDisplayInfo(activity);
        // Tells the server whether the user started the check: "1" when showMessage is true, "0"
        // otherwise.
        String checkInitiative = showMessage ? "1" : "0";

        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);

        Call<EhuodiApiBase<AppUpdateEntry>> call = ehuodiApi.selectAppversion(manufacturer, model, deviceId, mac,
                androidId, os, osVersion, channel, networkIp, modsCode, appKey,
                versionCode,
                netWorkType,
                operator,
                cpuInfos,
                memeoryInfos,
                customeChannel,
                display,
                businessSign,
                checkInitiative);
        // The request runs asynchronously, and its result arrives in the callback above.
        call.enqueue(callback);
    }

    @Override
    public void onBugError() {
        ToastUtil.showToast(activity, R.string.au_download_error_bug, Toast.LENGTH_LONG);
        // Expects progressDialog to have been created by showDownloadDialog; onUrlError relies on
        // the same.
        progressDialog.dismiss();
    }

    @Override
    public void setTotalSize(long size) {
        this.totalSize = size;
    }

    /**
     * 更新失败重试
     */
    public boolean retryDownload(Context c, final AppUpdateEntry version) {
        boolean isDownloadError = false;

        // Allows maxRetries attempts. With retryCount at 0, 1 and 2, a new full download starts
        // and the count goes up; the fourth call, with the count at 3, opens the download page
        // instead. Returns true only when a retry was started.
        if (retryCount >= maxRetries) {

            ToastUtil.showToast(c, R.string.au_download_browser, Toast.LENGTH_LONG);

            openBrowser(c, version);

        } else {

            retryCount++;
            downloadType = 0;

            // Each retry deletes the partial full APK, drops the task and resets the full URL, so
            // nothing from the failed attempt is reused.
            FileUtils.deleteFile(fullFile);
            downloadTask = null;
            downloadUrl = StringUtils.toSafeString(updateEntry.getFullDownload());
            startDownload(version, fullFile, downloadType);

            isDownloadError = true;
        }

        return isDownloadError;
    }

    @Override
    public void onUrlError() {
        ToastUtil.showToast(activity, R.string.au_download_error_url, Toast.LENGTH_LONG);
        progressDialog.dismiss();
    }

    @Override
    public void onDownloadProgress(long totalDownload) {
        // Both progress callbacks store the byte count reported by the task and redraw through
        // updateProgress.
        this.downloadedSize = totalDownload;

        updateProgress();
    }

    @Override
    public void onNetworkError() {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.au_download_error_network);
        showRetryButton(updateEntry);
        // Both partial files are deleted, so a retry after a network error starts from nothing;
        // the write-error path below keeps them.
        if (patchFile != null) {
            FileUtils.deleteFile(patchFile);
        }
        if (fullFile != null) {
            FileUtils.deleteFile(fullFile);
        }
    }

    @Override
    public void onDownloadProgressUpdate(long fileSize) {
        this.downloadedSize = fileSize;
        updateProgress();
    }

    @Override
    public void onWriteError() {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.au_download_error_write);
        showRetryButton(updateEntry);
    }

    @Override
    public void onRetryDownload() {
        // Shares the retry budget with the failed MD5 checks in onDownloadFinished.
        retryDownload(activity, updateEntry);
    }

    @Override
    public void onBrowserFallback() {
        openBrowser(activity, updateEntry);
    }
}
