/*
 * Holds a result and optional leaderboard data. accept casts the listener to AccountView and
 * forwards both to showLeaderboard.
 */
package app.events.dispatch

import app.accountview.AccountView
import app.apierror.TransportResult
import app.handler.HandlerRegistry.Callback2
import com.alsabex.selfcare.data.model.LeaderBoardScreenData

class LeaderBoardDispatch(
    val result: TransportResult, val data: LeaderBoardScreenData?
) : Callback2 {
    override fun accept(listener: Any) {
        (listener as AccountView).showLeaderboard(result, data)
    }
}
