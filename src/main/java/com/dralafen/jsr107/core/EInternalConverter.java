package com.dralafen.jsr107.core;

/**
 * Converts from an internal (internal to Cache) format.
 *
 */
public interface EInternalConverter
{
    /**
     * Converts from an internal object to the external representation.
     *
     * @param internal the internal version of the object
     * @return the external version
     */
    public Object fromInternal(Object internal);

    /**
     * Converts to an internal object from the external representation.
     *
     * @param external the external representation
     * @return the internal version
     */
    public Object toInternal(Object external);
}
