/*
 * Drives the shop through MainActivity with a stubbed backend. A product link loads the product,
 * its buy button opens a confirmation whose button posts the order, and then the server's popup
 * shows. In a guest session, the Shop tab loads the phone shop's page in a web view.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.user.CredentialsPreferences
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.open
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/** A shop product link shows the product the server describes; its buy button's confirmation orders it, and the server's popup for the order shows. */
@RunWith(RobolectricTestRunner::class)
class ShopProductTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aProductLinkShowsTheProductAndItsConfirmationOrdersIt() {
        backend.reply("/v1/api/products/entertainer", """{"success": true, "result": {"id": "ent-1", "name": "Movie pass",
            "description": "<p>All films</p>", "action_button": {"title": "Buy now"}}}""")
        // Both replies are registered before the activity starts, so the product request and the
        // later order request each find theirs.
        backend.reply("/v2/api/orders", """{"popup": {"title": "Order placed", "message": "Enjoy", "button": {"title": "OK"}}}""")
        val main = backend.startMain()
        main.open("selfcare://shop-product-details?product_code=ENT-1")
        // The link's product_code reaches the product request as its msisdn query.
        assertTrue(backend.request("/v1/api/products/entertainer").path!!.endsWith("?msisdn=ENT-1"))
        val product = main.supportFragmentManager.findFragmentByTag("EntertainerFragment")!!
        waitFor { "Buy now" in product.requireView().texts() }
        product.requireView().findViewById<View>(R.id.btn_generic).performClick()
        // The confirmation is looked up in the product fragment's child fragment manager, and
        // looked up again on each call.
        val confirm = { product.childFragmentManager.findFragmentByTag("dialog")?.view }
        waitFor { confirm()?.findViewById<TextView>(R.id.tvTitle)?.text == "Movie pass" }
        confirm()!!.findViewById<View>(R.id.tvBtn).performClick()
        // The order is awaited among all sent requests and matched by the ending of its path; the
        // first match is taken.
        val order = backend.sent.let { waitFor { it.any { r -> r.path!!.endsWith("/api/orders") } }; it.first { r -> r.path!!.endsWith("/api/orders") } }
        // The order's sku is the product id from the reply, not the product_code from the link.
        assertTrue(order.body.readUtf8().contains("\"sku\":\"ent-1\""))
        // The server's popup for the order shows over the activity.
        val popup = { main.supportFragmentManager.findFragmentByTag("DashboardDialogFragment")?.view }
        waitFor { popup() != null }
        assertTrue(popup()!!.texts().contains("Order placed"))
    }

    /** The Shop tab (on in the shipped settings; tabs switch for a guest session) shows the phone shop's page. */
    @Test
    fun theShopTabShowsThePhoneShop() {
        val app = backend.startApp()
        // Set before the activity is built, so the tabs are created for a guest session.
        CredentialsPreferences(app).setUserType("Guest")
        val main = Robolectric.buildActivity(MainActivity::class.java).shown()
        main.findViewById<View>(R.id.shop_menu_item).performClick()
        val page = { main.supportFragmentManager.findFragmentByTag("ShopPhoneFragment")?.view?.findViewById<WebView>(R.id.wvContent) }
        waitFor { page() != null }
        // The loaded URL is read from the web view's shadow, which records it.
        assertEquals("http://localhost/shop/phones", shadowOf(page()!!).lastLoadedUrl)
    }
}
