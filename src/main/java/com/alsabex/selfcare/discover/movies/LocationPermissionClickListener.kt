/*
 * Asks for both fine and coarse location permissions when any button of a dialog is clicked.
 * fragmentKind chooses whether the movies discover fragment or the movies nearby fragment makes
 * the request. Each uses its own request code, which comes back to that fragment's
 * onRequestPermissionsResult.
 */
package com.alsabex.selfcare.discover.movies

import android.Manifest
import android.content.DialogInterface
import com.alsabex.selfcare.ui.fragment.BaseFragment

/**
 * Requests the location permissions when a dialog button is clicked.
 */
class LocationPermissionClickListener(@JvmField val fragment: BaseFragment, @JvmField val fragmentKind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The clicked button is ignored. The fragment is cast with `as`, so a kind that does not
        // match the fragment's type throws ClassCastException.
        when (fragmentKind) {
            0 -> {
                with(fragment as MoviesDiscoverFragment) {
                    // 1002 tells this request apart from the nearby screen's 1001.
                    val REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 1002
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        REQUEST_PERMISSION_ACCESS_FINE_LOCATION)
                }
            }
            else -> {
                with(fragment as MoviesNearbyFragment) {
                    val REQUEST_PERMISSION_ACCESS_FINE_LOCATION = 1001
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        REQUEST_PERMISSION_ACCESS_FINE_LOCATION
                    )
                }
            }
        }
    }
}
