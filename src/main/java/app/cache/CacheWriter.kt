package app.cache

import okio.BufferedSink

/** Writes one cache file's content. */
fun interface CacheWriter {
    fun write(sink: BufferedSink)
}
