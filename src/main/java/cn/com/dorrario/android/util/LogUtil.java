package cn.com.dorrario.android.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The fingerprint SDK's log.
 */
public class LogUtil {

    private static final Logger logger = LoggerFactory.getLogger("Fingerprint");

    public static void debug(String message) {
        logger.debug(message);
    }

    public static void error(String message) {
        logger.error(message);
    }
}
