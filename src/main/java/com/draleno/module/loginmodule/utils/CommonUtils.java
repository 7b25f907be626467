/*
 * Static helpers for the login module: a timestamp, an MD5 signature over map values, and two
 * length checks on input.
 */
package com.draleno.module.loginmodule.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {

    /**
     * [获取当前时间戳:时间戳格式为：yyyyMMddHHmmss, 例如：20130812121216]
     * @return String
     */
    public static String currentTimestamp() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String timestampStr = dateFormat.format(new Date());
        return timestampStr;
    }

    /**
     * Keys are sorted ascending but values are appended from the last key to the first, so {a=1,
     * b=2} signs "21"; an empty map signs the empty string. OR-ing each digest byte with
     * 0xffffff00 gives eight hex digits, of which the last two are kept, e.g. 0x0a gives "0a"; on
     * any exception the string built so far is returned.
     */
    public static String signParams(Map<String, String> params) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);
        String md5Str = "";
        try {
            StringBuffer sb = new StringBuffer();
            for (int i = keys.length - 1; i >= 0; i--) {
                sb.append(params.get(keys[i]));
            }
            String signStr = sb.toString();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(signStr.getBytes("UTF-8"));
            byte[] b = "".getBytes("UTF-8");
            b = md.digest(b);
            for (int i = 0; i < b.length; i++) {
                md5Str += (Integer.toHexString(b[i] & 0xff | 0xffffff00).substring(6));
            }
            md5Str = md5Str.toUpperCase();
        } catch(Exception e) {}
        return md5Str;
    }

    public static boolean isPhoneNumber(String account){
        return !TextUtils.isEmpty(account) && account.length() == 11;
    }

    public static boolean isNotEmpty(String psw){
        return  !TextUtils.isEmpty(psw) && psw.length() >= 1;
    }
}
