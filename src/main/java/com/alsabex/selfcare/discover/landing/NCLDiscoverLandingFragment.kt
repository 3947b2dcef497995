/*
 * Shows a paged discover feed in a RecyclerView with pull-to-refresh, a search bar that opens the
 * events screen, and a daily-pack floating button controlled by remote config. onViewCreated
 * builds the adapter and NCLDiscoverLandingPresenter, then asks the presenter for filters, page 1
 * and a feed refresh. Results come back through the DiscoverView callbacks, which change
 * adapter.feedItems directly and notify the adapter. So the adapter must exist before any callback
 * arrives. showFeedEvents either fills an empty list, replaces it on page 1, or appends a later
 * page while keeping a LOAD_MORE row last.
 */
package com.alsabex.selfcare.discover.landing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.discover.api.DiscoverApi
import app.dream.mvp.BaseFragment2
import com.alsabex.api.model.newsfeed.FilterOptions
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.discover.dailypack.DailyPackClickListener
import com.alsabex.selfcare.discover.data.ComponentType
import com.alsabex.selfcare.discover.data.DiscoverFeedEvents
import com.alsabex.selfcare.discover.data.DiscoverFeedItem
import com.alsabex.selfcare.discover.repo.DiscoverRepository
import com.alsabex.selfcare.discover.viewmodel.DiscoverEventsViewModel
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.ui.widget.SwipeToRefresh
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kddi.kdla.jp.R
import logging.AppLogger
import app.ui.FragmentFactory
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences

class NCLDiscoverLandingFragment : BaseFragment2<DiscoverPresenter>(), DiscoverView {

    lateinit var swipeToRefresh: SwipeToRefresh
    lateinit var adapter: DiscoverLandingAdapter
    private lateinit var discover_landing_rvData: RecyclerView
    private lateinit var ncl_fragment_daily_pack_fab: FloatingActionButton

    var host: FragmentFactory? = null

    private val eventsViewModel: DiscoverEventsViewModel by sharedViewModel()

    private val feedInteractor: DiscoverApi by inject()

    private val discoverRepository: DiscoverRepository by inject()

    /**
     * Both counters start at 1 and are overwritten from each DiscoverFeedEvents response in
     * showFeedEvents.
     */
    var currentPage = 1
    var pageCount = 1
    override fun getInitialMessage(): String = "Discover Landing"

    private val credentialsPreferences: CredentialsPreferences by inject()
    val instrumentation: DiscoverInstrumentation by inject()
    private val remoteConfig by lazy {
        FirebaseHelper.create(DiscoverRC::class.java)
    }
    /**
     * Built lazily on first access, which happens when onViewCreated creates the adapter.
     */
    private val onEventItemsCallback: DiscoverLandingAdapter.SectionCallback by lazy {
        DiscoverLandingListener(this)
    }

    override fun isCuratedEventItemEnabled(): Boolean = remoteConfig.isCuratedEventItemEnabled
    override fun getScreenTag(): String = "NCLDiscoverLandingFragment"
    override fun setFilterOptions(options: List<FilterOptions>) {
        adapter.filterOptions = options.toMutableList()
    }

    override fun showError(throwable: Throwable) {
        AppLogger.d(throwable)
    }

    /**
     * Replaces the events of the row at pos in place and redraws only that row, so pos must be a
     * valid index into feedItems.
     */
    override fun updateEventItems(pos: Int, items: List<DiscoverEventItem>) {
        adapter.feedItems[pos].events.clear()
        adapter.feedItems[pos].events.addAll(items)
        adapter.notifyItemChanged(pos)
    }

    fun hideSystemUi() {
        activity?.window?.decorView?.let {
            ViewUtils.hideKeyboard(it)
        }
    }

