/*
 * Checks buying a new pass after the latest one has expired, starting from the sphere-passport
 * link. The pass screen's primary button opens the rebuy host. The host must show the feature
 * titles from the products reply; confirming must post an order, and the host must then show the
 * rebuy success message.
 */
package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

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

/**
 * From the pass's link (sphere-passport) the user buys a new country pass when the last one has
 * expired: the pass's features from the server show, the order is placed, and its success shows.
 */
@RunWith(RobolectricTestRunner::class)
class SpherePassportRebuyTest {
    @get:Rule val backend = Backend()

    @Test
    fun anExpiredPassIsBoughtAgain() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card",
            "enabled":true,"balance":{"currency":"USD","data":125.5},"cards":[{"id":"c1","type":"virtual","status":"active"}]}}""")
        // A pass with only an expired status, the case this test drives.
        backend.reply("/sphere/users/user-1/passports/latest", """{"id":"p1","status":"expired"}""")
        backend.reply("/sphere/users/user-1/products", """{"product_features":[{"title":"Free ATM withdrawals","images":{"type":"xxhdpi","url":"https://img.test/atm.png"}}]}""")
        backend.reply("/shop/checkout", """{"cart_id":"cart-1"}""")
        // The order ref o-1 in this reply is the one whose status path is served just below.
        backend.reply("/shop/orders", """{"order_ref":"o-1"}""")
        backend.reply("/shop/orders/o-1/status", """{"status":"success"}""")
        val main = backend.startMain()
        // The pass's own link opens its screen.
        main.open("selfcare://sphere-passport")
        waitFor { main.findViewById<Button>(R.id.btnPassportPrimary)?.isShown == true }
        main.findViewById<Button>(R.id.btnPassportPrimary).performClick()
        val screen = { main.supportFragmentManager.findFragmentByTag("SphPassportRebuyHost")?.view }
        waitFor { screen()?.texts()?.contains("Free ATM withdrawals") == true }
        // The products request must carry the query id=SPH001, though no reply in this test
        // supplies that id.
        assertEquals("/sphere/users/user-1/products?id=SPH001", backend.request("/sphere/users/user-1/products").path)
        main.findViewById<Button>(R.id.btnConfirm).performClick()

        // Only the method of the order request is checked, not its body.
        assertEquals("POST", backend.request("/shop/orders").method)
        waitFor { screen()?.texts()?.contains(main.getString(R.string.sphere_passport_rebuy_success_msg)) == true }
        assertTrue(screen()!!.texts().contains(main.getString(R.string.sphere_passport_rebuy_success_msg)))
    }
}
