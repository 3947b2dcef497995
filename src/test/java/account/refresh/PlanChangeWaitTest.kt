/*
 * Drives the main activity against stubbed plan and add-on endpoints, then checks the customize
 * screen's countdown and its locked sliders. The helper lambdas look up the fragment and its views
 * again on every call, because the screen appears only after the deep link is handled. waitFor
 * polls until each state shows.
 */
package account.refresh

import android.widget.SeekBar
import com.alsabex.selfcare.ui.customization.CustomizeSeekBar
import com.alsabex.selfcare.ui.widget.CountDownRelativeLayout
import com.kddi.kdla.jp.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.Backend
import testsupport.allViews
import testsupport.texts
import testsupport.waitFor

/**
 * The wait that the server sets on the plan ("monkey", in seconds) reaches the background
 * account view: the customize link then shows the countdown over the plan and its sliders are locked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PlanChangeWaitTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theServersWaitShowsItsCountdownOnTheCustomizeLink() {
        backend.reply("/user/plan/details/get", """{"monkey": 120, "basic_plan": {"data": {"value": 20, "unit": "GB"}}, "addons_subscribed": {}}""")
        backend.reply("/general/addon/get", "[]")
        backend.reply("/extra/data/addons/get", """{"data_visible": true, "data": [{"id": "d5", "value": 5, "unit": "GB", "type": "data", "price": {"value": 5}}]}""")
        val main = backend.startMain("selfcare://customize")
        // Looked up afresh on each call, as the fragment is absent until the deep link opens it.
        val screen = { main.supportFragmentManager.findFragmentByTag("CustomizePlanFragment")?.view }
        val countdown = { screen()?.findViewById<CountDownRelativeLayout>(R.id.update_wait_layout_container)?.texts().orEmpty() }
        waitFor { countdown().isNotEmpty() }
        // monkey is 120 seconds, so the text reads 0:02:00 at first and 0:01:ss once time has
        // passed; the pattern accepts either. single() requires exactly one text in the container.
        assertTrue(countdown().toString(), countdown().single().matches(Regex(".*0:0[12]:\\d\\d.*")))

        waitFor { screen()!!.allViews().any { it is CustomizeSeekBar } }
        // While the wait runs, the first seek bar's first child is expected to be disabled.
        assertFalse(screen()!!.allViews().filterIsInstance<CustomizeSeekBar>().first().getChildAt(0).isEnabled)
    }
}
