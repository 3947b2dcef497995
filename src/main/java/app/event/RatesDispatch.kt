/*
 * Carries an error state and a possibly null rates model, passing both to onRatesLoaded on an
 * AccountCallbacks listener when fired.
 */
package app.event

import app.callback.AccountCallbacks
import app.listener.ValueCallback
import state.ErrorState
import com.alsabex.selfcare.data.model.RatesModel

class RatesDispatch(
    val state: ErrorState,
    val rates: RatesModel?
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as AccountCallbacks
        callback.onRatesLoaded(state, rates)
    }
}
