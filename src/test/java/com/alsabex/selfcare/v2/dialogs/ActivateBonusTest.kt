/*
 * Opens the bonus popup from a dashboard card and checks that its call-to-action posts the bonus
 * id. All of the popup's content comes from the bonus_popup data inside the dashboard reply, so no
 * reply is registered for it; only the activation reaches the server afterwards. The dialog is
 * taken from Robolectric's ShadowDialog as the latest one shown and cast, so any later dialog
 * would make the cast fail.
 */
package com.alsabex.selfcare.v2.dialogs

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/** A birthday-bonus card on the dashboard opens the bonus popup; its button activates the bonus on the server. */
@RunWith(RobolectricTestRunner::class)
class ActivateBonusTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theBonusPopupActivatesTheBonus() {
        backend.reply("/quilt/page/dashboard", """{"widgets": [{"type": "list", "components": [{"type": "tile-button",
            "data": {"title": "Your birthday gift"}, "action": {"type": "bonus_popup", "data": {"bonus_popup": {"bonusId": "bd7",
            "title": "Happy birthday", "description": "3 GB on us", "popupAction": "birthday_bonus"}}}}]}], "page_widgets": []}""")
        val main = backend.startMain()
        val home = main.window.decorView
        waitFor { "Your birthday gift" in home.texts() }
        val card = home.allViews().first { it is TextView && it.text == "Your birthday gift" }
        // The tile, not its text view, handles the tap, so the click goes to the nearest ancestor
        // of the title that has a click listener.
        generateSequence(card) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        waitFor { ShadowDialog.getLatestDialog() is BonusPopupDialog }
        val popup = ShadowDialog.getLatestDialog() as BonusPopupDialog
        assertEquals("Happy birthday", popup.binding.dialogTitle.text.toString())
        popup.binding.dialogCta.performClick()

        val sent = backend.request("/v4/jp/ja/mobile/bonus/available/set")
        assertEquals("POST", sent.method)
        // The bonusId bd7 from the popup data must be the whole body, sent as id=bd7 with no other
        // fields.
        assertEquals("id=bd7", sent.body.readUtf8())
    }
}
