/*
 * Runs the discover-movies screen. It binds the layout's views, then feeds the shared view model's
 * discover data into a RecyclerView adapter, and turns error data into one silent retry before an
 * error layout is shown. Taps coming back from the adapter are routed by action: detail opens a
 * movie-details fragment through the host's FragmentFactory with shared elements, while save and
 * unsave go through the view model and are reported to analytics. A fetch starts on every resume,
 * on the refresh button and when new params select the upcoming path, and the swipe-refresh
 * spinner reflects whether a fetch is in flight. Views are bound in onViewCreated, so
 * refreshMovies, setLoading and onParamsChanged may only run after it.
 */
package com.alsabex.selfcare.discover.movies

import analytics.AnalyticsTracker
import com.alsabex.selfcare.discover.movies.FilteredMovieAdapter.Action as MovieClickAction
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.controller.network.AsyncLocationManager
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroupView
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.kddi.kdla.jp.R
import dialog.AlertDialogBuilder
import app.ui.FragmentFactory
import app.dialog.EnableNotificationDialogs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import toast.ToastHelper
import app.analytics2.AnalyticsManager

/**
 * Also implements ActionCallback, whose onAction opens the feedback page in a web view.
 */
class MoviesDiscoverFragment : BaseFragment(), ActionCallback {
    lateinit var moviesAdapter: MoviesDiscoverAdapter
    lateinit var rvMovieData: androidx.recyclerview.widget.RecyclerView

    /**
     * Set in onAttach only when the host context is a FragmentFactory; when it is null, every
     * navigation call below is skipped through the safe call.
     */
    internal var navigationListener: FragmentFactory? = null

    /**
     * Obtained with Koin's sharedViewModel, so the instance is scoped to the host activity and
     * shared with other fragments of that activity.
     */
    val viewModel: MoviesDiscoverViewModel by sharedViewModel()
    private val appPreferences: UserGuidePreferences by inject()

    internal lateinit var viewCinemaPrefVisitedDot: View
    private lateinit var ivCinemaPreference: ImageView
    private lateinit var tvMovieSearchBar: TextView
    private lateinit var fragment_base_layout_refresh: TextView
    lateinit var clUpdateCinemaPref: ConstraintLayout
    lateinit var tvFilterCategoryLabel: TextView
    internal lateinit var cinemaFilterView: FilterRadioGroupView
    private lateinit var errorLayout: RelativeLayout
    private lateinit var errorTextView: TextView
    private lateinit var errorTextViewBody: TextView
    private lateinit var srlRefresh: SwipeRefreshLayout
    private lateinit var nestedScroll: NestedScrollView
    var filters: List<ModelMovieDiscover.Component.Filter>? = null
    var selectedFilterIndex: Int = defaultIndex
    /**
     * Used in detail-click tracking in place of an item's sectionName whenever that sectionName is
     * "filtered".
     */
    var filterSectionName: String = ""

    /**
     * True only when the "path" value equals "upcoming" ignoring case; a missing path gives false,
     * because equals on a null String? returns false.
     */
    var isUpcomingPath = false
    override fun getInitialMessage(): String = "Discover Movies"

    /**
     * Read when the location permission is granted and handed to the LocationResultListener with
     * that location request.
     */
    var pendingRequestId: String? = null

    /**
     * Zero means the next error triggers a silent retry; it goes back to zero only when a response
     * with components arrives.
     */
    var retryCount: Int = 0

    /**
     * Built on first access, which happens in onAction.
     */
    val discoverRemoteConfig by lazy { FirebaseHelper.create(DiscoverRC::class.java) }

    /**
     * Re-reads the path from the new params. The fetch is posted to the RecyclerView's queue so it
     * runs later on the UI thread, and it is skipped while the spinner is already showing so that
     * no second fetch starts.
     */
    override fun onParamsChanged() {
        getParams()?.let {
            isUpcomingPath = it.getString("path").equals("upcoming", ignoreCase = true)
        }

        if (isUpcomingPath && !srlRefresh.isRefreshing) {
            rvMovieData.post { refreshMovies() }
        }
    }

    override fun getScreenTag(): String = SCREEN_TAG

