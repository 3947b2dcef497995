/*
 * Implements PollGameTracker. Every call except trackPastResultsClicked first logs a named event
 * to AnalyticsManager.DEFAULT with the poll id, the video link, or null. Most calls then record an
 * AnalyticsTracker event with the pollingGame type and the bonus page lineage, mostly through
 * sendPollEvent. Some calls add ClevertapUtils calls with their own readable keys. The only state
 * held is the Context used to resolve string resources.
 */
package app.analytics.content

import analytics.AnalyticsTracker
import android.content.Context
import app.analytics2.AnalyticsManager
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import java.util.LinkedHashMap

class PollGameAnalytics(private val context: Context) : PollGameTracker {
    override fun trackPollAnswered(
        question: String?,
        pollId: String,
        participantsCount: Int,
        answerId: String?,
        pollPosition: Int,
        index: Int
    ) {
        AnalyticsManager.DEFAULT.logEvent("pollingGameUserVoted", pollId)
        // pollPosition arrives zero-based and is sent one-based. index is split into a row and
        // column two per row. For example, index 5 gives row 5/2+1=3 and column 5%2+1=2, and index
        // 0 gives row 1, column 1.
        sendPollEvent(
            R.string.poll_game_answer,
            mapOf(
                "gameId" to pollId,
                "answerId" to answerId,
                "participantsCount" to participantsCount,
                "pollPosition" to pollPosition + 1,
                "positionRow" to (index / 2) + 1,
                "positionColumn" to (index % 2) + 1
            )
        )

        /** Fire clevertap events for answer to poll */
        ClevertapUtils.i(R.string.ct_pollgame_voted, mapOf(
            "gameId" to pollId,
            "pollPosition" to pollPosition + 1,
            "choice" to answerId))
        // The earlier ClevertapUtils call carries the poll id and the chosen answer, while this
        // one carries the question. Both send the same one-based position.
        ClevertapUtils.n(Item.PollingGameVote, Owner.Ecosystem,
            mapOf(
                "Poll Position" to pollPosition + 1,
                "Game Question" to question
            ))
    }

    override fun trackPollViewed(id: String, question: String?, pollPosition: Int, participantsCount: Int) {
        AnalyticsManager.DEFAULT.logEvent("pollingGameViewed", id)

        // This calls trackEvent directly because the action is viewLoaded, not the click that
        // sendPollEvent sets. pollPosition and participantsCount go as received.
        AnalyticsTracker.trackEvent(
            context.getString(R.string.poll_game_base),
            ViewIdentifierType.pollingGame,
            null,
            action = UserAction.viewLoaded,
            lineage = listOf(context.getString(R.string.bonus_page_uuid)),
            attributes = mapOf(
                "gameId" to id,
                "pollPosition" to pollPosition,
                "participantsCount" to participantsCount
            )
        )

        /** Fire clevertap events for view poll */
        ClevertapUtils.f(
            Item.PollingGame, Owner.Ecosystem,
            mapOf(
                "Game Id" to id,
                "Game Question" to question
            )
        )
    }

    /**
     * positionInCarousel goes in as pollPosition unchanged, and pageType marks the event as
     * marketing. No ClevertapUtils call follows.
     */
    override fun trackPollMarketingClicked(positionInCarousel: Int, id: String) {
        AnalyticsManager.DEFAULT.logEvent("pollingGameMarketingClicked", id)

        val attributes = mapOf<String, Any?>(
            "gameId" to id,
            "pollPosition" to positionInCarousel,
            "pageType" to "marketing"
        )

        sendPollEvent(R.string.poll_game_base, attributes)
    }

    override fun trackPollSuggestionClicked() {
        // There is no poll id here, so null is logged. contentPosition carries the resolved bonus
        // page string.
        AnalyticsManager.DEFAULT.logEvent("pollingGameSuggestion", null)
        val attributes = mapOf("contentPosition" to context.getString(R.string.bonus_page_uuid))

        sendPollEvent(R.string.poll_game_suggest, attributes)

        /** Fire clevertap events for poll suggestion clicked */
        ClevertapUtils.i(R.string.ct_pollgame_suggest, null)
    }

    override fun trackPollShared(
        id: String,
        question: String?,
        state: String,
        extras: LinkedHashMap<String, String>
    ) {
        AnalyticsManager.DEFAULT.logEvent("pollingGameShareClicked", id)
        // The map's values are inferred as String, which lets the String-valued extras be merged
        // in. Because extras are added after gameId and state, an extra with either key overwrites
        // them.
        val attributes = mutableMapOf("gameId" to id, "state" to state)

        extras.entries.forEach { (k, v) ->
            attributes[k] = v
        }

        // The cast widens the value type to the Map<String, Any?> that sendPollEvent takes.
        sendPollEvent(R.string.poll_game_share, attributes as Map<String, Any?>)

        /** Fire clevertap events for poll share */
        val attr = mapOf("Game Id" to id, "Game Question" to question)
        // The state is compared ignoring case, so "Active" picks the question-share item. Any
        // other state, including an empty one, picks the result-share item.
        val item = if (state.equals("active", ignoreCase = true))
            Item.PollingGameShareQues else Item.PollingGameShareRes
        ClevertapUtils.n(item, Owner.Ecosystem, attr)
    }

    override fun trackPastResultsClicked() {
        // This records a view with the uuid type and the click action under the bonus page
        // lineage. It does not go through sendPollEvent or AnalyticsManager.
        AnalyticsTracker.trackView(
            context.getString(R.string.poll_game_past_results),
            ViewIdentifierType.uuid,
            null,
            action = UserAction.click,
            lineage = listOf(context.getString(R.string.bonus_page_uuid))
        )
    }

    override fun trackPollVideoClicked(id: String, link: String?) {
        // AnalyticsManager receives the link, which may be null, rather than the poll id. The id
        // goes only into the AnalyticsTracker attributes.
        AnalyticsManager.DEFAULT.logEvent("pollingGameVideoClicked", link)
        sendPollEvent(R.string.poll_game_play_video, mapOf("gameId" to id))
    }

    /**
     * Every poll click event sent here shares the pollingGame type, the click action and the bonus
     * page lineage. Only the name and attributes vary.
     */
    private fun sendPollEvent(sectionNameId: Int, attributes: Map<String, Any?>) {
        AnalyticsTracker.trackEvent(
            context.getString(sectionNameId),
            ViewIdentifierType.pollingGame,
            null,
            action = UserAction.click,
            lineage = listOf(context.getString(R.string.bonus_page_uuid)),
            attributes = attributes
        )
    }
}
