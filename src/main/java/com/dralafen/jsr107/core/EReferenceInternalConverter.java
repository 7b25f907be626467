package com.dralafen.jsr107.core;

/**
 * A no-op converter to simply pass through the object.
 */
public class EReferenceInternalConverter implements EInternalConverter
{

    /**
     * For objects that are still stored as objects in memory, we can just return the passed object
     *
     * @param internal the internal object
     * @return the internal object
     */
    @Override
    public Object fromInternal(final Object internal)
    {
        // Identity mapping: the cache holds the caller's own reference, so later changes to it
        // show through.
        return internal;
    }

    /**
     * For objects that are still stored in memory, we just return the object passed
     *
     * @param external the external object
     * @return the external version, which is here just the same
     */
    @Override
    public Object toInternal(final Object external)
    {
        return external;
    }
}
