package com.alsabex.cache

import android.os.Build
import app.cache.CacheWriter
import app.runnable.FileUtils
import com.alsabex.cache.exceptions.GeneralCacheException
import java.io.File
import java.nio.file.StandardCopyOption
import okio.buffer
import okio.sink

/**
 * The app's file cache: the folder that cached responses are written to. The application sets it
 * up at its start; reading it before that throws.
 */
internal object FileCache {

    lateinit var filesystem: CacheFolder

    class CacheFolder(val dir: File)

    @Throws(GeneralCacheException::class)
    fun write(filename: String, writer: CacheWriter) {
        // write into a temporary file first, then move it over the target
        val tempFile = File.createTempFile("cache_", null, filesystem.dir)
        val file = File(filesystem.dir, filename)
        val sink = tempFile.sink().buffer()
        try {
            sink.use { writer.write(it) }
        } catch (e: Throwable) {
            tempFile.delete()
            throw e
        }
        // java.nio.file is only available from API 26, so older devices use a plain rename.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FileUtils.move(
                tempFile.toPath(),
                file.toPath(),
                StandardCopyOption.ATOMIC_MOVE
            )
        } else {
            tempFile.renameTo(file)
        }
        // Removes the temp file if the move or rename left it in place.
        tempFile.delete()
        sink.close()
    }
}
