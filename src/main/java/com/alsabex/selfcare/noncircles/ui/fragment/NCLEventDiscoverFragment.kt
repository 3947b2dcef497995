/*
 * Shows a list of discover events narrowed by a map from filter category to comma-separated ids.
 * Filter selections come from the fragment's arguments into filterMap, and refreshEvents then
 * updates the filter icon and requests events from DiscoverRepository. openFilter opens a filter
 * screen through the host's FragmentFactory, with this fragment as its target. When that screen
 * returns RESULT_OK under request code 43981, its extras replace the arguments and the same
 * read-then-refresh sequence runs again. Subscriptions are held in one CompositeDisposable, which
 * is cleared in onStop and onDestroy.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.addon.list.BaseListFragment
import app.ui.FragmentFactory
import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.map.SwitchClickListener
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.dailypack.DailyPackItemClickListener
import com.alsabex.selfcare.discover.movies.ViewClickDispatcher
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.container.FeedContainer
import com.kddi.kdla.jp.R
import extensions.addDisposable
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NCLEventDiscoverFragment : BaseListFragment() {
    /**
     * Looks up view references from the inflated ncl_fragment_discover layout once, so the rest of
     * the fragment never calls findViewById again.
     */
    class ViewHolder {
        val closeButton: View
        val filterButton: View
        val selectFilterButton: TextView
        val recyclerView: RecyclerView
        val noResultsView: View
        val settingsButton: View
        val progressLayout: View
        val filterIcon: ImageView
        val onboardingOverlay: ViewGroup
        val onboardingFilter: View
        val onboardingLike: View

        constructor(mainView: View) {
            val closeButtonContainer =
                mainView.findViewById<View>(R.id.ncl_fragment_discover_close_button_container)
            this.closeButton = mainView.findViewById<View>(R.id.ncl_fragment_discover_close_button)
            this.filterButton = mainView.findViewById<View>(R.id.ncl_fragment_discover_filter_button)
            this.filterIcon = mainView.findViewById<ImageView>(R.id.ncl_fragment_discover_filter_icon)
            this.settingsButton =
                mainView.findViewById<View>(R.id.ncl_fragment_discover_settings_button)
            this.progressLayout =
                mainView.findViewById<View>(R.id.ncl_fragment_discover_progress_layout)
            this.recyclerView =
                mainView.findViewById<RecyclerView>(R.id.ncl_fragment_discover_recyclerview)
            this.noResultsView = mainView.findViewById<View>(R.id.ncl_fragment_discover_noresults)
            this.selectFilterButton =
                mainView.findViewById<TextView>(R.id.ncl_fragment_discover_select_filter_button)
            val headerContainer =
                mainView.findViewById<View>(R.id.ncl_fragment_discover_header_container)
            val headerText = mainView.findViewById<TextView>(R.id.ncl_fragment_discover_header_text)
            val optionsContainer = mainView
                .findViewById<LinearLayout>(R.id.ncl_fragment_discover_options_container)
            val noResultsIcon =
                mainView.findViewById<ImageView>(R.id.ncl_fragment_discover_noresults_image)
            val noResultsTitle =
                mainView.findViewById<TextView>(R.id.ncl_fragment_discover_noresults_title)
            val noResultsSubtitle =
                mainView.findViewById<TextView>(R.id.ncl_fragment_discover_noresults_subtitle)
            this.onboardingOverlay =
                mainView.findViewById<ViewGroup>(R.id.ncl_fragment_discover_onboarding_overlay)
            this.onboardingFilter =
                mainView.findViewById<View>(R.id.ncl_fragment_discover_onboarding_filter)
            this.onboardingLike =
                mainView.findViewById<View>(R.id.ncl_fragment_discover_onboarding_like)
        }
    }

    /**
     * Set in onAttach only when the host context implements FragmentFactory; otherwise it stays
     * null and openFilter opens nothing.
     */
    var navigator: FragmentFactory? = null
    var container: FeedContainer? = null
    /**
     * Assigned in onCreateView; calling refreshEvents before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewHolder: ViewHolder
    /**
     * Koin's sharedViewModel scopes this to the host activity, so sibling fragments get the same
     * instance.
     */
    val viewModel: DiscoverEventsViewModel by sharedViewModel()
    val discoverRepository: DiscoverRepository by inject()
    val appPreferences: UserGuidePreferences by inject()
    /**
     * Maps a category to a comma-separated id string; readFilterArguments replaces it wholesale
     * rather than merging into it.
     */
    private var filterMap = HashMap<String, String>()
    val backgroundColor = R.color.white
    val disposables = CompositeDisposable()

    override fun getScreenTag(): String = "NCLEventDiscoverFrag"
    override fun getInitialMessage(): String = "Event Discover"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.navigator = context as? FragmentFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = R.layout.ncl_fragment_discover
        val rootView = inflater.inflate(layout, container, false)
        // Must be assigned here, because onViewCreated calls refreshEvents, which reads viewHolder
        // straight away.
        this.viewHolder = ViewHolder(rootView)

        val linearLayoutManager = LinearLayoutManager(this.context)
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager)

        viewHolder.closeButton
            .setOnClickListener(DailyPackItemClickListener(2, this))
        viewHolder.filterButton
            .setOnClickListener(DailyPackClickListener(3, this))
        viewHolder.selectFilterButton
            .setOnClickListener(ViewClickDispatcher(1, this))
        viewHolder.settingsButton
            .setOnClickListener(SwitchClickListener(2, this))
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filters are read before the first refresh, so the initial request already uses the
        // arguments passed to newInstance.
        readFilterArguments()
        refreshEvents()

        AnalyticsTracker.track(
            "1a141feb-27d0-4cbe-a531-1194ba7bad5b",
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The same request code that openFilter passes to setTargetFragment; any other code falls
        // through to super.
        if (requestCode == 43981) {
            if (resultCode == Activity.RESULT_OK) {
                // If data is null the arguments become null, readFilterArguments returns early,
                // and the refresh reruns with the previous filterMap.
                this.arguments = data?.extras
                readFilterArguments()
                refreshEvents()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * clear disposes every pending subscription but keeps the container usable, so a request still
     * in flight has its result dropped once the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        disposables.clear()
    }

    fun openFilter() {
        // Marks the filter hint as seen, so that with no active filters refreshEvents shows the
        // default icon instead of the new-badge icon.
        appPreferences.putBoolean("nontelco_discover_filter_badge", true)

        val args = Bundle()
        args.putSerializable("ncl_filter_key", filterMap)
        // createFragment returns a nullable value; the target fragment is set only when a fragment
        // was created.
        navigator?.createFragment(10010, false, args)?.apply {
            setTargetFragment(this@NCLEventDiscoverFragment, 43981)
        }
    }

    /**
     * Returns without changes when there are no arguments. Otherwise filterMap becomes the
     * serialized map, or an empty map if that key is missing or of another type. A feed category
     * and id pair is then added only when both are non-empty. It overwrites that category, so
     * {"genre":"a,b"} with category "genre" and id "c" becomes {"genre":"c"}.
     */
    fun readFilterArguments() {
        val arguments = arguments
        if (arguments == null) return

        @Suppress("UNCHECKED_CAST")
        filterMap =
            arguments.getSerializable("ncl_discover_filter_key") as? HashMap<String, String>
                ?: HashMap()
        val filterCategory = arguments.getString("feed_filter_category") ?: ""
        val filterId = arguments.getString("feed_filter_id") ?: ""
        if (!filterCategory.isEmpty() && !filterId.isEmpty()) {
            filterMap.put(filterCategory, filterId)
        }
    }

    fun refreshEvents() {
        viewHolder.progressLayout.setVisibility(View.VISIBLE)

        // Counts the ids across all categories by splitting on commas: {"genre":"a,b","date":"x"}
        // gives 3. An empty value still splits into one piece, so it counts as 1.
        var numFilters = 0
        filterMap.forEach { (_, value) ->
            value.split(",").apply {
                numFilters += size
            }
        }
        if (numFilters > 0) {
            viewHolder.filterIcon.setImageResource(R.drawable.ic_filter_active)
        } else {
            // Only used when no filters are active: the new-badge icon shows until openFilter has
            // stored true under this key.
            val filterHintSeen = appPreferences.sharedPrefs
                .getBoolean("nontelco_discover_filter_badge", false)
            if (!filterHintSeen) {
                viewHolder.filterIcon
                    .setImageResource(R.drawable.ic_filter_newbadge)
            } else {
                viewHolder.filterIcon
                    .setImageResource(R.drawable.ic_filter_default)
            }

        }

        // Any date or exclusive filter switches the request type. {"date":"x"} gives "filtered",
        // while {"genre":"a"} or an empty map gives "discover".
        val fType =
            if (filterMap.containsKey("date") || filterMap.containsKey("exclusive")) "filtered" else "discover"
        disposables.addDisposable(
            discoverRepository.getFilteredEvents(fType, filterMap).subscribe(
                { (errorCode, model) ->
                    if (model != null) {
                        viewHolder.progressLayout.setVisibility(View.GONE)
                        mainHandler.postDelayed(DiscoverDataUpdater(this, model), 200L)
                    } else if (isAdded && context is Activity) {
                        showErrorDialog(errorCode, null)
                    }
                },
                {
                    // The failure is only logged; the progress layout made visible at the start of
                    // refreshEvents stays shown.
                    AppLogger.e(it, "getFilteredEvents() failed")
                }
            )
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Arguments may be null; readFilterArguments then leaves filterMap empty and the first
         * request uses the "discover" type.
         */
        fun newInstance(arguments: Bundle?): NCLEventDiscoverFragment {
            val fragment = NCLEventDiscoverFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
