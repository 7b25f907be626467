package com.dralafen.jsr107.core;

import com.dralafen.jsr107.core.event.ECacheEntryEvent;
import com.dralafen.jsr107.core.event.ECacheEntryEventFilteringIterable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.cache.Cache;
import javax.cache.CacheManager;
import javax.cache.configuration.CacheEntryListenerConfiguration;
import javax.cache.configuration.Configuration;
import javax.cache.configuration.Factory;
import javax.cache.configuration.MutableConfiguration;
import javax.cache.event.CacheEntryCreatedListener;
import javax.cache.event.CacheEntryEventFilter;
import javax.cache.event.CacheEntryExpiredListener;
import javax.cache.event.CacheEntryListener;
import javax.cache.event.CacheEntryRemovedListener;
import javax.cache.event.CacheEntryUpdatedListener;
import javax.cache.event.EventType;
import javax.cache.expiry.Duration;
import javax.cache.expiry.ExpiryPolicy;
import javax.cache.integration.CompletionListener;
import javax.cache.processor.EntryProcessor;

/**
 * 缓存:按值存储(默认)的条目经 EContentProvider 存入数据库,按引用存储的保存在内存中;
 * 条目按配置的到期策略过期,创建、更新、删除与过期时同步通知已注册的监听器
 */
public class ECache implements Cache
{
    private final ECacheManager cacheManager;

    private final String cacheName;

    private final MutableConfiguration configuration;

    private final ExpiryPolicy expiryPolicy;

    private final EInternalMap entries;

    private final EInternalConverter converter = new EReferenceInternalConverter();

    private final LockManager lockManager = new LockManager();

    /** 已注册的监听器 */
    private final List registrations = new CopyOnWriteArrayList();

    private volatile boolean closed;

    ECache(final ECacheManager cacheManager, final String cacheName, final MutableConfiguration configuration)
    {
        this.cacheManager = cacheManager;
        this.cacheName = cacheName;
        this.configuration = configuration;
        this.expiryPolicy = (ExpiryPolicy) configuration.getExpiryPolicyFactory().create();
        this.entries = configuration.isStoreByValue() ? new ESerializingInternalMap() : new ESimpleInternalMap();
        for (final Object listenerConfiguration : configuration.getCacheEntryListenerConfigurations())
        {
            registrations.add(new Registration((CacheEntryListenerConfiguration) listenerConfiguration));
        }
    }

