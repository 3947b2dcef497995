/*
 * Reads the remote_config_cache_interval key, converted from text with toLong.
 */
package com.alsabex.fbrc

import com.alsabex.fbrc.annotations.Config

interface FirebaseCacheRC {
    @Config(key = "remote_config_cache_interval")
    fun getRemoteConfigCacheInterval(): Long
}
