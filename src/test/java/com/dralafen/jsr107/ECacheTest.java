/*
 * Runs the JSR-107 cache layer under Robolectric. The first test gets a cache named in the
 * provider configs and writes an entry. It checks that the entry reads back through the cache and
 * also shows up as a row in the content provider's table, then removes it. The second test creates
 * a cache with a 200 ms expiry counted from creation and a filtered listener, then checks which
 * events reach the listener and in what order.
 */
package com.dralafen.jsr107;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dralafen.jsr107.core.ECacheManager;
import com.dralafen.jsr107.util.ECacheProviderUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.cache.Cache;
import javax.cache.configuration.Factory;
import javax.cache.configuration.MutableCacheEntryListenerConfiguration;
import javax.cache.configuration.MutableConfiguration;
import javax.cache.event.CacheEntryCreatedListener;
import javax.cache.event.CacheEntryEvent;
import javax.cache.event.CacheEntryEventFilter;
import javax.cache.event.CacheEntryExpiredListener;
import javax.cache.event.CacheEntryUpdatedListener;
import javax.cache.event.EventType;
import javax.cache.expiry.CreatedExpiryPolicy;
import javax.cache.expiry.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ECacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void initConfigs() {
        // getCache in the first test depends on these configs, so they must be loaded before every
        // test rather than once.
        ECacheProviderUtil.initConfigs(context);
    }

    @Test
    public void configuredCacheKeepsItsEntriesInTheProvidersTable() {
        Cache cache = ECacheManager.getInstance().getCache("cache.expired.pushcenter");
        cache.put("guid-1", "guid-1");

        assertEquals("guid-1", cache.get("guid-1"));
        // Queries the provider directly, not through the cache, to show that the put was
        // persisted. The pattern has no wildcard, so "key like ?" matches only the exact key
        // "guid-1".
        Cursor rows = context.getContentResolver().query(Uri.parse("content://tf56.goodstaxiowner.cache.provider/cache"),
                null, "key like ?", new String[]{"guid-1"}, null);
        assertEquals(1, rows.getCount());
        rows.close();
        // remove returns true only when an entry was there, and the get after it shows that the
        // cache no longer returns it.
        assertTrue(cache.remove("guid-1"));
        assertNull(cache.get("guid-1"));
    }

    @Test
    public void entriesExpireAndListenersHearOnlyWhatTheirFilterPasses() throws Exception {
        final List<String> heard = new ArrayList<>();
        Factory listener = () -> new Recorder(heard);
        // Only events whose key is "a" pass this filter, so the put of "b" below reaches no
        // listener.
        Factory onlyKeyA = () -> (CacheEntryEventFilter) event -> "a".equals(event.getKey());
        // The two booleans are isOldValueRequired and isSynchronous. The first makes UPDATED
        // events carry the previous value that Recorder prints after " was ". The second delivers
        // each event before put returns, so heard can be checked without waiting.
        MutableConfiguration configuration = new MutableConfiguration()
                .setExpiryPolicyFactory(CreatedExpiryPolicy.factoryOf(new Duration(TimeUnit.MILLISECONDS, 200)))
                .addCacheEntryListenerConfiguration(new MutableCacheEntryListenerConfiguration(listener, onlyKeyA, true, true));
        // In JSR-107, createCache throws if a cache with that name already exists, so any "short"
        // cache left from an earlier run is destroyed first.
        ECacheManager.getInstance().destroyCache("short");
        Cache cache = ECacheManager.getInstance().createCache("short", configuration);

        cache.put("a", "1");
        // A second put on an existing key is an update, which gives an UPDATED event rather than a
        // CREATED one.
        cache.put("a", "2");
        cache.put("b", "3");
        assertEquals("2", cache.get("a"));
        // Sleeps 50 ms past the 200 ms expiry. CreatedExpiryPolicy leaves the expiry unchanged on
        // update, so the put of "2" does not restart the clock.
        Thread.sleep(250);

        assertNull(cache.get("a"));
        // One line per event that passed the filter: the create, the update with its old value,
        // and the expiry with the last value.
        assertEquals(Arrays.asList("CREATED a=1", "UPDATED a=2 was 1", "EXPIRED a=2"), heard);
    }

    /**
     * One object implements all three listener interfaces, so a single registration hears created,
     * updated and expired events and writes them into one shared list in arrival order.
     */
    static class Recorder implements CacheEntryCreatedListener, CacheEntryUpdatedListener, CacheEntryExpiredListener {
        final List<String> heard;

        Recorder(List<String> heard) {
            this.heard = heard;
        }

        private void record(Iterable events) {
            for (Object item : events) {
                CacheEntryEvent event = (CacheEntryEvent) item;
                // For example, an update of "a" from "1" to "2" becomes "UPDATED a=2 was 1". A
                // created event has no suffix.
                heard.add(event.getEventType() + " " + event.getKey() + "=" + event.getValue()
                        + (event.getEventType() == EventType.UPDATED ? " was " + event.getOldValue() : ""));
            }
        }

        @Override
        public void onCreated(Iterable events) {
            record(events);
        }

        @Override
        public void onUpdated(Iterable events) {
            record(events);
        }

        @Override
        public void onExpired(Iterable events) {
            record(events);
        }
    }
}
