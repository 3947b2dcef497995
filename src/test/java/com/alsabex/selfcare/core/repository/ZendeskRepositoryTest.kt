/*
 * Queues three replies on the MockBackend server and reads each through
 * getZendeskTicketChatHistory. A result list gives its first ticket's id and comment bodies. An
 * empty result list gives null, and so does a reply with no result key at all.
 */
package com.alsabex.selfcare.core.repository

import network.api.ZendeskApi
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testsupport.MockBackend

/** A support ticket's chat history: the ticket's first result, or nothing for no result. */
@RunWith(RobolectricTestRunner::class)
class ZendeskRepositoryTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val repository = ZendeskRepository(
        backend.api(ZendeskApi::class.java),
    )

    @Test
    fun ticketHistoryIsTheFirstResultAndEmptyWithoutOne() {
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": [{"ticket_id": "T-7", "count": "2",
            "comments": [{"body": "My data stopped", "name": "Aiko"}, {"body": "Fixed now", "name": "Support"}]}]}"""))
        // !! requires a history to come back for a non-empty result.
        val history = repository.getZendeskTicketChatHistory("T-7").blockingGet()!!
        assertEquals("T-7" to listOf("My data stopped", "Fixed now"), history.ticketID to history.comments.map { it.body })
        // The ticket id is sent as the ticketId query parameter.
        assertEquals("/zendeskTickets/ticketDetails?ticketId=T-7", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("""{"code": 0, "result": []}"""))
        assertNull(repository.getZendeskTicketChatHistory("T-8").blockingGet())
        // With no result key at all, the call still completes with null rather than failing.
        server.enqueue(MockResponse().setBody("""{"code": 0}"""))
        assertNull(repository.getZendeskTicketChatHistory("T-9").blockingGet())
    }
}
