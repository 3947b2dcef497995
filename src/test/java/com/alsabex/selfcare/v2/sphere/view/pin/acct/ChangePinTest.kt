/*
 * Drives the account PIN change from the manage screen against the test backend. The Account PIN
 * option opens the change fragment, and three PIN entries are typed into it. The test then reads
 * the preferences request the app sent and checks that it is a PUT. It also checks that its
 * security code equals PinUtils.encryptPin for the same user id and the new PIN.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.acct

import com.alsabex.selfcare.v2.main.MainActivity
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.enterPin
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.manageScreen
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.tapOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.walletHome
import com.kddi.kdla.jp.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import security.PinUtils
import testsupport.Backend

/** The account PIN change: the current PIN, then the new one twice; the app saves the new one as its security code. */
@RunWith(RobolectricTestRunner::class)
class ChangePinTest {
    @get:Rule val backend = Backend()

    @Test
    fun theCurrentPinThenTheNewOneTwiceSavesTheNewOne() {
        val manage = backend.manageScreen(walletHome("active"))
        manage.tapOption(R.string.sphere_mngacct_acct_pin)
        val main = manage.requireActivity() as MainActivity
        // The first entry is the current PIN, and the next two are the new PIN and its
        // confirmation; all three are sent to the fragment with the same tag.
        listOf("1357", "2468", "2468").forEach { main.enterPin("SpherePinAccountChangeFragment", it) }
        val sent = backend.request("/sphere/users/user-1/preferences")
        assertEquals("PUT", sent.method)
        // The expected code is computed with the same encryptPin call and user id, so the
        // assertion follows how the code is derived instead of fixing its output.
        assertEquals(PinUtils.encryptPin("user-1", "2468"), JSONObject(sent.body.readUtf8()).getString("security_code"))
    }
}
