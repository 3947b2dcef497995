package app.listener

import android.os.Handler
import android.os.Looper

/**
 * Base of the listener registries in app.event: each keeps its listeners in a map from listener to
 * the Handler that runs their events; the dispatch classes are its Callback2 events.
 */
open class ValueCallback {
    @Synchronized
    fun <V> register(target: Any?, handler: Handler?, req: Map<Any, V>?): HashMap<Any, V> {
        val newReq = req?.let { HashMap(it) } ?: HashMap()
        val resolved = handler ?: Handler(checkNotNull(Looper.myLooper()))
        @Suppress("UNCHECKED_CAST")
        (newReq as HashMap<Any?, Any?>)[target] = resolved
        return newReq
    }

    fun interface Callback2 {
        fun onEvent(callback: Any?)
    }
}
