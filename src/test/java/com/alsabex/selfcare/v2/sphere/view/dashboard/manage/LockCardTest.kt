package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.main.MainActivity
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import security.PinUtils
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The card lock: the manage screen's Lock sends the lock and then offers Unlock for the locked card. */
@RunWith(RobolectricTestRunner::class)
class LockCardTest {
    @get:Rule val backend = Backend()

    @Test
    fun lockLocksTheCardAndThenOffersUnlock() {
        backend.reply("/sphere/users/user-1/cards/c1/lock", """{"id":"c1","type":"physical","status":"locked"}""")
        val manage = backend.manageScreen(walletHome("active"))
        manage.requireView().findViewById<View>(R.id.btnCardLock).performClick()
        assertEquals("PUT", backend.request("/sphere/users/user-1/cards/c1/lock").method)
        waitFor { manage.requireView().findViewById<View>(R.id.btnCardUnlock).isShown }
        assertTrue(manage.requireView().texts().contains("Unlock card"))
    }
}

/** The wallet's home with one physical card in the given status and the account PIN 1357, as the server sends it. */
fun walletHome(cardStatus: String) = """{"account_status":"fulfillment_completed","data":{"title":"My travel card","enabled":true,
    "balance":{"currency":"USD","data":10,"currency_symbol":"$"},"cards":[{"id":"c1","type":"physical","status":"$cardStatus"}],
    "preferences":{"security_code":"${PinUtils.encryptPin("user-1", "1357")}"}}}"""

/**
 * The sphere link's wallet, then its manage screen shown over it as the host shows a flow's next
 * screen: nothing in the app opens the manage screen (no screen code or button leads to it).
 */
fun Backend.manageScreen(home: String): SphereManageAccountFragment {
    reply("/sphere/users/user-1/home", home)
    grantBiometricUse()
    val main: MainActivity = startMain()
    main.open("selfcare://sphere")
    request("/sphere/users/user-1/home")
    waitFor { main.findViewById<TextView>(R.id.title_text)?.text == "My travel card" }
    return SphereManageAccountFragment().also {
        main.moveTo(it)
        waitFor { it.view?.findViewById<View>(R.id.btnCardLock) != null }
    }
}

/** Taps the manage screen's option row with the given label. */
fun SphereManageAccountFragment.tapOption(label: Int) =
    requireView().allViews().first { row -> row.parent is RecyclerView && row.texts().contains(getString(label)) }.performClick()

/** Types a PIN on the PIN screen of the given tag, and waits until the screen has taken it (its input cleared, or the screen closed). */
fun MainActivity.enterPin(screenTag: String, pin: String) {
    val input = { supportFragmentManager.findFragmentByTag(screenTag)?.view?.findViewById<EditText>(R.id.enterPinInput) }
    waitFor { input()?.isShown == true }
    input()!!.setText(pin)
    waitFor { input()?.text?.isEmpty() != false }
}

/** The PIN screens' biometric permission, which a device grants at install as the manifest asks for it. */
fun grantBiometricUse() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_BIOMETRIC)
