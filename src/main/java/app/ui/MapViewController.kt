/*
 * Lets a lifecycle observer forward resume and pause to a map view, along with saved state and
 * visibility.
 */
package app.ui

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Used to expose the [MapView] pause() and resume() functions.
 */
interface MapViewController : LifecycleObserver {

    fun setBundle(savedInstance: Bundle?)

    fun setMapVisibility(visibility: Int)
    /**
     * Called on the owner's ON_RESUME only after the controller has been added as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeMapView()
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseMapView()
}
