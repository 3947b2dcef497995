/*
 * Delivers one integer to a ValueCallback2 listener's onCountReceived; the listener must be of
 * that type or the cast throws.
 */
package app.event

import app.callback.ValueCallback2
import app.listener.ValueCallback

class CodeDispatch(
    val code: Int
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as ValueCallback2
        callback.onCountReceived(code)
    }
}
