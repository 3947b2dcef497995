/*
 * Checks paging of the transaction list. The first page carries the cursor p2; a dispatcher
 * wrapped around the backend's canned replies answers any path containing next=p2 with a second
 * page, and the list must end up with rows from both pages.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.transaction

import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The home's transactions list asks for the next page by the server's cursor and adds its rows. */
@RunWith(RobolectricTestRunner::class)
class SphereTransactionsNextPageTest {
    @get:Rule val backend = Backend()

    /**
     * Builds a page with a single transaction named after the merchant; a null cursor is written
     * as JSON null and any other cursor as a quoted string.
     */
    private fun page(merchant: String, next: String?) = """{"transactions":[{"id":"$merchant","time":"2026-12-01T10:00:00Z","status":"success",
        "type":"debit","ref_no":"R","merchant":{"name":"$merchant"},"amount":{"card_currency":{"currency":"SGD","data":10}}}],
        "metadata":{"paging":{"next":${next?.let { "\"$it\"" }}}}}"""

    @Test
    fun theNextPageIsAskedByItsCursorAndShown() {
        backend.reply("/sphere/users/user-1/home", """{"data":{"sphere_enabled":true,"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        backend.reply("/sphere/users/user-1/transactions", page("Tokyo Cafe", "p2"))
        // The earlier dispatcher is kept so that every other request still gets the replies
        // registered above.
        val replies = backend.server.dispatcher
        backend.server.dispatcher = object : Dispatcher() {
            // A RecordedRequest's path may be null, hence orEmpty before the cursor check.
            override fun dispatch(request: RecordedRequest) = if (request.path.orEmpty().contains("next=p2"))
                MockResponse().setBody(page("Osaka Bar", null)) else replies.dispatch(request)
        }
        val main = backend.startMain()
        main.open("selfcare://sphere")
        val list = { main.findViewById<RecyclerView>(R.id.transactions_list) }
        waitFor { list()?.texts()?.contains("Osaka Bar") == true }
        assertTrue(list().texts().containsAll(listOf("Tokyo Cafe", "Osaka Bar")))
    }
}
