package cn.com.dorrario.volley.cache;

import com.android.volley.Cache;
import com.android.volley.VolleyLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each response in its own file under the root folder: the CacheEntry header, then the body.
 * Headers stay in memory, in access order, so the least recently used files go first when the
 * total passes the size limit.
 */
public class DiskBasedCache implements Cache {

	private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

	/** Pruning stops once the total is under this share of the limit. */
	private static final float HYSTERESIS_FACTOR = 0.9f;

	private final Map<String, CacheEntry> entries = new LinkedHashMap<String, CacheEntry>(16, .75f, true);

	private long totalSize = 0;

	private final File rootDirectory;

	private final int maxCacheSizeInBytes;

	public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
		this.rootDirectory = rootDirectory;
		this.maxCacheSizeInBytes = maxCacheSizeInBytes;
	}

	public DiskBasedCache(File rootDirectory) {
		this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
	}

	@Override
	public synchronized void clear() {
		File[] files = rootDirectory.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		entries.clear();
		totalSize = 0;
	}

	@Override
	public synchronized Entry get(String key) {
		CacheEntry entry = entries.get(key);
		if (entry == null) {
			return null;
		}
		File file = getFileForKey(key);
		CountingInputStream cis = null;
		try {
			cis = new CountingInputStream(new BufferedInputStream(new FileInputStream(file)));
			CacheEntry.readHeader(cis);
			byte[] data = streamToBytes(cis, (int) (file.length() - cis.bytesRead));
			return entry.toCacheEntry(data);
		} catch (IOException e) {
			VolleyLog.d("%s: %s", file.getAbsolutePath(), e.toString());
			remove(key);
			return null;
		} finally {
			close(cis);
		}
	}

	/**
	 * Reads the headers of the files already on disk; a file that can't be read is deleted.
	 */
	@Override
	public synchronized void initialize() {
		if (!rootDirectory.exists()) {
			if (!rootDirectory.mkdirs()) {
				VolleyLog.e("Unable to create cache dir %s", rootDirectory.getAbsolutePath());
			}
			return;
		}
		File[] files = rootDirectory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			InputStream is = null;
			try {
				is = new BufferedInputStream(new FileInputStream(file));
				CacheEntry entry = CacheEntry.readHeader(is);
				entry.size = file.length();
				putEntry(entry.key, entry);
			} catch (IOException e) {
				file.delete();
			} finally {
				close(is);
			}
		}
	}

	@Override
	public synchronized void invalidate(String key, boolean fullExpire) {
		Entry entry = get(key);
		if (entry != null) {
			entry.softTtl = 0;
			if (fullExpire) {
				entry.ttl = 0;
			}
			put(key, entry);
		}
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		pruneIfNeeded(entry.data.length);
		File file = getFileForKey(key);
		BufferedOutputStream fos = null;
		try {
			fos = new BufferedOutputStream(new FileOutputStream(file));
			CacheEntry e = new CacheEntry(key, entry);
			boolean success = e.writeHeader(fos);
			if (success) {
				fos.write(entry.data);
			}
			fos.close();
			if (success) {
				putEntry(key, e);
				return;
			}
		} catch (IOException e) {
			close(fos);
			VolleyLog.d("Failed to write %s: %s", file.getAbsolutePath(), e.toString());
		}
		file.delete();
	}

	@Override
	public synchronized void remove(String key) {
		getFileForKey(key).delete();
		CacheEntry entry = entries.remove(key);
		if (entry != null) {
			totalSize -= entry.size;
		}
	}

	/** The file name is made of the hashes of the key's two halves, which keeps it short and safe. */
	public File getFileForKey(String key) {
		int firstHalfLength = key.length() / 2;
		String name = String.valueOf(key.substring(0, firstHalfLength).hashCode())
				+ String.valueOf(key.substring(firstHalfLength).hashCode());
		return new File(rootDirectory, name);
	}

	private void pruneIfNeeded(int neededSpace) {
		if (totalSize + neededSpace < maxCacheSizeInBytes) {
			return;
		}
		Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
		while (iterator.hasNext()) {
			CacheEntry e = iterator.next().getValue();
			if (getFileForKey(e.key).delete()) {
				totalSize -= e.size;
			}
			iterator.remove();
			if (totalSize + neededSpace < maxCacheSizeInBytes * HYSTERESIS_FACTOR) {
				break;
			}
		}
	}

	private void putEntry(String key, CacheEntry entry) {
		CacheEntry old = entries.put(key, entry);
		totalSize += entry.size - (old == null ? 0 : old.size);
	}

	private static byte[] streamToBytes(InputStream in, int length) throws IOException {
		byte[] bytes = new byte[length];
		int count;
		int pos = 0;
		while (pos < length && ((count = in.read(bytes, pos, length - pos)) != -1)) {
			pos += count;
		}
		if (pos != length) {
			throw new IOException("Expected " + length + " bytes, read " + pos + " bytes");
		}
		return bytes;
	}

	private static void close(Closeable is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException ignored) {
		}
	}

	// Header fields: little-endian numbers, strings as their UTF-8 length then bytes.

	private static int read(InputStream is) throws IOException {
		int b = is.read();
		if (b == -1) {
			throw new EOFException();
		}
		return b;
	}

	static void writeInt(OutputStream os, int n) throws IOException {
		for (int shift = 0; shift < 32; shift += 8) {
			os.write((n >> shift) & 0xff);
		}
	}

	static int readInt(InputStream is) throws IOException {
		int n = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			n |= read(is) << shift;
		}
		return n;
	}

	static void writeLong(OutputStream os, long n) throws IOException {
		for (int shift = 0; shift < 64; shift += 8) {
			os.write((byte) (n >>> shift));
		}
	}

	static long readLong(InputStream is) throws IOException {
		long n = 0;
		for (int shift = 0; shift < 64; shift += 8) {
			n |= ((long) read(is) & 0xFFL) << shift;
		}
		return n;
	}

	static void writeString(OutputStream os, String s) throws IOException {
		byte[] b = s.getBytes("UTF-8");
		writeLong(os, b.length);
		os.write(b, 0, b.length);
	}

	static String readString(InputStream is) throws IOException {
		int n = (int) readLong(is);
		return new String(streamToBytes(is, n), "UTF-8");
	}

	static void writeStringMap(Map map, OutputStream os) throws IOException {
		if (map == null) {
			writeInt(os, 0);
			return;
		}
		writeInt(os, map.size());
		for (Object item : map.entrySet()) {
			Map.Entry entry = (Map.Entry) item;
			writeString(os, String.valueOf(entry.getKey()));
			writeString(os, String.valueOf(entry.getValue()));
		}
	}

	static Map readStringMap(InputStream is) throws IOException {
		int size = readInt(is);
		Map<String, String> result = size == 0 ? new HashMap<String, String>() : new HashMap<String, String>(size);
		for (int i = 0; i < size; i++) {
			result.put(readString(is).intern(), readString(is).intern());
		}
		return result;
	}
}
