/*
 * Checks the travel card's data layer against a local HTTP server owned by the MockBackend rule.
 * Each test queues canned JSON replies and then drives the Retrofit SphereApi, or a data source or
 * view model built on it. It then reads back the recorded requests to check the method, path,
 * header and body. Replies are parsed with a Gson that has the Instant adapter and
 * SphereTypeAdapterFactory, so enum, logo and rate handling comes from that factory. Replies are
 * queued before the call that uses them, and RxJava schedulers are swapped for trampoline or a
 * TestScheduler so work finishes inline or on virtual time.
 */
package com.alsabex.selfcare.v2.sphere

import app.paging.SphereApi
import com.alsabex.selfcare.v2.sphere.data.DashboardDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.gson.SphereTypeAdapterFactory
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.Transaction
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RetryWhenPendingTransformer
import com.alsabex.selfcare.core.gson.JavaInstantTypeAdapter
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.time.Instant
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import session.UserSession
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.dashboard.countryselect.SphereSelectCountryViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.SpherePassportRebuyViewModel
import app.user.UserPreferences
import org.junit.Assert.assertFalse
import profile.api.ProfileApi
import org.junit.Rule
import testsupport.MockBackend

/** The travel card's home and shop orders, against a server the test runs. */
@RunWith(RobolectricTestRunner::class)
class SphereDataTest {
    /**
     * JUnit finds rules through public fields or methods, so the annotation targets the property's
     * getter. The rule owns the server that the fields below reach.
     */
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    // The app's Gson as KoinGsonModule builds it for these replies: Instants and the Sphere types.
    private val gson = GsonBuilder().registerTypeAdapter(Instant::class.java, JavaInstantTypeAdapter())
        .registerTypeAdapterFactory(SphereTypeAdapterFactory(RuntimeEnvironment.getApplication())).create()
    /**
     * A real Retrofit client aimed at the server's root, so the paths asserted below are exactly
     * those the SphereApi interface declares. The RxJava2 adapter makes calls return Observables,
     * and the Gson above parses the replies.
     */
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build().create(SphereApi::class.java)
    private val session = object : UserSession {
        override fun setName(name: String?) {}
        override var phoneNumber: String? = "6590001111"
        override var email: String? = null
        override fun setUserType(userType: String?) {}
        override var accessToken: String? = null
        override val refreshToken: String? = null
        override var isLoggedIn = true
        override fun invalidate() {}
        override fun setBiometricEnabled(value: Boolean) {}
        override var userId = "u1"
        override fun clearCache() {}
        override fun clearSession() {}
    }

    /**
     * Main-thread delivery runs on trampoline, so results observed on the main scheduler are
     * published before the call returns. This lets the tests read LiveData values straight away.
     */
    @Before
    fun deliverOnTheCallingThread() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @Test
    fun homeGivesTheDashboardWithTheReplysStatusProductsAndCards() {
        // The reply nests products and cards under separate keys. The assertions show
        // account_status mapped to an enum, products to a map keyed by "sphere", and data.cards to
        // Card objects.
        server.enqueue(MockResponse().setBody("""{"account_status": "fulfillment_completed", "product_id": "SPH001",
            "products": {"sphere": {"id": "p1", "name": "Travel card"}},
            "data": {"title": "My wallet", "cards": [{"id": "c1", "type": "virtual", "status": "locked"}]}}"""))
        // first() then blockingFirst() waits for the data source's first emission on the test
        // thread; the request it sent is read afterwards with takeRequest.
        val dashboard = DashboardDataSource(api, session).first().blockingFirst()
        assertEquals(Dashboard.Status.FULFILLMENT_COMPLETED, dashboard.status)
        assertEquals("SPH001", dashboard.productId)
        assertEquals("Travel card", dashboard.getShopProducts()!!["sphere"]!!.name)
        val card = dashboard.getCards()!!.single()
        assertEquals(Card.Type.VIRTUAL to Card.Status.LOCKED, card.type to card.status)
        val request = server.takeRequest()
        assertEquals("/sphere/users/u1/home", request.path)
        // The home call must carry the VLI-Version header set to v4 as well as the user id in its
        // path.
        assertEquals("v4", request.getHeader("VLI-Version"))

        // An account status the app doesn't know fails the load rather than showing a wrong state.
        server.enqueue(MockResponse().setBody("""{"account_status": "frozen", "data": {}}"""))
        val error = runCatching { DashboardDataSource(api, session).first().blockingFirst() }.exceptionOrNull()
        // The parse error may surface directly or as the cause of a wrapping exception, so either
        // is accepted; error.toString() becomes the failure message.
        assertTrue(error.toString(), error?.cause is com.google.gson.JsonParseException || error is com.google.gson.JsonParseException)
    }

