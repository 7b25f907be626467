/*
 * Formats the current time and measures the gap between two timestamps, both as "yyyy-MM-dd
 * HH:mm:ss" strings in the default locale, used to space out update reminders.
 */
package com.draleno.module.appupdate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    private static SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());


    /**
     * 获取两个时间间隔，单位：小时
     */
    public static long hoursBetween(String startTime, String endTime) {
        long ret = -1;
        try {
            java.util.Date begin = sdf.parse(startTime);
            java.util.Date end = sdf.parse(endTime);
            long between = (begin.getTime() - end.getTime());// 得到两者的毫秒数
            // Returns start minus end in whole hours, truncated: 12:00:00 minus 09:30:00 is
            // 9000000 ms, giving 2; a parse failure returns -1.
            ret = between / (60 * 60 * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            ret = -1;
        }

        return ret;
    }

    /**
     * 获取当前时间戳
     */
    public static String currentTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return dateFormat.format(curDate);
    }

}
