package com.alsabex.selfcare.ui.widget

import android.content.Context
import android.os.Looper
import android.widget.Button
import app.config.AppConfig
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage2.ServerSettings

/** U53's server switch on the start screen: a typed or picked server is used and kept. */
@RunWith(RobolectricTestRunner::class)
class ServerOptionViewTest {

    @Test
    fun aTypedServerIsUsedAndKeptAndPickingTheFirstEntryIsProduction() {
        val activity = Robolectric.buildActivity(SplashAnimationActivity::class.java).setup().get()
        val view = activity.findViewById<ServerOptionView>(R.id.sovOptions)
        val field = view.findViewById<InstantAutoComplete>(R.id.autoTextView)
        val config = KoinJavaComponent.get<AppConfig>(AppConfig::class.java)
        val system = activity.getSharedPreferences("system", Context.MODE_PRIVATE)

        field.setText("http://localhost:8080/")
        assertEquals("http://localhost:8080/", config.baseUrl)
        assertEquals("http://localhost:8080/", ServerSettings(activity).getRawString("setting_server_url"))
        // A URL that is none of the configured servers is stored as staging.
        assertEquals(ServerOptionView.ServerType.STAGING.ordinal, system.getInt("selected_server", -1))

        view.findViewById<Button>(R.id.btnSelect).performClick()
        assertTrue(field.isPopupShowing)
        field.onItemClickListener.onItemClick(null, null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(config.prodUri, ServerSettings(activity).getRawString("setting_server_url"))
        assertEquals(ServerOptionView.ServerType.PRODUCTION.ordinal, system.getInt("selected_server", -1))
    }
}