    @Test
    fun passportStatusOutsideTheKnownOnesReadsAsUnknown() {
        // A known status maps to its enum. Unlike the dashboard's account_status, an unlisted
        // status (suspended) and a null one both become UNKNOWN instead of failing.
        server.enqueue(MockResponse().setBody("""{"id": "pp1", "status": "activating"}"""))
        assertEquals(Passport.Status.ACTIVATING, api.getLatestPassport("u1").blockingFirst().status)
        server.enqueue(MockResponse().setBody("""{"id": "pp1", "status": "suspended"}"""))
        assertEquals(Passport.Status.UNKNOWN, api.getLatestPassport("u1").blockingFirst().status)
        server.enqueue(MockResponse().setBody("""{"id": "pp1", "status": null, "remaining_days": 3}"""))
        assertEquals(Passport.Status.UNKNOWN, api.getLatestPassport("u1").blockingFirst().status)
    }

    @Test
    fun anOrderWithoutReferenceIsCreatedAndOneWithAReferenceUpdated() {
        // The same order is saved twice, and only the first argument of Place differs. It alone
        // picks the endpoint: null gives POST /shop/orders, and o1 gives PUT
        // /shop/orders/o1/update.
        val order = SphereOrder(null, null, null, "lost", null)
        val source = SphereOrderDataSource(api)
        server.enqueue(MockResponse().setBody("""{"order_ref": "o1"}"""))
        source.save(SphereOrderDataSource.Action2.Place(null, order)).blockingFirst()
        server.takeRequest().let { assertEquals("POST /shop/orders", "${it.method} ${it.path}") }
        server.enqueue(MockResponse().setBody("""{"order_ref": "o1"}"""))
        source.save(SphereOrderDataSource.Action2.Place("o1", order)).blockingFirst()
        server.takeRequest().let { assertEquals("PUT /shop/orders/o1/update", "${it.method} ${it.path}") }
    }

    @Test
    fun aPendingOrderIsAskedForAgainUntilItIsDone() {
        // Work on the computation scheduler now moves only when the test advances this clock. IO
        // runs inline, so each HTTP call happens on the calling thread.
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server.enqueue(MockResponse().setBody("""{"status": "pending"}"""))
        server.enqueue(MockResponse().setBody("""{"status": "success"}"""))
        // defer makes every resubscription issue a fresh getOrderStatus call. That is how the
        // transformer's retry produces a second request, which gets the queued success.
        val result = Observable.defer { api.getOrderStatus("o1") }.compose(RetryWhenPendingTransformer()).test()
        // The pending reply is held back rather than passed downstream, so nothing is emitted yet.
        result.assertNoValues()
        // Three virtual seconds move past the wait before the retry; awaitCount then blocks for
        // the real second reply.
        time.advanceTimeBy(3, TimeUnit.SECONDS)
        result.awaitCount(1)
        assertEquals(SphereOrder.Status.SUCCESS, result.values().single().status)
        // Exactly two requests were made: one answered pending and one answered success, with no
        // polling after success.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun transactionsPageShowsARateOnlyBetweenTwoCurrencies() {
        // t1 is paid in SGD and shown in USD. t2 is SGD both ways and spells its reference refNo
        // instead of ref_no.
        server.enqueue(MockResponse().setBody("""{"metadata": {"paging": {"next": "t3", "elements": 2}}, "transactions": [
            {"id": "t1", "time": "2024-03-01T10:00:00Z", "status": "success", "type": "debit", "ref_no": "R1",
                "merchant": {"name": "Cafe", "logo": {"type": "png", "url": "http://localhost/c.png"}},
                "amount": {"card_currency": {"currency": "SGD", "data": 10}, "display_currency": {"currency": "USD", "data": 7.4}}},
            {"id": "t2", "time": "2024-03-02T10:00:00Z", "status": "refunded", "type": "refund", "refNo": "R2",
                "merchant": {"name": "Shop", "logo": {"type": "png", "url": "http://localhost/s.png"}},
                "amount": {"card_currency": {"currency": "SGD", "data": 5}, "display_currency": {"currency": "SGD", "data": 5}}}]}"""))
        val page = api.getTransactions("u1", mapOf("limit" to "2")).blockingFirst()
        // The page's name carries paging.next, the cursor for the following page.
        assertEquals("t3", page.name)
        val (abroad, home) = page.items
        // Worked rate: 7.4 USD shown over 10 SGD charged is 0.74, so one SGD reads as 0.74 USD.
        // When both currencies are the same, the text is empty.
        assertEquals("1 SGD = 0.74 USD", abroad.exchangeRateText)
        assertEquals("", home.exchangeRateText)
        // The reference is read whether the reply spells it ref_no or refNo.
        assertEquals("R2", home.refNo)
        // The options map becomes the query string.
        assertEquals("/sphere/users/u1/transactions?limit=2", server.takeRequest().path)
    }

