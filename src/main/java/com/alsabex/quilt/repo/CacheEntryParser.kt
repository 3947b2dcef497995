/*
 * Parses the cache file layout in a fixed order: a header short, a version short, then creation
 * time, time-to-live, mode, payload size and the payload bytes. Read failures are wrapped in
 * GeneralCacheException, while a wrong version or an expired entry throws CacheOutdatedException.
 */
package com.alsabex.quilt.repo

import app.cache.CacheEntry
import app.crypto.FieldCodec
import com.alsabex.cache.exceptions.CacheOutdatedException
import com.alsabex.cache.exceptions.GeneralCacheException
import app.codec.BufferedSource
import java.io.IOException
import java.util.Date

/**
 * Reads a cache entry from a buffered source, checking the file header,
 * the format version and whether the entry has expired.
 */
object CacheEntryParser : (BufferedSource) -> CacheEntry {
    override fun invoke(source: BufferedSource): CacheEntry {
        // The codec is created fresh here; only the fields read below come from the file.
        val entry = CacheEntry(FieldCodec())
        try {
            val magicNumber = source.readShort().toInt()
            if (-16383 != magicNumber) {
                throw IOException("not a valid cache file")
            }
        } catch (err: IOException) {
            throw GeneralCacheException(err)
        }

        try {
            val version = source.readShort().toInt()
            if (1 != version) throw CacheOutdatedException()
        } catch (err: IOException) {
            throw GeneralCacheException("unable to read file version info")
        }

        try {
            entry.createdAt = source.readLong()
            entry.ttl = source.readLong()
            entry.mode = source.readLong()

            // A ttl of zero or less never expires. For example, createdAt 1000 with ttl 500 counts
            // as outdated from time 1500 on.
            if (entry.ttl > 0 && Date().time - entry.createdAt >= entry.ttl) {
                throw CacheOutdatedException()
            }

            entry.size = source.readLong()
            entry.data = source.readByteArray(entry.size)
        } catch (err: IOException) {
            throw GeneralCacheException(err)
        }

        return entry
    }
}
