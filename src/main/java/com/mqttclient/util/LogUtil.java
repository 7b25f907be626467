/*
 * Logs every message at info level to one logger named MqttClient; logWithTag("conn", "up") logs
 * "conn, up".
 */
package com.mqttclient.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQTT 客户端日志
 */
public class LogUtil {

    private static final Logger logger = LoggerFactory.getLogger("MqttClient");

    public static void log(String message) {
        logger.info(message);
    }

    public static void logWithTag(String tag, String message) {
        logger.info(tag + ", " + message);
    }
}
