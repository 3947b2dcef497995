package com.alsabex.selfcare.ui.fragment

import app.user.UserPreferences
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U16: the port-in link shows the server's pending port-in: the number and the network it leaves. */
@RunWith(RobolectricTestRunner::class)
class PortInTest {
    @get:Rule val backend = Backend()

    @Test
    fun thePortInLinkShowsThePendingPortIn() {
        backend.reply("/portin/get", """{"code":0,"result":{"status":"WAITING","porting_number":"91234567","country_code":"65",
            "donor_network":{"code":"ot","name":"OtherTel"}}}""")
        backend.reply("/v4/jp/ja/mobile/profile/details/get", """{"port_in":{"visible":true}}""")
        val main = backend.startMain()
        // The port-in link opens the screen once the profile has offered port-in
        waitFor { UserPreferences(main).getBoolean2("port_in") }
        main.open("selfcare://settings-portin")
        backend.request("/portin/get")
        val screen = { main.supportFragmentManager.findFragmentByTag("y0")?.view }
        val pending = { screen()?.texts().orEmpty().any { "+65 91234567" in it && "OtherTel" in it } }
        waitFor(pending)
        assertTrue(pending())
    }
}
