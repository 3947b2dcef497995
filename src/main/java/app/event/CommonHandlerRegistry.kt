/*
 * Keeps a handler map that grows through addListener, which passes a status type and a handler to
 * the inherited register.
 */
package app.event

import android.os.Handler
import app.callback.StatusType
import app.listener.ValueCallback
import com.alsabex.selfcare.core.controller.HandlerFactory

class CommonHandlerRegistry : ValueCallback() {
    var handlers: HashMap<Any, Any>

    init {
        HandlerFactory.getHandler(HandlerFactory.Type.COMMON)
        // Allocated and discarded.
        HashMap<Any, Any>()
        handlers = HashMap()
    }

    /**
     * The field is reassigned to the map register returns, so it holds whatever the latest
     * registration produced.
     */
    fun addListener(type: StatusType?, handler: Handler?) {
        handlers = register(type, handler, handlers)
    }
}
