package com.alsabex.selfcare.ui.fragment

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor

/** Help centre and FAQ (U43): the help deep link opens the help home with the server's questions. */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theHelpLinkShowsTheFrequentQuestionsTheServerSends() {
        backend.reply("/layout/help/list", """{"content": {"title": "Top questions", "faqs": [{"title": "How do I port my number?",
            "action": {"payload": {"destination": {"type": "article", "article_id": 42}}}}]}}""")
        val main = backend.startMain()

        main.onNavigate("selfcare://help", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val help = { main.supportFragmentManager.findFragmentByTag(SupportFragment::class.java.name)?.view }
        waitFor { help()?.let { "How do I port my number?" in it.texts() } == true }

        assertEquals("POST", backend.request("/layout/help/list").method)
        val shown = help()!!.texts()
        assertTrue(shown.toString(), "Top questions" in shown && "How do I port my number?" in shown)
    }
}
