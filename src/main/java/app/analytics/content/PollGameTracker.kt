/*
 * Declares the polling game analytics calls for viewing, answering, sharing, video and past
 * results. PollGameAnalytics records each one to several tracking back ends.
 */
package app.analytics.content

import java.util.LinkedHashMap

interface PollGameTracker {
    /**
     * Callers that use named arguments through this interface must write id, count and position.
     * These differ from the parameter names in PollGameAnalytics.
     */
    fun trackPollAnswered(
        question: String?,
        id: String,
        count: Int,
        answerId: String?,
        position: Int,
        index: Int
    )

    fun trackPollViewed(id: String, question: String?, position: Int, count: Int)
    fun trackPollMarketingClicked(positionInCarousel: Int, id: String)
    fun trackPollSuggestionClicked()
    fun trackPollShared(id: String, question: String?, state: String, extras: LinkedHashMap<String, String>)
    fun trackPastResultsClicked()
    fun trackPollVideoClicked(id: String, link: String?)
}
