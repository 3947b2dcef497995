/*
 * Counters and a cancel flag shared by the download thread and the progress timer.
 */
package com.alsabex.selfcare.core.controller.network

abstract class TransferStats {
    var cancelled: Boolean = false
    var bytesReceived: Float = 0.toFloat()
    var elapsedMillis: Long = 0
    abstract fun update()
}
