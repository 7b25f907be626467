/*
 * Stores one entry under two keys, overwrites the second key's file with three bytes that cannot
 * be parsed, and then opens a new cache on the same directory. The intact entry must come back
 * with its data, etag, ttl and headers. The damaged one must read as missing and its file must be
 * removed, leaving one file.
 */
package cn.com.dorrario.volley.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.volley.Cache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskBasedCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void entriesSurviveARestartAndUnreadableFilesAreDropped() throws Exception {
        File root = folder.getRoot();
        DiskBasedCache cache = new DiskBasedCache(root);
        // initialize reads the directory, so a second instance over the same root acts like a
        // fresh start.
        cache.initialize();
        Cache.Entry entry = new Cache.Entry();
        entry.data = "{\"fingerprint\":\"f\"}".getBytes("UTF-8");
        entry.etag = "v1";
        entry.ttl = 1234L;
        entry.responseHeaders = Collections.singletonMap("Content-Type", "application/json");
        cache.put("http://127.0.0.1/fp", entry);
        cache.put("http://127.0.0.1/other", entry);
        // getFileForKey gives the file that holds a key's entry.
        try (FileOutputStream broken = new FileOutputStream(cache.getFileForKey("http://127.0.0.1/other"))) {
            broken.write(new byte[]{1, 2, 3});
        }

        DiskBasedCache restarted = new DiskBasedCache(root);
        restarted.initialize();
        Cache.Entry read = restarted.get("http://127.0.0.1/fp");

        assertArrayEquals(entry.data, read.data);
        assertEquals("v1", read.etag);
        assertEquals(1234L, read.ttl);
        assertEquals("application/json", read.responseHeaders.get("Content-Type"));
        assertNull(restarted.get("http://127.0.0.1/other"));
        assertEquals(1, root.listFiles().length);
    }
}
