package com.alsabex.selfcare.v2.settings.repo

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The roaming rows of the settings list, from the v4 telco/settings reply. */
@RunWith(RobolectricTestRunner::class)
class RoamingSettingsRowsTest {
    private val server = MockWebServer()

    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(SettingsApi::class.java)

    @After
    fun stop() = server.shutdown()

    @Test
    fun roamingStatusIsARowAndACapWithoutAmountIsNot() {
        server.enqueue(MockResponse().setBody("""{
            "roaming_status": {"title": "Roaming", "subtitle": "Use your plan abroad", "value": true,
                "amount": "ON", "popup_items": [{"title": "Off", "value": "false", "is_email": false}]},
            "roaming_cap": {"title": "Roaming cap", "value": "100"},
            "roaming_spending_alert": {"title": "Spending alert", "value": "50", "unit": "JPY",
                "amount": "50", "popup_items": []}}"""))
        val reply = api.getSettingsDetails("roaming_status,roaming_cap,roaming_spending_alert").blockingGet()
        assertEquals("/v4/jp/en/mobile/telco/settings?keys=roaming_status%2Croaming_cap%2Croaming_spending_alert",
            server.takeRequest().path)

        assertTrue(RoamingStatusInfoFilter(reply))
        val status = RoamingStatusInfoItemMapper(reply)
        assertEquals(true, status.status)
        assertEquals("roaming_status", status.type)
        assertEquals("false", status.popups.single().value)

        // A cap row needs an amount to show.
        assertFalse(RoamingCapFilter(reply))

        assertTrue(RoamingSpendingAlertFilter(reply))
        val alert = RoamingSpendingAlertItemMapper(reply)
        // A value that is not a switch is the chosen option, shown as the row's value.
        assertEquals(null, alert.status)
        assertEquals("50", alert.header)
    }
}
