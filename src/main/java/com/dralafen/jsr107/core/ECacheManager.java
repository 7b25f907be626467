/*
 * Keeps one process-wide registry of caches by name. Callers reach the registry through
 * getInstance and create, look up, destroy and list caches in it. createCache stores a private
 * copy of the configuration, and putIfAbsent makes the name unique even when threads race. close
 * sets a volatile flag, closes every cache and empties the map. After that, createCache and
 * getCache throw IllegalStateException, while the other methods still run.
 */
package com.dralafen.jsr107.core;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.cache.Cache;
import javax.cache.CacheException;
import javax.cache.CacheManager;
import javax.cache.configuration.CompleteConfiguration;
import javax.cache.configuration.Configuration;
import javax.cache.configuration.MutableConfiguration;
import javax.cache.spi.CachingProvider;

/**
 * 缓存管理器:进程内唯一,按名称保存 ECacheProviderUtil 从配置文件创建的缓存
 */
public class ECacheManager implements CacheManager
{
    /**
     * Created eagerly when the class loads, so every getInstance call returns the same manager.
     */
    private static final ECacheManager INSTANCE = new ECacheManager();

    /**
     * Keyed by cache name with ECache values. ConcurrentHashMap lets lookups and putIfAbsent run
     * without external locking.
     */
    private final ConcurrentHashMap caches = new ConcurrentHashMap();

    /**
     * Volatile, so a close on one thread is seen by createCache and getCache on others.
     */
    private volatile boolean closed;

    public static ECacheManager getInstance()
    {
        return INSTANCE;
    }

    /**
     * 没有 CachingProvider:管理器只经 getInstance 取得
     */
    @Override
    public CachingProvider getCachingProvider()
    {
        return null;
    }

    @Override
    public URI getURI()
    {
        // Uses the class name as a relative URI, e.g. "com.dralafen.jsr107.core.ECacheManager".
        return URI.create(getClass().getName());
    }

    @Override
    public ClassLoader getClassLoader()
    {
        return getClass().getClassLoader();
    }

    @Override
    public Properties getProperties()
    {
        // Returns a new empty Properties on each call, so changes to the result are not kept.
        return new Properties();
    }

    @Override
    public Cache createCache(final String cacheName, final Configuration configuration)
    {
        if (closed)
        {
            throw new IllegalStateException("CacheManager is closed");
        }
        if (cacheName == null || configuration == null)
        {
            throw new NullPointerException("cacheName and configuration must not be null");
        }
        // A CompleteConfiguration is copied whole. Any other Configuration keeps only its key
        // type, value type and store-by-value flag, and everything else takes MutableConfiguration
        // defaults. Either way, later changes to the caller's object do not reach the cache.
        final MutableConfiguration copy = configuration instanceof CompleteConfiguration
                ? new MutableConfiguration((CompleteConfiguration) configuration)
                : new MutableConfiguration().setTypes(configuration.getKeyType(), configuration.getValueType())
                        .setStoreByValue(configuration.isStoreByValue());
        final ECache cache = new ECache(this, cacheName, copy);
        // The cache is built before the name is claimed. If the name is taken, the new cache is
        // dropped and the existing one is left untouched.
        if (caches.putIfAbsent(cacheName, cache) != null)
        {
            throw new CacheException("A cache named " + cacheName + " already exists.");
        }
        return cache;
    }

    @Override
    public Cache getCache(final String cacheName, final Class keyType, final Class valueType)
    {
        // The key and value types are not checked. Lookup is by name only.
        return getCache(cacheName);
    }

    @Override
    public Cache getCache(final String cacheName)
    {
        if (closed)
        {
            throw new IllegalStateException("CacheManager is closed");
        }
        // Returns null for an unknown name.
        return (Cache) caches.get(cacheName);
    }

    @Override
    public Iterable getCacheNames()
    {
        // Returns a snapshot of the names. Caches created or removed later do not change the
        // returned list.
        return Collections.unmodifiableList(new ArrayList(caches.keySet()));
    }

    @Override
    public void destroyCache(final String cacheName)
    {
        // Removing first means a concurrent getCache no longer finds the cache while it is cleared
        // and closed. An unknown name does nothing, and there is no closed check here.
        final ECache cache = (ECache) caches.remove(cacheName);
        if (cache != null)
        {
            cache.clear();
            cache.close();
        }
    }

    @Override
    public void enableManagement(final String cacheName, final boolean enabled)
    {
        // An unknown name does nothing, and so does enableStatistics below.
        final ECache cache = (ECache) caches.get(cacheName);
        if (cache != null)
        {
            ((MutableConfiguration) cache.getConfiguration(MutableConfiguration.class)).setManagementEnabled(enabled);
        }
    }

    @Override
    public void enableStatistics(final String cacheName, final boolean enabled)
    {
        final ECache cache = (ECache) caches.get(cacheName);
        if (cache != null)
        {
            ((MutableConfiguration) cache.getConfiguration(MutableConfiguration.class)).setStatisticsEnabled(enabled);
        }
    }

    /**
     * 关闭时释放所有缓存,之后不再创建或取得缓存
     */
    @Override
    public void close()
    {
        closed = true;
        for (final Object cache : caches.values())
        {
            ((ECache) cache).close();
        }
        // Clears any entries still left once every cache has been closed.
        caches.clear();
    }

    @Override
    public boolean isClosed()
    {
        return closed;
    }

    @Override
    public Object unwrap(final Class clazz)
    {
        // A null class also gets IllegalArgumentException. For example, unwrap(CacheManager.class)
        // returns this manager.
        if (clazz == null || !clazz.isInstance(this))
        {
            throw new IllegalArgumentException("Class " + clazz + " is unknown to this implementation");
        }
        return this;
    }

    /**
     * 缓存关闭时由其调用
     */
    void releaseCache(final String cacheName)
    {
        caches.remove(cacheName);
    }
}
