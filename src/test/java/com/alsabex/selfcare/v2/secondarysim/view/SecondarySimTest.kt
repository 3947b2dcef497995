package com.alsabex.selfcare.v2.secondarysim.view

import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** U14: the secondary-sim-label link shows the server's form; the SIM's label saved goes to the server. */
@RunWith(RobolectricTestRunner::class)
class SecondarySimTest {
    @get:Rule val backend = Backend()

    @Test
    fun theLabelFormSavesTheSecondarySimsName() {
        backend.reply("/quilt/page/secondary-sim-label", """{"widgets":[{"type":"list","components":[
            {"type":"tile-header-center","data":{"title":"Name your SIM"}},
            {"type":"tile-text-field","data":{"hint":"Name","validator":{"max_length":20}}},
            {"type":"tile-dropdown","data":{"label":"Device","options":["Phone","Tablet"],"selected":"Tablet"}}]},
            {"type":"list","components":[{"type":"tile-button","data":{"text":"Save label"},"action":{"type":"deeplink"}}]}],"page_widgets":[]}""")
        val main = backend.startMain()
        main.open("selfcare://secondary-sim-label")
        val screen = { main.supportFragmentManager.findFragmentByTag("SecondarySimLabelFragment")?.view }
        waitFor { screen()?.texts()?.contains("Save label") == true }
        assertTrue(screen()!!.texts().contains("Name your SIM"))
        screen()!!.allViews().filterIsInstance<EditText>().single().setText("Kids tablet")
        screen()!!.allViews().filterIsInstance<Button>().single { it.text == "Save label" }.performClick()
        val save = backend.request("/v1/api/users/user-1/secondary_sims")
        assertEquals("POST", save.method)
        assertTrue(save.body.readUtf8().contains(""""name":"Kids tablet","device_name":"Tablet""""))
    }
}
