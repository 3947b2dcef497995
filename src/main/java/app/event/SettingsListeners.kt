package app.event

import android.os.Handler
import app.callback.ValueCallback2
import app.listener.ValueCallback

/**
 * The settings listeners' registry: the settings coordinator calls it after each settings reply,
 * and each call reaches every ValueCallback2 listener on the Handler it was registered with.
 */
class SettingsListeners : ValueCallback() {

    private var listeners: HashMap<Any, Handler> = HashMap()

    /** A null handler means the Looper of the registering thread. */
    @Synchronized
    fun addListener(listener: ValueCallback2, handler: Handler?) {
        listeners = register(listener, handler, listeners)
    }

    @Synchronized
    fun removeListener(listener: ValueCallback2) {
        listeners = HashMap(listeners).apply { remove(listener) }
    }

    private fun post(event: Callback2) {
        listeners.forEach { (listener, handler) -> handler.post { event.onEvent(listener) } }
    }

    fun onValueChanged(value: Any?, callbackType: String?) = post(ValueDispatch(callbackType ?: "", value ?: ""))

    /** The settings as the server sent them (a null value stays in the map). */
    @Suppress("UNCHECKED_CAST")
    fun onMapReceived(resultMap: Map<String, Any?>) = post(MapDispatch(resultMap as Map<String, Any>))

    fun onCountReceived(count: Int) = post(CodeDispatch(count))

    fun onEmpty() = post { (it as ValueCallback2).onEmpty() }
}
