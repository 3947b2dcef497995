/*
 * Stores the serialized JSON as a cache entry at path, stamps it with the current time and returns
 * the original response, so the chain keeps emitting the object rather than its JSON.
 */
package com.alsabex.quilt.repo

import app.cache.CacheEntry
import app.crypto.FieldCodec
import com.alsabex.cache.FileCache
import com.alsabex.cache.core.DataMode
import com.alsabex.quilt.repo.model.QuiltResponseV2
import java.util.Date

class CacheWriter(private val path: String, private val data: QuiltResponseV2) : (String) -> QuiltResponseV2 {
    override fun invoke(json: String): QuiltResponseV2 {
        val entry = CacheEntry()
        entry.mode = DataMode.Obfuscated.getKeyHash()
        entry.codec = FieldCodec()
        val bytes = json.toByteArray()
        entry.size = bytes.size.toLong()
        entry.data = bytes
        entry.createdAt = Date().time
        // Exceptions from the write propagate into the caller's onErrorReturn.
        FileCache.write(path, entry)
        return data
    }

}
