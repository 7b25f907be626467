/*
 * Wraps an Iterable of cache entry events. Each call to iterator yields a fresh iterator over the
 * source that skips events the filter rejects.
 */
package com.dralafen.jsr107.core.event;

import java.util.Iterator;

import javax.cache.event.CacheEntryEventFilter;

public class ECacheEntryEventFilteringIterable implements Iterable {
    private Iterable iterable;
    private CacheEntryEventFilter filter;

    public ECacheEntryEventFilteringIterable(Iterable iterable, CacheEntryEventFilter filter) {
        this.iterable = iterable;
        this.filter = filter;
    }

    @Override
    public Iterator iterator() {
        return new ECacheEntryEventFilteringIterator(iterable.iterator(),filter);
    }
}
