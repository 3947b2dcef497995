/*
 * On a location failure the adapter first offers a resolvable error to the user, then stops
 * location updates and logs. The receiver must be of the type each callback casts to, or a
 * ClassCastException is thrown.
 */
package com.alsabex.selfcare.core.controller.network

import android.app.Activity
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.alsabex.selfcare.v2.quiltV2.view.BaseQuiltFragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import logging.AppLogger

/**
 * The quilt screen's fragment-result listener (a result refreshes the screen) and the location
 * request's failure listener. Each method casts receiver to its own type.
 */
class CallbackAdapter(val receiver: Any) : FragmentResultListener, OnFailureListener {
    override fun onFailure(throwable: Exception) {
        val asyncLocationManager = receiver as AsyncLocationManager
        if (throwable is ResolvableApiException) {
            try {
                // The context must be an Activity, or the cast throws outside this try; the
                // resolution result comes back with request code 0, and a send failure is ignored.
                throwable.startResolutionForResult(asyncLocationManager.context as Activity, 0)
            } catch (e: IntentSender.SendIntentException) {
                // pass
            }
        }
        // Updates are removed after every failure, resolvable or not, but only when a callback is
        // registered.
        val locationCallback = asyncLocationManager.locationCallback
        if (null != locationCallback) {
            asyncLocationManager.fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        AppLogger.tag("AsyncLocationManager").error("error " + throwable.message)
    }

    /**
     * The key and bundle are ignored.
     */
    override fun onFragmentResult(str: String, bundle: Bundle) {
        val receiver = receiver as BaseQuiltFragment
        receiver.onRefresh()
    }
}
