package com.alsabex.selfcare.v2.ecosystem.orderhistory

import app.discover.api.DiscoverApi
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Discover ticket orders (U25): a refresh loads soltavia/orders into the screen's data. */
@RunWith(RobolectricTestRunner::class)
class DiscoverOrderHistoryViewModelTest {
    private val server = MockWebServer()

    @After
    fun stop() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    @Test
    fun refreshShowsThePastAndUpcomingOrders() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val api = Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(DiscoverApi::class.java)
        server.enqueue(MockResponse().setBody("""{"past_events": [{"event_id": "e1", "event_title": "Jazz night",
            "event_date": "2024-05-01T10:00:00Z", "event_display_date": "1 May", "purchase_date": "2024-04-01"}],
            "upcoming_events": []}"""))
        val viewModel = DiscoverOrderHistoryViewModel(api)
        viewModel.onRefreshData()
        assertEquals("/api/v3/discover/soltavia/orders", server.takeRequest().path)
        assertEquals("Jazz night", viewModel.historyData.value!!.pastEvents.single().eventTitle)
        assertEquals(true, viewModel.hasLoaded.value)
    }
}
