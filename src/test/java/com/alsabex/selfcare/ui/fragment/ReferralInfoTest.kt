/*
 * Hosts a bare subclass of the bonus screen's base, points its referral API at a mock server and
 * calls getReferralInfo, collecting whatever the callback passes. A good reply must yield exactly
 * one payload built from the code summary and its share data. A 500 must yield one call with null.
 * Each load also checks that the request made was to the referral page path.
 */
package com.alsabex.selfcare.ui.fragment

import androidx.fragment.app.FragmentActivity
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import referral.api.ReferralApi
import testsupport.MockBackend

/**
 * Share my referral code from the bonus screen: the referral page's code summary becomes the
 * share payload (code, Instagram image, text position and colour, text with the link); a failed
 * load hands the sheet nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ReferralInfoTest {
    @get:Rule
    val backend = MockBackend()

    /** The bonus screen's base as the bonus screen extends it. */
    class Host : BonusFragmentKt() {
        override fun getScreenTag() = "bonus"
        override fun getInitialMessage() = "Bonus"
    }

    private fun load(response: MockResponse): List<BonusFragmentKt.NewReferralPayload?> {
        // Registers a factory so the fragment's Koin lookup of ReferralApi gets one bound to the
        // mock server.
        loadKoinModules(module { factory { backend.api(ReferralApi::class.java) } })
        backend.server.enqueue(response)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = Host()
        // Added without a container, so the fragment runs without being placed in the activity's
        // layout.
        activity.supportFragmentManager.beginTransaction().add(host, "bonus").commitNow()
        val payloads = mutableListOf<BonusFragmentKt.NewReferralPayload?>()
        host.getReferralInfo { payloads.add(it) }
        // Lets the response be handled and the callback run before the payloads are read.
        ShadowLooper.idleMainLooper()
        assertEquals("/raas/pages/referral_n_ranking", backend.server.takeRequest().path)
        return payloads
    }

    @Test
    fun theCodeSummaryBecomesTheSharePayload() {
        val payloads = load(MockResponse().setBody("""{"referral_code_summary": {"referral_code": "AMY42",
            "referral_text": "Join me: ", "referral_link": "http://localhost/r/AMY42", "title": "Your code",
            "magic_link_button_title": "Share", "share_button": {"title": "Share", "action": {"data": {"share_on_ig":
            {"image_url": "http://localhost/ig.png", "message_text_color": "000000", "text_top_alignment_percent": 40.0}}}}}}"""))

        // The share text is referral_text followed directly by referral_link; the text already
        // ends in a space, so no separator is added.
        assertEquals(listOf(BonusFragmentKt.NewReferralPayload("AMY42", "http://localhost/ig.png", 40.0, "000000",
            "Join me: http://localhost/r/AMY42")), payloads)
    }

    @Test
    fun aFailedLoadHandsTheSheetNothing() {
        val payloads = load(MockResponse().setResponseCode(500))
        assertEquals(1, payloads.size)
        assertNull(payloads[0])
    }
}
