/*
 * Holds the asset file name that ECacheProviderUtil reads cache configurations from.
 */
package com.dralafen.jsr107.util;

public class Define {

    // 默认配置文件名称
    public static String DEFAULT_CONFIGS_FILE_NAME = "cache_configs.xml";
}