    @Override
    public Object get(final Object key)
    {
        checkOpen(key);
        lockManager.lock(key);
        try
        {
            final long now = System.currentTimeMillis();
            final ECachedValue cached = getLive(key, now);
            if (cached == null)
            {
                return null;
            }
            final Object value = converter.fromInternal(cached.getInternalValue(now));
            final Duration duration = expiryPolicy.getExpiryForAccess();
            if (duration != null)
            {
                cached.setExpiryTime(duration.getAdjustedTime(now));
            }
            entries.put(key, cached);
            return value;
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    @Override
    public Map getAll(final Set keys)
    {
        final Map result = new HashMap();
        for (final Object key : keys)
        {
            final Object value = get(key);
            if (value != null)
            {
                result.put(key, value);
            }
        }
        return result;
    }

    @Override
    public boolean containsKey(final Object key)
    {
        checkOpen(key);
        lockManager.lock(key);
        try
        {
            return getLive(key, System.currentTimeMillis()) != null;
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    /**
     * 未配置 CacheLoader,无可加载的内容,立即完成
     */
    @Override
    public void loadAll(final Set keys, final boolean replaceExistingValues, final CompletionListener listener)
    {
        checkOpen(keys);
        if (listener != null)
        {
            listener.onCompletion();
        }
    }

    @Override
    public void put(final Object key, final Object value)
    {
        getAndPut(key, value);
    }

    @Override
    public Object getAndPut(final Object key, final Object value)
    {
        checkOpen(key, value);
        lockManager.lock(key);
        try
        {
            return putLocked(key, value, System.currentTimeMillis());
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    @Override
    public void putAll(final Map map)
    {
        for (final Object entry : map.entrySet())
        {
            put(((Map.Entry) entry).getKey(), ((Map.Entry) entry).getValue());
        }
    }

    @Override
    public boolean putIfAbsent(final Object key, final Object value)
    {
        return putWhen(key, null, value, false);
    }

    @Override
    public boolean remove(final Object key)
    {
        return getAndRemove(key) != null;
    }

    @Override
    public boolean remove(final Object key, final Object oldValue)
    {
        checkOpen(key, oldValue);
        lockManager.lock(key);
        try
        {
            final ECachedValue cached = getLive(key, System.currentTimeMillis());
            return cached != null && oldValue.equals(converter.fromInternal(cached.get()))
                    && removeLocked(key, System.currentTimeMillis()) != null;
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    @Override
    public Object getAndRemove(final Object key)
    {
        checkOpen(key);
        lockManager.lock(key);
        try
        {
            return removeLocked(key, System.currentTimeMillis());
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    @Override
    public boolean replace(final Object key, final Object oldValue, final Object newValue)
    {
        checkOpen(oldValue);
        return putWhen(key, oldValue, newValue, true);
    }

    @Override
    public boolean replace(final Object key, final Object value)
    {
        return putWhen(key, null, value, true);
    }

    @Override
    public Object getAndReplace(final Object key, final Object value)
    {
        checkOpen(key, value);
        lockManager.lock(key);
        try
        {
            final long now = System.currentTimeMillis();
            return getLive(key, now) == null ? null : putLocked(key, value, now);
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    @Override
    public void removeAll(final Set keys)
    {
        for (final Object key : keys)
        {
            remove(key);
        }
    }

    @Override
    public void removeAll()
    {
        removeAll(new java.util.HashSet(keys()));
    }

    /**
     * 清空,不通知监听器
     */
    @Override
    public void clear()
    {
        checkOpen();
        entries.clear();
    }

    @Override
    public Configuration getConfiguration(final Class clazz)
    {
        if (!clazz.isInstance(configuration))
        {
            throw new IllegalArgumentException("Unsupported configuration class " + clazz);
        }
        return configuration;
    }

    @Override
    public Object invoke(final Object key, final EntryProcessor entryProcessor, final Object... arguments)
    {
        throw new UnsupportedOperationException("EntryProcessor is not supported");
    }

    @Override
    public Map invokeAll(final Set keys, final EntryProcessor entryProcessor, final Object... arguments)
    {
        throw new UnsupportedOperationException("EntryProcessor is not supported");
    }

    @Override
    public String getName()
    {
        return cacheName;
    }

    @Override
    public CacheManager getCacheManager()
    {
        return cacheManager;
    }

    @Override
    public void close()
    {
        closed = true;
        cacheManager.releaseCache(cacheName);
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public Object unwrap(final Class clazz)
    {
        if (clazz == null || !clazz.isInstance(this))
        {
            throw new IllegalArgumentException("Class " + clazz + " is unknown to this implementation");
        }
        return this;
    }

    @Override
    public void registerCacheEntryListener(final CacheEntryListenerConfiguration listenerConfiguration)
    {
        configuration.addCacheEntryListenerConfiguration(listenerConfiguration);
        registrations.add(new Registration(listenerConfiguration));
    }

    @Override
    public void deregisterCacheEntryListener(final CacheEntryListenerConfiguration listenerConfiguration)
    {
        configuration.removeCacheEntryListenerConfiguration(listenerConfiguration);
        for (final Object registration : registrations)
        {
            if (((Registration) registration).configuration.equals(listenerConfiguration))
            {
                registrations.remove(registration);
            }
        }
    }

    /**
     * 未过期条目的快照
     */
    @Override
    public Iterator iterator()
    {
        checkOpen();
        final long now = System.currentTimeMillis();
        final List result = new ArrayList();
        for (final Object item : entries)
        {
            final Map.Entry entry = (Map.Entry) item;
            final ECachedValue cached = (ECachedValue) entry.getValue();
            if (!cached.isExpiredAt(now))
            {
                result.add(new ECacheEntry(entry.getKey(), converter.fromInternal(cached.get())));
            }
        }
        return result.iterator();
    }

    private List keys()
    {
        final List keys = new ArrayList();
        for (final Object entry : entries)
        {
            keys.add(((Map.Entry) entry).getKey());
        }
        return keys;
    }

    /**
     * 当前值存在(且 expected 为空或与之相等)时写入 onlyIfPresent 为 true 的替换,或当前值不存在时写入
     */
    private boolean putWhen(final Object key, final Object expected, final Object value, final boolean onlyIfPresent)
    {
        checkOpen(key, value);
        lockManager.lock(key);
        try
        {
            final long now = System.currentTimeMillis();
            final ECachedValue cached = getLive(key, now);
            if ((cached != null) != onlyIfPresent
                    || (expected != null && !expected.equals(converter.fromInternal(cached.get()))))
            {
                return false;
            }
            putLocked(key, value, now);
            return true;
        }
        finally
        {
            lockManager.unLock(key);
        }
    }

    /**
     * 取未过期的缓存值;已过期的条目被删除并通知 EXPIRED
     */
    private ECachedValue getLive(final Object key, final long now)
    {
        final ECachedValue cached = (ECachedValue) entries.get(key);
        if (cached != null && cached.isExpiredAt(now))
        {
            entries.remove(key);
            final Object value = converter.fromInternal(cached.get());
            notifyListeners(EventType.EXPIRED, key, value, value);
            return null;
        }
        return cached;
    }

    /**
     * 写入并返回旧值(没有时为 null)
     */
    private Object putLocked(final Object key, final Object value, final long now)
    {
        ECachedValue cached = getLive(key, now);
        if (cached == null)
        {
            cached = new ECachedValue(converter.toInternal(value), now,
                    expiryPolicy.getExpiryForCreation().getAdjustedTime(now));
            if (!cached.isExpiredAt(now))
            {
                entries.put(key, cached);
                notifyListeners(EventType.CREATED, key, value, null);
            }
            return null;
        }
        final Object oldValue = converter.fromInternal(cached.get());
        cached.setInternalValue(converter.toInternal(value), now);
        final Duration duration = expiryPolicy.getExpiryForUpdate();
        if (duration != null)
        {
            cached.setExpiryTime(duration.getAdjustedTime(now));
        }
        entries.put(key, cached);
        notifyListeners(EventType.UPDATED, key, value, oldValue);
        return oldValue;
    }

    private Object removeLocked(final Object key, final long now)
    {
        final ECachedValue cached = getLive(key, now);
        if (cached == null)
        {
            return null;
        }
        entries.remove(key);
        final Object oldValue = converter.fromInternal(cached.get());
        notifyListeners(EventType.REMOVED, key, oldValue, oldValue);
        return oldValue;
    }

    private void notifyListeners(final EventType type, final Object key, final Object value, final Object oldValue)
    {
        final List events = Collections.singletonList(oldValue == null
                ? new ECacheEntryEvent(this, key, value, type)
                : new ECacheEntryEvent(this, key, value, oldValue, type));
        for (final Object item : registrations)
        {
            final Registration registration = (Registration) item;
            final List passed = new ArrayList();
            final Iterable filtered = registration.filter == null ? events
                    : new ECacheEntryEventFilteringIterable(events, registration.filter);
            for (final Object event : filtered)
            {
                passed.add(event);
            }
            final CacheEntryListener listener = registration.listener;
            if (passed.isEmpty())
            {
                continue;
            }
            if (type == EventType.CREATED && listener instanceof CacheEntryCreatedListener)
            {
                ((CacheEntryCreatedListener) listener).onCreated(passed);
            }
            else if (type == EventType.UPDATED && listener instanceof CacheEntryUpdatedListener)
            {
                ((CacheEntryUpdatedListener) listener).onUpdated(passed);
            }
            else if (type == EventType.REMOVED && listener instanceof CacheEntryRemovedListener)
            {
                ((CacheEntryRemovedListener) listener).onRemoved(passed);
            }
            else if (type == EventType.EXPIRED && listener instanceof CacheEntryExpiredListener)
            {
                ((CacheEntryExpiredListener) listener).onExpired(passed);
            }
        }
    }

    private void checkOpen(final Object... required)
    {
        if (closed)
        {
            throw new IllegalStateException("Cache " + cacheName + " is closed");
        }
        for (final Object value : required)
        {
            if (value == null)
            {
                throw new NullPointerException("null keys and values are not allowed");
            }
        }
    }

    /**
     * 一个监听器及其过滤器
     */
    private static class Registration
    {
        final CacheEntryListenerConfiguration configuration;

        final CacheEntryListener listener;

        final CacheEntryEventFilter filter;

        Registration(final CacheEntryListenerConfiguration configuration)
        {
            this.configuration = configuration;
            this.listener = (CacheEntryListener) configuration.getCacheEntryListenerFactory().create();
            final Factory filterFactory = configuration.getCacheEntryEventFilterFactory();
            this.filter = filterFactory == null ? null : (CacheEntryEventFilter) filterFactory.create();
        }
    }
}
