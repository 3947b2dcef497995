package com.alsabex.selfcare

import app.callback.ItemCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The dialogs' shared notification state, reached as `AmApplication.instance.k6Service`: the
 * notifications tracked in this session, whether a dialog that counts them is open, and the
 * listeners that a dialog registers while it is started.
 */
class K6Service {
    val notificationModule = NotificationModule()
    val notificationState = NotificationState()
    val preferences = Preferences()

    class NotificationModule {
        val sessionTracker = SessionTracker()
    }

    class SessionTracker {
        val notifications: MutableList<Any> = CopyOnWriteArrayList()

        @Volatile
        var dialogActive = false

        fun setActive(active: Boolean) {
            dialogActive = active
        }
    }

    class NotificationState {
        @Volatile
        var dialogShown = false

        fun setDialogVisible(visible: Boolean) {
            dialogShown = visible
        }
    }

    class Preferences {
        val listeners: MutableList<ItemCallback> = CopyOnWriteArrayList()
    }
}
