/*
 * Wraps an input stream and keeps a running total of the bytes its read calls return, so callers
 * can tell how far they have read.
 */
package cn.com.dorrario.volley.cache;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class CountingInputStream extends FilterInputStream {
	/** The number of bytes that have passed through this stream. */
	int bytesRead = 0;

	 CountingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public int read() throws IOException {
		int result = super.read();
		// -1 marks end of stream and adds nothing to the total.
		if (result != -1) {
			bytesRead++;
		}
		return result;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int result = super.read(buffer, offset, count);
		// Adds the count actually read, which may be less than count.
		if (result != -1) {
			bytesRead += result;
		}
		return result;
	}
}
