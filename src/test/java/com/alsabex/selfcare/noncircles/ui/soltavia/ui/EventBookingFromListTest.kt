package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.texts
import testsupport.waitFor

/** U42: the ticketed-events link lists the server's events; an event's page books its tickets in the booking screens. */
@RunWith(RobolectricTestRunner::class)
class EventBookingFromListTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun anEventFromTheListIsBookedFromItsPage() {
        backend.reply("/api/v3/discover/articles", """{"code": 0, "result": {"components": [{"list": [{"id": "e1", "type": "event",
            "image": "", "deeplink": "selfcare://article?feed_article_id=e1", "metadata": {"title": "Jazz night", "date": "1 May"}}]}]}}""")
        backend.reply("/api/v4/discover/article/e1/sg-discover", """{"title": "Jazz night", "category": "Music", "purchase": {"button_title": "Book seats",
            "deeplink": "https://tickets.example/e1"}}""")
        val main = backend.startMain()
        main.onNavigate("selfcare://event-categories?campaign_source=soltavia", null)
        val events = { main.supportFragmentManager.findFragmentByTag("SoltaviaAllEventsFrag")?.view?.findViewById<RecyclerView>(R.id.rvData) }
        waitFor { events()?.texts()?.contains("Jazz night") == true }
        assertEquals("/api/v3/discover/articles?tags=soltavia", backend.request("/api/v3/discover/articles").path)

        events()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val book = { main.supportFragmentManager.findFragmentByTag("NCLEventArticleFrag_0")?.view?.findViewById<TextView>(R.id.btn_book_now) }
        waitFor { book()?.text?.toString() == "Book seats" }
        assertEquals(View.VISIBLE, book()!!.visibility)
        book()!!.performClick()
        backend.request("/api/v3/discover/article/e1/purchase/sg-discover")
        waitFor { false }
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == EventActivity::class.java.name && it.getBundleExtra(EventActivity.EXTRA_ARGS)?.getString("event_id") == "e1" })
    }
}
