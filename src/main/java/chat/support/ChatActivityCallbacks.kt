/*
 * Base for lifecycle callbacks that react only to the messaging activity. Creating it sets up a
 * main-thread handler and an observation scope, and resuming it subscribes a ChatStateObserver.
 * Destroying it cancels observation, drops pending delayed messages and clears buffered logs. The
 * handler delivers its messages to this object's handleMessage, which subclasses implement.
 */
package chat.support

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import app.util.AppUtils
import zendesk.chat.ChatLog
import zendesk.chat.ObservationScope
import zendesk.messaging.MessagingActivity

abstract class ChatActivityCallbacks : Application.ActivityLifecycleCallbacks, Handler.Callback {
    var observationScope: ObservationScope? = null
    var observing = false
    /**
     * Keyed by creation timestamp, so logs sharing a timestamp replace each other. LinkedHashMap
     * keeps first-insertion order for the scan.
     */
    val chatLogsByTimestamp: MutableMap<Long, ChatLog> = LinkedHashMap()
    var handler: Handler? = null
    var dispatching = false
    /**
     * The what code of the delayed scan message, posted by ChatStateObserver and removed on
     * destroy.
     */
    val delayedMessageWhat = 213_824

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is MessagingActivity) return

        // The handler is created once and reused by later messaging activities.
        if (handler == null) handler = Handler(Looper.getMainLooper(), this)
        observationScope = ObservationScope()
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity !is MessagingActivity) return

        // dismiss the chat notification
        NotificationManagerCompat.from(activity).cancel("ZDNotificationTag", 54832428)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity !is MessagingActivity) return

        val provider = AppUtils.getChatInstance().providers()!!
            .chatProvider()
        // Relies on observationScope having been set in onActivityCreated; a new observer is
        // registered on every resume.
        provider.observeChatState(observationScope!!, ChatStateObserver(this, activity))
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        if (activity !is MessagingActivity) return

        (this as AgentMessageHighlighter).feedbackOverlay = null
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is MessagingActivity) return

        observing = false
        observationScope?.cancel()
        handler?.removeMessages(delayedMessageWhat)
        chatLogsByTimestamp.clear()
    }
}
