/*
 * Orders byte arrays by length only, shorter first, ignoring their contents.
 */
package cn.com.dorrario.volley.cache;

import java.util.Comparator;

final class ByteArrayComparator implements Comparator<byte[]> {
	@Override
	public int compare(byte[] object1, byte[] object2) {
		return object1.length-object2.length;

	}

}
