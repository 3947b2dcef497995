package com.alsabex.selfcare.v2.sphere.view.pin.card

import android.widget.TextView
import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.enterPin
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.manageScreen
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.tapOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.walletHome
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testsupport.Backend

/**
 * The card PIN change: the manage screen's card PIN asks for the new PIN, then for it again,
 * and a re-entry that differs starts over. (The confirmed PIN goes to PinSubmitter, which has no
 * server call to make: SphereApi has none for a card PIN.)
 */
@RunWith(RobolectricTestRunner::class)
class ChangeCardPinTest {
    @get:Rule val backend = Backend()

    @Test
    fun theNewPinIsAskedTwiceAndADifferentReentryStartsOver() {
        val manage = backend.manageScreen(walletHome("active"))
        manage.tapOption(R.string.sphere_mngacct_card_pin)
        val main = manage.requireActivity() as MainActivity
        val label = { main.supportFragmentManager.findFragmentByTag("SpherePinCardChangeFragment")!!.requireView().findViewById<TextView>(R.id.enterPinLabel).text.toString() }
        main.enterPin("SpherePinCardChangeFragment", "2468")
        assertEquals(main.getString(R.string.sphere_change_card_reenter_pin_label), label())
        main.enterPin("SpherePinCardChangeFragment", "1111")
        assertEquals(main.getString(R.string.sphere_create_pin_reenter_title_invalid), ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.sphere_change_card_new_pin_label), label())
    }
}
