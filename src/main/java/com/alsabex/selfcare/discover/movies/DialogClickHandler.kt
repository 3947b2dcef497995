/*
 * A dialog button listener whose handlerId picks one of three actions, with payload and host cast
 * to the types that branch expects. Id 0 opens location settings and backs out of the movies
 * screen, id 1 hands seat clearing to SelectEventSeatFragment, and any other id opens the
 * overlay-permission screen for the package named in payload.
 */
package com.alsabex.selfcare.discover.movies

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventSeatFragment
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity

class DialogClickHandler(
    val payload: Any,
    val handlerId: Int,
    val host: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (handlerId) {
            0 -> {
                payload as Context
                val fragment = host as MoviesNearbyFragment
                payload.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                // The back press is skipped when the fragment is no longer attached to an
                // activity.
                fragment.activity?.onBackPressed()
            }
            1 -> SelectEventSeatFragment.handleClearSelection(
                payload as SelectEventSeatFragment,
                host as SelectEventSeatFragment.SeatSelectionCancelListener,
                dialog
            )
            else -> {
                payload as String
                val activity = host as LegacyDashboardActivity
                // Request code 713 identifies this launch when the result reaches the dashboard's
                // onActivityResult.
                activity.startActivityForResult(
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$payload")
                    ),
                    713
                )
            }
        }
    }
}
