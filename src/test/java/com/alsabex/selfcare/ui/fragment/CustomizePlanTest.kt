/*
 * Opens the customize deep link with a plan of 20 GB of data and 50 SMS, plus extra data packs of
 * 5 and 10 GB. It slides the data bar to its last pack and confirms. The screen should then show
 * 30.0, which is 20 plus the 10 GB pack, and the batch update posted to the server should name the
 * d10 pack.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import android.widget.SeekBar
import com.alsabex.selfcare.ui.customization.CustomizeSeekBar
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.Backend
import testsupport.allViews
import testsupport.shown
import testsupport.texts
import testsupport.waitFor

/** The customize deep link, its plan from the server, a bigger data pack confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CustomizePlanTest {
    @get:Rule val backend = Backend()

    @Test
    fun aDataPackPickedOnTheCustomizeLinkIsSentToTheServer() {
        backend.reply("/user/plan/details/get", """{"basic_plan":{"data":{"value":20,"unit":"GB"},"sms":{"value":50,"unit":"sms"},"price":{"value":28}},"addons_subscribed":{}}""")
        backend.reply("/general/addon/get", "[]")
        backend.reply("/extra/data/addons/get", """{"data_visible":true,"data":[{"id":"d5","value":5,"unit":"GB","type":"data","price":{"value":5}},{"id":"d10","value":10,"unit":"GB","type":"data","price":{"value":8}}]}""")
        val main = backend.startMain("selfcare://customize")
        val screen = { main.supportFragmentManager.findFragmentByTag("CustomizePlanFragment")?.view }
        // The SMS allowance of 50 from the plan reply shows that the plan has been drawn.
        waitFor { screen()?.texts()?.contains("50") == true }
        assertTrue(screen()!!.texts().contains("50"))

        // The data slider to its last pack (10 GB on the plan's 20), then confirm
        val slider = screen()!!.allViews().filterIsInstance<CustomizeSeekBar>().first().getChildAt(0) as SeekBar
        slider.progress = slider.max
        // Setting progress in code fires no touch callbacks, so the stop-tracking call is made by
        // hand for the screen to act on the new position.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        waitFor { screen()!!.texts().contains("30.0") }
        assertTrue(screen()!!.texts().contains("30.0"))
        screen()!!.findViewById<View>(R.id.plan_confirm_button).performClick()
        // The confirm button starts a separate dialog activity; it is built from that started
        // intent, and its primary button accepts.
        val confirm = Robolectric.buildActivity(CommonActionDialog::class.java, shadowOf(main).nextStartedActivity).shown()
        confirm.views!!.primaryButton.performClick()

        val update = backend.request("/user/plan/batch/update/set")
        assertEquals("POST /user/plan/batch/update/set", "${update.method} ${update.path}")
        assertTrue(update.body.readUtf8().contains("d10"))
    }
}
