package com.alsabex.selfcare.core.repository

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import network.api.ZendeskApi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** A support ticket's chat history (U44): the ticket's first result, or nothing for no result. */
@RunWith(RobolectricTestRunner::class)
class ZendeskRepositoryTest {
    private val server = MockWebServer()
    private val repository = ZendeskRepository(
        Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ZendeskApi::class.java),
    )

    @Before
    fun callsOnTheTestThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        RxAndroidPlugins.reset()
        RxJavaPlugins.reset()
        server.shutdown()
    }

    @Test
    fun ticketHistoryIsTheFirstResultAndEmptyWithoutOne() {
        server.enqueue(MockResponse().setBody("""{"code": 0, "result": [{"ticket_id": "T-7", "count": "2",
            "comments": [{"body": "My data stopped", "name": "Aiko"}, {"body": "Fixed now", "name": "Support"}]}]}"""))
        val history = repository.getZendeskTicketChatHistory("T-7").blockingGet()!!
        assertEquals("T-7" to listOf("My data stopped", "Fixed now"), history.ticketID to history.comments.map { it.body })
        assertEquals("/zendeskTickets/ticketDetails?ticketId=T-7", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("""{"code": 0, "result": []}"""))
        assertNull(repository.getZendeskTicketChatHistory("T-8").blockingGet())
        server.enqueue(MockResponse().setBody("""{"code": 0}"""))
        assertNull(repository.getZendeskTicketChatHistory("T-9").blockingGet())
    }
}
