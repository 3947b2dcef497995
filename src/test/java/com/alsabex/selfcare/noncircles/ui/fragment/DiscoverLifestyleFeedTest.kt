package com.alsabex.selfcare.noncircles.ui.fragment

import android.widget.TextView
import com.kddi.kdla.jp.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.Backend
import testsupport.waitFor

/** Discover lifestyle feed (U38): a curated collection, opened by its deep link, from the server. */
@RunWith(RobolectricTestRunner::class)
class DiscoverLifestyleFeedTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theCuratedLinkShowsTheCollectionTheServerSends() {
        backend.reply("/api/v3/discover/articles", """{"code": 0, "result": {"components": [{"component_meta_data": {"title": "Weekend picks",
            "creator_name": "Aki", "description": "Music by the bay"},
            "list": [{"id": "e1", "type": "event", "metadata": {"title": "Jazz night", "location": "Bay"}}]}]}}""")
        val main = backend.startMain()

        main.onNavigate("selfcare://event-curated", null)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val title = { main.findViewById<TextView>(R.id.ncl_fragment_curated_event_title)?.text?.toString() }
        waitFor { title() == "Weekend picks" }

        assertEquals("Weekend picks", title())
        assertEquals("Aki", main.findViewById<TextView>(R.id.ncl_fragment_curated_event_curator_name).text.toString())
        assertEquals("/api/v3/discover/articles?tags=curated", backend.request("/api/v3/discover/articles").path)
    }
}
