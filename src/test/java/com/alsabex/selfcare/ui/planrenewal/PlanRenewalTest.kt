/*
 * Runs plan renewal end to end through deep links against the stubbed Backend. The first test
 * renders a server-built order summary from typed widgets. It then checks that Buy posts each tile
 * key as a product id with the page's amount. The second test sends the purchase straight from the
 * query of the prepaid-buy link and follows the deep link in the answer. The third checks that
 * recreating the activity after that purchase does not send it again.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import com.kddi.kdla.jp.R
import org.json.JSONObject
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
 * Plan renewal: the plan-order-summary link shows the server's order and its Buy buys its items for
 * its total; the plan-prepaid-buy link buys the plan that it names and opens what the server answers.
 */
@RunWith(RobolectricTestRunner::class)
class PlanRenewalTest {
    /**
     * The Backend rule serves the stubbed replies and records every request the app sends.
     */
    @get:Rule val backend = Backend()

    @Test
    fun theOrderSummaryBuysItsItemsForItsTotal() {
        // The page has a bordered list with a header and two tiles keyed plan-30 and addon-5, plus
        // a sticky bottom with amount 12.5 and a deeplinked footer button. The keys, in list
        // order, are what the purchase must send.
        backend.reply("/quilt/page/order-summary-details", """{"widgets":[
            {"type":"bordered-list","header":{"text":"Payment"},"components":[{"type":"tile-horizontal-title-subtitle",
              "data":{"title":"Prepaid 30","subtitle":"30 days","key":"plan-30","value":"Prepaid 30"}},
              {"type":"tile-one-liner","data":{"key":"addon-5","value":"5GB add-on"}}]},
            {"type":"tile-bottom-horizontal-sticky","components":[{"type":"tile-vertical-title-subtitle","data":{"amount":12.5}},
              {"type":"tile-button-footer-deeplinked","action":{"type":"deeplink"}}]}]}""")
        backend.reply("/billing/prepaid/subscription/buy", """{"code":0,"result":{}}""")
        val main = backend.startMain()
        main.open("selfcare://plan-order-summary?items=plan-30")
        // The items value of the link is expected to reach the page request unchanged as its items
        // query parameter.
        assertEquals("plan-30", backend.request("/quilt/page/order-summary-details").requestUrl!!.queryParameter("items"))
        // A lambda, so each poll looks up the fragment and its footer button again. Either may not
        // exist yet, and the safe calls then yield null.
        val buy = { main.supportFragmentManager.findFragmentByTag("PlanRenewalOrderFragment")?.view?.findViewById<View>(R.id.footer_button) }
        waitFor { buy()?.isShown == true }
        // Both the key and the value of the one-liner tile are expected on screen, and the amount
        // is shown as 12.5.
        assertTrue(main.supportFragmentManager.findFragmentByTag("PlanRenewalOrderFragment")!!.requireView().texts().containsAll(listOf("Payment", "Prepaid 30", "addon-5", "5GB add-on", "12.5")))
        buy()!!.performClick()
        val body = JSONObject(backend.request("/billing/prepaid/subscription/buy").body.readUtf8())
        // The rendered amount 12.5 is sent as a number, compared with zero tolerance.
        assertEquals(12.5, body.getDouble("subscription_amt"), 0.0)
        val items = body.getJSONArray("subscription_items")
        // Product ids must keep the order of the tiles: the plan first, then the add-on.
        assertEquals(listOf("plan-30", "addon-5"), (0 until items.length()).map { items.getJSONObject(it).getString("product_id") })
    }

    @Test
    fun thePrepaidBuyLinkBuysThePlanItNames() {
        backend.reply("/billing/prepaid/subscription/buy", """{"code":0,"result":{"action":{"type":"deeplink",
            "data":{"deeplink":{"link":"selfcare://plan-upgrade"}}}}}""")
        val main = backend.startMain()
        // The amt query value 12.50 must arrive as the number 12.5, and item, segmentation_id and
        // product_name come from the same query.
        main.open("selfcare://plan-prepaid-buy?item=item-1&product_name=Prepaid&segmentation_id=seg-1&amt=12.50")
        val body = JSONObject(backend.request("/billing/prepaid/subscription/buy").body.readUtf8())
        assertEquals("seg-1", body.getString("segmentation_id"))
        assertEquals(12.5, body.getDouble("subscription_amt"), 0.0)
        assertEquals("item-1", body.getJSONArray("subscription_items").getJSONObject(0).getString("product_id"))
        // The server's answer opens the screen it links to
        backend.request("/quilt/page/plan-upgrade")
    }

    @Test
    fun theLoaderBuysOnceWhenItsScreenIsRecreated() {
        backend.reply("/billing/prepaid/subscription/buy", """{"code":0,"result":{}}""")
        val main = backend.startMain()
        // Opening the link alone starts the purchase, and the next line waits until that request
        // has been sent.
        main.open("selfcare://plan-prepaid-buy?item=item-1&product_name=Prepaid&segmentation_id=seg-1&amt=12.50")
        backend.request("/billing/prepaid/subscription/buy")
        // Recreation comes after the first purchase is recorded, so a second one could only come
        // from the recreated screen.
        main.recreate()
        waitFor { false }
        // Exactly one recorded request may hit the buy path, counted over everything the Backend
        // received.
        assertEquals(1, backend.sent.count { it.path == "/billing/prepaid/subscription/buy" })
    }
}
