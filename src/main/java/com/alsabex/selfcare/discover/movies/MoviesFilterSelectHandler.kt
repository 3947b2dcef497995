/*
 * Turns a filter tap into work on MoviesDiscoverFragment, reading the tapped entry from
 * fragment.filters by position and driving the fragment's loading flag, view model, navigation
 * listener and permission request. The nearby url is either stored on the fragment before a
 * permission prompt or handed to a LocationResultListener with the location request.
 */
package com.alsabex.selfcare.discover.movies

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri

import androidx.core.content.ContextCompat

import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroupView
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.google.gson.JsonObject

/**
 * Routes a filter tap. "nearby" goes through location checks before loading, and any other filter
 * reloads from the cinema query in its url. The selected position is passed to cinemaFilterView in
 * every case.
 */
class MoviesFilterSelectHandler(
    private val fragment: MoviesDiscoverFragment,
    private val component: ModelMovieDiscover.Component
) : FilterRadioGroupView.FilterSelectListener {

    override fun onFilterSelected(position: Int, filter: String) {
        // A null category, as when fragment.filters is null, fails the case-insensitive "nearby"
        // match and takes the cinema branch.
        val category = fragment.filters?.get(position)?.value
        if (category.equals("nearby", true)) {
            val url = fragment.filters?.get(position)?.url
            val context = fragment.context
            if (context != null) {
                // Location counts as enabled only when both network and GPS providers are on
                val locationEnabled = try {
                    val manager = fragment.context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                    manager != null &&
                            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                            manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (e: Exception) {
                    // An exception from the service lookup or provider queries counts as location
                    // being off.
                    false
                }
                if (!locationEnabled) {
                    // With location off, nothing loads and navigation goes to the listener
                    // instead.
                    fragment.navigationListener?.createFragmentForTab(10041, false)
                } else if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The prompt only runs when neither fine nor coarse location is granted, and
                    // the url is stored first because the request itself carries only permissions
                    // and a code.
                    fragment.pendingRequestId = url
                    fragment.requestPermissions(
                        arrayOf<String>(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION),
                        1002
                    )
                } else {
                    // If activity is null, loading stays on and no location is requested.
                    fragment.setLoading(true)
                    fragment.activity?.let {
                        AsyncLocationManager(it)
                            .requestLocation(
                                LocationResultListener(url, fragment))
                    }
                }
            }
        } else {
            // A path "/v1/movies/discover" splits into ["", "v1", "movies", "discover"], so index
            // 3 gives the fetch path "/discover", with the cinema query parameter as filter.
            val filterUri = Uri.parse(fragment.filters?.get(position)?.url)
            val filterFilter = filterUri?.getQueryParameter("cinema")
            val filterAction = filterUri?.path?.split("/")?.get(3)
            fragment.setLoading(true)
            fragment.viewModel.fetchDiscoverMoviesData("/$filterAction", filterFilter, "", "")
            val filterProperties = JsonObject().apply {
                addProperty("sectionName", component.title)
            }
            val cinemaProperties = JsonObject().apply {
                val filterId = fragment.filters?.get(position)?.value
                addProperty("cinemaId", filterId)
            }
            fragment.trackMovieEvent("192d6b0d-da56-4a30-8c08-e79615d3df92", mapOf(
                "sectionName" to component.title, "cinemaId" to fragment.filters?.get(position)?.value
            ))
        }
        fragment.cinemaFilterView.smoothScrollToPosition(position)
    }
}
