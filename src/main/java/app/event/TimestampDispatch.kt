/*
 * Delivers one Long timestamp to a TimerCallback listener's onTimeElapsed; the value is passed
 * through unchanged.
 */
package app.event

import app.callback.TimerCallback
import app.listener.ValueCallback

class TimestampDispatch(
    val timestamp: Long
): ValueCallback.Callback2 {
    override fun onEvent(callback: Any?) {
        val callback = callback as TimerCallback
        callback.onTimeElapsed(timestamp)
    }
}
