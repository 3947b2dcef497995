/*
 * Base class for action handlers: subclasses implement handle, and any subscriptions kept in
 * disposables are disposed when an observed lifecycle reaches ON_DESTROY.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

abstract class ActionHandler : LifecycleObserver {

    val disposables = CompositeDisposable()

    abstract fun handle(action: Action, activity: FragmentActivity)

    /**
     * Runs only if the handler has been added as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.dispose()
    }
}
