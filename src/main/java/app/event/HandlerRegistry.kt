/*
 * Collects handlers paired with settings coordinators; each addListener call swaps handlers for
 * the map the inherited register returns.
 */
package app.event

import android.os.Handler
import app.listener.ValueCallback
import app.settings2.SettingsCoordinator

class HandlerRegistry : ValueCallback() {
    var handlers: HashMap<Any, Any?> = HashMap()

    fun addListener(
        coordinator: SettingsCoordinator?,
        handler: Handler?
    ) {
        handlers = register(coordinator, handler, handlers)
    }
}
