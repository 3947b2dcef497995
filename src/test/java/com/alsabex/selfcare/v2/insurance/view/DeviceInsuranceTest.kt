package com.alsabex.selfcare.v2.insurance.view

import android.view.View
import android.widget.Button
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U26: the insurance link shows the user's lapsed device cover; restarting it checks the product out. */
@RunWith(RobolectricTestRunner::class)
class DeviceInsuranceTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theInsuranceLinkShowsThePlanAndRestartChecksItOut() {
        backend.reply("/insurance/home", """{"content": {"status": "unsubscribed", "insurance": {"detail": {"id": "ins-1"}},
            "section": {"feature": {"title": "Device cover"}, "plan": {"title": "My plan", "items": [{"title": "Monthly", "value": "¥500"}]},
            "manage": {"items": []}, "sum_insured": {"items": []}, "restart": {"text": "Lapsed", "button": {"title": "Restart now"}}}}}""")
        val main = backend.startMain()
        main.open("selfcare://shop-insurance-details")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Restart now" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Device cover", "My plan", "Monthly", "¥500")))

        screen.findViewById<Button>(R.id.restart_subs_btn).performClick()
        val checkout = backend.request("/shop/checkout")
        assertEquals("POST", checkout.method)
        assertTrue(checkout.body.readUtf8().contains("\"product_code\":\"ins-1\""))
    }
}
