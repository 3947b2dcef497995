/*
 * Reports one DataUnitInfo to an ItemCallback listener's onItemSelected; other listener types make
 * the cast throw.
 */
package app.event

import app.callback.ItemCallback
import app.dashboard.state.DataUnitInfo
import app.listener.ValueCallback

class RecordEventDispatch(val info: DataUnitInfo) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as ItemCallback
        callback.onItemSelected(info)
    }
}
