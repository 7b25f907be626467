/*
 * Holds one cached value together with its creation, last-access, last-modification and expiry
 * times in milliseconds. The whole object is serialized with the value. Reads choose whether to
 * stamp an access time (getInternalValue) or not (get), and isExpiredAt compares the expiry
 * against a time the caller supplies.
 */
package com.dralafen.jsr107.core;

import java.io.Serializable;

/**
 * 缓存值:保存值及其创建、访问、修改与到期时间,随值一起序列化存储
 */
class ECachedValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 创建时间 */
    private final long creationTime;

    /** 值 */
    private Object internalValue;

    /** 最后访问时间 */
    private long accessTime;

    /** 最后修改时间 */
    private long modificationTime;

    /** 到期时间(毫秒),Long.MAX_VALUE 表示永不过期 */
    private long expiryTime;

    ECachedValue(final Object internalValue, final long creationTime, final long expiryTime)
    {
        this.internalValue = internalValue;
        this.creationTime = creationTime;
        // A new entry counts as accessed and modified at the moment it was created.
        this.accessTime = creationTime;
        this.modificationTime = creationTime;
        this.expiryTime = expiryTime;
    }

    /**
     * 不记录访问的取值
     */
    Object get()
    {
        return internalValue;
    }

    /**
     * 取值并记录访问时间
     */
    Object getInternalValue(final long accessTime)
    {
        // Only this read path updates accessTime.
        this.accessTime = accessTime;
        return internalValue;
    }

    void setInternalValue(final Object internalValue, final long modificationTime)
    {
        this.internalValue = internalValue;
        // Setting a new value leaves creationTime and expiryTime unchanged. A new expiry has to be
        // set separately through setExpiryTime.
        this.modificationTime = modificationTime;
    }

    void setExpiryTime(final long expiryTime)
    {
        this.expiryTime = expiryTime;
    }

    boolean isExpiredAt(final long now)
    {
        // Expiry is inclusive. With expiryTime 1000, isExpiredAt(1000) is true and
        // isExpiredAt(999) is false. Long.MAX_VALUE expires only at now == Long.MAX_VALUE.
        return expiryTime <= now;
    }

    @Override
    public String toString()
    {
        return "ECachedValue{" + internalValue + ", created " + creationTime + ", accessed " + accessTime
                + ", modified " + modificationTime + ", expires " + expiryTime + "}";
    }
}
