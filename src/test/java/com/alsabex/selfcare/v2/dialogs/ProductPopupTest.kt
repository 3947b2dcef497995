package com.alsabex.selfcare.v2.dialogs

import android.view.View
import android.widget.TextView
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

/** U05: a boost card on the dashboard opens its purchase popup; swiping the popup's button buys the boost. */
@RunWith(RobolectricTestRunner::class)
class ProductPopupTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun aSwipeOnTheBoostPopupBuysIt() {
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
        val sent = backend.sent.let { waitFor { it.any { r -> r.path!!.endsWith("boost/purchase/set") } }; it.first { r -> r.path!!.endsWith("boost/purchase/set") } }
        assertTrue(sent.body.readUtf8().contains("id=b1"))
    }
}
