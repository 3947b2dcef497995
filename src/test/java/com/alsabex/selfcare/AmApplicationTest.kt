package com.alsabex.selfcare

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AmApplicationTest {

    @Test
    fun startTakesTheStoredServerAsEveryBaseUrl() {
        val app = RuntimeEnvironment.getApplication() as AmApplication
        app.getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_server_url", "http://localhost:8080/").commit()
        app.onCreate()
        val koin = GlobalContext.get()
        baseUrlProperties.forEach { assertEquals("http://localhost:8080/", koin.getProperty<String>(it)) }
    }
}
