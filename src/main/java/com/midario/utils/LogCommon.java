/*
 * Finds the most recently modified upload archive in a directory, meaning a file whose name starts
 * with CommonValues.UPLOAD_PREFIX and ends in ".zip". Returns null for an empty path, a path that
 * is missing or not a directory, or a directory with no matching file.
 */
package com.midario.utils;

import android.text.TextUtils;

import com.midario.CommonValues;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 记录日志和压缩上传日志的工具类
 */
public class LogCommon {

    /**
     * 获取压缩文件夹下最后修改的文件
     *
     * @param dirPath 压缩文件夹路径
     * @return 压缩后得到的最后更改的文件
     */
    public static File getLastModifiedFile(String dirPath) {
        File latestFile = null;
        if (TextUtils.isEmpty(dirPath)) {
            return null;
        }
        File sort_log = new File(dirPath);
        if (sort_log == null || !sort_log.exists() || !sort_log.isDirectory()) {
            return null;
        }
        File files[] = sort_log.listFiles();

        List<File> filess = new ArrayList<File>();
        if (files == null || files.length == 0) {
            return null;
        }
        for (File temp : files) {
            if (temp.getName().startsWith(CommonValues.UPLOAD_PREFIX) && temp.getName().endsWith(".zip")) {
                filess.add(temp);
            }
        }
        if (filess.size() == 0) {
            return null;
        }
        Collections.sort(filess, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                // Sorts newest first: if lhs was modified later, the difference is positive and -1
                // puts lhs ahead, so times 200 and 100 give -1. Mapping the long difference to its
                // sign keeps the int return within -1 to 1.
                long result = lhs.lastModified() - rhs.lastModified();
                int order = result > 0 ? -1 : (result == 0 ? 0 : 1); // 按修改时间倒序，最新的在前
                return order;
            }
        });
        latestFile = filess.get(0);
        return latestFile;
    }

}
