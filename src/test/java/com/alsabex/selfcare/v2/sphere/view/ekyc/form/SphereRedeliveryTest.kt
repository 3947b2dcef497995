/*
 * Drives a card redelivery from the wallet of a user with an active card and an order R9. The
 * wallet's button opens the redelivery host. The host's child card-order form is filled by picking
 * a reason and a slot from their bottom sheets. The test then checks that a PUT to the order's
 * update path carries both picks and that the success fragment appears.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.view.View
import android.widget.TextView
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.waitFor

/** The card's redelivery from the wallet: the user picks why and a delivery slot the server offers; the app sends the order's redelivery. */
@RunWith(RobolectricTestRunner::class)
class SphereRedeliveryTest {
    @get:Rule val backend = Backend()

    @Test
    fun theReasonAndSlotPickedAreSentAsTheOrdersRedelivery() {
        backend.reply("/sphere/users/user-1/home", """{"account_status":"fulfillment_completed","data":{"title":"My travel card","enabled":true,
            "sphere_enabled":true,"cards":[{"id":"c1","type":"virtual","status":"active"}],"order":{"id":"R9"}}}""")
        backend.reply("/shop/orders/prehook", """{"delivery_slots":[{"slot_id":3,"label":"Friday","time_slot":"2pm-5pm"}],"user":{"name":"Ann Lee",
            "address":{"zipcode":"123456","address_line_1":"1 Main St","block":"10","unit":"01-02"}},"redelivery_order":{
            "amount":{"currency":"USD","data":5,"currency_symbol":"$"},"reason":[{"id":"away","description":"I was away"}]}}""")
        backend.reply("/shop/countries", """[{"code":"JP","name":"Japan"}]""")
        backend.reply("/shop/orders/R9/update", """{"order_ref":"R9"}""")
        backend.reply("/shop/orders/R9/status", """{"status":"success"}""")
        val main = backend.startMain()
        main.open("selfcare://sphere")
        // The wallet's redelivery entry is the view with id change_password_button; the test waits
        // until it is shown before clicking it.
        waitFor { main.findViewById<View>(R.id.change_password_button)?.isShown == true }
        main.findViewById<View>(R.id.change_password_button).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SphereRedeliveryFragment") != null }
        val host = { main.supportFragmentManager.findFragmentByTag("SphereRedeliveryFragment")!!.childFragmentManager }
        repeat(2) { waitFor { (host().findFragmentByTag("SphereCardOrderFragmentV2") as? SphereCardOrderFragmentV2)?.getViewModel()?.deliveryReasonsLiveData?.value != null } }

        val form = host().findFragmentByTag("SphereCardOrderFragmentV2")!!.requireView()
        // pick opens a selector and waits for the sheet's row with the given text. It then clicks
        // the nearest view with a click listener, starting from the text view itself and walking
        // up its parents.
        fun pick(selector: Int, sheet: String, text: String) {
            form.findViewById<View>(selector).performClick()
            val row = { host().findFragmentByTag(sheet)?.view?.allViews()?.firstOrNull { it is TextView && it.text == text } }
            waitFor { row() != null }
            // first throws NoSuchElementException if no view in the parent chain has a listener.
            generateSequence(row()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
        // The reason row is found by its description, but the sent body must carry its id, away.
        pick(R.id.delivery_reason_selector, "SphereDeliveryReasonsBottomSheet", "I was away")
        pick(R.id.delivery_slot_selector, "SphereDeliverySlotBottomSheet", "2pm-5pm")
        form.findViewById<View>(R.id.order_now).performClick()
        val sent = backend.request("/shop/orders/R9/update")
        assertEquals("PUT", sent.method)
        val body = sent.body.readUtf8()
        // The body is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(body, body.contains("\"reason\":\"away\"") && body.contains("\"slot_id\":3"))
        waitFor { host().findFragmentByTag("SphereRedeliverySuccessFragment") != null }
        assertNotNull(host().findFragmentByTag("SphereRedeliverySuccessFragment"))
    }
}
