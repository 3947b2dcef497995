/*
 * Contract for any source that supplies a cache interval as a Long.
 */
package app.config2

interface CacheIntervalProvider {
    val cacheInterval: Long
}
