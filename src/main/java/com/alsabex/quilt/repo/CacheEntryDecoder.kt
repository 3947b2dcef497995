package com.alsabex.quilt.repo

import app.cache.CacheEntry
import com.alsabex.quilt.repo.model.QuiltResponseV2
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

/**
 * Decodes a cache entry's data and parses it as JSON into a QuiltResponseV2.
 */
class CacheEntryDecoder(private val store: CacheQuiltRepo) : (CacheEntry) -> QuiltResponseV2 {
    /**
     * The entry's codec decodes the data before parsing. The reader uses the platform default
     * charset.
     */
    override fun invoke(entry: CacheEntry): QuiltResponseV2 {
        val reader = InputStreamReader(ByteArrayInputStream(entry.codec.decode(entry.data)))
        // The TypeToken gives Gson the full target type.
        return store.gson.fromJson(reader, object : TypeToken<QuiltResponseV2>() {}.type)
    }
}
