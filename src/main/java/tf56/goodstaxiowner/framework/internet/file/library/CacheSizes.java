/*
 * Memory cache gets a quarter of max heap, or 10 MB when the heap is unbounded; disk cache gets a
 * tenth of that, at least 1 MB.
 */
package tf56.goodstaxiowner.framework.internet.file.library;

/**
 * 缓存容量常量
 */
public interface CacheSizes {
	public static long memoryCacheSize = Runtime.getRuntime().maxMemory() == Long.MAX_VALUE
			? CapacityUnit.MB.toByte(10) : Runtime.getRuntime().maxMemory() / 4;

	public static long diskCacheSize = Math.max(CapacityUnit.MB.toByte(1), memoryCacheSize / 10);
}
