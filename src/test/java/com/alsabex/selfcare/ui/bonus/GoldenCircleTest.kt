package com.alsabex.selfcare.ui.bonus

import android.view.View
import com.kddi.kdla.jp.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Backend
import testsupport.open
import testsupport.waitFor

/** U28: the golden-circle link opens its page, with the purchase button when the server offers its add-on. */
@RunWith(RobolectricTestRunner::class)
class GoldenCircleTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theGoldenCircleLinkOffersItsAddon() {
        backend.reply("/golden/circle/details/get", """{"addonDetails": {"id": "gc1", "title": "Golden Circle"}}""")
        backend.reply("/user/plan/details/get", """{"basic_plan": {}, "addons_subscribed": {}}""")
        backend.reply("/general/addon/get", "[]")
        val main = backend.startMain()
        main.open("selfcare://goldencircle")
        val purchase = {
            main.supportFragmentManager.findFragmentByTag(CirclesFirstFragment::class.java.name)?.view
                ?.findViewById<View>(R.id.circles_first_fragment_purchase)
        }
        waitFor { purchase()?.isShown == true }
        assertTrue(purchase()?.isShown == true)
    }
}
