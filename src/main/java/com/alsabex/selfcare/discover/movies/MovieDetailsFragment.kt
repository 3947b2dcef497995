/*
 * Runs the movie details screen: poster, info card, day and seat-type filters, and each cinema's
 * show times. From this screen the user can save the movie, favourite cinemas, share a cinema's
 * shows and open a booking page. onViewCreated binds the views, gives the shared view model fresh
 * LiveData and requests the user's cinema preference. That preference's observer stores the
 * starting cinema ids and fetches the details, whose result sets the screen state, the cinema list
 * and the save buttons. Child views call back into the listener methods, which report analytics
 * through trackEvent and may change view-model state before the cinema list is redrawn.
 */
package com.alsabex.selfcare.discover.movies

import analytics.AnalyticsTracker
import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.discover.movies.cinema.CinemaShowsLayout
import com.alsabex.selfcare.discover.movies.filter.FilterRadioGroupView
import com.alsabex.selfcare.discover.movies.model.ModelMovieDiscover
import com.alsabex.selfcare.discover.movies.model.Movie
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R
import device.NetworkUtils
import app.dialog.EnableNotificationDialogs
import filter.FilterDateAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import share.SocialPackage
import dateutil.DateFormatUtils
import datetime.TimeZoneUtils
import toast.ToastHelper
import app.analytics2.AnalyticsManager
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import java.net.UnknownHostException
import java.time.Instant

/**
 * Receives callbacks from the info card, the show and range rows, the favourite dialog, the cinema
 * rows and the date filter adapter.
 */
class MovieDetailsFragment : BaseFragment(), MovieInfoCardLayout.MovieCardListener, MovieShowSelectListener, MovieRangeListener, DialogResultListener, CinemaSelectionListener, FilterDateAdapter.OnDateSelectedListener {

    /**
     * Scoped to the host activity through Koin's sharedViewModel, so selectedIndex,
     * selectedFilter, discoverData and the details LiveData are shared with other fragments of
     * that activity.
     */
    val viewModel: MoviesDiscoverViewModel by sharedViewModel()

    val preferences: UserGuidePreferences by inject()

    /**
     * In this class it is read only for isGuest, which decides whether load errors are shown and
     * whether cinema favourites are edited.
     */
    val networkState: CredentialsPreferences by inject()

    val discoverInstrumentation: DiscoverInstrumentation by inject()

    /**
     * Created on first use, which is the notification-popup check in onViewCreated.
     */
    private val discoverRemoteConfig by lazy {
        FirebaseHelper.create(DiscoverRC::class.java)
    }

    /**
     * Runs on the main thread; onPause removes its pending messages with what 1.
     */
    internal val handler: Handler =
        Handler(Looper.getMainLooper(), MovieDetailsHandlerCallback(this))

    /**
     * Reports a range change only once details are loaded. selectedIndex must be a valid index
     * into dailyCinemas, because the day's date is read from that entry.
     */
    override fun onRangeChanged(cinemaId: String, position: Int, numberOfShows: Int, isAdultsSelected: Boolean) {
        val model = viewModel.movieDetails.value
        if (model != null) {
            val movieId = model.details.contentId
            val dayDate = model.dailyCinemas[viewModel.selectedIndex].date
            // One of two event ids is chosen, depending on whether the adults option is selected.
            val eventId = if (isAdultsSelected) "f81f836d-8326-4215-af86-dbef04d7c697" else "57a13eb2-47c6-4da5-a295-da1d8c8594ad"
            trackEvent(arrayListOf(
                "movieContentId" to movieId,
                "cinemaId" to cinemaId,
                "position" to position,
                "numberOfShows" to numberOfShows,
                "filterDate" to dayDate
            ), eventId)
        }
    }

    override fun getScreenTag(): String = "Discover Movie Details"
    override fun getInitialMessage(): String = "MovieDetailsFragment"

    /**
     * Read from the fragment arguments in onViewCreated and passed as they are to
     * viewModel.fetchMovieDetails. Either id may be null.
     */
    private var movieId: String? = null
    private var cinemaId: String? = null
    var listener: FragmentFactory? = null
    /**
     * Snapshot of the user's cinema ids, taken on the first cinemaPreference emission.
     * handleBackPressed compares it with the current ids.
     */
    var savedCinemaIds: List<String>? = null

