/*
 * Forwards an event name and its data map to a single replaceable listener, holding lock while it
 * runs. Any exception the listener throws is printed, not passed back to the caller.
 */
package app.net

import java.util.HashMap

object EventDispatcher {

    interface EventListener2 {
        fun onEvent(eventName: String?, data: HashMap<String, Any?>)
    }

    @JvmField
    var listener: EventListener2? = null

    @JvmField
    val lock = Any()

    @JvmStatic
    fun dispatch(eventName: String?, data: HashMap<String, Any?>) {
        try {
            synchronized(lock) {
                listener?.let {
                    it.onEvent(eventName, data)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
