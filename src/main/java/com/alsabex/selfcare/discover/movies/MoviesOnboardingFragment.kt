/*
 * Runs the screen where the user picks up to three preferred cinemas in stacked spinners and sends
 * the choice through the view model. Loading starts with the user's saved preference. If no cinema
 * list is held yet, the list is fetched; its observer rebuilds the spinners, and the preference
 * observer fills them from saved cinema ids. Spinners, adapters and observers share the cinemas
 * list and the selectedCinemas map, which is keyed by spinner tag. A reply to the post closes the
 * screen, while an error shows the error layout and, after a failed post, unlocks the controls.
 */
package com.alsabex.selfcare.discover.movies

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.discover.movies.model.ModelMovieCinemas
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment.SubPage
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.alsabex.modules.movies.api.model.ModelCinemaPreference
import com.kddi.kdla.jp.R
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import kotlin.math.abs

class MoviesOnboardingFragment : BaseFragment() {
    private val preferences by inject<UserGuidePreferences>()
    internal val viewModel by inject<MoviesDiscoverViewModel>()

    lateinit var ivBack: ImageView
    lateinit var btnUpdate: Button
    lateinit var tvAddCinema: TextView
    lateinit var errorTextView: TextView
    lateinit var errorBodyTextView: TextView
    lateinit var fragment_base_layout_refresh: TextView
    lateinit var llContainerCinemaSpinner: LinearLayout
    lateinit var dataLayout: NestedScrollView
    lateinit var appBarLayout: AppBarLayout
    lateinit var errorLayout: RelativeLayout
    lateinit var loadingLayout: ProgressBar

    /**
     * Doubles as the tag for the next spinner and as the limit check: tags run 1, 2, 3, and once
     * it reaches 4 no further spinner is added until the cinema list reloads and resets it.
     */
    internal var spinnerCount: Int = 1
    internal var cinemas: ArrayList<ModelMovieCinemas.Cinema> = arrayListOf()
    /**
     * Maps spinner tag to chosen cinema id. Being linked, it keeps the order in which tags were
     * first set, so the posted list follows that order. A tag removed and set again moves to the
     * end.
     */
    internal val selectedCinemas: LinkedHashMap<Int, String> = linkedMapOf()

