package com.dralafen.jsr107.core;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A simple in-memory implementation of the internal map backed by a
 * ConcurrentHashMap, without configurable max sizes or timeouts.
 *
 */
class ESimpleInternalMap implements EInternalMap
{
    /** The entries in the cache. */
    private final ConcurrentHashMap internalMap = new ConcurrentHashMap();

    /**
     * Backing ConcurrentHashMap rejects null keys and values, so put(null, x) throws
     * NullPointerException.
     */
    @Override
    public void clear()
    {
        internalMap.clear();
    }

    @Override
    public boolean containsKey(final Object key)
    {
        return internalMap.containsKey(key);
    }

    @Override
    public Object get(final Object key)
    {
        return internalMap.get(key);
    }

    /**
     * Returns an iterator over internal mappings of this cache.
     *
     * @return an iterator over internal mappings of this cache.
     */
    @Override
    public Iterator iterator()
    {
        // The iterator is weakly consistent and never throws ConcurrentModificationException.
        return internalMap.entrySet().iterator();
    }

    @Override
    public void put(final Object key, final Object value)
    {
        internalMap.put(key, value);
    }

    @Override
    public Object remove(final Object key)
    {
        return internalMap.remove(key);
    }

    @Override
    public int size()
    {
        return internalMap.size();
    }

    @Override
    public String toString()
    {
        // Produces e.g. "com.dralafen.jsr107.core.ESimpleInternalMap{<a, 1>, <b, 2>}".
        final StringBuilder temp = new StringBuilder();

        temp.append(this.getClass().getName());
        temp.append("{");

        // True until the first pair is written, so no separator precedes it.
        boolean previous = true;

        for (final Object key : ((AbstractMap) internalMap).keySet())
        {
            if (previous)
            {
                previous = false;
            }
            else
            {
                temp.append(", ");
            }

            temp.append("<");
            temp.append(key);
            temp.append(", ");
            temp.append(internalMap.get(key));
            temp.append(">");
        }

        temp.append("}");

        return temp.toString();
    }
}
