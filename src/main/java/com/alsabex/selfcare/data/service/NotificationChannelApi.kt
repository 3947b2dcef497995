package com.alsabex.selfcare.data.service

import android.app.NotificationChannel

/**
 * Holder of the notification-channel API (Android O on), touched before a channel is built so that
 * the platform class is loaded only where it exists.
 */
object NotificationChannelApi {
    @JvmStatic
    fun prepare() {
        NotificationChannel::class.java
    }
}
