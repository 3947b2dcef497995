/*
 * Reacts to a location lookup by fetching discover movie data for the found coordinates and
 * recording an analytics event with the section name and coordinates. It takes the request path
 * from the search URL. A null result does nothing: no fetch and no event.
 */
package com.alsabex.selfcare.discover.movies

import android.net.Uri
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager

class LocationResultListener(private val searchUrl: String?, private val fragment: MoviesDiscoverFragment) : AsyncLocationManager.LocationListener {
    override fun onLocationResult(result: AsyncLocationManager.LocationResult?) {
        result?.let {
            val latLng = it.latLng
            val latitude: String = latLng.latitude.toString()
            val longitude: String = latLng.longitude.toString()
            // Fourth "/"-separated part of the URL path
            val type = Uri.parse(searchUrl)?.path?.split("/")?.get(3)
            // The segment is the fourth item of the path split on "/": for a path such as /a/b/c
            // the split gives "", a, b, c, so "/c" is requested with an empty second argument and
            // the coordinates as strings.
            fragment.viewModel.fetchDiscoverMoviesData(
                "/$type",
                "",
                latitude,
                longitude
            )

            fragment.trackMovieEvent("192d6b0d-da56-4a30-8c08-e79615d3df92", mapOf(
                "sectionName" to fragment.filterSectionName,
                "cinemaId" to "nearby",
                "latitude" to latitude,
                "longitude" to longitude))
        }
    }
}
