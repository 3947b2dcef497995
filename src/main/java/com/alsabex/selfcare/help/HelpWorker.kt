/*
 * Builds, on call, an RxJava source holding either help items cached on disk or a bitmap decoded
 * from a remote image, and returns null for any taskType other than 0 or 1. The cache path checks
 * for the file while holding the holder's monitor, then reads it while holding the holder's
 * read-write lock, so it never overlaps others using that lock. A failed cache read becomes an
 * empty list, while errors from opening or decoding the image stream propagate out of call.
 */
package com.alsabex.selfcare.help

import android.util.Log
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import logging.AppLogger
import app.net.ConnectionOpener
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.OutputStreamWriter
import java.io.Serializable
import java.net.URL
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.locks.ReadWriteLock
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Runs one of two tasks picked by taskType (0: cached help sections, 1: an image fetched from a
 * URL), handing back a source that emits the result. The payload must be of the matching type, or the
 * cast throws ClassCastException.
 */
class HelpWorker(private val taskType: Int, private val payload: Any?) : Callable<Any?> {

    @Throws(IOException::class)
    override fun call(): Any? {
when(taskType)  {


    // 1. ロジック: キャッシュされたヘルプ項目を help.ser から読み込む
    0 -> {
        return (payload as HelpViewModel).let { viewModel ->
            val appHolder = viewModel.helpRepository.holder
            val readWriteLock = appHolder.lock as ReadWriteLock
            // The existence check runs under the holder's monitor, separately from the read-write
            // lock taken below.
            val appFileExists = synchronized(appHolder) {
                File(appHolder.app.filesDir.absolutePath + "/help.ser").exists()
            }
            var items: Any? = null
            if (appFileExists) {
                // The write lock is taken, so this read also excludes other readers of the same
                // lock; finally releases it even when the read throws.
                readWriteLock.writeLock().lock()
                var stream: FileInputStream? = null
                var channel: FileChannel? = null
                var input: ObjectInputStream? = null
                try {
                    stream = appHolder.app.openFileInput("help.ser")
                    channel = stream.channel
                    // Asks for a shared lock over the whole file without waiting; the returned
                    // lock is not kept, so reading goes ahead whether or not it was granted.
                    channel.tryLock(0L, Long.MAX_VALUE, true)
                    input = ObjectInputStream(stream)
                    val read = input.readObject()
                    // A result that is not Serializable is dropped, leaving items null.
                    if (read is Serializable) {
                        items = read
                    }
                } catch (e: Exception) {
                    AppLogger.log("Exception while trying to serialize $e")
                } finally {
                    readWriteLock.writeLock().unlock()
                    stream?.close()
                    channel?.close()
                    input?.close()
                }
            }

            // Null items, from a missing file or a failed read, become an empty list; otherwise
            // the cached ArrayList is copied into a read-only List, so a cached list of three
            // sections emits those three.
            Observable.just((items as java.util.ArrayList<*>?)?.toList() ?: listOf<Any?>())
        }
    }

    // 2. ロジック: URLから画像を取得し、Bitmapに変換して返す
    1 -> {
        return (payload as String).let { url ->
            val connection = ConnectionOpener.openStream(URL(url))
            // use closes the stream once decoding ends, even if decoding throws.
            val bitmap = connection.use { BitmapFactoryInstrumentation.decodeStream(it) }
            Single.just(bitmap)
        }
    }

    // The third task, Crashlytics' key/value metadata writer, moved to HelpWorkerMerged.kt.
    else -> return null
}
    }
}
