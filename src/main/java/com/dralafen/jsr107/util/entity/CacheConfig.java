/*
 * Builds a cache configuration from the attributes of the XML element the parser is currently on,
 * then keeps it as a mutable bean that setters can change after parsing. Attributes are looked up
 * with no namespace. An absent name or expiry type stays null, an absent or empty expiry time
 * becomes -1, and an absent statistics flag becomes false.
 */
package com.dralafen.jsr107.util.entity;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

public class CacheConfig {
    public static final String TAG_CACHE_CONFIG = "CacheConfig";
    public static final String TAG_CACHE_NAME = "cacheName";
    public static final String TAG_EXPIRY_TIME = "expiryTime";
    public static final String TAG_IS_STATISTICS_ENABLED = "isStatisticsEnabled";
    public static final String TYPE_EXPIRY_TYPE = "expiryType";
    private String cacheName;
    private long expiryTime;
    private boolean isStatisticsEnabled;
    private String expiryType;

    /**
     * The parser must be positioned on a start tag, since attribute lookups are only valid there.
     * The constructor only reads attributes and does not advance the parser.
     */
    public CacheConfig(XmlPullParser parser) {
        String cacheNameValue = parser.getAttributeValue(null, TAG_CACHE_NAME);
        String expiryTimeValue = parser.getAttributeValue(null, TAG_EXPIRY_TIME);
        String statisticsValue = parser.getAttributeValue(null, TAG_IS_STATISTICS_ENABLED);
        String expiryTypeValue = parser.getAttributeValue(null, TYPE_EXPIRY_TYPE);
        this.cacheName = cacheNameValue;
        // expiryTime="600" gives 600 and an empty value gives -1, while a non-numeric value makes
        // Long.parseLong throw NumberFormatException out of the constructor.
        this.expiryTime = TextUtils.isEmpty(expiryTimeValue) ? -1 : Long.parseLong(parser.getAttributeValue(null, TAG_EXPIRY_TIME));
        // Boolean.parseBoolean is true only for "true" in any letter case, so values such as "1"
        // or "yes" give false.
        this.isStatisticsEnabled = TextUtils.isEmpty(statisticsValue) ? false : Boolean.parseBoolean(parser.getAttributeValue(null, TAG_IS_STATISTICS_ENABLED));
        this.expiryType = expiryTypeValue;
    }

    public String getCacheName() {
        return cacheName;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getExpiryType() {
        return expiryType;
    }

    public boolean isStatisticsEnabled() {
        return isStatisticsEnabled;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setExpiryType(String expiryType) {
        this.expiryType = expiryType;
    }

    public void setName(String name) {
        cacheName = name;
    }

    public void setStatisticsEnabled(boolean statisticsEnabled) {
        isStatisticsEnabled = statisticsEnabled;
    }

    @Override
    public String toString() {
        return "CacheConfig{" +
                "cacheName='" + cacheName + '\'' +
                ", expiryTime=" + expiryTime + ", expiryType=" + expiryType +
                ", isStatisticsEnabled=" + isStatisticsEnabled +
                '}';
    }
}
