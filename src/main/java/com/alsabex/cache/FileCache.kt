package com.alsabex.cache

import app.cache.CacheWriter
import java.io.File
import okio.buffer
import okio.sink

/**
 * The app's file cache: the folder that cached responses are written to. The application sets it
 * up at its start; reading it before that throws.
 */
object FileCache {
    lateinit var filesystem: CacheFolder

    /** Writes the entry to the file of that name in the cache folder. */
    fun write(filename: String, entry: CacheWriter) {
        val file = File(filesystem.dir, filename)
        file.parentFile?.mkdirs()
        file.sink().buffer().use { entry.write(it) }
    }

    class CacheFolder(val dir: File)
}