    /**
     * Returns null when the view model has no cinema id list. Returns false when the favourite
     * limit is reached. Otherwise it returns the network-availability result of
     * updateCinemaPreference.
     */
    override fun onDialogResult(position: Int, cinemaId: String?, isFavorite: Boolean): Boolean? {
        val model = viewModel.movieDetails.value
        if (model != null) {
            val movieId = model.details.contentId
            val dayDate = model.dailyCinemas[viewModel.selectedIndex].date
            val eventId = if (isFavorite) "2d762ab2-6140-4651-b313-c204dd4a5a1a" else "13dc97b9-ba99-4cec-a8f9-c1cc054061e2"
            trackEvent(mutableMapOf(
                "movieContentId" to movieId,
                "cinemaId" to cinemaId,
                "position" to position,
                "filterDate" to dayDate
            ), eventId)
        }
        // The cast lets updateCinemaPreference add or remove the id on this same list before it is
        // sent to the view model.
        val cinemaIds = viewModel.getUserCinemaIds() as MutableList<String>?
        return cinemaIds?.let {
            // cinemaId must be non-null on both paths, because it is force-unwrapped here and
            // below.
            if (!isFavorite) {
                updateCinemaPreference(false, it, cinemaId!!)
            } else {
                // At most three favourite cinemas are allowed. With [a, b, c] already saved, a
                // fourth is refused and the limit dialog is shown. With [a, b], the new id is
                // added.
                if (it.size >= 3) {
                    val hostActivity = activity
                    if (hostActivity != null) {
                        val instrumentation = getString(R.string.view_discover_movies_detail)
                        val dialogInfo = TwoButtonImageDialog.DialogInfo(heading = hostActivity.getString((R.string.save_cinema_error_dialog_title)),
                            drawableResId = R.drawable.favourite_not_allow,
                            body = hostActivity.getString(R.string.save_cinema_error_dialog_desc),
                            primaryButton = hostActivity.getString(R.string.label_edit_now),
                            secondaryButton = hostActivity.getString(R.string.onboarding_user_prefs_bottom_text),
                            actionType = TwoButtonImageDialog.DialogActionType.SAVE_CINEMA_LIMIT_REACHED,
                            parentPageId = instrumentation
                        )
                        val dialog = TwoButtonImageDialog()
                        dialog.arguments = Bundle().apply {
                            putParcelable("dialog_info", dialogInfo)
                        }
                        dialog.show(childFragmentManager, "TwoButtonImageDialog")
                    }
                    // Also returned when the activity is gone and no dialog could be shown, so the
                    // caller treats the favourite as not saved.
                    false
                } else {
                    updateCinemaPreference(true, it, cinemaId!!)
                }
            }
        }

    }

    /**
     * Builds a share message for one cinema's shows, records a detailed analytics event, then
     * opens the share sheet. showTimes must not be empty, because the date comes from first().
     */
    override fun onCinemaSelected(cinema: Movie.DailyCinemasData.Cinema, position: Int, isFavorite: Boolean) {

        // The first show's epoch-second time gives the date that is formatted as "MMM dd" in the
        // message.
        val zonedDateTime =
            TimeZoneUtils.toZonedDateTime(null, Instant.ofEpochSecond(cinema!!.showTimes.first().time))
        val showTimes = StringBuilder()
        // Joins the show labels with single spaces, so shows "10:00" and "13:30" become "10:00
        // 13:30".
        cinema.showTimes.forEach { show ->
            showTimes.append(show.timeText)
            if (show != cinema.showTimes.last()) {
                showTimes.append(" ")
            }
        }
        // Uses the last details delivered to the observer. A missing name is passed as null, and a
        // missing deep link becomes an empty string.
        val text = getString(
            R.string.share_movie_message,
            movie?.details?.name,
            DateFormatUtils.format(zonedDateTime, "MMM dd"),
            cinema.name,
            showTimes,
            (movie?.details?.deepLink) ?: ""
        )
        val model = viewModel.movieDetails.value
        if (model != null) {
            val movieId = model.details.contentId
            val cinemaId = cinema.id
            // The analytics payload is only built when details are loaded. The share itself below
            // runs either way.
            val myLocalDataMap =
                mutableMapOf<String, Any?>(
                    "movieContentId" to movieId,
                    "cinemaId" to cinemaId,
                    "cinemaPosition" to position + 1,
                    "isCinemaFavourite" to isFavorite,
                    "showtimeCount" to cinema.showTimes.size
                )
            // Each show adds two keys whose names come from string resources with a one-based
            // number. For example, the second show uses "2" for its time key and its occupancy
            // key.
            cinema.showTimes.forEachIndexed { index, item ->
                val showtimePosition = getString(R.string.show_time_number, (index+1).toString())
                val occupancyPosition = getString(R.string.show_time_occupancy_percentage, (index+1).toString())
                myLocalDataMap[showtimePosition] = item.time
                myLocalDataMap[occupancyPosition] = item.occupancyPercentage
            }
            // Every format is written to the same key, so only the last format in the list remains
            // in the payload.
            model.details.formats?.forEach { movieFormat -> myLocalDataMap["screenType"] = movieFormat }
            myLocalDataMap["filterDate"] = model.dailyCinemas[viewModel.selectedIndex].date
            model.details.ratings?.let {
                for (rating in it) {
                    // Sources are matched by these exact strings; ratings from any other source
                    // are left out of the payload.
                    when (rating.source) {
                        "IMDb" -> myLocalDataMap["imdbRating"] = rating.value
                        "Rotton tomatoes" -> myLocalDataMap["rottenTomatoesRating"] = rating.value
                        "star_rating" -> myLocalDataMap["starRating"] = rating.value
                    }
                }
            }

            trackEvent(
                myLocalDataMap,
                "88f1c29f-fb2d-47a0-9c46-efdea604d97f"
            )
        }
        val socialPackages = arrayListOf(
            SocialPackage("com.whatsapp", true),
            SocialPackage("com.facebook.orca", false),
            SocialPackage("com.facebook.mlite", false),
            SocialPackage("org.telegram.messenger", true),
            SocialPackage("copy.text", true),
            SocialPackage("com.Slack", true),
            SocialPackage("com.tencent.mm", false)
        )
        // The share image is produced by ToastHelper.captureView from the current poster view, and
        // the message text built above is the content.
        ShareUtils.shareToApps(
            activity,
            getString(R.string.share_chooser_text),
            content = text,
            referralCode = "ABCD",
            subject = movie?.details?.subject,
            poster = ToastHelper.captureView(context, posterImage),
            sharePackages = socialPackages
        )
    }

