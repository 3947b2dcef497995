/*
 * Runs a download speed test: start2 starts a DownloadTask thread, which stores its
 * DownloadSession here and has the session's timer run a ProgressTask that reports speed. The
 * running and stopRequested flags are shared by the calling, download and timer threads, and the
 * task loops only while running is set and stopRequested is clear.
 */
package com.alsabex.selfcare.core.controller.network

import com.alsabex.selfcare.AmApplication
import app.config.AppConfig
import org.koin.java.KoinJavaComponent
import storage2.ServerSettings
import java.io.File
import java.util.Timer

class DownloadManager2 {
    var currentSession: DownloadSession? = null
    var running: Boolean = false
    var stopRequested: Boolean = false

    interface DownloadListener2 {
        fun onStarted()
        fun onProgress(speed: Float)
        fun onCompleted(speed: Float)
        fun onError()
    }

    class DownloadSession(
         val stats: TransferStats?,
         val listener: DownloadListener2?,
         val stopCallback: StopCallback?
    ) {
        var timer: Timer? = null
        var progressTask: ProgressTask? = null
        var tickCount: Int = 0
        var lastSpeed: Float = 0f

        fun cancel() {
            if (timer != null) {
                timer!!.cancel()
                timer = null
            }
        }
    }

    interface StopCallback {
        fun onStopRequested()
    }

    /**
     * A call while running returns without notifying the listener; clearing stopRequested keeps an
     * earlier stop from ending the new run at once.
     */
    fun start2(listener: DownloadListener2?) {
        if (running) {
            return
        }
        running = true
        stopRequested = false
        val file = File(
            AmApplication.AppAccessor.context.filesDir,
            "/Circles"
        )
        if (!file.exists()) {
            file.mkdirs()
        }
        // Each run writes to filesDir/Circles/10MB and uses fresh zeroed stats.
        val downloadedFile = File(file, "/10MB")
        val downloadManager: NoopTransferStats = NoopTransferStats()
        val downloadTask: DownloadTask =
            DownloadTask(this, downloadManager, listener, downloadedFile)
        Thread(downloadTask).start()
    }

    /** Stops the running test: the download loop ends and the progress timer stops. */
    fun stop() {
        // If the new task has not yet stored its session, the flags alone end the run: the task
        // then schedules its timer, skips the loop and cancels the timer.
        DownloadStopper(this).onStopRequested()
        currentSession?.cancel()
    }

    companion object {
        /**
         * Resolved from AppConfig through Koin when the companion is first initialised.
         */
        @JvmField
        val HOST: String = KoinJavaComponent.inject<AppConfig>(AppConfig::class.java).value.extraUriU

        /**
         * The speed test's server, read at each pass: the setting `setting_speed_test_url` (prefs
         * `server_settings`), else the server setting. With neither, the download takes [HOST].
         */
        val url: String
            get() = ServerSettings(AmApplication.AppAccessor.context)
                .run { getRawString("setting_speed_test_url").ifBlank { getRawString("setting_server_url") } }
    }
}
