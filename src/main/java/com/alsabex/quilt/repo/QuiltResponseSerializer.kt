/*
 * Serializes a response with the repo's Gson and throws for any response that carries errors, so
 * the write chain skips caching it.
 */
package com.alsabex.quilt.repo

import com.alsabex.quilt.repo.model.QuiltResponseV2

class QuiltResponseSerializer(private val store: CacheQuiltRepo) : (QuiltResponseV2) -> String {
    override fun invoke(response: QuiltResponseV2): String {
        if (null != response.errors) throw IllegalStateException("Will not save responses with errors!")
        return store.gson.toJson(response)
    }
}