    /**
     * Sets isFavourite on each cinema of the selected day from the user's saved cinema ids. When
     * there is no day data or no id list, the existing flags are left as they are.
     */
    internal fun applyCinemaFavourites() {
        val cinemaIds = viewModel.getUserCinemaIds()
        val dailyCinemasData = viewModel.getSelectedDailyCinemasData()
        dailyCinemasData?.cinemas?.forEach {
            cinemaIds?.let { cinemaIds ->
                it.isFavourite = cinemaIds.contains(it.id)
            }

        }

    }

    /**
     * Set by the details observer. Used for the share text and the checkout tracking, and stays
     * null until the first details arrive.
     */
    internal var movie: Movie? = null


    /**
     * Movie title header
     */
    internal lateinit var movieHeader: TextView

    /**
     * Shows movie poster image
     */
    lateinit var posterImage: ImageView

    /**
     * Gives the movie details
     */
    internal lateinit var movieDetailsLayout: MovieInfoCardLayout

    /**
     * the loadingLayout at the centre
     */
    private lateinit var loadingLayout: ProgressBar

    /**
     * Refresh text to referesh the page
     */
    private lateinit var refreshText: TextView
    /**
     * Exactly one of these is visible for a released movie; the details observer and the flip
     * animation swap them. Both are hidden for an upcoming movie.
     */
    internal lateinit var saveButton: LinearLayout
    internal lateinit var unsaveButton: LinearLayout
    internal lateinit var dayFiltersRecyclerView: RecyclerView
    private lateinit var closeButton: ImageButton
    private lateinit var errorLayout: RelativeLayout
    private lateinit var errorTextView: TextView
    private lateinit var errorBodyTextView: TextView
    private lateinit var dataLayout: NestedScrollView
    lateinit var headerLayout: LinearLayout
    private lateinit var transparentBackView: View
    /**
     * Hidden in the LOADING and ERROR states. SHOWDATA leaves its visibility to other code, and
     * the same holds for the seat-type header, the no-shows layout and the upcoming layout.
     */
    internal lateinit var tagFiltersView: FilterRadioGroupView
    internal lateinit var seatTypeHeaderText: TextView
    /**
     * Receives the filtered cinema list from refreshCinemaList.
     */
    internal lateinit var cinemaListLayout: CinemaShowsLayout
    internal lateinit var noShowsLayout: LinearLayout
    internal lateinit var upcomingMovieLayout: ConstraintLayout
    internal lateinit var releaseDateText: TextView


    /**
     * Whether the movie is saved
     */
    private val isMovieSaved: Boolean
        get() = viewModel.movieDetails.value?.details?.isSaved ?: false

    /**
     * Null until details load. Compared with "upcoming" in the scroll listener and in the details
     * observer.
     */
    private val movieStatus: String?
        get() {
            return viewModel.movieDetails.value?.details?.status
        }

    /**
     * Sends two events: a generic tracker event labelled with the movie name, and an
     * instrumentation event that is sent only when the content id is known.
     */
    override fun onTrailerSelected(trailerUrl: String) {
        val eventId = viewModel.movieDetails.value?.details?.name
        AnalyticsManager.DEFAULT.eventTracker.track(
            "viewMovieDetails",
            "Movie",
            "movieTrailerClicked",
            eventId,
            0
        )
        val movieId = viewModel.movieDetails.value?.details?.contentId
        if (movieId != null) {
            trackEvent(
                arrayListOf(
                    "movieContentId" to movieId,
                    "movieTrailerLink" to trailerUrl
                ),
                "89f5aef9-4234-4fdf-a88e-9443d7a54821"
            )
        }
    }


    /**
     * parent is the chosen day index, and position is reported under the "showTime" key. The
     * events use the old selection; the index is then stored, and the list is redrawn for the new
     * day.
     */
    override fun onDateSelected(parent: Int, filter: String?, position: Long) {

        AnalyticsManager.DEFAULT.eventTracker.track(
            "viewMovieDetails",
            "Movie",
            "movieDateFilterClicked",
            filter,
            0
        )

        val model = viewModel.movieDetails.value
        if (model != null) {
            val movieId = model.details?.contentId
            if (movieId != null) {
                trackEvent(
                    arrayListOf(
                        "movieContentId" to movieId,
                        "showTime" to position
                    ),
                    "392deb3f-8145-4bd4-8d06-ba2459f8361c"
                )
            }
        }
        // refreshCinemaList reads this index, so it must be set before the redraw.
        viewModel.selectedIndex = parent
        refreshCinemaList()

    }

