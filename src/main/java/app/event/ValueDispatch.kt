/*
 * Stores a key and a value; onEvent hands them to onValueChanged in reverse order, value first,
 * then key.
 */
package app.event

import app.callback.ValueCallback2
import app.listener.ValueCallback

class ValueDispatch(
    val key: String,
    val value: Any
) : ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as ValueCallback2
        callback.onValueChanged(value, key)
    }
}
