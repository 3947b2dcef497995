/*
 * Supplies Credentials2 with the Firebase Cloud Messaging registration token as the access token
 * and the device UUID as the refresh token. getAccessToken blocks on the token task and stores the
 * token under "registration_token" before returning it. It logs and returns null if fetching, a
 * null token, or storing throws.
 */
package com.alsabex.selfcare.v2.login

import android.content.Context
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.google.firebase.messaging.FirebaseMessaging
import device.DeviceIdentifier
import logging.AppLogger
import session.Credentials2
import com.google.android.gms.tasks.Tasks as TaskUtils

class LoginDataProviderImpl(
    val context: Context,
    val localStore: NotificationPreferences
) : Credentials2 {
    override fun getAccessToken(): String? {
        return try {
            // Tasks.await blocks the calling thread and throws on the main thread, so callers need
            // a background thread.
            TaskUtils.await(FirebaseMessaging.getInstance().token).also {
                localStore.commitString("registration_token", it!!, false)
            }
        } catch (e: Exception) {
            AppLogger.tag("LoginDataProviderImpl").error("fcm error ${e.message}")
            null
        }
    }

    override fun getRefreshToken(): String {
        return DeviceIdentifier.getDeviceUuid(context)
    }
}
