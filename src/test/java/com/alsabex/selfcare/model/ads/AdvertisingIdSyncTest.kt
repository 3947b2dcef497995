package com.alsabex.selfcare.model.ads

import android.app.Service
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import testsupport.Backend

/**
 * The app's start enqueues the advertising-ID job, which sends the device's advertising ID to
 * the server, once for each new ID. The device's Play services, which give the ID, are stood in
 * for; Robolectric's job scheduler keeps the job, which the test then runs as the system would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AdvertisingIdSyncTest.PlayServices::class])
class AdvertisingIdSyncTest {
    @get:Rule
    val backend = Backend()

    @Implements(AdvertisingIdClient::class)
    class PlayServices {
        companion object {
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("ad-1", false)
        }
    }

    @Test
    fun aNewAdvertisingIdIsSentToTheServerOnce() {
        backend.signIn(RuntimeEnvironment.getApplication())
        runEnqueuedJob(backend.startApp())
        val sent = backend.request("/users/devices")
        assertEquals("PUT", sent.method)
        assertTrue(sent.body.readUtf8().contains("\"advertising_id\":\"ad-1\""))

        runEnqueuedJob(backend.startApp())
        assertEquals(listOf("/users/devices"), backend.sent.map { it.path })
    }

    /** Runs the job that the app's start enqueued, as the system runs it, and ends it. */
    private fun runEnqueuedJob(app: Context) {
        val scheduler = app.getSystemService(JobScheduler::class.java)
        val job = shadowOf(scheduler).getPendingJob(AdvertisingJobService.ZERO_VALUE) ?: error("the start enqueued no job")
        scheduler.cancel(job.id)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get()
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            .invoke(service, Intent())
    }
}
