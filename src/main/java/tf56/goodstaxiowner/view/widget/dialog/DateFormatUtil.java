/*
 * Supplies one shared SimpleDateFormat with the yyyy-MM-dd HH:mm:ss pattern, and builds a new
 * format for any other pattern.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import java.text.SimpleDateFormat;

public class DateFormatUtil {
    static SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static SimpleDateFormat getDefaultFormat() {
        return defaultFormat;
    }

    public static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}
