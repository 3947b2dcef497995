package com.alsabex.selfcare.v2.shop.viewmodel

import api.BaseApiServiceTe
import app.user.UserPreferences
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Entertainment offers (U23): buying an offer through the v2 order API shows the order's popup. */
@RunWith(RobolectricTestRunner::class)
class EntertainerViewModelTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    @Test
    fun aV2OrderShowsThePopupOfItsReplyAndAsksForARefresh() {
        val api = Retrofit.Builder().baseUrl(server.url("/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(BaseApiServiceTe::class.java)
        server.enqueue(MockResponse().setBody("""{"popup": {"status": "SUCCESS", "title": "Offer on",
            "message": "Enjoy your plan", "button": {"title": "OK"}}}"""))
        val viewModel = EntertainerViewModel(EntertainerRepository(api), UserPreferences(RuntimeEnvironment.getApplication()))
        val popups = viewModel.popupSubject.test()
        val refreshes = viewModel.refreshTrigger.test()

        viewModel.buyProduct("6590001111", "partner")

        val request = server.takeRequest()
        assertEquals("/v2/api/orders", request.path)
        assertEquals("""{"sku":"6590001111","special_offer_sku":"partner"}""", request.body.readUtf8())
        val popup = popups.values().single()
        assertEquals("Offer on", popup.title)
        assertEquals("Enjoy your plan", popup.description)
        assertEquals("OK", popup.button?.title)
        refreshes.assertValueCount(1)
    }
}
