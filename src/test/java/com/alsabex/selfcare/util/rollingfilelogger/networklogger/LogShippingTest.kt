package com.alsabex.selfcare.util.rollingfilelogger.networklogger

import android.content.Intent
import android.os.Looper
import app.user.CredentialsPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.service.GcmIntentService
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.TimeUnit
import logging.AppLogger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's warnings go to the rolling log files, and a "background_logs" push ships them to
 * the log endpoint. That endpoint is an outside host: the test's proxy stands on its way and sees
 * the request go out; nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner::class)
class LogShippingTest {

    @Test
    fun aBackgroundLogsPushShipsTheRollingLogs() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        CredentialsPreferences(app).putBoolean("registered", true)
        // The remote config as fetched: rolling logs on from version code 0.
        val config = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(
            "rolling_logs_enabled" to "true", "rolling_logs_min_ver_code" to """{"min_supported_version": 0}"""))
        while (!config.isComplete) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        AppLogger.tag("Payment").warn("card declined")

        val proxy = MockWebServer()
        proxy.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(403)
        }
        val previous = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxy.hostName, proxy.port)))
            override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {}
        })
        try {
            Robolectric.buildService(GcmIntentService::class.java).create().get()
                .e(Intent().putExtra("mime_type", "background_logs"))
            val tunnels = generateSequence { proxy.takeRequest(5, TimeUnit.SECONDS) }.map { it.requestLine }
            assertEquals("CONNECT log-api.newrelic.com:443 HTTP/1.1", tunnels.first { "newrelic" in it })
        } finally {
            ProxySelector.setDefault(previous)
            proxy.shutdown()
        }
    }
}
