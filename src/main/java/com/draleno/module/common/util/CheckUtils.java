package com.draleno.module.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.view.ViewInitializer;
import com.draleno.toast.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks and small conversions that the screens and entities share: empty values, phone and
 * id-card numbers, timestamps, amounts, double taps, the soft keyboard and app resources.
 */
public class CheckUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /** Taps closer together than this count as one. */
    private static final long DOUBLE_CLICK_MILLIS = 500;
    private static long lastClickTime;

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotEmpty(Collection<?> items) {
        return items != null && !items.isEmpty();
    }

    /**
     * Request timestamp, e.g. 20130812121216.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Whole days from a time written by formatDate until now; 0 when there is none or it can't be
     * read.
     */
    public static long daysSince(String formattedDate) {
        if (!isNotEmpty(formattedDate)) {
            return 0;
        }
        try {
            Date then = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(formattedDate);
            return (System.currentTimeMillis() - then.getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * An amount with two decimals, e.g. "12.5" gives "12.50"; text that is no number stays as it
     * is.
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return amount;
        }
    }

    /**
     * Text that reads as a number, e.g. "3" or "2.50".
     */
    public static boolean isValidNumber(String text) {
        if (!isNotEmpty(text)) {
            return false;
        }
        try {
            new BigDecimal(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * An 11-digit mobile number starting with 1; otherwise the user is told and false is returned.
     */
    public static boolean checkPhone(String phone) {
        if (!isNotEmpty(phone)) {
            ToastUtil.showToast("请输入手机号码");
            return false;
        }
        if (!PHONE.matcher(phone).matches()) {
            ToastUtil.showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * A 15-digit or 18-character id-card number (the last may be X); otherwise the user is told
     * and false is returned.
     */
    public static boolean checkIdCard(String idCard) {
        if (!isNotEmpty(idCard)) {
            ToastUtil.showToast("请输入身份证号码");
            return false;
        }
        if (!ID_CARD.matcher(idCard).matches()) {
            ToastUtil.showToast("请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    /**
     * True for a second tap within DOUBLE_CLICK_MILLIS of the last one that counted; a tap that
     * counts restarts the window.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < DOUBLE_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A QR code of content, black on white; a size of 0 gives the code's own size (one px a
     * module). Null when the content can't be encoded.
     */
    public static Bitmap createQrBitmap(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Puts the link on the clipboard and tells the user.
     */
    public static void copyLink(Context context, String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
        ToastUtil.showToast("链接已复制");
    }

    /**
     * Downloads and decodes an image; null when it can't be had. Blocks: call it off the main
     * thread.
     */
    public static Bitmap loadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new view holder of the given class, its @ViewInject fields bound to the views of root.
     */
    public static <T> T injectViews(View root, Class<T> holderClass) {
        try {
            java.lang.reflect.Constructor<T> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T holder = constructor.newInstance();
            ViewInitializer.injectViews(holder, root);
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(holderClass.getName() + " needs a no-argument constructor", e);
        }
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    /**
     * The app's resources, for code that has no context at hand.
     */
    public static class Res {

        public static int getColor(int colorRes) {
            return getContext().getResources().getColor(colorRes);
        }

        public static String getString(int stringRes) {
            return getContext().getString(stringRes);
        }
    }
}
