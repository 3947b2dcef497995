/*
 * Receives Firebase Cloud Messaging callbacks: a new registration token is passed to CleverTap
 * when it is enabled and is stored in NotificationPreferences. An incoming data message goes down
 * one of three paths. CleverTap draws the messages it recognises on its marketing channel.
 * Otherwise, a parsed Zendesk payload is queued to GcmIntentService under the "x-zendesk" extra,
 * and anything else is copied key by key into extras and queued to the same service. Messages
 * whose data map is empty are dropped.
 */
package com.alsabex.selfcare.data.service

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.i
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.kddi.kdla.jp.R
import helpdesk.ZendeskPush
import androidx.core.app.JobIntentService
import org.koin.android.ext.android.inject
import timber.log.Timber

class FcmListenerService : FirebaseMessagingService() {


    /**
     * Resolved through Koin's inject(), which is lazy, so the preferences are looked up on first
     * use in onNewToken.
     */
    private val appPreferences: NotificationPreferences by inject()

    override fun onNewToken(registrationToken: String) {
        super.onNewToken(registrationToken)
        Timber.tag("FcmListenerService").d("onNewToken %s", registrationToken)
        if (ClevertapUtils.isEnabled()) {
            ClevertapUtils.instance
                ?.let { it.pushFcmRegistrationId(registrationToken, true) }
        }
        // The token is stored under "registration_token" whether or not CleverTap is enabled.
        appPreferences.commitString("registration_token", registrationToken, false)

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.tag("FcmListenerService").d("onReceive()")
        try {

            // A message with no data payload stops here and reaches neither CleverTap nor
            // GcmIntentService.
            if (remoteMessage.data.isEmpty()) return
            val bundle = Bundle()
            for ((key, value) in remoteMessage.data) {
                bundle.putString(key, value)
            }

            // The Bundle copy lets CleverTap inspect the payload; when CleverTap claims the
            // message, the Zendesk and relay steps below are skipped, and the channel is created
            // only on Android O and above, where channels exist.
            if (ClevertapUtils.isEnabled() && CleverTapAPI.getNotificationInfo(bundle).fromCleverTap) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ClevertapUtils.createNotificationChannel(
                        applicationContext,
                        getString(R.string.notification_channel_marketing)
                    )
                }
                ClevertapUtils.createNotification(applicationContext, bundle)
                return
            }

        } catch (e: Exception) {
            // An exception here returns at once, so a message that failed during the CleverTap
            // check is not relayed either.
            Timber.tag("FcmListenerService").e(i.concat("Error parsing FCM message", e.message))
            return
        }
        try {
            // A parse failure is treated like a non-Zendesk message: it yields null, which sends
            // the raw data to the plain relay.
            val zendeskPayload = try {
                ZendeskPush.parse(remoteMessage.data)
            } catch (e: Exception) {
                null
            }

            if (zendeskPayload == null) {
                relayToGcmIntentService(remoteMessage)
                return
            }
            val componentName = ComponentName(packageName, GcmIntentService::class.java.name)
            val intent = Intent()
            intent.setComponent(componentName)
            intent.putExtra("x-zendesk", zendeskPayload)
            // Both enqueue paths use job id 50 for GcmIntentService; JobIntentService expects one
            // fixed id for all work sent to the same service class.
            JobIntentService.enqueueWork(
                this,
                GcmIntentService::class.java,
                50,
                intent
            )
        } catch (e: Exception) {
            Timber.tag("FcmListenerService").e(i.concat("Error parsing FCM message", e.message))
        }
    }

    /**
     * Copies every data entry as a String extra, so GcmIntentService reads keys such as title,
     * text or mime_type straight from intent.extras.
     */
    private fun relayToGcmIntentService(remoteMessage: RemoteMessage) {
        val componentName = ComponentName(packageName, GcmIntentService::class.java.name)
        val intent = Intent()
        intent.setComponent(componentName)
        val bundle = Bundle()
        remoteMessage.data.forEach {
            bundle.putString(it.key, it.value)
        }
        intent.putExtras(bundle)
        JobIntentService.enqueueWork(
            this,
            GcmIntentService::class.java,
            50,
            intent
        )
    }
}
