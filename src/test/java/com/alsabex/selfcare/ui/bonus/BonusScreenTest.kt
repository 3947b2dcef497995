/*
 * Checks that opening the bonus deep link shows the bonus data from three canned server replies,
 * and that tapping the bonus card opens the active bonuses fragment. Sizes arrive in kb, and the
 * screen shows them in GB with one decimal place.
 */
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
import testsupport.texts
import testsupport.waitFor

/** The bonus link shows the bonus data used and the surprise bonuses; its card opens the active bonuses. */
@RunWith(RobolectricTestRunner::class)
class BonusScreenTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun theBonusLinkShowsTheBonuses() {
        // The usage reply gives both the basic and the bonus buckets, at 1048576 kb each.
        backend.reply("/v4/jp/ja/mobile/account/usage/get", """{"data": {"basic": {"used": 1048576, "unit": "kb"}, "bonus": {"used": 1048576, "unit": "kb"}}}""")
        backend.reply("/v4/jp/ja/mobile/bonus/available/get", """{"birthday": {"list": [{"id": "b1", "product_kb": 3145728, "valid_until": "2030-01-31"}]}}""")
        backend.reply("/v4/jp/ja/mobile/bonus/history/get", """{"history": {"list": [{"id": "h1", "product_type": "promo", "product_kb": 2097152, "title": "Spring promo"}]}}""")
        val main = backend.startMain()
        main.open("selfcare://bonus")
        val screen = main.findViewById<View>(R.id.root_container)
        // The available birthday bonus is 3145728 kb, and 3145728 / 1048576 = 3.0, so the screen
        // shows "Added 3.0 GB".
        waitFor { "Added 3.0 GB" in screen.texts() }
        // The history promo is 2097152 kb, which is 2.0 GB. The message lists every text on the
        // screen so a failure shows what was there.
        assertTrue(screen.texts().toString(), "2.0 GB" in screen.texts())

        screen.findViewById<View>(R.id.bonus_cardview_layout_root).performClick()
        // The lookup is a lambda because the fragment only exists after the click is handled. Each
        // call finds it again.
        val active = { main.supportFragmentManager.findFragmentByTag("ActiveBonusesFrag")?.view }
        waitFor { active()?.texts()?.contains("Spring promo") == true }
        assertTrue(active()?.texts().toString(), active()!!.texts().containsAll(listOf("Spring promo", "Added 2.0 GB")))
    }
}
