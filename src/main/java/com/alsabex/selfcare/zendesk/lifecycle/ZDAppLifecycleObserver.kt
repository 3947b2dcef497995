package com.alsabex.selfcare.zendesk.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * What the app knows of the support chat while it runs: whether the app is in the foreground and
 * whether an agent is in the session.
 */
class ZDAppLifecycleObserver : LifecycleObserver {
    var agentPresent = false
    var isInForeground = false

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        isInForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        isInForeground = false
    }
}