    /**
     * Handles the back press
     */
    fun handleBackPressed() {
        // Records the back event and leaves the screen. It then decides whether the movies
        // dashboard must reload, because cinema favourites or an argument flag changed.
        trackEvent(null, "bfe9b001-03ef-4b95-9043-947996ec1413")
        activity?.onBackPressed()
        val isCinemaPreferenceUpdated = arguments?.getBoolean("is_cinema_preference_updated", false) ?: false
        val cinemaIds = viewModel.getUserCinemaIds()
        // The ids count as changed when the current list is null or the sizes differ. For equal
        // sizes, any saved id missing from the current list counts too. For example, saved [a, b]
        // and current [b, c] keep only [b], so 1 ≠ 2 means changed.
        val isIdsChanged = if (savedCinemaIds?.size != cinemaIds?.size || cinemaIds == null) {
            true
        } else {
            val selectedSavedIds = savedCinemaIds?.filter { cinemaIds.contains(it) }
            selectedSavedIds?.size != savedCinemaIds?.size
        }
        if (isIdsChanged || isCinemaPreferenceUpdated) {
            // Needs a FragmentFactory host, captured in onAttach. The bundle asks the dashboard to
            // open the movies sub page and reload it.
            listener?.createFragment(
                10004,
                false,
                Bundle().apply {
                    putString("sub_page", DiscoverDashboardFragment.SubPage.MOVIES.key)
                    putBoolean("reload_sub_page", true)
                }
            )
        }

    }


    /**
     * Shows the views of the given screen state
     * @param screenState the state to show
     */
    internal fun showScreenState(screenState: ScreenState) {
        // LOADING and ERROR hide all data-related views; they differ only in which of the spinner
        // or error layout shows and whether the close button stays. SHOWDATA only turns on the
        // data, poster, close and backdrop views.
        when (screenState) {
            ScreenState.LOADING -> {
                errorLayout.visibility = View.GONE
                loadingLayout.visibility = View.VISIBLE
                dataLayout.visibility = View.GONE
                posterImage.visibility = View.GONE
                closeButton.visibility = View.VISIBLE
                transparentBackView.visibility = View.GONE
                upcomingMovieLayout.visibility = View.GONE
                noShowsLayout.visibility = View.GONE
                tagFiltersView.visibility = View.GONE
                seatTypeHeaderText.visibility = View.GONE

            }
            ScreenState.ERROR -> {
                errorLayout.visibility = View.VISIBLE
                loadingLayout.visibility = View.GONE
                dataLayout.visibility = View.GONE
                posterImage.visibility = View.GONE
                closeButton.visibility = View.GONE
                transparentBackView.visibility = View.GONE
                upcomingMovieLayout.visibility = View.GONE
                noShowsLayout.visibility = View.GONE
                tagFiltersView.visibility = View.GONE
                seatTypeHeaderText.visibility = View.GONE
            }
            ScreenState.SHOWDATA -> {
                errorLayout.visibility = View.GONE
                loadingLayout.visibility = View.GONE
                dataLayout.visibility = View.VISIBLE
                posterImage.visibility = View.VISIBLE
                closeButton.visibility = View.VISIBLE
                transparentBackView.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement FragmentFactory. handleBackPressed then skips the
        // dashboard reload request.
        listener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The enter transition waits until the poster is about to draw; the pre-draw listener in
        // onViewCreated resumes it.
        postponeEnterTransition()
        val localInflater = LayoutInflater.from(context)
        val view = localInflater.inflate(R.layout.fragment_movie_details, container, false)
        // Gives the root view the shared-element name passed by the caller, so the transition can
        // match it.
        val transition = arguments?.getParcelable<MovieTransition>("shared_elements_model")
        transition?.apply {
            view.transitionName = this.key
        }
        return view
    }

    /**
     * Handle pause of the movie details fragment
     */
    override fun onPause() {
        super.onPause()
        // Drops any delayed message with what 1, so it cannot run after the fragment is paused.
        handler.removeMessages(1)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Movie poster image view
         */
        posterImage = view.findViewById(R.id.posterIV)
        /**
         * Movie header view
         */
        movieHeader = view.findViewById(R.id.movieHeader)

        /**
         * Details layout
         */
        movieDetailsLayout = view.findViewById(R.id.movieDetailsLayout)
        /**
         * Loading layout
         */
        loadingLayout = view.findViewById(R.id.loadingLayout)
        /**
         * The text view of the refresh view
         */
        refreshText = view.findViewById(R.id.fragment_base_layout_refresh)
        /**
         * close icon which is used to close this fragment
         */
        closeButton = view.findViewById(R.id.closeLayout)

        errorTextView = view.findViewById(R.id.error_text_view)

        errorBodyTextView = view.findViewById(R.id.error_text_view_body)

        dataLayout = view.findViewById(R.id.dataLayout)
        headerLayout = view.findViewById(R.id.headerLayout)
        tagFiltersView = view.findViewById(R.id.tagFiltersRV)
        seatTypeHeaderText = view.findViewById(R.id.seatTypeHeaderTV)
        cinemaListLayout = view.findViewById(R.id.cinemaListLayout)
        noShowsLayout = view.findViewById(R.id.no_shows_layout)
        upcomingMovieLayout = view.findViewById(R.id.upcoming_movie_layout)
        releaseDateText = view.findViewById(R.id.releaseDateTV)
        unsaveButton = view.findViewById(R.id.unsave_button)
        saveButton = view.findViewById(R.id.save_button)
        dayFiltersRecyclerView = view.findViewById(R.id.rv_day_filters)
        errorLayout = view.findViewById(R.id.errorLayout)
        transparentBackView = view.findViewById(R.id.transparentBackView)

        // When the caller passed a name or a poster URL, that partial data is shown at once. The
        // info card shimmers and the spinner stays visible until the full details arrive.
        val arguments = arguments
        if (arguments != null) {
            val movieName = arguments.getString("movie_name")
            val movieUrl =
                arguments.getString("movie_poster_url")
            // Without a name or poster URL, the plain loading state is shown over a placeholder
            // background.
            when {
                movieName != null || movieUrl != null -> {
                    showScreenState(ScreenState.SHOWDATA)
                    movieUrl?.let { posterUrl ->
                        ImageLoader
                            .with(this)
                            .load(posterUrl)
                            .into(posterImage)
                    }
                    movieName?.let {
                        movieHeader.text = movieName
                        movieDetailsLayout.setTitle(movieName)
                    }
                    movieDetailsLayout.binding.apply {
                        shimmerLayout.visibility = View.VISIBLE
                        shimmerLayout.startShimmer()
                    }
                    loadingLayout.visibility = View.VISIBLE
                }
                else -> {
                    showScreenState(ScreenState.LOADING)
                    posterImage.setImageResource(R.drawable.movie_details_background_drawable)
                }
            }
        } else {
            showScreenState(ScreenState.LOADING)
        }

        posterImage.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed before resuming, so the postponed transition is started only once.
                posterImage.viewTreeObserver.removeOnPreDrawListener(this)
                startPostponedEnterTransition()
                return true
            }
        })

