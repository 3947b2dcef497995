/*
 * Reads config_cache_interval from preferences on every access. A missing, zero or negative value
 * yields 3600.
 */
package app.config2

import storage2.SystemPreferences

class ConfigCacheIntervalProvider (private val config: SystemPreferences) : CacheIntervalProvider {
    override val cacheInterval: Long get() {
        return config.getLong2("config_cache_interval")?.takeIf { it > 0 } ?: 3600L
    }
}
