/*
 * Stop callback that clears its manager's running flag and sets stopRequested, which ends
 * DownloadTask's loop.
 */
package com.alsabex.selfcare.core.controller.network

class DownloadStopper(val manager: DownloadManager2) : DownloadManager2.StopCallback {
    override fun onStopRequested() {
        manager.stopRequested = true
        manager.running = false
    }
}
