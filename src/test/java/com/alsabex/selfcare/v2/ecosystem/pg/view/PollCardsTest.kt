/*
 * Runs the bonus screen's poll card end to end. The polls reply fills the card, and tapping a
 * choice sends the vote as a PUT. The vote's reply carries each choice's result, and the share
 * button starts an activity that wraps a PNG send intent. The polling_game remote config default
 * turns the game on; it is set after the app starts and before the bonus link is opened. Both
 * replies reuse the same poll prefix, so the voted poll comes back with the same id, title and
 * settings, only with results added to its choices.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.kddi.kdla.jp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Backend
import testsupport.allViews
import testsupport.open
import testsupport.texts
import testsupport.waitFor

/** The bonus screen's poll card shows the day's polls from the server; a tapped choice sends the vote, shows the result and the day's progress; the result is shared. */
@RunWith(RobolectricTestRunner::class)
class PollCardsTest {
    @get:Rule
    val backend = Backend()

    @Test
    fun thePollCardShowsThePollsAndATappedChoiceSendsTheVote() {
        // poll stops just inside the choices array, so each reply closes that array and then the
        // object itself.
        val poll = """{"id": "p1", "title": "Best snack?", "state": "active", "settings": {"type": "grid"}, "choices": ["""
        backend.reply("/discover/polls", """[$poll{"id": "3", "text": "Chips"}, {"id": "4", "text": "Nuts"}]}]""")
        backend.reply("/discover/polls/p1", """$poll{"id": "3", "text": "Chips", "result": {"selected": true, "percentage": 60}},
            {"id": "4", "text": "Nuts", "result": {"selected": false, "percentage": 40}}]}""")
        val main = backend.startMain()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("polling_game" to """{"enabled": true,
            "always_enabled_users": [], "always_disabled_users": []}"""))
        main.open("selfcare://bonus")
        val screen = main.findViewById<View>(R.id.root_container)
        waitFor { "Chips" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Best snack?", "Chips", "Nuts")))

        (screen.allViews().first { it is TextView && it.text == "Chips" }.parent as View).performClick()
        val vote = backend.request("/discover/polls/p1")
        // The choice id is the string "3" in the reply but goes out as the number 3 in choice_id.
        assertEquals("""PUT {"choice_id":3}""", "${vote.method} ${vote.body.readUtf8()}")
        waitFor { "60%" in screen.texts() }
        // 60% and 40% are the two percentages from the vote reply; passing texts() as the message
        // shows what was on screen if the check fails.
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("60%", "40%", "1/1")))

        screen.findViewById<View>(R.id.poll_share_btn_result).performClick()
        // The share intent arrives wrapped in the started activity's EXTRA_INTENT, so it is
        // unwrapped before its action and type are checked.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("${Intent.ACTION_SEND} image/png", "${share.action} ${share.type}")
    }
}
