/*
 * Keeps a map of card action listeners, each paired with an optional Handler, and fans calls on
 * the shared broadcaster out to them. addListener and removeListener pass the map to the inherited
 * register and unregister helpers and keep the map they return. Each broadcaster method wraps its
 * arguments in a small action object whose dispatch casts the listener to CardActionCallbacks and
 * calls that same method on it. The broadcaster then passes the current map and that action to the
 * inherited dispatchAll.
 */
package app.event

import android.os.Handler
import android.view.View
import app.analytics4.ActionCallback
import app.callback.CardActionCallbacks
import app.dashboard.state.DataUnitInfo
import app.handler.HandlerRegistry
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.api.model.account.PopupModel

class ListenerDispatcher : HandlerRegistry() {

    /**
     * Keyed by listener object, with the Handler given at registration as the value, which may be
     * null. The field is replaced as a whole by the map that register or unregister returns rather
     * than edited here.
     */
    private var listeners: HashMap<Any, Handler?> = hashMapOf()

    /**
     * A null listener is ignored, so no entry is ever added for null.
     */
    fun addListener(listener: CardActionCallbacks.CardActionCallbacksAdapter?, handler: Handler?) {
        listener?.let {
            listeners = register(it, handler, listeners)
        }
    }

    /**
     * Shared CardActionCallbacks handed out to callers; as an inner class it reads the listeners
     * field on every call, so listeners added or removed after it was created are still reached.
     */
    val broadcaster = ListenerBroadcaster()

    /**
     * A null argument leaves the map untouched.
     */
    fun removeListener(listener: CardActionCallbacks.CardActionCallbacksAdapter?) {
        listener?.let {
            listeners = unregister(listeners, it)
        }
    }

    /**
     * Each action object below captures its arguments when the broadcaster is called and replays
     * them on every listener; dispatch casts the key to CardActionCallbacks, so a key of another
     * type would throw ClassCastException.
     */
    private class FlagEvent(private val value: Boolean) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onToggled(value)
        }
    }

    private class PopupEvent(private val model: PopupModel?) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onPopupShown(model)
        }
    }

    /**
     * Carries no data; the broadcaster builds a fresh instance on each call.
     */
    private class CancelEvent : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onClickPrimary()
        }
    }

    private class DismissEvent : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onClickSecondary()
        }
    }

    private class StartEvent : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onCancel()
        }
    }

    private class RefreshEvent : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onDismiss()
        }
    }

    private class StateChangedEvent(private val addon: DataUnitInfo?) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onAddonSelected(addon)
        }
    }

    private class ResultEvent(private val addon: DataUnitInfo?) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onAddonRemoved(addon)
        }
    }

    /**
     * Passes the model and the flag through unchanged, in the same order.
     */
    private class BoostAddonEvent(private val model: BoostAddonModel?, private val value: Boolean) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onBoostAddonChanged(model, value)
        }
    }

    private class ViewEvent(private val view: View?, private val type: String?, private val label: String?, private val callback: ActionCallback?) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onViewAction(view, type, label, callback)
        }
    }

    /**
     * position is forwarded as given, with no range check here.
     */
    private class IndexedViewEvent(private val position: Int, private val view: View?, private val type: String?, private val label: String?, private val callback: ActionCallback?) : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onItemClicked(position, view, type, label, callback)
        }
    }

    private class CompleteEvent : HandlerRegistry.ListenerAction {
        override fun dispatch(listener: Any) {
            (listener as CardActionCallbacks).onRetry()
        }
    }

    // Forwards every callback to all registered listeners.
    inner class ListenerBroadcaster : CardActionCallbacks {

        /**
         * Each override builds one action and lets dispatchAll deliver it over the map as it
         * stands at that moment.
         */
        override fun onToggled(value: Boolean) {
            dispatchAll(listeners, FlagEvent(value))
        }

        override fun onPopupShown(model: PopupModel?) {
            dispatchAll(listeners, PopupEvent(model))
        }

        override fun onClickPrimary() {
            dispatchAll(listeners, CancelEvent())
        }

        override fun onClickSecondary() {
            dispatchAll(listeners, DismissEvent())
        }

        override fun onCancel() {
            dispatchAll(listeners, StartEvent())
        }

        override fun onDismiss() {
            dispatchAll(listeners, RefreshEvent())
        }

        override fun onAddonSelected(addon: DataUnitInfo?) {
            dispatchAll(listeners, StateChangedEvent(addon))
        }

        override fun onAddonRemoved(addon: DataUnitInfo?) {
            dispatchAll(listeners, ResultEvent(addon))
        }

        override fun onBoostAddonChanged(model: BoostAddonModel?, bool: Boolean) {
            dispatchAll(listeners, BoostAddonEvent(model, bool))
        }

        override fun onViewAction(view: View?, type: String?, label: String?, callback: ActionCallback?) {
            dispatchAll(listeners, ViewEvent(view, type, label, callback))
        }

        override fun onItemClicked(position: Int, view: View?, type: String?, label: String?, callback: ActionCallback?) {
            dispatchAll(listeners, IndexedViewEvent(position, view, type, label, callback))
        }

        override fun onRetry() {
            dispatchAll(listeners, CompleteEvent())
        }
    }
}