    @Test
    fun aTransactionWithoutStatusReadsAsPendingAndALogoWithoutTheScreensVariantAsItsFirst() {
        // Here the logo is a list of variants rather than one object, and status is null.
        server.enqueue(MockResponse().setBody("""{"transactions": [{"id": "t1", "time": "2024-03-01T10:00:00Z", "status": null,
            "type": "debit", "ref_no": "R1", "merchant": {"name": "Cafe", "logo": [{"type": "low", "url": "http://localhost/l.png"},
                {"type": "medium", "url": "http://localhost/m.png"}]},
            "amount": {"card_currency": {"currency": "SGD", "data": 10}, "display_currency": {"currency": "SGD", "data": 10}}}]}"""))
        val transaction = api.getTransactions("u1", emptyMap()).blockingFirst().items.single()
        // A null status reads as PENDING. With no variant matching the screen, the first entry
        // (low) is the one used.
        assertEquals(Transaction.Status.PENDING, transaction.status)
        assertEquals("http://localhost/l.png", transaction.merchant.logo.url)
    }

    @Test
    fun aPhysicalCardIsActivatedWithItsCodeWithoutSpaces() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // With no card code set, refreshing sends nothing, so the request count stays 0.
        val activate = SphereActivatePhysicalCardViewModel(api, session)
        activate.onRefreshData()
        assertEquals(0, server.requestCount)
        server.enqueue(MockResponse().setBody("""{"id": "c9", "type": "physical", "status": "active"}"""))
        // The spaces between groups are stripped, so "1234 5678 9012" goes out as activation_code
        // 123456789012.
        activate.cardCode = "1234 5678 9012"
        activate.onRefreshData()
        val request = server.takeRequest()
        assertEquals("PUT /sphere/users/u1/cards/activate", "${request.method} ${request.path}")
        assertEquals("""{"activation_code":"123456789012"}""", request.body.readUtf8())
        // The card from the reply becomes the Loaded UI state.
        assertEquals("c9", (activate.getData().value as SphereActivatePhysicalCardViewModel.UiState.Loaded).card.id)
    }

    @Test
    fun aPassportIsBoughtAgainThroughCheckoutAndTheOutcomeIsReported() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // One UserPreferences over the Robolectric application serves as both preference arguments
        // of the view model.
        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        val profileApi = backend.api(ProfileApi::class.java)
        val rebuy = SpherePassportRebuyViewModel(session, prefs, profileApi, prefs, api)
        // Three replies in the order checkout uses them: the cart from POST /shop/checkout, the
        // order reference from POST /shop/orders, then the order's status, which is already
        // success.
        server.enqueue(MockResponse().setBody("""{"cart_id": "k1"}"""))
        server.enqueue(MockResponse().setBody("""{"order_ref": "o9"}"""))
        server.enqueue(MockResponse().setBody("""{"status": "success"}"""))
        rebuy.checkout()
        val request = server.takeRequest()
        assertEquals("POST /shop/checkout", "${request.method} ${request.path}")
        // Checkout sends a one-item cart of product SPH001.
        assertEquals("""[{"product_code":"SPH001","quantity":1}]""", request.body.readUtf8())
        assertEquals("POST /shop/orders", server.takeRequest().let { "${it.method} ${it.path}" })
        // The status path uses o9, the reference returned by the order call.
        assertEquals("/shop/orders/o9/status", server.takeRequest().path)
        assertTrue((rebuy.state.value as SpherePassportRebuyViewModel.ViewState.OrderResult).success)
        // A 500 on the first step ends the flow in a failed OrderResult rather than an exception
        // reaching the test.
        server.enqueue(MockResponse().setResponseCode(500))
        rebuy.checkout()
        assertFalse((rebuy.state.value as SpherePassportRebuyViewModel.ViewState.OrderResult).success)
    }

    @Test
    fun theLastPaymentCardShowsOnlyItsLastFourDigitsAndIsKeptForTheNextRebuy() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        val rebuy = SpherePassportRebuyViewModel(session, prefs, backend.api(ProfileApi::class.java), prefs, api)
        // Only the holder name and last four digits arrive; the view model masks the rest as xxxx
        // groups.
        server.enqueue(MockResponse().setBody("""{"details": {"card": {"holder_name": "visa", "last_four_digits": "4242"}}}"""))
        rebuy.checkCardDetails()
        assertEquals("/sphere/users/u1/cards/payment", server.takeRequest().path)
        assertEquals("xxxx xxxx xxxx 4242", rebuy.cardDetails.value!!.cardNo)
        // The masked number is written into prefs.sessionToken. A new view model over the same
        // prefs then shows it, with the holder name, as soon as it is constructed.
        assertEquals("xxxx xxxx xxxx 4242", prefs.sessionToken)
        val next = SpherePassportRebuyViewModel(session, prefs, backend.api(ProfileApi::class.java), prefs, api)
        assertEquals("visa" to "xxxx xxxx xxxx 4242", next.cardDetails.value!!.let { it.holderName to it.cardNo })
    }

    @Test
    fun countryPickerListsTheCardsCountriesAndReportsThePickOrFailsWithoutABaseCurrency() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val picker = SphereSelectCountryViewModel(session, api)
        // Countries are keyed by code, top_countries lists the codes to show first, and currencies
        // gives a base value plus one value per currency.
        server.enqueue(MockResponse().setBody("""{"all_countries": {"JP": {"code": "JP", "name": "Japan", "currency_code": "JPY",
            "flag": {"type": "png", "url": "http://localhost/jp.png"}}}, "top_countries": ["JP"],
            "currencies": {"base": {"currency": "SGD", "data": 1}, "all": {"JPY": {"currency": "JPY", "data": 110}}}}"""))
        picker.onRefreshData()
        assertEquals("/sphere/users/u1/countries", server.takeRequest().path)
        val loaded = picker.countryEvents.value as SphereSelectCountryViewModel.CountryUiState.CountriesLoaded
        assertEquals(listOf("JP"), loaded.countryData.topCountries)
        assertEquals("Japan", loaded.countryData.allCountries.getValue("JP").name)
        assertEquals("SGD", loaded.countryData.currencies.baseCurrency.code)
        assertEquals(true, picker.countriesLoaded.value)
        // The second argument may be null. Selecting stores the country and switches the event to
        // CountrySelected.
        picker.selectCountry(loaded.countryData.allCountries.getValue("JP"), null)
        assertEquals("JP", picker.selectedCountry?.code)
        assertTrue(picker.countryEvents.value is SphereSelectCountryViewModel.CountryUiState.CountrySelected)

        // This reply has no currencies section, so loading fails: countriesLoaded becomes false
        // and no country event is posted.
        val empty = SphereSelectCountryViewModel(session, api)
        server.enqueue(MockResponse().setBody("""{"all_countries": {}, "top_countries": []}"""))
        empty.onRefreshData()
        assertEquals(false, empty.countriesLoaded.value)
        assertEquals(null, empty.countryEvents.value)
    }
}
