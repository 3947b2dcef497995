/*
 * Runs the referral flow end to end. The referral page's invite button opens the contact broadcast
 * screen, whose list is read from a fake contacts provider. Ticking the one contact and tapping
 * the toolbar action posts its number. The server's result code then decides between the reward
 * dialog and the error dialog. The shared helper does all steps up to the send, and each test
 * checks one outcome.
 */
package com.alsabex.selfcare.ui.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.alsabex.selfcare.v2.main.MainActivity
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The referral screen's invite button lists the device's contacts, the picked one is sent the referral SMS, and the server's reward shows. */
@RunWith(RobolectricTestRunner::class)
class ReferralBroadcastTest {
    /**
     * The rule supplies canned replies per path and records the requests the app makes.
     */
    @get:Rule
    val backend = Backend()

    /** The device's address book: one contact with one phone number. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        // Every query returns the same single row, whatever the uri, selection or order. addRow
        // needs the projection to have exactly three columns: id, name and number, in that order.
        // Any other count makes MatrixCursor reject the row.
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("7", "Hana", "+65 9123-4567")) }
        // The provider is read-only: writes do nothing and report no rows changed.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Picks the one contact on the broadcast screen and sends; the server answers the send with [code]. */
    private fun broadcastToThePickedContact(code: String): MainActivity {
        // The reward's broadcast button title "Invite" is the text the helper waits for and
        // clicks.
        backend.reply("/raas/pages/referral_n_ranking", """{"description": "Invite friends",
            "referral_code_summary": {"is_editable": true, "referral_code": "AIKO10", "title": "Your code", "magic_link_button_title": "Share"},
            "referral_reward": {"title": "Get 5 GB", "subtitle": "per friend", "broadcast_button": {"title": "Invite"},
              "broadcast_all_enabled": true, "snackbar_details": {"title": "Each friend gets your code"}}}""")
        // The code is interpolated into the reply, and it decides which result the app shows.
        backend.reply("/raas/actions/broadcast/sms", """{"success": true, "code": "$code", "result": {"reward_title": "5 GB a friend"}}""")
        // The provider is registered under the contacts authority, so ContactsContract queries
        // from the app reach AddressBook.
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        // The permission is granted up front, so the app reads contacts instead of asking for
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val main = backend.startMain()
        main.open("selfcare://referral")
        val root = main.findViewById<View>(R.id.root_container)
        waitFor { "Invite" in root.texts() }
        // The invite button is found by its text, because it has no id to find it by.
        root.allViews().filterIsInstance<Button>().first { it.text == "Invite" }.performClick()
        val screen = { main.supportFragmentManager.findFragmentByTag("ContactBroadcastFragment")?.view }
        waitFor { screen()?.texts()?.contains("Hana") == true }
        // Tapping the status view ticks the one contact.
        screen()!!.findViewById<View>(R.id.contact_broadcast_item_status).performClick()
        // The send control is the action view of the toolbar's refer_text menu item, not the menu
        // item itself.
        screen()!!.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.refer_text).actionView!!.performClick()
        // The stored "+65 9123-4567" is sent as "+6591234567", with its spaces and dashes removed.
        assertEquals("""{"contacts":["+6591234567"]}""", backend.request("/raas/actions/broadcast/sms").body.readUtf8())
        return main
    }

    @Test
    fun thePickedContactIsSentTheReferral() {
        // The dialog knows the REWARD_RECEIVED code, so it shows the reward title from the reply.
        val main = broadcastToThePickedContact("REWARD_RECEIVED")
        val result = { main.supportFragmentManager.findFragmentByTag("ReferralsBroadcastResultsDialog")?.view }
        waitFor { result()?.texts()?.contains("5 GB a friend") == true }
        assertTrue(result()!!.texts().contains("5 GB a friend"))
    }

    /** A result the dialog doesn't know shows the error dialog and leaves the broadcast screen. */
    @Test
    fun anUnknownResultShowsTheErrorAndLeaves() {
        // REWARD_PENDING is not a code the results dialog handles.
        val main = broadcastToThePickedContact("REWARD_PENDING")
        waitFor { main.supportFragmentManager.findFragmentByTag("ContactBroadcastFragment") == null }
        assertNull(main.supportFragmentManager.findFragmentByTag("ContactBroadcastFragment"))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
