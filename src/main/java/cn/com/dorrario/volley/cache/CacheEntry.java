/*
 * Holds a cache entry's metadata (key, etag, server date, TTLs, headers and body size) apart from
 * the body bytes. An instance is built from a Volley Cache.Entry and written out with writeHeader.
 * readHeader reads it back, checking the magic number first. toCacheEntry then joins the metadata
 * with a body read separately. writeHeader and readHeader must keep the same field order, because
 * both rely on DiskBasedCache's static read and write helpers.
 */
package cn.com.dorrario.volley.cache;

import com.android.volley.Cache.Entry;
import com.android.volley.VolleyLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

class CacheEntry {
	
	/**
	 * Taken from the body length in the constructor; it is not part of the written header, so
	 * readHeader leaves it at 0.
	 */
	public long size;

	
	public String etag;

	
	public long serverDate;

	
	public long ttl;

	
	public long softTtl;

	
	public Map responseHeaders;
	/** The cache key. */
	public String key;

	

	private CacheEntry() {
	}

	
	public CacheEntry(String key, Entry entry) {
		this.key = key;
		this.size = entry.data.length;
		this.etag = entry.etag;
		this.serverDate = entry.serverDate;
		this.ttl = entry.ttl;
		this.softTtl = entry.softTtl;
		this.responseHeaders = entry.responseHeaders;
	}

	
	public static CacheEntry readHeader(InputStream is) throws IOException {
		CacheEntry e = new CacheEntry();
		int magic = DiskBasedCache.readInt(is);
		// A header that does not start with this magic value is rejected with a message-less
		// IOException.
		if (magic != CACHE_MAGIC) {
			
			throw new IOException();
		}
		e.key = DiskBasedCache.readString(is);
		e.etag = DiskBasedCache.readString(is);
		// Undoes writeHeader's mapping of a null etag to the empty string.
		if (e.etag.equals("")) {
			e.etag = null;
		}
		e.serverDate = DiskBasedCache.readLong(is);
		e.ttl = DiskBasedCache.readLong(is);
		e.softTtl = DiskBasedCache.readLong(is);
		e.responseHeaders = DiskBasedCache.readStringMap(is);
		return e;
	}

	
	public Entry toCacheEntry(byte[] data) {
		Entry e = new Entry();
		e.data = data;
		e.etag = etag;
		e.serverDate = serverDate;
		e.ttl = ttl;
		e.softTtl = softTtl;
		e.responseHeaders = responseHeaders;
		return e;
	}

	// Magic number for current version of cache file format.
	private static final int CACHE_MAGIC = 0x20120504;

	
	/**
	 * Reports failure by returning false and logging, instead of throwing, so callers must check
	 * the result.
	 */
	public boolean writeHeader(OutputStream os) {
		try {
			DiskBasedCache.writeInt(os, CACHE_MAGIC);
			DiskBasedCache.writeString(os, key);
			DiskBasedCache.writeString(os, etag == null ? "" : etag);
			DiskBasedCache.writeLong(os, serverDate);
			DiskBasedCache.writeLong(os, ttl);
			DiskBasedCache.writeLong(os, softTtl);
			DiskBasedCache.writeStringMap(responseHeaders, os);
			os.flush();
			return true;
		} catch (IOException e) {
			VolleyLog.e("%s", e.toString());
			return false;
		}
	}

}
