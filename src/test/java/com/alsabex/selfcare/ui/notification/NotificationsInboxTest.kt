package com.alsabex.selfcare.ui.notification

import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The notifications link lists the server's notifications; tapping one opens its link and leaving marks them read. */
@RunWith(RobolectricTestRunner::class)
class NotificationsInboxTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theInboxListsTheServersNotificationsATapOpensItsLinkAndLeavingMarksThemRead() {
        backend.reply("/notifications", """{"notifications": [{"id": "n1", "date": 1700000000000,
            "message": {"mime_type": "bonus_data", "title": "Bonus data added", "text": "1 GB is yours", "link": "selfcare://bills"}}]}""")
        val main = backend.startMain()
        main.open("selfcare://notifications")
        val inbox = main.supportFragmentManager.findFragmentByTag("NotificationFragment2")!!.requireView()
        waitFor { "Bonus data added" in inbox.texts() }
        assertTrue(inbox.texts().contains("1 GB is yours"))

        val list = inbox.findViewById<RecyclerView>(R.id.rvData)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        backend.request("/layout/bills/info")
        // Back to the inbox, then back out of it: what was listed is marked read on the server.
        repeat(2) { main.onBackPressed(); waitFor { false } }
        assertNull(main.supportFragmentManager.findFragmentByTag("NotificationFragment2"))
        assertEquals("POST", backend.request("/notifications/read").method)
    }
}
