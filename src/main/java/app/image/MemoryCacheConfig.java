/*
 * Sizes an in-memory cache once at class load from the heap maximum, with a fixed entry limit and
 * a shared config slot.
 */
package app.image;

import config.ApiConfig;

public final class MemoryCacheConfig {
    public static final int maxCacheBytes;
    public static final int maxEntries;
    public static volatile ApiConfig sharedCache;

    static {
        int min = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        // Heap cap above 16 MiB keeps three quarters (256 MiB gives 192 MiB); otherwise half.
        maxCacheBytes = min > 16777216 ? (min / 4) * 3 : min / 2;
        maxEntries = 384;
    }
}
