/*
 * Explains nearby-movie discovery and sends the user on to the Discover page's movies sub page
 * once coarse location permission is granted and location providers are on. The "got it" button
 * checks the permission. If it is held, the button checks that the network and GPS providers are
 * both enabled. If not, it requests the permission with its own request code, and the result
 * returns through onRequestPermissionsResult, which repeats the same provider check. Navigation
 * goes through the host context, captured as FragmentFactory in onAttach, with a Bundle naming the
 * movies sub page and asking it to reload.
 */
package com.alsabex.selfcare.discover.movies

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import analytics.AnalyticsTracker
import androidx.core.app.ActivityCompat
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment.SubPage
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import dialog.AlertDialogBuilder
import org.koin.android.ext.android.inject

class MoviesNearbyFragment : BaseFragment() {

    companion object {

        const val DEFAULT_VALUE3 = 0
        /**
         * Request code that onRequestPermissionsResult matches to recognise the result of the
         * request made by the "got it" button.
         */
        private const val LOCATION_PERMISSION_REQUEST = 1001
    }

    /**
     * Injected through Koin; only isNonCircles is read, to choose the boolean passed to
     * createFragment and whether this screen is popped first.
     */
    val locationChecker: CredentialsPreferences by inject()
    var pageListener: FragmentFactory? = null
    lateinit var tvClose: TextView
    lateinit var btnGotIt: Button

    override fun getScreenTag(): String = "MoviesNearbyFragment"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves pageListener null when the host does not implement FragmentFactory,
        // and every navigation call here then does nothing because it goes through ?.
        pageListener = context as? FragmentFactory
    }

    override fun getInitialMessage(): String = "Movie Nearby"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_nearby_movie, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logEvent(
            "62020443-4e68-4044-963a-94daa612ae7a",
            ViewIdentifierType.movies,
            null,
            UserAction.viewLoaded,
            null
        )

        tvClose = view.findViewById(R.id.tvClose)
        btnGotIt = view.findViewById(R.id.btnGotIt)

        tvClose.setOnClickListener {
            activity?.onBackPressed()
            // After popping this screen, the boolean passed is the inverse of isNonCircles, so a
            // non-circles user gets false here but true from openDiscoverPage.
            pageListener?.let {
                it.createFragment(10004,
                    !locationChecker.isNonCircles,
                    Bundle().apply {
                        putString("sub_page", SubPage.MOVIES.key)
                        putBoolean("reload_sub_page", true)
                    }
                )
            }
        }

        btnGotIt.setOnClickListener {
            // If context is null, run yields null, the comparison is false and the code takes the
            // permission-request branch.
            val hasPermission = PackageManager.PERMISSION_GRANTED == context?.run {
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            if (hasPermission) {
                // Both the network and GPS providers must be enabled; any exception while getting
                // or querying LocationManager counts as disabled and shows the settings dialog.
                val locationEnabled = try {
                    val lm = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    lm?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true &&
                            lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                } catch (e: Exception) {
                    false
                }
                if (!locationEnabled) showLocationOffDialog() else openDiscoverPage()
            } else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), LOCATION_PERMISSION_REQUEST)
            }
        }
    }

    /**
     * Does nothing when the fragment has no context; the positive button goes to
     * DialogClickHandler with the context and this fragment, the negative one to
     * MoviesNearbyClickListener.
     */
    fun showLocationOffDialog() {
        this.context?.let { ctx ->
            AlertDialogBuilder(ctx, 0).apply {
                setMessage(R.string.location_off_desc_movies)
                setPositiveButton(R.string.btn_goto_settings, DialogClickHandler(ctx, 0, this@MoviesNearbyFragment))
                setNegativeButton(android.R.string.cancel, MoviesNearbyClickListener())
            }.show()
        }
    }

    /**
     * For non-circles users this screen stays in place and true is passed; otherwise the screen is
     * popped first and false is passed, with the same sub-page Bundle in both cases.
     */
    fun openDiscoverPage() {
        if (locationChecker.isNonCircles) {
            pageListener?.createFragment(
                10004,
                true,
                Bundle().apply {
                    putString("sub_page", SubPage.MOVIES.key)
                    putBoolean("reload_sub_page", true)
                }
            )
        } else {
            activity?.onBackPressed()
            pageListener?.createFragment(
                10004,
                false,
                Bundle().apply {
                    putString("sub_page", SubPage.MOVIES.key)
                    putBoolean("reload_sub_page", true)
                }
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // firstOrNull treats an empty grantResults array, as on an interrupted request, as not
        // granted, so it falls into the rationale branch.
        if (requestCode == LOCATION_PERMISSION_REQUEST &&
            grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
        ) {
            // Mirrors the button's check; an exception leaves locationEnabled false, which leads
            // to the location-off dialog.
            var locationEnabled = false
            try {
                val lm =
                    context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                locationEnabled =
                    lm?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true && lm.isProviderEnabled(
                        LocationManager.GPS_PROVIDER
                    )
            } catch (e: Exception) {
            }
            if (!locationEnabled) {
                showLocationOffDialog()
            } else {
                openDiscoverPage()
            }
        } else {
            // Any other request code or a denied result ends up here as well
            val isAccessFineLocationShouldShowRequestRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            val isAccessCoarseLocationShouldShowRequestRationale =
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            // A rationale for either fine or coarse location shows the explanation dialog, whose
            // two buttons both receive 1 and this fragment.
            if (isAccessCoarseLocationShouldShowRequestRationale || isAccessFineLocationShouldShowRequestRationale) {
                this.context?.let {
                    AlertDialogBuilder(it, 0)
                        .apply {
                            setTitle(R.string.gps_dashboard_rationale_title)
                            setMessage(R.string.gps_movies_rationale_body)
                            setPositiveButton(
                                android.R.string.ok,
                                LocationPermissionClickListener(this@MoviesNearbyFragment, 1)
                            )
                            setNegativeButton(
                                android.R.string.cancel,
                                CaptureOptionClickListener(
                                    1,
                                    this@MoviesNearbyFragment
                                )
                            )
                        }.show()

                }
            } else {
                // With no rationale to show, as when the user has blocked further prompts, a long
                // Toast shows the rationale text instead.
                context?.let {
                    Toast.makeText(it, R.string.gps_movies_rationale_body, Toast.LENGTH_LONG)
                        .show()
                }
                // Navigation continues even though the permission was not granted.
                openDiscoverPage()
            }
        }
    }
}
