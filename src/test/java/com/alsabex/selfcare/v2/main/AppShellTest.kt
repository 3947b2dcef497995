package com.alsabex.selfcare.v2.main

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U03: the main screen's tabs open their screens under their titles; an action the server answers with is run by the shell (its popup shows). */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aTabOpensItsScreenUnderItsTitleAndTheServersPopupActionShows() {
        backend.reply("/layout/bills/info", """{"au_services_status": {"header": "au services", "title": "Bill with au",
            "is_on": false, "is_user_interaction_enabled": true, "action": {"type": "au_toggle"}}}""")
        backend.reply("/au_service/toggle", """{"type": "popup", "data": {"popup": {"title": "Billing with au is on",
            "description": "Your bills go to au", "button": {"title": "Got it"}}}}""")
        val main = backend.startMain()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        val title = main.findViewById<TextView>(R.id.toolbar_header_text)
        assertEquals(listOf("Home", "Subscriptions", "Explore"), (0 until tabs.menu.size()).map { tabs.menu.getItem(it).title.toString() })
        assertEquals("Home", title.text.toString())

        tabs.findViewById<View>(tabs.menu.getItem(1).itemId).performClick()
        assertEquals("Subscriptions", title.text.toString())
        backend.request("/quilt/page/my-subscriptions")
        assertTrue(main.supportFragmentManager.findFragmentByTag("ManageSubscriptionsFrag")!!.isVisible)

        // The bills screen hands the server's answer to the au switch to the shell, which runs it.
        main.open("selfcare://bills")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "au services" in screen.texts() }
        screen.allViews().filterIsInstance<SwitchCompat>().single().performClick()
        val popup = { main.supportFragmentManager.findFragmentByTag("DashboardDialogFragment") as DialogFragment? }
        waitFor { popup()?.dialog != null }
        assertEquals(listOf("Billing with au is on", "Your bills go to au", "Got it"), popup()!!.dialog!!.window!!.decorView.texts())
    }
}
