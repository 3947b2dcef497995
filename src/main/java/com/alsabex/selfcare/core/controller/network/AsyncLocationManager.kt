package com.alsabex.selfcare.core.controller.network

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * One location fix for a screen (movies nearby, the speed test, the network diagnosis): asks the
 * fused location provider for a single current fix and hands it to the listener. The callers check
 * the location permission first; a failed request goes to CallbackAdapter, which removes the
 * updates again.
 */
class AsyncLocationManager(val context: Context) {

    val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /** The provider's callback of the request in flight, null once it has answered. */
    var locationCallback: com.google.android.gms.location.LocationCallback? = null

    interface LocationListener {
        fun onLocationResult(result: LocationResult?)
    }

    interface LocationCallback : LocationListener

    data class LatLng(val latitude: Double, val longitude: Double)

    class LocationResult(val latLng: LatLng, val accuracy: Float?)

    @SuppressLint("MissingPermission")
    fun requestLocation(listener: LocationListener) {
        val callback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(result: com.google.android.gms.location.LocationResult) {
                fusedLocationClient.removeLocationUpdates(this)
                locationCallback = null
                val location = result.lastLocation
                listener.onLocationResult(
                    location?.let { LocationResult(LatLng(it.latitude, it.longitude), it.accuracy) }
                )
            }
        }
        locationCallback = callback
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 0L).setMaxUpdates(1).build()
        fusedLocationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener(CallbackAdapter(this))
    }
}
