package com.alsabex.quilt.repo

import app.cache.CacheEntry
import com.alsabex.cache.FileCache
import com.alsabex.cache.exceptions.CacheUnavailableException
import okio.buffer
import okio.source
import java.io.File

/**
 * Opens the cache file with the given name and parses it into a cache entry.
 */
object CacheFileReader : (String) -> CacheEntry {
    /**
     * A missing file raises CacheUnavailableException before the parser sees any IO error.
     */
    override fun invoke(filename: String): CacheEntry {
        val file = File(FileCache.filesystem.dir, filename)
        if (!file.exists()) {
            throw CacheUnavailableException(filename)
        }

        return file.source().buffer().use { CacheEntryParser(it) }
    }
}
