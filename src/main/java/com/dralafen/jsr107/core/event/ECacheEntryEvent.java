/*
 * Carries the key, new value and optional old value of one JSR-107 cache entry change, tagged with
 * its source cache and event type. The constructor used decides whether getOldValue returns a
 * value or throws.
 */
package com.dralafen.jsr107.core.event;

import javax.cache.Cache;
import javax.cache.event.CacheEntryEvent;
import javax.cache.event.EventType;

public class ECacheEntryEvent extends CacheEntryEvent {

    private Object key;
    private Object value;
    private Object oldValue;
    private boolean oldValueAvailable;

    public ECacheEntryEvent(Cache source, Object key, Object value, Object oldValue, EventType eventType) {
        super(source,eventType);
        this.key = key;
        this.value = value;
        this.oldValue = oldValue;
        // This form marks the old value as present even when the passed oldValue is null, so a
        // null old value is returned rather than refused.
        oldValueAvailable = true;
    }

    public ECacheEntryEvent(Cache source, Object key, Object value, EventType eventType) {
        super(source,eventType);
        this.key = key;
        this.value = value;
        oldValue = null;
        oldValueAvailable = false;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getOldValue() {
        // An event built with the constructor that takes no oldValue always throws
        // UnsupportedOperationException here.
        if (!isOldValueAvailable()) {
            throw new UnsupportedOperationException("Old value is not available for key");
        }
        return oldValue;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isOldValueAvailable() {
        return oldValueAvailable;
    }

    @Override
    public Object unwrap(Class aClass) {
        if (aClass == null || !aClass.isInstance(this)) {
            throw new IllegalArgumentException("The class " + aClass + " is unknown to this implementation");
        }
        return this;
    }
}
