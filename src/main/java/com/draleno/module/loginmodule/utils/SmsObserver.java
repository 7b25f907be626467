/*
 * Watches the SMS inbox and, on each change notification, reads the newest message and forwards a
 * four-digit code from it to a Handler. A message is used only if the four characters after its
 * first 【 match one of two fixed tags and its body contains 验证码. The first run of exactly four
 * digits is then posted with the configured what value. The cursor is held in a field and closed
 * in the finally block after each query.
 */
package com.draleno.module.loginmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监控收件箱，获取验证码
 */

public class SmsObserver extends ContentObserver {
    private static Logger logger = LoggerFactory.getLogger("MessageGetUtil");


    private final Context context;

    private final Handler handler;

    public static final Uri SMS_ROOT_URI = Uri.parse("content://sms/"); // 所有短信
    public static final Uri INBOX_URI = Uri.parse("content://sms/inbox"); // 收件箱
    public static final Uri SENT_URI = Uri.parse("content://sms/sent"); // 发件箱
    public static final Uri DRAFT_URI = Uri.parse("content://sms/draft"); // 草稿箱
    public static final Uri OUTBOX_URI = Uri.parse("content://sms/outbox"); // 待发送列表
    public static final Uri FAILED_URI = Uri.parse("content://sms/failed"); // 发送失败
    private Cursor cursor = null;
    private int messageWhat;


    /**
     * Passing the handler to the superclass makes change notifications run on that handler's
     * thread, the same handler that later receives the code.
     */
    public SmsObserver(Context context, Handler handler, int messageWhat) {
        super(handler);
        this.context = context;
        this.handler = handler;
        this.messageWhat = messageWhat;

    }

    public boolean isVerifyMessage(String sms) {
        int indexOfVerifyCode = TextUtils.indexOf(sms, "验证码");
        if (indexOfVerifyCode >= 0) {
            return true;
        } else {
            return false;
        }
    }

    // 当ContentProvider发布变化时，This method is called when a content change occurs.
    @Override
    public void onChange(boolean selfChange) {

        super.onChange(selfChange);
        try {
            // Sorted newest first, so the first row is the latest message.
            cursor = context.getContentResolver().query(INBOX_URI, new String[]{BaseColumns._ID, "address", "body", "read"}, null, null, "date desc");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    // Only the newest inbox message is checked
                    cursor.moveToNext();
                    int nameColumn = cursor.getColumnIndex("body");
                    String sms = cursor.getString(nameColumn);
                    // Takes the four characters after the first 【; without one the index is -1 and
                    // the first four characters are taken, and a too-short or null body throws,
                    // which the catch below logs.
                    String msgFlag = sms.substring(TextUtils.indexOf(sms, "【") + 1, TextUtils.indexOf(sms, "【") + 5);
                    if ("样例科技".equals(msgFlag) || "样例货运".equals(msgFlag)) {



                        boolean isVerifyMsg = isVerifyMessage(sms);
                        logger.info("isVerifyMsg " + isVerifyMsg);

                        if (isVerifyMsg) {
                            // 取第一段4位数字（验证码），短信里的其他数字（如有效分钟数）不算
                            Pattern pattern = Pattern.compile("(?<![0-9])[0-9]{4}(?![0-9])");
                            Matcher matcher = pattern.matcher(sms);
                            String verifyCode = matcher.find() ? matcher.group() : "";
                            if (!TextUtils.isEmpty(verifyCode)) {
                                Message message = new Message();
                                message.what = messageWhat;
                                message.obj = verifyCode;
                                handler.sendMessage(message);
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
