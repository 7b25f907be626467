package com.dralafen.jsr107.core;

import com.dralafen.jsr107.core.db.QueryUtil;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Store serializing base on database
 *
 */
class ESerializingInternalMap implements EInternalMap
{

    public ESerializingInternalMap()
    {
    }

    @Override
    public void clear()
    {
        // clear db
        QueryUtil.getInstance().deleteAll();
    }

    /**
     * Each call loads every stored row through queryAll; size and iterator do the same.
     */
    @Override
    public boolean containsKey(final Object key)
    {
        return getInternalMap().containsKey(key);
    }

    @Override
    public Object get(final Object key)
    {
        return QueryUtil.getInstance().query(key, ECachedValue.class);
    }

    /**
     * Get internal map from database
     *
     * @return internal map
     */
    public ConcurrentHashMap getInternalMap()
    {
        return QueryUtil.getInstance().queryAll(ECachedValue.class);
    }

    /**
     * Returns an iterator over internal mappings of this cache.
     *
     * @return an iterator over internal mappings of this cache.
     */
    @Override
    public Iterator iterator()
    {
        return getInternalMap().entrySet().iterator();
    }

    @Override
    public void put(final Object key, final Object value)
    {
        // 添加或更新数据项,若无则添加,否则更新
        // get通过存入的key去获取对应的entity
        final Object entity = this.get(key);

        if (entity == null)
        {
            QueryUtil.getInstance().insert(key, value);
        }
        else if (entity != value)
        {
            QueryUtil.getInstance().update(key, value);
        }
    }

    @Override
    public Object remove(final Object key)
    {
        // Read before delete so the removed value can be returned; null means nothing was stored.
        final Object external = this.get(key);

        QueryUtil.getInstance().delete(key);

        return external;
    }

    @Override
    public int size()
    {
        return getInternalMap().size();
    }
}
