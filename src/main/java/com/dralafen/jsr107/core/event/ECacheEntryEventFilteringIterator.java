/*
 * Walks a source iterator and yields only the cache entry events that the filter accepts. It
 * buffers one accepted event ahead, so hasNext can answer without losing that event.
 */
package com.dralafen.jsr107.core.event;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.cache.event.CacheEntryEvent;
import javax.cache.event.CacheEntryEventFilter;

/**
 * 缓存迭代变量器
 */
public class ECacheEntryEventFilteringIterator implements Iterator {

    private Iterator iterator;
    private CacheEntryEventFilter filter;
    /**
     * Holds the accepted event that fetch looked ahead to; null means no event is buffered.
     */
    private CacheEntryEvent nextEntry;

    public ECacheEntryEventFilteringIterator(Iterator iterator, CacheEntryEventFilter filter) {
        this.iterator = iterator;
        this.filter = filter;
        nextEntry = null;
    }

    private void fetch() {
        while (nextEntry == null && iterator.hasNext()) {
            // Each source element is cast to CacheEntryEvent, so any other element type raises
            // ClassCastException.
            CacheEntryEvent cacheEntryEvent = (CacheEntryEvent) iterator.next();
            if (filter.evaluate(cacheEntryEvent)) {
                nextEntry = cacheEntryEvent;
            }
        }
    }

    @Override
    public boolean hasNext() {
        if (nextEntry == null) {
            fetch();
        }
        return nextEntry != null;
    }

    @Override
    public CacheEntryEvent next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        CacheEntryEvent result = nextEntry;
        // Clearing the buffer makes the next hasNext call pull a new event from the source.
        nextEntry = null;
        return result;
    }

    @Override
    public void remove() {
        iterator.remove();
        nextEntry = null;
    }
}