        // The root view takes focus so its key listener receives the back key. Only ACTION_DOWN of
        // KEYCODE_BACK is consumed, which avoids handling one press twice.
        this.view?.let {
            it.isFocusableInTouchMode = true
            it.requestFocus()
            it.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            handleBackPressed()
                            true
                        }
                        else -> false
                    }
                } else false
            }
        }

        // New, empty LiveData instances replace the shared ones, so values left from a movie
        // opened earlier are not delivered to the observers below. This must run before those
        // observe calls.
        viewModel.let { model ->
            model.movieDetails = MutableLiveData()
            model.movieDetailsError = MutableLiveData()
            model.cinemaPreference = MutableLiveData()
        }

        // Counts every creation of this view, including recreations, in a persisted preference.
        preferences.apply {
            val currentCount = getIntOr("movie_details_page_open_count", 0)
            val newCount = currentCount + 1
            putInt(newCount, "movie_details_page_open_count")
        }
        val hostActivity = activity
        if (hostActivity != null) {
            val count =
                preferences.getIntOr("movie_details_page_open_count", 0)
            val myTriggerEnabled =
                discoverRemoteConfig.isMovieDetailNotificationPopupEnabled()
            // The popup fires when the count is a multiple of the trigger count, which defaults to
            // 10 (the 10th, 20th and later opens). A configured value of 0 would cause division by
            // zero in the modulo.
            val triggerValue =
                discoverRemoteConfig.getMovieDetailNotificationPopupPayload()
                    .getMetadata()
                    ?.getTriggerCount()
                    ?: 10
            if (!ToastHelper.isActivityUsable(hostActivity) && myTriggerEnabled && (count % triggerValue == 0)) {
                val instrumentation = getString(R.string.view_discover_movies_detail)
                val dialogInfo = TwoButtonImageDialog.DialogInfo(heading = hostActivity.getString((R.string.notification_enable_ten_page_open)),
                    drawableResId = R.drawable.icon_bell,
                    body = hostActivity.getString(R.string.enable_notification_body_ten_page_count),
                    primaryButton = hostActivity.getString(R.string.enable_notification_action_button_text),
                    secondaryButton = hostActivity.getString(R.string.enable_notification_secondary_button_text),
                    actionType = TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION,
                    parentPageId = instrumentation
                )
                // Records that the notification modal was shown, before the dialog itself is
                // displayed.
                AnalyticsTracker.track(
                    uuid = "d2e8e549-4153-4e9e-8a30-0a4ee3de664e",
                    viewIdentifierType = ViewIdentifierType.modal,
                    properties = null,
                    viewAction = UserAction.viewLoaded,
                    context = listOf(instrumentation),
                    actors = null
                )
                val dialog = TwoButtonImageDialog()
                dialog.arguments = Bundle().apply {
                    putParcelable("dialog_info", dialogInfo)
                }
                dialog.show(childFragmentManager, "TwoButtonImageDialog")
            }
        }

        // get the movie id and cinema id for fetching the movie details
        this.arguments?.let {
            // These may be null. They are read before the observers below, which call
            // fetchMovieDetails.
            movieId = it.getString("movie_id")
            cinemaId = it.getString("cinemaId")
        }

        // Every preference emission fetches the details again. Only the first one fills
        // savedCinemaIds, so later favourite changes show up as differences on back press.
        viewModel.cinemaPreference.observe(viewLifecycleOwner, Observer {
            if (savedCinemaIds == null) {
                savedCinemaIds = viewModel.getUserCinemaIds()?.toList()
            }
            fetchMovieDetails()
        })

        // Makes the screen visible with the new data, redraws the cinemas for the current day and
        // filter, and picks which save button shows. It registers the click listeners again on
        // each emission.
        viewModel.movieDetails.observe(viewLifecycleOwner, Observer { wrapper ->
            if (wrapper != null) {
                movie = wrapper
                showScreenState(ScreenState.SHOWDATA)
                refreshCinemaList()
                // Upcoming movies show the upcoming layout and hide both save buttons.
                if (wrapper.details.status == "upcoming") {
                    upcomingMovieLayout.visibility = View.VISIBLE
                    unsaveButton.visibility = View.GONE
                    saveButton.visibility = View.GONE
                } else {
                    val isSaved = wrapper.details.isSaved ?: false
                    unsaveButton.visibility = if (isSaved) View.VISIBLE else View.GONE
                    saveButton.visibility = if (isSaved) View.GONE else View.VISIBLE
                }
                initSaveListeners()
            }
        })
        // The details' binder: poster, title, info card, days, seat types and the cinemas' shows.
        viewModel.movieDetails.observe(viewLifecycleOwner, BranchingLiveDataObserver(this, 0, view))

        // Any errorData value switches to the error layout, whatever the error was.
        viewModel.errorData.observe(viewLifecycleOwner, Observer {
            showScreenState(ScreenState.ERROR)
        })

        viewModel.movieDetailsError.observe(viewLifecycleOwner, Observer { t ->
            showLoadError(t)
        })

        // Retry fetches only the details, not the cinema preference.
        refreshText.setOnClickListener {
            showScreenState(ScreenState.LOADING)
            fetchMovieDetails()
        }

        closeButton.setOnClickListener {
            handleBackPressed()
        }

        // This fetch starts the chain: its preference result triggers the details fetch through
        // the observer above.
        if (isAdded) {
            viewModel.fetchUserCinemaPreference()
        }
        // Shrinks the header while scrolling by half the scroll offset, as long as the offset is
        // below the screen height. For example, scrollY 200 gives -100. Each event subtracts from
        // the current height, so the changes add up over many scroll events.
        dataLayout.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {

            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

                val screenHeight = resources.displayMetrics.heightPixels
                val layoutParams = headerLayout.layoutParams
                val layoutParams2 = transparentBackView.layoutParams
                val height = headerLayout.height
                // For saved or upcoming movies, both the header and the transparent backdrop
                // shrink, but only while scrollY is below the header's height.
                if (isMovieSaved || movieStatus == "upcoming") {
                    val newHeightForMovieDetails =
                        layoutParams.height + if (screenHeight > scrollY) -(scrollY / 2) else 0
                    movieDetailsLayout.requestLayout()
                    val newHeightForTransparentView =
                        layoutParams2.height + if (screenHeight > scrollY) -(scrollY / 2) else 0
                    transparentBackView.requestLayout()
                    if (scrollY < height) {
                        layoutParams.height = newHeightForMovieDetails
                        layoutParams2.height = newHeightForTransparentView
                    }
                } else {
                    // Otherwise only the backdrop shrinks. It shrinks once for every event, and
                    // once more while scrollY is below the header height.
                    val negativeValue = if (screenHeight > scrollY) -(scrollY / 2) else 0
                    movieDetailsLayout.requestLayout()
                    layoutParams2.height =
                        layoutParams2.height + negativeValue
                    transparentBackView.requestLayout()
                    if (scrollY < height) {
                        layoutParams2.height = layoutParams2.height + negativeValue
                    }
                }
            }
        })
    }

    /**
     * Sets the click listeners of the save and unsave buttons
     */
    private fun initSaveListeners() {
        // Both listeners call the companion functions with this fragment as their receiver.
        saveButton.setOnClickListener { view -> onFavoriteClicked(this, view) }
        unsaveButton.setOnClickListener { view -> onUnsaveClick(this, view) }
    }

    /**
     * These handlers take the fragment as a parameter and run inside with(fragment), so they read
     * its views, view model and preferences directly.
     */
    companion object {
        /** The save button's tap; the details observer sets it as DispatchingClickListener 1. */
        fun onFavoriteClicked(fragment: MovieDetailsFragment, view: View?) = with(fragment) {
            ClickTracker.trackClick(view)
            ClevertapUtils.track(R.string.ct_movies_saved, null)
            // The save event is tracked before the request, so it is recorded even if the request
            // does not complete.
            trackSaveStatus(true)
            // Passed as onResult to addFavouriteMovie. It flips the unsave button in, marks the
            // loaded details as saved and sets the matching upcoming discover item as interested.
            val callback: () -> Unit = {
                val animator = AnimatorInflater.loadAnimator(context, R.anim.flip_in)
                animator.setTarget(saveButton)
                animator.addListener(FlipAnimatorListener(this, unsaveButton, saveButton))
                animator.start()
                viewModel.movieDetails.value?.details?.isSaved = true
                updateUpcomingItemSaved(true)
            }
            setMovieSaved(true, callback)
            val hostActivity = activity
            if (hostActivity != null) {
                // One of two dialogs follows a save: the enable-notification dialog, or, if its
                // shown flag is still false, the one-time save info dialog. Both paths mark the
                // dialog as shown.
                if (!ToastHelper.isActivityUsable(hostActivity)) {
                    val message =
                        viewModel.movieDetails.value?.details?.name
                    EnableNotificationDialogs.showEnableNotificationDialog(
                        message,
                        hostActivity,
                        childFragmentManager,
                        getString(R.string.view_discover_movies_detail)
                    )
                    preferences.markMovieDetailsDialogShown()
                } else if (!preferences.getBooleanOr("movie_details_save_button_dialog_shown", false)) {
                    showInfoDialog(R.layout.movie_details_save_button_dialog)
                    preferences.markMovieDetailsDialogShown()
                }
            }
        }

        /** The unsave button's tap; the details observer sets it as netflix ClickDispatcher 2. */
        fun onUnsaveClick(fragment: MovieDetailsFragment, view: View) = with(fragment) {
            ClickTracker.trackClick(view)
            trackSaveStatus(false)
            val callback: () -> Unit = {
                val animator = AnimatorInflater.loadAnimator(context, R.anim.flip_in)
                animator.setTarget(unsaveButton)
                animator.addListener(FlipAnimatorListener(this, saveButton, unsaveButton))
                animator.start()
                viewModel.movieDetails.value?.details?.isSaved = false
                updateUpcomingItemSaved(false)
                preferences.markMovieDetailsDialogShown()
            }
            // The unsave callback also marks the dialog as shown, so a later save does not show
            // the first-time info dialog.
            setMovieSaved(false, callback)
        }
    }

    /**
     * Finds, in "basic" components only, the first upcoming item whose id equals the movie_id
     * argument, and sets its interested flag. The labelled break stops the search over all
     * components after that first match.
     */
    private fun updateUpcomingItemSaved(saved: Boolean) {

        viewModel.discoverData.apply {
            val currentValue = this.value
            val model = (currentValue as? ModelMovieDiscover)
            if (model != null) {
                model.getComponents()?.let { components ->
                    componentLoop@ for (component in components) {
                        if (component.type == "basic") {
                            val items = component.items ?: continue
                            for (itemData in items) {
                                if (itemData.status == "upcoming" && itemData.id == arguments?.get("movie_id")) {
                                    itemData.interested = saved
                                    break@componentLoop
                                }
                            }
                        }
                    }
                }
            }
            // Assigns the same object back so the LiveData notifies its observers of the in-place
            // change. This also happens when no item matched or the value is not a
            // ModelMovieDiscover.
            this.value = currentValue
        }
    }

    /**
     * Nothing is tracked until details with a content id are loaded. The payload is a JsonObject
     * with only the content id.
     */
    private fun trackSaveStatus(isSavePressed: Boolean) {
        viewModel.movieDetails.value?.details?.contentId?.let {
            trackEvent(
                JsonObject().apply {
                    addProperty("movieContentId", it)
                },
                if (isSavePressed) "5deb85c9-9b00-44b7-9d3f-adcc443ee300" else "74801588-0641-4871-9f86-fc6fcd39df02"
            )
        }
    }

    /**
     * Does nothing, and never runs onResult, when details are not loaded. A null content id is
     * sent as an empty string.
     */
    private fun setMovieSaved(like: Boolean, onResult: () -> Unit) {
        viewModel.movieDetails.value?.let {
            val movieId = it.details.contentId
            if (like)
                viewModel.addFavouriteMovie(movieId.orEmpty(), onResult)
            else
                viewModel.removeFavouriteMovie(movieId.orEmpty(), onResult)
        }
    }

    /**
     * Trigger the fetch of the movie details
     */
    internal fun fetchMovieDetails() {
        // Both ids come from the arguments; see movieId and cinemaId.
        viewModel.fetchMovieDetails(movieId, cinemaId)
    }

    /**
     * For an UnknownHostException the error texts stay unchanged, while every other error sets the
     * generic title and body. Guests never see the error state, and it is also skipped when the
     * view is gone.
     */
    internal fun showLoadError(error: Throwable?) {
        error?.printStackTrace()
        if (error !is UnknownHostException) {
            errorTextView.text = resources.getString(R.string.data_loading_error_message_title)
            errorBodyTextView.text =
                resources.getString(R.string.data_loading_error_message_body)
        }
        val isGuest = networkState.isGuest
        if (!isGuest && view != null) {
            showScreenState(ScreenState.ERROR)
        }
    }

    /**
     * Takes the selected day's cinemas. When selectedFilter is not "ALL", each cinema keeps only
     * the shows of that seat type and cinemas left with none are dropped. For example, with filter
     * "VIP", shows [VIP, STD] become a copy with [VIP]. Nothing happens before details load.
     */
    fun refreshCinemaList() {
        with(viewModel) {
            var dataList: List<Movie.DailyCinemasData.Cinema>? = null
            movieDetails.value?.let {
                dataList = it.dailyCinemas[selectedIndex].cinemas
                if (selectedFilter != "ALL") {
                    val filterList =
                        arrayListOf<Movie.DailyCinemasData.Cinema>()
                    dataList?.forEach { cinemas ->
                        val filteredList =
                            cinemas.showTimes.filter { show -> show.seatType == selectedFilter }
                        if (filteredList.isNotEmpty()) {
                            filterList.add(
                                cinemas.copy(showTimes = filteredList)
                            )
                        }
                    }
                    dataList = filterList
                }
            }
            dataList?.apply {
                // Favourite flags are set on the selected day's cinema objects just before the
                // list is handed to the layout.
                applyCinemaFavourites()
                cinemaListLayout.updateCinemas(
                    this,
                    true
                )
            }
        }
    }

    /**
     * Shows an info dialog with the given layout
     */
    private fun showInfoDialog(
        layout: Int,
        dialogType: MovieInfoDialog.DialogType = MovieInfoDialog.DialogType.DEFAULT
    ) {
        // The layout id and the dialog type reach MovieInfoDialog only through its arguments
        // bundle.
        val dialog = MovieInfoDialog()
        val bundle = Bundle()
        bundle.putInt("LayoutResourceId", layout)
        bundle.putSerializable("DialogType", dialogType)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "MovieInfoDialog")
    }


    /**
     * For signed-in users, it shows the first-time favourites dialog once, then adds or removes
     * the id on the given list. Guests send the list unchanged. The return value is network
     * availability when the call is made, not the result of the request.
     */
    private fun updateCinemaPreference(
        isFavorite: Boolean,
        cinemaIds: MutableList<String>,
        cinemaId: String
    ): Boolean {
        val isGuest = networkState.isGuest
        if (!isGuest) {
            val isMovieFavouriteOnboardDialogShown =
                preferences.getBooleanOr(
                    "movie_favourite_onboard_dialog_shown",
                    false
                )
            if (!isMovieFavouriteOnboardDialogShown) {
                showInfoDialog(R.layout.movies_preference_firsttime_dialog)
                preferences.putBoolean(
                    "movie_favourite_onboard_dialog_shown",
                    true
                )
            }
            if (isFavorite) cinemaIds.add(cinemaId) else cinemaIds.remove(
                cinemaId
            )
        }
        viewModel.addUserCinemaPreference(
            movies = ModelCinemaPreference.Movies(
                cinemas = ModelCinemaPreference.Movies.Cinemas(
                    list = cinemaIds
                )
            )
        )
        return NetworkUtils.isNetworkAvailable(appContext)
    }

    /**
     * Reports the booking tap to three trackers, then opens the show's booking URL in
     * WebViewActivity.
     */
    override fun onShowSelected(
        cinemaId: String,
        show: Movie.DailyCinemasData.Cinema.Show,
        position: Int,
        index: Int,
        showTimeCount: Int
    ) {

        val eventId = HashMap<String, String>()
        // toString on a null value stores the text "null" for a missing id or name.
        eventId["movie_id"] = (movie?.details?.contentId.toString())
        eventId["movie_name"] = (movie?.details?.name).toString()
        ClevertapUtils.track(R.string.ct_movies_checkout, eventId)
        val eventValue = viewModel.movieDetails.value?.details?.name
        AnalyticsManager.DEFAULT.eventTracker.track(
            "viewMovieDetails",
            "Movie",
            "movieBookNowClicked",
            eventValue,
            0
        )

        val movieId = viewModel.movieDetails.value?.details?.contentId
        if (movieId != null) {
            trackEvent(
                arrayListOf(
                    "movieContentId" to movieId,
                    "cinemaId" to cinemaId,
                    "showTime" to show.time,
                    "occupancyPercentage" to show.occupancyPercentage,
                    "numberOfShows" to showTimeCount,
                    "cinemaPosition" to position.plus(1),
                    "showtimePosition" to index.plus(1)
                ),
                "f8a22bda-7552-4d80-8a0e-1dbb7d3bd474"
            )
        }


        with(requireContext()) {
            val intent = Intent(
                this,
                WebViewActivity::class.java
            ).putExtra("x-url", show.booking.url)
                .putExtra("should_instrument_urls", true)
                .putExtra("enablePullToReferesh", true)
            startActivity(intent)
        }
    }

    /**
     * Accepts any payload shape used in this class (a list of pairs, a map, a JsonObject or null)
     * and passes it, with the event id, to the instrumentation scope.
     */
    fun trackEvent(myLocalDataMap: Any?, eventId: String) {
        discoverInstrumentation.analyticsScope
            .trackMovieClick(
                myLocalDataMap,
                eventId
            )
    }
}
