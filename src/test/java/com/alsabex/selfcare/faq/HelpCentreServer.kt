package com.alsabex.selfcare.faq

import android.content.Context
import okhttp3.mockwebserver.MockWebServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * The help centre's server setting (`setting_help_centre_url`) pointed at the test's server,
 * stored before the app starts, as the server setting is.
 */
class HelpCentreServer(private val server: MockWebServer) : ExternalResource() {
    override fun before() {
        RuntimeEnvironment.getApplication().getSharedPreferences("server_settings", Context.MODE_PRIVATE).edit()
            .putString("setting_help_centre_url", server.url("/").toString()).commit()
    }
}