    private var navigationListener: FragmentFactory? = null
    /**
     * Set by the first tap on any spinner and never cleared. Until then, selections made from code
     * are neither logged nor able to enable the update button.
     */
    private var spinnerTouched = false
    /**
     * The list most recently posted. The error observer compares it with the current selection to
     * decide whether to unlock the controls.
     */
    internal var pendingCinemaNames: List<String>? = null
    private var isFromMovieDetail = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity is not a FragmentFactory; finishWithResult then only closes
        // the screen.
        navigationListener = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_onboarding_movie,
            container,
            false
        )
    }

    override fun getScreenTag(): String = "MoviesOnboardingFragment"
    override fun getInitialMessage(): String = "Onboarding Movies"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ivBack = view.findViewById(R.id.ivBack)
        btnUpdate = view.findViewById(R.id.btnUpdate)
        tvAddCinema = view.findViewById(R.id.tvAddCinema)
        errorTextView = view.findViewById(R.id.error_text_view)
        errorBodyTextView = view.findViewById(R.id.error_text_view_body)
        fragment_base_layout_refresh = view.findViewById(R.id.fragment_base_layout_refresh)
        llContainerCinemaSpinner = view.findViewById(R.id.llContainerCinemaSpinner)
        dataLayout = view.findViewById(R.id.dataLayout)
        appBarLayout = view.findViewById(R.id.appBarLayout)
        errorLayout = view.findViewById(R.id.errorLayout)
        loadingLayout = view.findViewById(R.id.loadingLayout)

        // Read before the flag is written at the end of onViewCreated, so firstVisit is sent only
        // on the first time the screen is shown.
        val pageViewAdditionalParams = if (!preferences.getBooleanOr("movie_onboarding_complete", false)) {
            JsonObject().apply { addProperty("firstVisit", 1) }
        } else null

        AnalyticsTracker.trackEvent(
            "84f60a36-c03e-4036-9bde-62173f56d2cf",
            ViewIdentifierType.movies,
            null,
            UserAction.viewLoaded,
            null,
            pageViewAdditionalParams
        )

        // getBoolean gives false when the key is absent, so without arguments the plain dashboard
        // route is used.
        arguments?.let {
            isFromMovieDetail = it.getBoolean("is_from_movie_detail")
        }

        ivBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        btnUpdate.setOnClickListener {
            val cinemaNames = selectedCinemas.values.toList()

            // The button and spinners are locked while the post runs, so the sent list cannot
            // change; the list is kept so that a failure unlocks them. With no selection, the
            // screen closes without posting.
            if (cinemaNames.isNotEmpty()) {
                pendingCinemaNames = cinemaNames
                btnUpdate.isEnabled = false
                llContainerCinemaSpinner.children.filterIsInstance<Spinner>().forEach { it.isEnabled = false }
                // The outcome comes back through the cinemaPrefResponse observer on success or the
                // errorData observer on failure.
                viewModel.addUserCinemaPreference(ModelCinemaPreference.Movies(ModelCinemaPreference.Movies.Cinemas(cinemaNames)))
            } else {
                finishWithResult(false)
            }
        }

        tvAddCinema.setOnClickListener {
            addCinemaSpinner(-1)
        }

        viewModel.cinemasData.observe(viewLifecycleOwner) {
            llContainerCinemaSpinner.removeAllViews()
            spinnerCount = 1
            // Copied so the two entries added below do not alter the view model's data. A null
            // list yields only [None, Select cinema].
            cinemas = ArrayList(it.cinemas.orEmpty())
            // The spinners take position 0 as no choice and hide the last entry, so the list runs
            // [None, cinemas..., Select cinema].
            cinemas.add(0, ModelMovieCinemas.Cinema("-1", getString(R.string.none)))
            cinemas.add(ModelMovieCinemas.Cinema("-1", getString(R.string.select_cinema)))
            selectedCinemas.clear()
            pendingCinemaNames = null
            // Only one spinner is created here, showing None; the preference observer adds more
            // when saved ids need them.
            addCinemaSpinner(DEFAULT_POSITION)
            showScreenState(ScreenState.SHOWDATA)
            // Each load starts with the button off; only a touched spinner's selection turns it
            // back on.
            btnUpdate.isEnabled = false
        }

        viewModel.cinemaPreference.observe(viewLifecycleOwner) { cinemaPreference ->
            if (viewModel.errorData.value != null) return@observe
            // With no cinema list yet, the list is fetched; its observer adds the spinners.
            if (cinemas.isEmpty()) {
                // cinemas is empty only before the first list arrives, because every load adds the
                // two extra entries. The fetch therefore happens once per fragment view.
                viewModel.fetchMovieCinemas()
                return@observe
            }

            // Each restored preference uses up one spinner in child order. Spinners are added
            // first so that each saved preference has one, up to three.
            repeat((cinemaPreference?.movies?.cinemas?.list?.size ?: 0) - llContainerCinemaSpinner.childCount) { addCinemaSpinner(-1) }
            val availableSpinners = llContainerCinemaSpinner.children
                .filterIsInstance<Spinner>().iterator()

            cinemaPreference?.movies?.cinemas?.list?.isNotEmpty()?.let { isFound ->
                if (isFound) {
                    cinemaPreference.movies?.cinemas?.list?.forEach { preference ->
                        val currCinemaName = preference

                        // Saved ids beyond the available spinners are dropped.
                        if (!availableSpinners.hasNext()) return@forEach

                        // The saved entry is a cinema id, matched against the cinema list. An id
                        // with no match gives -1.
                        val index = cinemas.indexOfFirst { it.id == currCinemaName }
                        val spinner = availableSpinners.next()
                        spinner.tag?.let {
                            val id = it as Int
                            selectedCinemas[id] = currCinemaName
                            spinner.setSelection(index, false)
                        }
                    }

                    // If a spinner is left unfilled after restoring, one more spinner is
                    // requested, still subject to the three-spinner limit.
                    if (availableSpinners.hasNext())
                        addCinemaSpinner(-1)
                }
            }

            showScreenState(ScreenState.SHOWDATA)
            btnUpdate.isEnabled = false
        }

        viewModel.cinemaPrefResponse.observe(viewLifecycleOwner) {
            if (viewModel.errorData.value != null) return@observe

            // A null response is skipped, so a cleared or empty value does not close the screen.
            if (it == null) return@observe

            finishWithResult(true)
        }

        viewModel.errorData.observe(viewLifecycleOwner) {
            showScreenState(ScreenState.ERROR)

            val cinemaNames = selectedCinemas.values.toList()
            // The controls unlock only when the failure follows a post of the same selection. A
            // failure while loading has no pending list and leaves them as they are.
            if (pendingCinemaNames != null && cinemaNames == pendingCinemaNames) {
                btnUpdate.isEnabled = true
                llContainerCinemaSpinner.children.filterIsInstance<Spinner>()
                    .forEach { it.isEnabled = true }
            }
        }

        fragment_base_layout_refresh.setOnClickListener {
            // The earlier failure is cleared, so the observers take this load's reply.
            viewModel.errorData.value = null
            // Clearing the error also notifies the error observer, which shows the error layout,
            // so the loading state is set after it.
            showScreenState(ScreenState.LOADING)
            viewModel.fetchUserCinemaPreference()
        }

        showScreenState(ScreenState.LOADING)
        viewModel.fetchUserCinemaPreference()
        // Written on every visit after the first-visit check above.
        preferences.putBoolean("movie_onboarding_complete", true)
    }

    internal fun finishWithResult(isSuccess: Boolean) {
        // The screen is popped before any follow-up screen opens. A failed or empty update only
        // pops it.
        this.activity?.onBackPressed()

        if (isSuccess) {
            // The screen number and bundle depend on whether the screen was opened from a movie
            // detail. A detail screen receives the update flag; otherwise the discover screen
            // opens on its movies sub page with a reload.
            if (isFromMovieDetail) {
                navigationListener?.createFragment(
                    10037, false, bundleOf("is_cinema_preference_updated" to isSuccess)
                )
            } else {
                navigationListener?.createFragment(
                    10004,
                    false,
                    bundleOf(
                        "sub_page" to SubPage.MOVIES.key,
                        "reload_sub_page" to true
                    )
                )
            }
        }
    }

    internal fun addCinemaSpinner(initPosition: Int) {
        // spinnerCount above 3 means tags 1 to 3 are in use.
        if (spinnerCount > 3) {
            // At most three spinners; the add link is only read and redrawn
            tvAddCinema.visibility
            tvAddCinema.invalidate()
        } else {
            val layoutInflater = LayoutInflater.from(context)
            val spinner: Spinner = layoutInflater.inflate(R.layout.movies_item_onboarding_spinner, llContainerCinemaSpinner, false) as Spinner
            // The tag is the spinner's key in selectedCinemas and its reported dropdown position.
            spinner.tag = spinnerCount++
            val adapter = CinemaSpinnerAdapter(requireContext(), cinemas).apply {
                setDropDownViewResource(R.layout.movies_item_text_spinner)
            }

            spinner.adapter = adapter
            // Only the first spinner passes 0 (None). Added spinners pass -1 and start on the last
            // index, the Select cinema entry that getCount hides from the dropdown. Example: list
            // [None, A, B, Select] gives position 3.
            if (initPosition >= 0) {
                spinner.setSelection(initPosition)
            } else {
                spinner.setSelection(cinemas.size - 1, false)
            }
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adaptView: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is None, so choosing it drops this spinner's entry and leaves it
                    // out of the post.
                    if (position != 0) {
                        if (spinnerTouched) {
                            AnalyticsTracker.trackEvent(
                                "58bfbc32-83e0-4222-9373-530a9a973b04",
                                ViewIdentifierType.movies,
                                null,
                                UserAction.click,
                                arrayListOf("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                                JsonObject().apply {
                                    addProperty("cinemaId", cinemas[position].id)
                                    addProperty("dropdownPosition", adaptView?.tag as Int)
                                }
                            )
                        }
                        // Only a touched spinner's choice is logged. Every choice updates the map,
                        // which changes which rows the other adapters blank out.
                        selectedCinemas[adaptView?.tag as Int] = cinemas[position].id.orEmpty()
                    } else {
                        selectedCinemas.remove(adaptView?.tag as Int)
                    }
                    // A choice the user made enables the update button, which each load disables.
                    if (spinnerTouched) btnUpdate.isEnabled = true
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
            // Counts a gesture as a tap when the finger lifts within 200 px of where it went down
            // on both axes. A larger move is treated as a scroll and neither sets spinnerTouched
            // nor logs.
            spinner.setOnTouchListener(object : View.OnTouchListener {
                private var dX = 0f
                private var dY = 0f

                override fun onTouch(spinner: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            dX = event.rawX
                            dY = event.rawY
                        }

                        MotionEvent.ACTION_UP -> {
                            val mX = event.rawX
                            val mY = event.rawY
                            if (abs(dX - mX) <= 200 && abs(dY - mY) <= 200) {
                                spinnerTouched = true
                                AnalyticsTracker.trackEvent(
                                    "032af907-1bb5-4226-9d28-281213dee348",
                                    ViewIdentifierType.movies,
                                    null,
                                    UserAction.click,
                                    arrayListOf("84f60a36-c03e-4036-9bde-62173f56d2cf"),
                                    JsonObject().apply {
                                        // The cinema id and position are added only when the
                                        // current selection is a real cinema, not None at 0 or
                                        // Select cinema at the last index.
                                        if ((spinner as Spinner).selectedItemPosition != 0 && (spinner as Spinner).selectedItemPosition != cinemas.size - 1) {
                                            addProperty("cinemaId", cinemas[(spinner as Spinner).selectedItemPosition].id)
                                            addProperty("dropdownPosition", spinner.tag as Int)
                                        }
                                    }
                                )
                            }
                        }
                    }
                    // Not consuming the event lets the spinner handle the touch itself and open
                    // its dropdown.
                    return false
                }
            })

            llContainerCinemaSpinner.addView(spinner)
        }
    }

    /**
     * LOADING leaves errorLayout's visibility unchanged; ERROR and SHOWDATA set all four layouts.
     */
    internal fun showScreenState(state: ScreenState) {
        when (state) {
            ScreenState.LOADING -> {
                dataLayout.visibility     = View.GONE
                appBarLayout.visibility   = View.GONE
                loadingLayout.visibility  = View.VISIBLE
            }
            ScreenState.ERROR -> {
                dataLayout.visibility     = View.GONE
                appBarLayout.visibility   = View.GONE
                loadingLayout.visibility  = View.GONE
                errorLayout.visibility    = View.VISIBLE
            }
            ScreenState.SHOWDATA -> {
                dataLayout.visibility     = View.VISIBLE
                appBarLayout.visibility   = View.VISIBLE
                loadingLayout.visibility  = View.GONE
                errorLayout.visibility    = View.GONE
            }
        }
    }

    /**
     * Builds every row afresh, without reusing convertView. Rows read names and ids from the
     * fragment's cinemas list, the same list passed in when the adapter was created.
     */
    inner class CinemaSpinnerAdapter(context: Context, pickerItems: List<ModelMovieCinemas.Cinema>) :
        ArrayAdapter<ModelMovieCinemas.Cinema>(
            context,
            R.layout.movies_item_text_spinner,
            pickerItems
        ) {
        private fun getItemView(position: Int, parent: ViewGroup): View {
            val inflater =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            val rowView = inflater.inflate(R.layout.movies_item_text_spinner, parent, false)
            val text = rowView.findViewById<View>(R.id.tvCinemaName) as TextView
            text.text = cinemas[position].name

            // A cinema already picked in another spinner is shown as an empty row
            for ((key, value) in selectedCinemas) {
                val currentViewTag = parent.tag
                // A cinema chosen under another tag gives a blank row. The row stays visible only
                // when the parent carries the Int tag that chose it. Example: with {1: "c7"}, a
                // parent tagged 1 shows c7, while a parent tagged 2 or with no Int tag blanks it.
                if ((currentViewTag !is Int || key != currentViewTag) && value == cinemas[position].id) {
                    return View(context)
                }
            }
            return rowView
        }

        /**
         * Hides the trailing Select cinema entry: four items report three. An empty list reports
         * 0.
         */
        override fun getCount(): Int {
            val count = super.getCount()
            return if (count > 0) count - 1 else count
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getItemView(position, parent)
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return getItemView(position, parent)
        }
    }

    companion object {
        /**
         * Index of the None entry, the first spinner's starting selection.
         */
        const val DEFAULT_POSITION = 0
    }
}
