package com.alsabex.selfcare.v2.reportnetworkissues.view

import android.location.Geocoder
import java.io.IOException
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.v2.reportnetworkissues.model.NetworkDiagnosisResults
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel

/**
 * The speed test step's location (ReportDiagnosisFragment, TaggedObserver 9): the fix goes into the
 * diagnosis as its speed test location, with the address line that the device's geocoder gives
 * for it (shown in the step's location field).
 */
class DiagnosisLocationCallback(
    private val fragment: ReportDiagnosisFragment,
    private val model: ReportNetworkIssuesViewModel
) : AsyncLocationManager.LocationCallback {

    override fun onLocationResult(result: AsyncLocationManager.LocationResult?) {
        val latLng = result?.latLng ?: return
        val context = fragment.context ?: return
        @Suppress("DEPRECATION")
        val address = try {
            Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0)
        } catch (e: IOException) {
            null
        }
        model.setSpeedTestLocation(
            NetworkDiagnosisResults.SpeedTestLocation(address, latLng.latitude, latLng.longitude, result.accuracy)
        )
    }
}
