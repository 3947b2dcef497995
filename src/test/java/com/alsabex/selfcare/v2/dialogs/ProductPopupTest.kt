/*
 * Covers the dashboard's purchase popups, each opened by tapping a tile-button whose action type
 * picks the popup. product_popup opens ProductPopupBottomSheetDialog, product_purchase_popup loads
 * promotion details into DiscountAddonDialog, and plan_update_popup opens PlanUpdateDialog. Each
 * test feeds the dashboard reply, waits for the card's text, and clicks the card's nearest
 * clickable ancestor. It then drives the popup's button and checks the request that was recorded.
 * openTheOffer holds the setup shared by the two discount-offer tests, so any /promotions/details
 * reply must be registered before it is called.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/** A boost card on the dashboard opens its purchase popup; swiping the popup's button buys the boost. */
@RunWith(RobolectricTestRunner::class)
class ProductPopupTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aSwipeOnTheBoostPopupBuysIt() {
        // The title, price, category and button all come from this one product_popup object, and
        // its id b1 is what the purchase must carry.
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "Get more data"}, "action": {"type": "product_popup", "data": {"product_popup": {"id": "b1",
            "popup_title": "1GB boost", "price": "$5", "product_category": "boost", "popup_button": {"title": "Swipe to buy"}}}}}]}],
            "page_widgets": []}""")
        val main = backend.startMain()
        val home = main.window.decorView
        waitFor { "Get more data" in home.texts() }
        val card = home.allViews().first { it is TextView && it.text == "Get more data" }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor { ShadowDialog.getLatestDialog() is ProductPopupBottomSheetDialog }
        val popup = ShadowDialog.getLatestDialog() as ProductPopupBottomSheetDialog
        assertEquals("1GB boost", popup.binding.dialogTitle.text.toString())
        // A completed swipe (the finger past the button's end) hands the button to its listener.
        popup.binding.dialogCta.let { it.onSwipeListener!!.onSwipe(it) }
        // Waits until a request whose path ends in boost/purchase/set is recorded, then takes the
        // first one; matching by suffix leaves the path's prefix unchecked.
        val sent = backend.sent.let { waitFor { it.any { r -> r.path!!.endsWith("boost/purchase/set") } }; it.first { r -> r.path!!.endsWith("boost/purchase/set") } }
        assertTrue(sent.body.readUtf8().contains("id=b1"))
    }

    @Test
    fun aBundlePickedUnderAButtonlessBoostShowsItsButton() {
        // The outer product has no popup_button; only its bundle b2 has one, so the call-to-action
        // is expected to show only once that bundle is picked.
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "Get more data"}, "action": {"type": "product_popup", "data": {"product_popup": {"id": "b1",
            "popup_title": "Boosts", "bundle_products": [{"id": "b2", "title": "2GB bundle", "popup_button": {"title": "Swipe to buy"}}]}}}}]}],
            "page_widgets": []}""")
        val main = backend.startMain()
        val home = main.window.decorView
        waitFor { "Get more data" in home.texts() }
        val card = home.allViews().first { it is TextView && it.text == "Get more data" }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor { ShadowDialog.getLatestDialog() is ProductPopupBottomSheetDialog }
        val popup = ShadowDialog.getLatestDialog() as ProductPopupBottomSheetDialog
        // The bundle row is looked up lazily because the list fills in after the dialog is shown.
        val bundle = { popup.binding.root.allViews().firstOrNull { it is TextView && it.text == "2GB bundle" } }
        waitFor { bundle() != null }
        generateSequence(bundle()!!) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Only the button's visibility is checked; this test sends no purchase.
        assertEquals(View.VISIBLE, popup.binding.dialogCta.visibility)
    }

    /** Opens the dashboard's offer card, whose popup asks the server for the offer's details. */
    private fun openTheOffer(): MainActivity {
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "An offer for you"}, "action": {"type": "product_purchase_popup",
            "data": {"product_purchase_popup": {"request_meta": "offer-7"}}}}]}], "page_widgets": []}""")
        val main = backend.startMain()
        val home = main.window.decorView
        waitFor { "An offer for you" in home.texts() }
        val card = home.allViews().first { it is TextView && it.text == "An offer for you" }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        return main
    }

    @Test
    fun theDiscountOfferIsBoughtFromItsPopup() {
        // The details name add-on d1; the purchase must carry both that id and the card's
        // request_meta, offer-7.
        backend.reply("/promotions/details", """{"discount_addon": {"id": "d1", "popup_title": "5GB at half price",
            "popup_button": {"title": "Buy for $3"}}}""")
        // The buy reply carries a result popup titled Offer added, though the test stops at
        // checking the request.
        backend.reply("/addon/buy/set", """{"status": 0, "result": {"popup": {"title": "Offer added"}}}""")
        val main = openTheOffer()
        // The request_meta from the dashboard card, offer-7, must be forwarded in the details
        // request body.
        assertTrue(backend.request("/promotions/details").body.readUtf8().contains("request_meta=offer-7"))
        val offer = main.supportFragmentManager.findFragmentByTag("DiscountAddonDialog") as DialogFragment
        waitFor { "5GB at half price" in offer.requireView().texts() }

        // tvBtn is the popup's purchase button, and its click is what sends /addon/buy/set.
        offer.requireView().findViewById<View>(R.id.tvBtn).performClick()
        val sent = backend.request("/addon/buy/set").body.readUtf8()
        assertTrue(sent, sent.contains("id=d1") && sent.contains("request_meta=offer-7"))
    }

    /** Details that hold no add-on (the server answers {}) leave nothing to buy: the button sends no purchase and shows the error. */
    @Test
    fun aDiscountOfferWhoseDetailsHoldNoAddonShowsTheErrorOnItsButton() {
        // DialogConfig.current is static and outlives a test, so it is cleared first; otherwise a
        // title left by an earlier test could satisfy the wait below.
        CustomDialog.DialogConfig.current = null
        val main = openTheOffer()
        // Taking the details request before the button is clicked makes the click come after the
        // popup's load.
        backend.request("/promotions/details")
        val offer = main.supportFragmentManager.findFragmentByTag("DiscountAddonDialog") as DialogFragment
        offer.requireView().findViewById<View>(R.id.tvBtn).performClick()
        waitFor { CustomDialog.DialogConfig.current?.title == "Connection error" }
        assertEquals("Connection error", CustomDialog.DialogConfig.current?.title)
        // none over every recorded request shows that no purchase was attempted at all, not just
        // that none succeeded.
        assertTrue(backend.sent.none { it.path!!.startsWith("/addon/buy/set") })
    }

    @Test
    fun thePlanUpdatePopupSwitchesThePlan() {
        // update_status.success.popup carries the title expected after a successful switch, and
        // addon_code plan-xl is what the switch must send.
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "Upgrade to XL"}, "action": {"type": "plan_update_popup", "data": {"plan_update_popup": {
            "title": "Switch to XL", "addon_code": "plan-xl", "popup_button": {"title": "Switch now"},
            "update_status": {"success": {"popup": {"title": "You are on XL"}}}}}}}]}], "page_widgets": []}""")
        backend.reply("/plan/switch", """{"success": true}""")
        val main = backend.startMain()
        val home = main.window.decorView
        waitFor { "Upgrade to XL" in home.texts() }
        val card = home.allViews().first { it is TextView && it.text == "Upgrade to XL" }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Nothing is awaited before this cast, so the dialog must already be the latest one when
        // the card's click returns.
        val popup = ShadowDialog.getLatestDialog() as PlanUpdateDialog
        assertTrue(popup.window!!.decorView.texts().contains("Switch to XL"))

        // The view with id text is the popup's button; clicking it sends the switch.
        popup.findViewById<View>(R.id.text)!!.performClick()
        assertTrue(backend.request("/plan/switch").body.readUtf8().contains("\"addon_code\":\"plan-xl\""))
        // The success popup is found by its text in any DialogFragment, since the test has no tag
        // to look it up by.
        waitFor { main.supportFragmentManager.fragments.any { it is DialogFragment && "You are on XL" in (it.view?.texts() ?: emptyList()) } }
        assertTrue(main.supportFragmentManager.fragments.any { it is DialogFragment && "You are on XL" in (it.view?.texts() ?: emptyList()) })
    }

    @Test
    fun aPlanSwitchWhoseProfileReloadFailsStillShowsItsPopup() {
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "Upgrade to XL"}, "action": {"type": "plan_update_popup", "data": {"plan_update_popup": {
            "addon_code": "plan-xl", "update_status": {"success": {"popup": {"title": "You are on XL"}}}}}}}]}], "page_widgets": []}""")
        backend.reply("/plan/switch", """{"success": true}""")
        // /users answers 500 with an empty body, so the profile reload after the switch fails
        // while the switch itself succeeds.
        backend.reply("/users", "", 500)
        val main = backend.startMain()
        waitFor { "Upgrade to XL" in main.window.decorView.texts() }
        val card = main.window.decorView.allViews().first { it is TextView && it.text == "Upgrade to XL" }
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        (ShadowDialog.getLatestDialog() as PlanUpdateDialog).findViewById<View>(R.id.text)!!.performClick()
        // the profile reload that follows the switch fails
        backend.request("/users")
        waitFor { false }
        // The success popup from update_status must be present even though the reload failed.
        assertTrue(main.supportFragmentManager.fragments.any { it is DialogFragment && "You are on XL" in (it.view?.texts() ?: emptyList()) })
    }
}
