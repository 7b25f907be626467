package com.dralafen.jsr107.core;

/**
 * internal map
 *
 */
interface EInternalMap extends Iterable
{

    /**
     * Clears the contents of the cache
     */
    void clear();

    /**
     * Returns <tt>true</tt> if this cache contains a mapping for the specified
     * key.
     *
     * @param key Key whose presence in the cache is to be tested
     * @return <tt>true</tt> if the cache contains a mapping for the
     * specified key.
     */
    boolean containsKey(Object key);

    /**
     * Returns the configured mapping to the specified key.
     *
     * @param key Key used to retrieve the value
     * @return The cache value or <code>null</code> to indicate no mapping
     */
    Object get(Object key);

    /**
     * Configures the mapping of key to value in the cache.
     *
     * @param key   Key used to refer to the value.
     * @param value The value to store in the cache
     */
    void put(Object key, Object value);

    /**
     * Removes a key from the cache. This will remove both the key and the value
     * from the cache immediately.
     *
     * @param key Key to be removed
     * @return External version
     */
    Object remove(Object key);

    /**
     * Returns the number of configured mappings in this cache.
     *
     * @return The number of configured mappings.
     */
    int size();
}
