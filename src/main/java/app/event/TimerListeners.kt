package app.event

import android.os.Handler
import app.callback.TimerCallback
import app.listener.ValueCallback

/**
 * The plan-change wait's listeners: the account refresh calls onTimeElapsed with the wait it has
 * set, and each listener hears it on the Handler it was registered with.
 */
class TimerListeners : ValueCallback() {

    private var listeners: HashMap<Any, Handler> = HashMap()

    /** A null handler means the Looper of the registering thread. */
    @Synchronized
    fun addTimerListener(listener: TimerCallback, handler: Handler? = null) {
        listeners = register(listener, handler, listeners)
    }

    @Synchronized
    fun removeTimerListener(listener: TimerCallback) {
        listeners = HashMap(listeners).apply { remove(listener) }
    }

    fun onTimeElapsed(time: Long) {
        val event = TimestampDispatch(time)
        listeners.forEach { (listener, handler) -> handler.post { event.onEvent(listener) } }
    }
}
