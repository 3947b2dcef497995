/*
 * Delivers a string-keyed map to a ValueCallback2 listener's onMapReceived; the map is passed on
 * as is.
 */
package app.event

import app.callback.ValueCallback2
import app.listener.ValueCallback

class MapDispatch(
    val map: Map<String, Any>
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as ValueCallback2
        callback.onMapReceived(map)
    }
}
