/*
 * Follows a push from FcmListenerService to a system notification. The listener schedules job 50
 * on JobScheduler naming GcmIntentService. The test then passes GcmIntentService an intent built
 * from the same data and reads what NotificationManager holds. A second test posts through the
 * app's notification controller and checks that the channel exists. A third test shows which
 * pushes GcmIntentService ignores. A push that arrives before the "registered" flag is set in
 * CredentialsPreferences is dropped.
 */
package com.alsabex.selfcare.data.service

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.handler.controllers
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.waitFor

/** An FCM data message is relayed to the push work (job 50), which posts the system notification. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {

    @Test
    fun aDataPushIsRelayedAndShownInTheStatusBar() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        // Without this flag the push is not shown, as the first push in the third test shows.
        CredentialsPreferences(app).putBoolean("registered", true)
        val data = mapOf("mime_type" to "plan_data_changed", "title" to "Plan updated", "text" to "Your plan now has 20 GB")

        Robolectric.buildService(FcmListenerService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("app@fcm").setData(data).build())
        // getPendingJob returns null when no job 50 was scheduled, so the next line fails if the
        // listener did not relay the message.
        val job = shadowOf(app.getSystemService(JobScheduler::class.java)).getPendingJob(50)
        assertEquals(GcmIntentService::class.java.name, job.service.className)

        // The job runs the relayed work: the message's data as the intent's extras.
        val work = Intent().apply { data.forEach { (key, value) -> putExtra(key, value) } }
        Robolectric.buildService(GcmIntentService::class.java).create().get().e(work)
        // single() also checks that exactly one notification was posted.
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Plan updated", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Your plan now has 20 GB", shown.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun anInAppNotificationSentInTheBackgroundIsPostedOnAChannel() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        val manager = app.getSystemService(NotificationManager::class.java)
        app.appComponent.controllers.notificationController.sendNotification("Bonus data", "1 GB added", true, null, 5)
        // Polls until the manager holds a notification before reading its channel id.
        waitFor { shadowOf(manager).allNotifications.isNotEmpty() }
        // Android drops a notification whose channel doesn't exist
        assertNotNull(manager.getNotificationChannel(shadowOf(manager).allNotifications.single().channelId))
    }

    @Test
    fun pushesForAnotherLineOrASignedOutUserOrWithoutAKindAreDropped() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        val service = Robolectric.buildService(GcmIntentService::class.java).create().get()
        // Each push builds its intent from the given pairs as string extras, the same way the
        // first test builds the relayed work.
        fun push(vararg extras: Pair<String, String>) =
            service.e(Intent().apply { extras.forEach { (key, value) -> putExtra(key, value) } })

        push("mime_type" to "bonus_data", "title" to "Bonus data")
        // From here on the user is registered and the stored service instance is SI-1. The push
        // above came before both and is dropped.
        CredentialsPreferences(app).putBoolean("registered", true)
        UserPreferences(app).commitString("service_instance_number", "SI-1", false)
        // Dropped because SI-2 differs from the stored SI-1.
        push("mime_type" to "bonus_data", "title" to "Bonus data", "serviceInstance" to "SI-2")
        // Dropped because it has no mime_type.
        push("title" to "Bonus data")
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())

        // With the matching SI-1 the same push is shown, giving exactly one notification after
        // three dropped ones.
        push("mime_type" to "bonus_data", "title" to "Bonus data", "serviceInstance" to "SI-1")
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
