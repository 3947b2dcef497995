package uirefresh

import android.os.Handler
import android.os.Looper

/**
 * The main screen's refresh listeners: each event reaches every listener added at that moment, on
 * the handler it was added with (a null handler means the adding thread's looper).
 */
class UiRefreshEvents {
    private var listeners: Map<Listener, Handler> = emptyMap()

    interface Listener {
        fun onUiRefreshRequired()
        fun onProfilePictureUpdated()
    }

    @Synchronized
    fun addListener(listener: Listener, handler: Handler?) {
        listeners = listeners + (listener to (handler ?: Handler(checkNotNull(Looper.myLooper()))))
    }

    @Synchronized
    fun removeListener(listener: Listener) {
        listeners = listeners - listener
    }

    fun notifyUiRefreshRequired() = listeners.forEach { (listener, handler) -> handler.post { listener.onUiRefreshRequired() } }
}
