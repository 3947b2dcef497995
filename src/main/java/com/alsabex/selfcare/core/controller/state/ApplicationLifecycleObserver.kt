/*
 * Tracks whether the observed lifecycle is between onStart and onStop, and exposes that as a flag
 * that only these callbacks can change.
 */
package com.alsabex.selfcare.core.controller.state

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.AppLogger

class ApplicationLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Starts false, so it reads as stopped until the first onStart arrives.
     */
    var started: Boolean = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        AppLogger.log("onStart")
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        AppLogger.log("onStop")
        started = false
    }

}
