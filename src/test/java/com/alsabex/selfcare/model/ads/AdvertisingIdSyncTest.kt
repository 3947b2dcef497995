package com.alsabex.selfcare.model.ads

import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import testsupport.Backend

/**
 * B02: the advertising-ID job sends the device's advertising ID to the server, once for each new ID. Nothing in the app
 * enqueues this job, so its work runs here as the system would run it once enqueued; the device's
 * Play services, which give the ID, are stood in for.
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
        backend.signIn(backend.startApp())
        val service = Robolectric.buildService(AdvertisingJobService::class.java).create().get()
        val work = AdvertisingJobService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        work.invoke(service, Intent())
        work.invoke(service, Intent())

        val sent = backend.request("/users/devices")
        assertEquals("PUT", sent.method)
        assertTrue(sent.body.readUtf8().contains("\"advertising_id\":\"ad-1\""))
        assertEquals(1, backend.sent.size)
    }
}