    override fun showFeedEvents(discoverFeedEvents: DiscoverFeedEvents) {
        this.currentPage = discoverFeedEvents.page
        this.pageCount = discoverFeedEvents.totalPages
        adapter.setLoadMoreEnabled(true)

        val page = this.currentPage
        val items = discoverFeedEvents.items

        // When the list is empty the items are added as they are, and this branch appends no
        // LOAD_MORE row.
        if (adapter.feedItems.isEmpty()) {
            adapter.feedItems.addAll(items)
            adapter.notifyDataSetChanged()
        } else {
            if (page == 1) {
                // The adapter takes the response list itself, so appending LOAD_MORE to items also
                // puts it at the end of feedItems. The old bound adapters are then dropped before
                // a full redraw.
                adapter.feedItems = items
                items += DiscoverFeedItem(ComponentType.LOAD_MORE)
                adapter.boundAdapters.clear()
                adapter.notifyDataSetChanged()
            } else {
                // The list is non-empty here, so lastIndex is at least 0. Example: 5 rows with
                // LOAD_MORE at index 4; it is removed, 3 items are added, and LOAD_MORE is
                // re-added, giving 8 rows. The insert notice then uses start 5 and count 8 - 1 - 4
                // = 3.
                val lastIndex = adapter.feedItems.size - 1
                if (adapter.feedItems[lastIndex].type == ComponentType.LOAD_MORE) adapter.feedItems.removeAt(lastIndex)
                adapter.feedItems.addAll(items)
                adapter.feedItems.add(DiscoverFeedItem(ComponentType.LOAD_MORE))
                adapter.notifyItemRangeInserted(lastIndex + 1, adapter.feedItems.size - 1 - lastIndex)
            }
        }

        // Stops the pull-to-refresh spinner once any response has been applied, whichever branch
        // ran.
        swipeToRefresh.isRefreshing = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // host stays null when the activity is not a FragmentFactory, and the search bar click
        // then does nothing.
        host = context as? FragmentFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.ncl_fragment_discover_landing, container, false)
        swipeToRefresh = view.findViewById(R.id.ncl_fragment_discover_landing_swiperefresh)
        swipeToRefresh.setOnRefreshListener(::onRefresh)
        val userGuidePreferences: UserGuidePreferences = KoinJavaComponent.get(UserGuidePreferences::class.java)
        // Marks the landing page as visited. postValue lets observers of guideDataUpdated react on
        // the main thread.
        userGuidePreferences.putBoolean("discover_landing_page_visited", true)
        userGuidePreferences.guideDataUpdated.postValue(true)
        val searchEditText: TextView = view.findViewById<TextView>(R.id.tvEventSearchBar)
        searchEditText.setOnClickListener(::onViewClicked)
        discover_landing_rvData = view.findViewById(R.id.discover_landing_rvData)
        ncl_fragment_daily_pack_fab = view.findViewById(R.id.ncl_fragment_daily_pack_fab)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = DiscoverLandingAdapter(onEventItemsCallback, instrumentation)
        discover_landing_rvData.adapter = adapter
        discover_landing_rvData.layoutManager = LinearLayoutManager(requireContext())
        discover_landing_rvData.isNestedScrollingEnabled = false
        // The presenter is created with this view and the injected sources before the presenter
        // calls below use it.
        NCLDiscoverLandingPresenter(this, feedInteractor, eventsViewModel, discoverRepository)
        presenter.showFilters()
        swipeToRefresh.isRefreshing = false
        // The first page is requested here, and refreshFeed at the end of this method makes a
        // further request.
        val pageNumber = 1
        presenter.loadPage(pageNumber)
        ncl_fragment_daily_pack_fab.apply {
            // Sets the initial button visibility from remote config. The scroll listener below
            // repeats the same check each time scrolling stops.
            if (remoteConfig.isDailyPackItemEnabled) {
                show()
            } else {
                hide()
            }
        }

        ncl_fragment_daily_pack_fab.setOnClickListener(DailyPackClickListener(1, this))
        discover_landing_rvData.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The button is hidden while the list is dragged or settling, and shown again on
                // idle only when the flag is enabled.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> if (remoteConfig.isDailyPackItemEnabled) {
                        ncl_fragment_daily_pack_fab.show()
                    }

                    else -> ncl_fragment_daily_pack_fab.hide()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When the last adapter position, normally the LOAD_MORE row, becomes visible, any
                // fling is stopped there. The cast relies on the LinearLayoutManager set above.
                if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == adapter.itemCount - 1) {
                    recyclerView.stopScroll()
                }
            }
        })

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, while the
        // shared view model keeps the liked set.
        eventsViewModel.likedEvents.observe(viewLifecycleOwner) { likedEvents ->
            adapter.updateLiked(likedEvents)
        }

        presenter.refreshFeed()
    }

    /**
     * A pull-to-refresh reloads the filters and the feed, but does not call loadPage.
     */
    private fun onRefresh() {
        presenter.showFilters()
        presenter.refreshFeed()
    }

    private fun onViewClicked(view: View) {
        host?.showEventActivity(DiscoverTab.EVENTS)
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
