/*
 * Carries an error state and possibly null leaderboard screen data, delivering both to the
 * listener's onLeaderBoardLoaded when onEvent is called.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.selfcare.data.model.LeaderBoardScreenData

class LeaderBoardDispatch(
    val state: ErrorState,
    val data: LeaderBoardScreenData?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onLeaderBoardLoaded(state, data)
    }
}
