/*
 * Carries an error state and a possibly null bonus screen model, and delivers both to the
 * listener's onBonusScreenLoaded when the event fires.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.selfcare.data.model.BonusScreenDataModel

class BonusScreenDispatch(
    val state: ErrorState,
    val bonus: BonusScreenDataModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onBonusScreenLoaded(state, bonus)
    }
}
