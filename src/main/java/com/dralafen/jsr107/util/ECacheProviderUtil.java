/*
 * Builds JSR-107 caches from an XML configuration shipped in the Android app's assets. initConfigs
 * first prepares QueryUtil's content resolver, then parserInputStream reads each CacheConfig
 * element and passes it to generateCache. generateCache asks the ECacheManager singleton for a
 * cache of that name and creates one only if none exists. Expiry type strings map to the standard
 * expiry policy factories, with eternal as the fallback.
 */
package com.dralafen.jsr107.util;

import android.content.Context;
import android.text.TextUtils;

import com.dralafen.jsr107.core.ECacheManager;
import com.dralafen.jsr107.core.db.QueryUtil;
import com.dralafen.jsr107.util.entity.CacheConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.configuration.Factory;
import javax.cache.configuration.MutableConfiguration;
import javax.cache.expiry.AccessedExpiryPolicy;
import javax.cache.expiry.CreatedExpiryPolicy;
import javax.cache.expiry.Duration;
import javax.cache.expiry.EternalExpiryPolicy;
import javax.cache.expiry.ModifiedExpiryPolicy;
import javax.cache.expiry.TouchedExpiryPolicy;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ECacheProviderUtil {

    public static final int EXPIRY_TIME_ETERNAL = -1;// 永不过期

    public static final String TYPE_EXPIRY_ETERNAL = "eternal";
    public static final String TYPE_EXPIRY_CREATED = "created";
    public static final String TYPE_EXPIRY_ACCESSED = "accessed";
    public static final String TYPE_EXPIRY_MODIFIED = "modified";
    public static final String TYPE_EXPIRY_TOUCHED = "touched";

    /**
     * 解译配置实例
     */
    public static Cache generateCache(CacheConfig config) {

        String name = config.getCacheName();
        long expiryTime = config.getExpiryTime();
        boolean statisticsEnabled = config.isStatisticsEnabled();
        String expiryType = config.getExpiryType();

        CacheManager cacheManager = ECacheManager.getInstance();
        // An existing cache with this name is returned as it is, so a repeated config name or a
        // second initialization keeps the first cache's settings.
        Cache cache = cacheManager.getCache(name);

        if (cache == null) {

            // 获取到期时间
            Duration duration = EXPIRY_TIME_ETERNAL == expiryTime ? Duration.ETERNAL : new Duration(TimeUnit.SECONDS, expiryTime);

            MutableConfiguration configuration = new MutableConfiguration();
            // Every cache built here has keys typed as String and values typed as Object.
            configuration.setExpiryPolicyFactory(getExpiryPolicyFactory(expiryType, duration))
                    .setTypes(String.class, Object.class)
                    .setStatisticsEnabled(statisticsEnabled);
            cache = cacheManager.createCache(name, configuration);
        }
        return cache;
    }

    /**
     * 到期策略处理
     */
    private static Factory getExpiryPolicyFactory(String expiryType, Duration duration) {

        // A null or empty type, like any unrecognized string, yields an eternal policy, which
        // ignores the duration.
        if (TextUtils.isEmpty(expiryType)) {
            return EternalExpiryPolicy.factoryOf();
        } else {
            // Matching is case-sensitive, so "Created" falls through to the eternal policy.
            if (TYPE_EXPIRY_ETERNAL.equals(expiryType)) {
                return EternalExpiryPolicy.factoryOf();
            } else if (TYPE_EXPIRY_CREATED.equals(expiryType)) {
                return CreatedExpiryPolicy.factoryOf(duration);
            } else if (TYPE_EXPIRY_ACCESSED.equals(expiryType)) {
                return AccessedExpiryPolicy.factoryOf(duration);
            } else if (TYPE_EXPIRY_MODIFIED.equals(expiryType)) {
                return ModifiedExpiryPolicy.factoryOf(duration);
            } else if (TYPE_EXPIRY_TOUCHED.equals(expiryType)) {
                return TouchedExpiryPolicy.factoryOf(duration);
            } else {
                return EternalExpiryPolicy.factoryOf();
            }
        }
    }

    /**
     * 初始化配置数据
     */
    public static void initConfigs(Context context) {

        // 初始化 ContentResolver
        QueryUtil.getInstance(context).initContentResolver(context);

        // 解译配置文件
        parserInputStream(context);
    }

    /**
     * 解译配置文件
     */
    public static void parserInputStream(Context context) {

        InputStream is = null;
        try {

            is = context.getAssets().open(Define.DEFAULT_CONFIGS_FILE_NAME);

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Each CacheConfig start tag is handed to the CacheConfig constructor with
                        // the parser at that position. The cache is created at once, before any
                        // later elements are read.
                        if ("CacheConfig".equals(parser.getName())) {
                            CacheConfig config = new CacheConfig(parser);
                            generateCache(config);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            // Any parse or creation failure only prints the stack trace and stops parsing. Caches
            // from elements before the failure stay created, and later ones are skipped.
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