    /**
     * The RC_ codes tell createFragment which screen to open, and the key strings name both Bundle
     * entries and entries of the adapter's movie maps.
     */
    companion object {
        private const val RC_MOVIE_DETAILS = 10037
        private const val RC_MOVIE_SEARCH = 10038
        private const val RC_CINEMA_PRE_SELECTION = 10039
        private const val RC_LOCATION_PERMISSION = 1002
        private const val MOVIE_ID = "movie_id"
        private const val MOVIE_NAME = "movie_name"
        private const val MOVIE_POSTER_URL = "movie_poster_url"
        private const val MOVIE_CONTENT_ID = "movieContentId"
        private const val CONTENT_POSITION = "contentPosition"
        private const val MOVIE_TRANSITION = "shared_elements_model"
        private const val CONTENT_CINEMA_ID = "cinemaId"
        const val SCREEN_TAG = "MoviesDiscoverFragment"
        private const val MOVIE_ONBOARDING_KEY = "movie_onboarding_complete"
        private const val MOVIE_DETAILS_DIALOG_SHOWN_KEY = "movie_details_save_button_dialog_shown"

        private const val DISCOVER_MOVIES_KEY = "discover_movies_page_visited"
        /**
         * Starting value of selectedFilterIndex.
         */
        const val defaultIndex = 0
        private const val USER_ACTION_EVENT_VID = "37247aa1-3bd3-4a62-ada7-64c76939e09f"
        private const val MOVIE_CLICKED_TRANSITION_ID = "4033b25a-31d2-4d7e-986d-c1418652c685"
        private const val MOVIE_SAVE_TRANSRIPTION_ID = "5deb85c9-9b00-44b7-9d3f-adcc443ee300"
        private const val MOVIE_UNSAVE_TRANSRIPTION_ID = "74801588-0641-4871-9f86-fc6fcd39df02"
    }

    /**
     * Does nothing unless the fragment is visible. The result arrives later through the
     * discoverData or errorData observer, and both of them clear the loading state.
     */
    internal fun refreshMovies() {
        if (isVisible) {
            setLoading(true)
            viewModel.fetchDiscoverMoviesData("", "", "", "")
        }
    }

    /**
     * A cast with as? keeps a host that is not a FragmentFactory from throwing; navigation is then
     * simply unavailable.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigationListener = context as? FragmentFactory
    }

    /** Brings the upcoming movies' section into view (the upcoming deep link's path), when the list holds one. */
    fun scrollToUpcoming() {
        // Gives -1 when no component matches, and the scroll is then skipped. A component with
        // null or empty items has a null status, which never equals "upcoming". Example: for
        // components [carousel, basic(now showing), basic(upcoming)], the index is 2.
        val upcoming = moviesAdapter.components.indexOfFirst { it.type == "basic" && it.items?.firstOrNull()?.status.equals("upcoming", true) }
        if (upcoming >= 0) rvMovieData.scrollToPosition(upcoming)
    }

