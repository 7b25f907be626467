/*
 * Process-wide static values; session is the start time in milliseconds as text, fixed when the
 * class first loads.
 */
package com.midario;

public class CommonValues {

    public static final String TYPE_HM = "HM";
    public static final String TYPE_MX = "MX";
    public static String session = System.currentTimeMillis() + "";
    public static String mPartyId = "";
    public static String mAppStoken = "";
    public static String UPLOAD_PREFIX = "and_hz_";
    public static final String LOG_FILE_MD5 = "log_policy_file_md5";
}
