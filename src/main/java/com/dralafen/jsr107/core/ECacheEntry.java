/*
 * Holds a fixed key, value and optional old value as a javax.cache Cache.Entry. Two entries are
 * equal when key and value match and, if either side has an old value, the old values match too.
 * The hash uses only the key, so equal entries always hash alike.
 */
package com.dralafen.jsr107.core;

import javax.cache.Cache;

/**
 * 缓存Entry项
 */
public class ECacheEntry implements Cache.Entry
{
    /** Key of the Entry. */
    private final Object key;

    /** Value Key of the Entry. */
    private final Object value;

    /** 旧的值 */
    private final Object oldValue;

    /**
     * Constructs an entry for a key/value pair.
     */
    public ECacheEntry(final Object key, final Object value)
    {
        this.key = key;
        this.value = value;
        // Without an old value, equals treats this side as having none.
        this.oldValue = null;
    }

    /**
     * Constructs an entry for a key/value pair with its old value.
     */
    public ECacheEntry(final Object key, final Object value, final Object oldValue)
    {
        this.key = key;
        this.value = value;
        this.oldValue = oldValue;
    }

    @Override
    public boolean equals(final Object obj)
    {
        boolean result = true;

        // The same reference is equal at once, without reading any field.
        if (this != obj)
        {
            // getClass is used rather than instanceof, so a subclass instance never equals a plain
            // ECacheEntry.
            if (obj == null || getClass() != obj.getClass())
            {
                result = false;
            }
            else
            {
                final ECacheEntry other = (ECacheEntry) obj;

                // check keys
                if (!getKey().equals(other.getKey()))
                {
                    result = false;
                }
                else if (!getValue().equals(other.getValue()))
                {
                    result = false;
                }
                else if (oldValue != null || other.oldValue != null)
                {
                    // check old values
                    if (getOldValue() == null || !getOldValue().equals(other.getOldValue()))
                    {
                        // Here at least one side has an old value, and both must hold equal ones.
                        // For example, null against "a" gives false, and so does "a" against null.
                        result = false;
                    }
                }
            }
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getKey()
    {
        return key;
    }

    /**
     * 获取旧的值
     */
    public Object getOldValue()
    {
        return this.oldValue;
    }

    /**
     * {@inheritDoc}
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * Equal entries share a key, so hashing the key alone keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode()
    {
        //cache entry的key若是自定义类,需要复写其hashCode()
        return getKey().hashCode();
    }

    /**
     * {@inheritDoc}
     */
    public Object unwrap(final Class clazz)
    {
        // Only types this entry is an instance of are accepted: Cache.Entry.class returns this,
        // while null or any other class throws.
        if (clazz == null || !clazz.isInstance(this))
        {
            throw new IllegalArgumentException("Class " + clazz + " is unknown to this implementation");
        }

        return this;
    }
}
