/*
 * Each test opens the port-in screen through openPortIn, which stubs the port-in and profile
 * replies, waits for the profile to enable port-in and then follows the link. The pending case
 * checks the number shown with its country code and the donor network's name, then confirms the
 * cancel and expects a success toast. The empty case types an eleven-digit number into the form.
 * The upload case hands the repository a file that does not exist and expects the failure dialog.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.DialogInterface
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.portin.PortInRepository
import app.user.UserPreferences
import java.io.File
import org.koin.java.KoinJavaComponent
import org.robolectric.RuntimeEnvironment
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/**
 * The port-in link shows the server's pending port-in (the number and the network it leaves),
 * whose cancel, confirmed, reaches the server; with none pending it shows the form, which takes a
 * whole Japanese number.
 */
@RunWith(RobolectricTestRunner::class)
class PortInTest {
    @get:Rule val backend = Backend()

    private fun openPortIn(portIn: String) = backend.run {
        // The given result JSON is wrapped in a success envelope with code 0.
        reply("/portin/get", """{"code":0,"result":$portIn}""")
        reply("/v4/jp/ja/mobile/profile/details/get", """{"port_in":{"visible":true}}""")
        val main = startMain()
        // The port-in link opens the screen once the profile has offered port-in
        waitFor { UserPreferences(main).getBoolean2("port_in") }
        main.open("selfcare://settings-portin")
        // Waiting for this request means the screen has asked for the port-in data.
        request("/portin/get")
        // The fragment tagged "y0" is looked up inside a lambda because its view appears only
        // after the reply is handled.
        return@run { main.supportFragmentManager.findFragmentByTag("y0")?.view }
    }

    @Test
    fun thePendingPortInShowsAndItsCancelReachesTheServer() {
        backend.reply("/portin/cancel/set", """{"code":0}""")
        val screen = openPortIn("""{"status":"WAITING","porting_number":"91234567","country_code":"65",
            "donor_network":{"code":"ot","name":"OtherTel"}}""")
        // Country code 65 and number 91234567 give "+65 91234567", expected in the same text as
        // the donor network's name.
        val pending = { screen()?.texts().orEmpty().any { "+65 91234567" in it && "OtherTel" in it } }
        waitFor(pending)
        assertTrue(pending())
        screen()!!.findViewById<android.view.View>(R.id.cancel_button).performClick()
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only the first form field is compared: the body must start with the number from the
        // pending reply.
        assertEquals("number=91234567", backend.request("/portin/cancel/set").body.readUtf8().substringBefore('&'))
        val done = { ShadowToast.showedToast("Portin cancelled success") }
        waitFor(done)
        assertTrue(done())
    }

    @Test
    fun withNoPortInTheFormTakesAWholeJapaneseNumber() {
        val screen = openPortIn("""{"status":"NOT_FOUND","country_code":"81","donor_networks":[{"code":"ot","name":"OtherTel"}]}""")
        val number = { screen()?.allViews()?.firstOrNull { it.id == R.id.porting_number } as EditText? }
        waitFor { number() != null }
        // Eleven digits with the leading zero; reading them back whole shows the field keeps the
        // full number.
        number()!!.setText("09012345678")
        assertEquals("09012345678", number()!!.text.toString())
    }

    @Test
    fun aDocumentThatCannotBeReadFailsItsUploadWithTheFailureDialog() {
        openPortIn("""{"status":"NOT_FOUND","country_code":"81","donor_networks":[{"code":"ot","name":"OtherTel"}]}""")
        // The form's sender hands each picked document to the port-in repository.
        KoinJavaComponent.get<PortInRepository>(PortInRepository::class.java)
            .uploadDocument(Uri.fromFile(File("/missing/front.pdf")), "id_front", "front.pdf")
        val failed = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.window?.decorView?.texts().orEmpty().contains(RuntimeEnvironment.getApplication().getString(R.string.porting_failed_title)) }
        waitFor(failed)
        assertTrue(failed())
    }
}
