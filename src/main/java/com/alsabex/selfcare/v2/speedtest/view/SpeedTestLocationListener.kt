/*
 * Receives an asynchronous location result and stores its coordinates on the speed test fragment's
 * view model as a SpeedTestLocation, with null for the other two fields.
 */
package com.alsabex.selfcare.v2.speedtest.view

import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults

/**
 * Listener to handle when getting user's location is ready.
 */
class SpeedTestLocationListener(private val fragment: SpeedTestFragment) : AsyncLocationManager.LocationCallback {

    override fun onLocationResult(result: AsyncLocationManager.LocationResult?) {
        // A null result or a missing latLng leaves the view model's previous location unchanged.
        result?.latLng?.let {
            fragment.viewModel.location = NetworkDiagnosisResults.SpeedTestLocation(
                null,
                it.latitude,
                it.longitude,
                null
            )
        }
    }

}
