/*
 * Passes the repository's AnalyticsView calls on to the listeners that EventDispatcher attaches,
 * such as the settings coordinator; AccountComponent.getSyncBus also returns this object. Each
 * listener is a key in a map, paired with the Handler it was added with. Every AnalyticsView call
 * made on this object becomes one event, which is handed to dispatchAll together with that map.
 */
package app.events.dispatch

import android.os.Handler
import app.accountview.AnalyticsView
import app.apierror.TransportResult
import app.handler.HandlerRegistry
import com.alsabex.api.model.account.UserProfileModel

/** The repository's side of the attached settings listeners: each call reaches every one of them. */
class FeedListener : HandlerRegistry(), AnalyticsView {
    private var listeners: HashMap<Any, Handler?> = HashMap()

    fun addListener(listener: AnalyticsView, handler: Handler?) {
        listeners = register(listener, handler, listeners)
    }

    /**
     * This two-argument overload only forwards to addListener. The three-argument register that
     * addListener calls is the inherited one.
     */
    fun register(listener: AnalyticsView, handler: Handler?) = addListener(listener, handler)

    fun removeListener(listener: AnalyticsView) {
        listeners = unregister(listeners, listener)
    }

    private fun post(event: Callback2) = dispatchAll(listeners, event)

    override fun refresh() = post { (it as AnalyticsView).refresh() }
    override fun onEvent(data: Any?, message: String) = post { (it as AnalyticsView).onEvent(data, message) }
    override fun showBadgeCount(count: Int) = post(IntDispatch(count))
    override fun showUserProfile(viewType: TransportResult, data: UserProfileModel?) = post(UserProfileDispatch(viewType, data))
    override fun trackEvents(eventsData: Map<String, Any?>) = post(MapDispatch(eventsData))
}