    /**
     * Sends a click event for the given transition id under the movies identifier type, with the
     * fixed event id list and the caller's data.
     */
    fun trackMovieEvent(transitionId: String, eventData: Map<String, Any?>) {
        AnalyticsTracker.trackEvent(
            transitionId,
            ViewIdentifierType.movies,
            null,
            UserAction.click,
            arrayListOf(USER_ACTION_EVENT_VID),
            eventData
        )
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_discover_movie, container, false)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is checked. pendingRequestId is copied before the
        // asynchronous location request, so the listener receives the id as it stood when the
        // permission result arrived.
        if (requestCode == RC_LOCATION_PERMISSION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            val requestId = pendingRequestId
            setLoading(true)
            activity?.let {
                AsyncLocationManager(it).requestLocation(
                    LocationResultListener(requestId, this)
                )
            }
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // This branch runs when the grant failed and the system says a rationale should be
            // shown for either permission; if neither applies, nothing happens. OK requests both
            // permissions again under the same code, which leads back into this method, and Cancel
            // only closes the dialog.
            AlertDialogBuilder(requireContext(), 0).apply {
                setTitle(R.string.gps_dashboard_rationale_title)
                setMessage(R.string.gps_dashboard_rationale_body)
                setPositiveButton(android.R.string.ok) { _, _ ->
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ),
                        RC_LOCATION_PERMISSION
                    )
                }
                setNegativeButton(android.R.string.cancel) { _, _ -> }
            }.show()
        }
    }

    /**
     * The spinner and the swipe gesture are switched together, so both are on or both are off.
     */
    fun setLoading(value: Boolean) {
        srlRefresh.isRefreshing = value
        srlRefresh.isEnabled = value
    }

    /**
     * Runs on every resume, including the first one after onViewCreated, so the data is fetched
     * again each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshMovies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments give the initial path; onParamsChanged handles params that arrive after this.
        arguments?.let {
            isUpcomingPath = it.getString("path").equals("upcoming", ignoreCase = true)
        }

        srlRefresh = view.findViewById(R.id.srlRefresh)
        rvMovieData = view.findViewById(R.id.rvMovieData)
        viewCinemaPrefVisitedDot = view.findViewById(R.id.viewCinemaPrefVisitedDot)
        ivCinemaPreference = view.findViewById(R.id.ivCinemaPreference)
        tvMovieSearchBar = view.findViewById(R.id.tvMovieSearchBar)
        fragment_base_layout_refresh = view.findViewById(R.id.fragment_base_layout_refresh)
        clUpdateCinemaPref = view.findViewById(R.id.clUpdateCinemaPref)
        tvFilterCategoryLabel = view.findViewById(R.id.tvFilterCategoryLabel)
        errorTextView = view.findViewById(R.id.error_text_view)
        errorTextViewBody = view.findViewById(R.id.error_text_view_body)
        nestedScroll = view.findViewById(R.id.nestedScroll)
        cinemaFilterView = view.findViewById(R.id.cinemaFilter)
        errorLayout = view.findViewById(R.id.errorLayout)

        // The swipe gesture stays off until setLoading turns it on.
        srlRefresh.isEnabled = false

        // With no item animator, items replaced by updateDiscoverMovies appear without change
        // animations.
        rvMovieData.itemAnimator = null
        rvMovieData.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(context)
        // This first event is sent for every action, including save and unsave, before the action
        // is checked. When a key or the whole map is null, toString() produces the text "null" for
        // it.
        moviesAdapter = MoviesDiscoverAdapter({ selectedMovie ->
            val movie = selectedMovie.movieData
            val section = movie?.get("sectionName").toString()
            val movieName = movie?.get("movie_name").toString()
            AnalyticsManager.eventTracker.trackEvent("viewMovieDetails", "Movie", section, movieName, 0)

            // With no movie map, only the event above is sent.
            movie?.let { movieData ->
                when (selectedMovie.action) {
                    MovieClickAction.SHOW_DETAIL -> {
                        var navigateTransitionId = MOVIE_CLICKED_TRANSITION_ID
                        var identifierType = ViewIdentifierType.movies

                        // A missing key counts as not featured; a value that is present but not a
                        // Boolean throws ClassCastException.
                        val isFeature = movieData["isFeatureSection"] != null &&
                                movieData["isFeatureSection"] as Boolean
                        if (isFeature) {
                            identifierType = ViewIdentifierType.featured
                            // Featured movies are tracked by their content id
                            if (movieData["movieContentId"] != null) {
                                // For featured items the event is sent under the movie's content
                                // id instead of the default transition id.
                                navigateTransitionId = movieData["movieContentId"] as String
                            }
                        }

                        // Only keys present in the movie map are copied. Example: a featured item
                        // with movieContentId "m1" and sectionName "filtered" yields contentType
                        // "movie", movieContentId "m1" and sectionName equal to filterSectionName.
                        val trackData: MutableMap<String, Any?> = mutableMapOf()
                        if (identifierType == ViewIdentifierType.featured) {
                            trackData["contentType"] = "movie"
                        }
                        movieData["movieContentId"]?.let { movieId ->
                            trackData["movieContentId"] = movieId
                        }

                        movieData["sectionName"]?.let { sectionName ->
                            if (sectionName == "filtered") {
                                trackData["sectionName"] = filterSectionName
                            } else {
                                trackData["sectionName"] = sectionName
                            }
                        }

                        movieData["contentPosition"]?.let { contentPosition ->
                            trackData["contentPosition"] = contentPosition
                        }

                        movieData["nextShowTime"]?.let { nextShowTime ->
                            trackData["nextShowTime"] = nextShowTime
                        }

                        movieData["occupancyPercentage"]?.let { occupancyPercentage ->
                            trackData["occupancyPercentage"] = occupancyPercentage
                        }

                        movieData["movieRating"]?.let { movieRating ->
                            trackData["movieRating"] = movieRating
                        }

                        movieData["screenType"]?.let { screenType ->
                            if (screenType is List<*>) {
                                screenType.forEach {
                                    trackData["screenType"] = it
                                }
                            }
                        }

                        AnalyticsTracker.trackEvent(
                            navigateTransitionId,
                            identifierType,
                            null,
                            UserAction.click,
                            arrayListOf(USER_ACTION_EVENT_VID),
                            trackData
                        )

                        // The casts require the content id, name and poster URL to be Strings and
                        // the position to be an Int; a missing or mistyped value throws here. The
                        // cinema id is added only for filter-section items that carry one.
                        val bundle = Bundle().apply {
                            putString(MOVIE_ID, movieData[MOVIE_CONTENT_ID] as String)
                            putString(MOVIE_NAME, movieData[MOVIE_NAME] as String)
                            putString(MOVIE_POSTER_URL, movieData[MOVIE_POSTER_URL] as String)
                            putInt(CONTENT_POSITION, movieData[CONTENT_POSITION] as Int)
                            putParcelable(MOVIE_TRANSITION, selectedMovie.movieTransition)
                            if (movieData["isFilterSection"] != null &&
                                movieData["isFilterSection"] as Boolean
                                && movieData[CONTENT_CINEMA_ID] != null
                            ) {
                                putString(
                                    CONTENT_CINEMA_ID,
                                    movieData[CONTENT_CINEMA_ID] as String
                                )
                            }
                        }

                        // transitionMap supplies the shared elements for the details transition,
                        // and SCREEN_TAG is passed as the calling screen.
                        navigationListener?.createFragmentWithSharedElements(
                            RC_MOVIE_DETAILS,
                            false,
                            bundle,
                            selectedMovie.transitionMap,
                            SCREEN_TAG,
                        )
                    }

                    // The save is tracked at once, and the callback runs only when
                    // addFavouriteMovie invokes it. The callback marks the movie favourite in the
                    // view model and then shows one dialog at most: the enable-notification dialog
                    // if ToastHelper reports it disabled, otherwise the save-button info dialog
                    // while MOVIE_DETAILS_DIALOG_SHOWN_KEY is false.
                    MovieClickAction.SAVED -> {
                        val callback: () -> Unit = {
                            viewModel.setMovieFavourite(movieData[MOVIE_CONTENT_ID] as String, true)
                            activity?.let { activity ->
                                if (!ToastHelper.isEnabled(activity)) {
                                    EnableNotificationDialogs.showEnableNotificationDialog(
                                        movieData[MOVIE_NAME]?.toString(),
                                        activity,
                                        childFragmentManager,
                                        "37247aa1-3bd3-4a62-ada7-64c76939e09f"
                                    )
                                    appPreferences.markMovieDetailsDialogShown()
                                } else if (!appPreferences.getBooleanOr(MOVIE_DETAILS_DIALOG_SHOWN_KEY, false)) {
                                    MovieInfoDialog.newInstance(
                                        R.layout.movie_details_save_button_dialog,
                                        MovieInfoDialog.DialogType.DEFAULT
                                    ).show(childFragmentManager, "MovieInfoDialog")
                                    appPreferences.markMovieDetailsDialogShown()
                                }
                            }
                        }
                        trackSaveAction(movieData, true)
                        viewModel.addFavouriteMovie(movieData["movieContentId"] as String, callback)
                    }

                    // Mirrors SAVED: tracked at once, while the favourite flag is cleared only in
                    // the callback handed to removeFavouriteMovie.
                    MovieClickAction.UNSAVED -> {
                        val callback: () -> Unit = {
                            viewModel.setMovieFavourite(movieData[MOVIE_CONTENT_ID] as String, false)
                            appPreferences.markMovieDetailsDialogShown()
                        }
                        trackSaveAction(movieData, false)
                        viewModel.removeFavouriteMovie(movieData["movieContentId"] as String, callback)
                    }
                }
            }
        }, this)
        rvMovieData.adapter = moviesAdapter
        // Nested scrolling is switched off both on the view and through ViewCompat, so the
        // RecyclerView takes no part in nested scrolling.
        rvMovieData.isNestedScrollingEnabled = false
        ViewCompat.setNestedScrollingEnabled(rvMovieData, false)

        // The dot stays visible until MOVIE_ONBOARDING_KEY is true; this fragment reads that key
        // but never writes it.
        with(appPreferences) {
            val showCinemaPrefNotVisited =
                !(getBooleanOr(MOVIE_ONBOARDING_KEY, false))
            viewCinemaPrefVisitedDot.visibility =
                if (showCinemaPrefNotVisited) View.VISIBLE else View.GONE
        }

        // Opens cinema pre-selection without arguments.
        ivCinemaPreference.setOnClickListener {
            navigationListener?.createFragment(
                RC_CINEMA_PRE_SELECTION,
                false,
                null
            )
        }

        tvMovieSearchBar.setOnClickListener {
            navigationListener?.createFragment(RC_MOVIE_SEARCH, false, null)
        }

        fragment_base_layout_refresh.setOnClickListener {
            refreshMovies()
        }

        // Only responses with non-null components hide the filter views and the error layout,
        // reset retryCount and refill the adapter, but the spinner is cleared for every response.
        viewModel.discoverData.observe(viewLifecycleOwner) { response ->
            response.getComponents()?.let {
                tvFilterCategoryLabel.visibility = View.GONE
                cinemaFilterView.visibility = View.GONE
                updateErrorLayout(ScreenState.SHOWDATA)
                rvMovieData.visibility = View.VISIBLE
                retryCount = 0
                moviesAdapter.updateDiscoverMovies(it)
            }
            setLoading(false)
        }

        // Since retryCount is reset only by a response with components, a second error in a row
        // shows the error layout. Example: error (count 0 to 1, retry), then error (layout shown),
        // then every later error also shows it until data arrives.
        viewModel.errorData.observe(viewLifecycleOwner, Observer {
            // The first failure is retried once before the error layout is shown
            if (retryCount == 0) {
                retryCount++
                refreshMovies()
                return@Observer
            }

            rvMovieData.visibility = View.GONE
            updateErrorLayout(ScreenState.ERROR)
            tvFilterCategoryLabel.visibility = View.GONE
            cinemaFilterView.visibility = View.GONE
            setLoading(false)
        })

        // Written on every view creation to record that the discover page was visited.
        appPreferences.putBoolean(DISCOVER_MOVIES_KEY, true)
    }

    /**
     * Opens WebViewActivity with the feedback URL from the config payload; if the metadata is
     * null, the "x-url" extra is null.
     */
    override fun onAction() {
        val context = requireContext()
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra(
                    "x-url",
                    discoverRemoteConfig.moviesFeedBackLinkPayload.metadata?.feedbackLinkUrl
                )
                .putExtra("should_instrument_urls", false)
                .putExtra(
                    "enablePullToReferesh",
                    true
                )
        )
    }

    /**
     * Only SHOWDATA and ERROR change the error layout; any other state leaves it as it is.
     */
    internal fun updateErrorLayout(screenState: ScreenState) {
        when (screenState) {
            ScreenState.SHOWDATA -> errorLayout.visibility = View.GONE
            ScreenState.ERROR -> errorLayout.visibility = View.VISIBLE
            else -> {}
        }
    }

    /**
     * Chooses the save or unsave event id, and always sends all three keys, even when a value is
     * null in the movie map.
     */
    private fun trackSaveAction(movieData: Map<String, Any?>, isSaved: Boolean) {
        val intentAction = if (isSaved) MOVIE_SAVE_TRANSRIPTION_ID else MOVIE_UNSAVE_TRANSRIPTION_ID
        AnalyticsTracker.trackEvent(
            intentAction,
            ViewIdentifierType.movies,
            null,
            UserAction.click,
            arrayListOf(USER_ACTION_EVENT_VID),
            mapOf(
                MOVIE_CONTENT_ID to movieData[MOVIE_CONTENT_ID],
                CONTENT_POSITION to movieData[CONTENT_POSITION],
                "sectionName" to movieData["sectionName"]
            )
        )
    }
}
