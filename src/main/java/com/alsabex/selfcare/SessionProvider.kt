/*
 * Keeps a session id that all instances share through a companion field and that is exposed as
 * deviceId. ON_START replaces it with a new UUID once the app has stayed stopped for 30 seconds or
 * more.
 */
package com.alsabex.selfcare

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.AppLogger
import app.session2.DeviceInfo
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class SessionProvider : DeviceInfo, LifecycleObserver {
    /**
     * Set at construction and at each ON_STOP, so at ON_START the gap since this value is the time
     * spent stopped.
     */
    var sessionStartMillis = System.currentTimeMillis()

    init {
        sessionUUID = AtomicReference(UUID.randomUUID().toString())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        val currentTime = System.currentTimeMillis()
        AppLogger.verbose(
            "onFg: last=%d cur=%d, startup=%d",
            sessionStartMillis, currentTime, currentTime - sessionStartMillis
        )
        // A new session starts once the app has been in the background for the timeout or longer
        if (currentTime - SESSION_TIMEOUT_IN_MILLIS >= sessionStartMillis) {
            // Stopped at 100000 ms and started at 125000 gives 95000 < 100000, which keeps the id;
            // started at 131000 gives 101000 >= 100000, which renews it.
            AppLogger.info("Starting new session!")
            sessionUUID.set(UUID.randomUUID().toString())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        val currentTime = System.currentTimeMillis()
        AppLogger.verbose(
            "onBg: session len=%ds",
            TimeUnit.SECONDS.convert(currentTime - sessionStartMillis, TimeUnit.MILLISECONDS)
        )
        sessionStartMillis = currentTime
    }

    override val deviceId: String get() {
        return sessionUUID.get()
    }

    companion object {
        private const val SESSION_TIMEOUT_IN_MILLIS = 30000L

        /**
         * Each construction assigns a fresh reference; reading deviceId before any instance exists
         * throws, because this field is lateinit.
         */
        lateinit var sessionUUID: AtomicReference<String>
    }
}
