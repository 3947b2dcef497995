/*
 * Calls SettingsApi against the mock server and either maps the reply with
 * RoamingStatusInfoItemMapper or reads it directly. The tests check the request path and how a
 * boolean or a string value is taken. Each test enqueues one reply per call, so takeRequest
 * returns the request that call made.
 */
package com.alsabex.selfcare.v2.settings.repo

import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.Rule
import testsupport.MockBackend

/** Roaming settings: v4 telco/settings replies as the roaming rows and popups read them. */
@RunWith(RobolectricTestRunner::class)
class RoamingSettingsRowsTest {
    @get:Rule
    val backend = MockBackend()
    private val server = backend.server
    private val api = backend.api(SettingsApi::class.java)

    @Test
    fun roamingStatusRowTakesASwitchOrAChosenOption() {
        server.enqueue(MockResponse().setBody("""{"roaming_status": {"title": "Roaming", "subtitle": "On",
            "value": true, "popup_items": [{"title": "Off", "value": "false"}]}}"""))
        val row = RoamingStatusInfoItemMapper(api.getSettingsDetails("roaming_status").blockingGet())
        assertEquals("/v4/jp/en/mobile/telco/settings?keys=roaming_status", server.takeRequest().path)
        // A boolean value becomes the status and leaves the header empty.
        assertEquals(true, row.status)
        assertEquals("", row.header)
        assertEquals("false", row.popups.single().value)

        // A string value gives no status and becomes the header instead.
        server.enqueue(MockResponse().setBody("""{"roaming_status": {"title": "Roaming", "value": "daily"}}"""))
        val option = RoamingStatusInfoItemMapper(api.getSettingsDetails("roaming_status").blockingGet())
        assertNull(option.status)
        assertEquals("daily", option.header)
    }

    @Test
    fun roamingPopupReadsTheSettingUnderItsKey() {
        server.enqueue(MockResponse().setBody("""{"roaming_cap": {"title": "Cap", "value": "5000",
            "popup_items": [{"title": "¥5,000", "value": "5000"}, {"title": "Ask by e-mail", "is_email": true}]}}"""))
        // The reply is a map keyed by setting name; `!!` fails the test if the key is missing.
        val cap = api.getRoamingSettings("roaming_cap").blockingGet()["roaming_cap"]!!
        assertEquals("/v4/jp/en/mobile/telco/settings?keys=roaming_cap", server.takeRequest().path)
        assertEquals("5000", cap.value)
        // A popup item without is_email reads as false.
        assertEquals(listOf(false, true), cap.popupItems!!.map { it.isEmail })
    }
}
