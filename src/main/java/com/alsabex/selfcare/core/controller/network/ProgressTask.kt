/*
 * Timer tick that turns the shared stats into progress and speed, reports the speed after a
 * warm-up, and ends the test once 8 seconds of counted transfer time have passed.
 */
package com.alsabex.selfcare.core.controller.network

import logging.AppLogger
import java.util.TimerTask

private const val FULL_DOWNLOAD_MS = 8000L
private const val WARMUP_ITERATIONS = 8

class ProgressTask(val session: DownloadManager2.DownloadSession) : TimerTask() {
    override fun run() {
        val stats: TransferStats? = session.stats
        val bytes = stats!!.bytesReceived
        val elapsed = stats.elapsedMillis
        // Integer division happens before toFloat: 4000 ms gives 50, 7999 ms gives 99 and 8000 ms
        // gives 100.
        val percentage = (100 * elapsed / FULL_DOWNLOAD_MS).toFloat()
        // bytes to megabits per second
        var mbps = bytes / 1048576 * 8 / (elapsed.toFloat() / 1000)
        // Zero elapsed time gives NaN or Infinity, which is reported as 0; 10485760 bytes over
        // 4000 ms gives 20.
        if (java.lang.Float.isNaN(mbps) || java.lang.Float.isInfinite(mbps)) {
            mbps = 0f
        }
        session.tickCount++
        if (session.tickCount % 5 == 0) AppLogger.tag("NotifyScheduler")
            .debug("update progress : Counter : " + session.tickCount + "progress : " + percentage + " networkSpeed : " + mbps)
        val iteration: Int = session.tickCount
        stats.update()
        val listener: DownloadManager2.DownloadListener2? = session.listener
        // Speed goes out from the ninth tick on, about 165 ms after scheduling.
        if (iteration > WARMUP_ITERATIONS && null != listener) {
            listener.onProgress(mbps)
        }
        session.lastSpeed = mbps
        if (percentage >= 100) {
            // Setting cancelled ends the current read pass; onProgress may already have fired in
            // this tick.
            stats.cancelled = true
            listener?.onCompleted(mbps)
            if (session.stopCallback != null) {
                session.stopCallback!!.onStopRequested()
            }
            session.cancel()
        }
    }
}
