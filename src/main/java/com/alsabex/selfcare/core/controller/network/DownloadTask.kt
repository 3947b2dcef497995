/*
 * Body of the download thread: it downloads the test file again and again and adds each chunk's
 * bytes and read-and-write time to the shared stats. It stops once a flag is set by ProgressTask
 * on completion, by stop or by a failure. onStarted and onError fire on this thread, while
 * onProgress and onCompleted fire on the timer thread.
 */
package com.alsabex.selfcare.core.controller.network

import logging.AppLogger
import app.net.ConnectionOpener
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Timer

private const val UPDATE_INTERVAL_MS = 15L

class DownloadTask(
    val manager: DownloadManager2,
    val stats: TransferStats,
    val listener: DownloadManager2.DownloadListener2?,
    val file: File
) : Runnable {
    override fun run() {
        val stopCallback: DownloadManager2.StopCallback = DownloadStopper(manager)
        manager.currentSession =
            DownloadManager2.DownloadSession(stats, listener, stopCallback)
        if (listener != null) {
            listener.onStarted()
        }
        val session: DownloadManager2.DownloadSession? = manager.currentSession
        session!!.timer = Timer()
        session!!.progressTask = ProgressTask(session)
        // The first tick comes after 45 ms, then one every 15 ms.
        session.timer!!.schedule(session.progressTask, UPDATE_INTERVAL_MS * 3, UPDATE_INTERVAL_MS)
        while (manager.running && !manager.stopRequested) {
            AppLogger.tag("NetworkManager").debug("Download started")
            try {
            // If the configured URL parses, 10MB is appended to its path; otherwise https on HOST
            // with path 10MB is used. The setting is read anew on each pass.
            val BASE_URL =
                (DownloadManager2.url.toHttpUrlOrNull()?.newBuilder() ?: HttpUrl.Builder()
                    .scheme("https")
                    .host(DownloadManager2.HOST))
                    .addPathSegments(
                        "10MB"
                    )
                    .build().toString()
                AppLogger.debug("Generated URL: " + BASE_URL);
                val url = URL(BASE_URL)
                var conn: HttpURLConnection? = null
                // A result that is not an HttpURLConnection throws ClassCastException, which the
                // outer catch turns into onError.
                conn = ConnectionOpener.ConnectionTracker.openTracked(url) as HttpURLConnection
                try {
                conn!!.requestMethod = "GET"
                conn!!.connect()
                val `in` = conn!!.inputStream
                try {
                // Opens in overwrite mode, so each pass replaces the file; the nested finally
                // blocks close the output, the input and the connection in that order even when a
                // read fails.
                val out: OutputStream = FileOutputStream(file.path)
                try {
                var bData = 0
                val buffer = ByteArray(1024)
                var start = System.currentTimeMillis()
                do {
                    bData = `in`.read(buffer)
                    if (bData == -1) {
                        break
                    }
                    // Only cancelled ends a pass early; stop alone lets the current pass read to
                    // the end of the stream before the outer loop exits.
                    if (stats!!.cancelled) {
                        break
                    }
                    out.write(buffer, 0, bData)
                    val end = System.currentTimeMillis()
                    stats.bytesReceived += bData.toFloat()
                    // Only time inside this loop counts, not connecting or the time between
                    // passes: a 1024-byte chunk read and written in 2 ms adds 1024 and 2.
                    stats.elapsedMillis += end - start
                    start = System.currentTimeMillis()
                } while (true)
                out.flush()
                } finally {
                out.close()
                }
                } finally {
                `in`.close()
                }
                } finally {
                    conn!!.disconnect()
                }
            } catch (exp: Exception) {
                AppLogger.error(exp)
                // Any failure stops the loop and the timer. onError fires for every failure.
                manager.stopRequested = true
                manager.running = false
                if (manager.currentSession != null) {
                    manager.currentSession!!.cancel()
                }
                stats.cancelled = true
                listener?.onError()
            }
        }
        manager.currentSession!!.cancel()
    }
}
