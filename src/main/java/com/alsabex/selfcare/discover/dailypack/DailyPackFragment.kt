/*
 * Runs the daily pack screen with two lists: pack items through DailyPackAdapter and discover
 * content through WeeklyPackDiscoverAdapter. Each click callback first logs an event through
 * DiscoverInstrumentation, then navigates through the host's FragmentFactory, opens a web view, or
 * calls DailyPackViewModel. List data arrives through the view model's weeklyPackData and
 * errorData, which are observed for the view's lifetime. The calls run in a fixed order: onAttach
 * sets navigator, onViewCreated assigns the lateinit views and adapters, and each onResume fetches
 * again, using srlRefresh from onViewCreated.
 */
package com.alsabex.selfcare.discover.dailypack

import app.analytics.content.ContentTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.fbrc.DiscoverRC
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.discover.dailypack.model.EventContainer
import com.alsabex.selfcare.discover.dailypack.model.MovieContainer
import com.alsabex.selfcare.discover.dailypack.model.WeeklyPackDiscoverDataContainer
import com.alsabex.selfcare.discover.movies.FilteredMovieAdapter.Action as MovieAction
import com.alsabex.selfcare.noncircles.ui.fragment.DiscoverDashboardFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.ecosystem.instrumentation.DiscoverInstrumentation
import com.kddi.kdla.jp.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import org.koin.android.ext.android.inject
import app.ui.FragmentFactory

class DailyPackFragment : BaseFragment(), WeeklyPackDiscoverAdapter.DeepLinkCallback {

    /**
     * Null when the host context does not implement FragmentFactory; every navigation call uses
     * ?., so navigation clicks then do nothing.
     */
    var navigator: FragmentFactory? = null

    lateinit var discoverAdapter: WeeklyPackDiscoverAdapter
    lateinit var srlRefresh: SwipeRefreshLayout
    lateinit var weeklyPackAdapter: DailyPackAdapter
    /**
     * Read only as the analytics section name; a null id is logged as an empty string.
     */
    var selectedPackId: String? = null
    /**
     * Koin resolves these injected members on first access, not at construction.
     */
    private val appDataStore: UserGuidePreferences by inject()
    private val viewModel: DailyPackViewModel by inject()
    private val instrumentation by inject<DiscoverInstrumentation>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = context as? FragmentFactory
    }

    override fun getInitialMessage(): String? = "Discover Daily Pack"

    override fun getScreenTag(): String = DailyPackFragment::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_ncl_daily_pack, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on each view creation, not on each resume.
        instrumentation.analyticsOwner.trackDailyPackViewed()
        srlRefresh = view.findViewById(R.id.srlRefresh)
        // Swipe stays off until onResume turns it on together with the spinner.
        srlRefresh.isEnabled = false
        val headerLayout = view.findViewById<DailyPackHeaderLayout>(R.id.dailyPackHeaderLayout)
        headerLayout.setHeaderCloseListener {
            instrumentation.analyticsOwner.trackDailyPackClosed()
            // activity is null once the fragment is detached, so the close tap then only logs.
            activity?.onBackPressed()
        }
        // The header starts hidden; it is handed to DailyPackDataObserver below.
        headerLayout.isGone = true
        val rvWeeklyPack: RecyclerView = view.findViewById(R.id.weeklyPackList)
        // Without an item animator, rebinding the list shows no change animations.
        rvWeeklyPack.itemAnimator = null
        // Built with an empty list; rows come later from the weeklyPackData observer.
        weeklyPackAdapter = DailyPackAdapter(
            onLinkClick = {
                instrumentation.analyticsOwner.trackGiveawayLinkClicked()
                discoverRemoteConfig.discoverGiveawayWinnersUrl.takeIf { it.isNotEmpty() }
                    ?.let { webUrl ->
                        val intent = Intent(context, WebViewActivity::class.java)
                        // WebViewActivity receives the URL under the "x-url" key.
                        intent.putExtra("x-url", webUrl)
                        startActivity(intent)
                    }
            },
            onItemClick = { model ->
                val item = model.dailyPackChildViewData
                val giveawayMeta = ContentTracker.GiveawayMeta(
                    id = item.itemId.orEmpty(),
                    name = item.title,
                    sectionName = selectedPackId.orEmpty(),
                    position = model.contentPosition,
                    category = item.category.name,
                    date = item.subHeader
                )
                when (model.action) {
                    // Logged as unlocked, then the view model is asked to view the item; a null
                    // itemId leaves only the log.
                    DailyPackChildAdapter.Action.VIEW -> {
                        instrumentation.analyticsOwner.trackGiveawayUnlocked(giveawayMeta)
                        val item = model.dailyPackChildViewData
                        item.itemId?.let { itemId ->
                            viewModel.viewDailyPackActiveItem(itemId)
                        }
                    }

                    // Same as VIEW, except that the view model redeems the item.
                    DailyPackChildAdapter.Action.REDEEM -> {
                        instrumentation.analyticsOwner.trackGiveawayUnlocked(giveawayMeta)
                        val item = model.dailyPackChildViewData
                        item.itemId?.let { itemId ->
                            viewModel.redeemDailyPackReward(itemId)
                        }
                    }

                    // Unlike the other actions, this one never calls the view model; it only
                    // records the claim time and raises the auto-visible flag.
                    DailyPackChildAdapter.Action.UNLOCK -> {
                        instrumentation.analyticsOwner.trackGiveawayUnlockRequested(giveawayMeta)
                        val zone = TimeZone.getDefault()
                        // Both the calendar and the formatter use the device's default time zone,
                        // so the stored text is in that zone.
                        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        format.calendar = Calendar.getInstance(zone)
                        format.timeZone = zone
                        appDataStore.putString("last_daily_pack_claim_time", format.format(Date()), false)
                        // postValue may be called from any thread; observers receive the value
                        // later on the main thread.
                        appDataStore.isDailyPackAutoVisible.postValue(true)
                    }

                    DailyPackChildAdapter.Action.SHOW_DETAIL -> {
                        instrumentation.analyticsOwner.trackGiveawayUnlocked(giveawayMeta)
                        val item = model.dailyPackChildViewData
                        val args = Bundle()
                        // The item's code travels under feed_article_id to the fragment created
                        // with 10009.
                        args.putString("feed_article_id", item.code)
                        navigator?.createFragment(10009, false, args)
                    }
                }
            },
            data = emptyList()
        )
        rvWeeklyPack.adapter = weeklyPackAdapter
        rvWeeklyPack.layoutManager = LinearLayoutManager(requireContext())

        val rvWeeklyPackDiscover: RecyclerView = view.findViewById(R.id.weeklyPackDiscoverList)
        rvWeeklyPackDiscover.itemAnimator = null
        discoverAdapter = WeeklyPackDiscoverAdapter(
            {
                // With no navigator, this callback does nothing; otherwise it opens the movies
                // sub-page with a reload flag through 10004.
                navigator?.let {
                    val bundle = Bundle()
                    bundle.putString("sub_page", DiscoverDashboardFragment.SubPage.MOVIES.key)
                    bundle.putBoolean("reload_sub_page", true)
                    it.createFragment(10004, false, bundle)
                }
            },
            { deepLink, analyticsProperties ->
                run {
                    // Null analytics properties are logged as an empty map; navigation happens
                    // only when deepLink is not null.
                    instrumentation.analyticsOwner.trackDailyPackSeeAllEvents(analyticsProperties.orEmpty())
                    deepLink?.let {
                        val args = Bundle()
                        args.putBoolean("clear_all_fragments_from_stack", false)
                        navigator?.onNavigate(it, args)
                    }
                }
            },
            data = emptyList(),
            deepLinkCallback = this,
            onMovieClick = { selectedMovieData ->
                selectedMovieData.movieData?.let { movieData ->
                    instrumentation.analyticsOwner.trackDailyPackEvent(movieData)
                    when (selectedMovieData.action) {
                        MovieAction.SHOW_DETAIL -> {
                            val bundle = Bundle()
                            // Each of these keys must hold a String; a missing key or another type
                            // makes the cast throw.
                            bundle.putString("movie_id", movieData["movieContentId"] as String)
                            bundle.putString("movie_name", movieData["movie_name"] as String)
                            bundle.putString("movie_poster_url", movieData["movie_poster_url"] as String)
                            bundle.putParcelable("shared_elements_model", selectedMovieData.movieTransition)
                            // Passes this screen's class name as the last argument, so the
                            // shared-element transition can refer back to this fragment.
                            navigator?.createFragmentWithSharedElements(
                                10037,
                                false,
                                bundle,
                                null,
                                DailyPackFragment::class.java.simpleName
                            )
                        }

                        else -> Unit
                    }
                }
            }
        )
        rvWeeklyPackDiscover.adapter = discoverAdapter
        rvWeeklyPackDiscover.layoutManager = LinearLayoutManager(requireContext())

        // Because the observers are bound to viewLifecycleOwner, they stop when the view is
        // destroyed and are added again on recreation.
        viewModel.weeklyPackData.observe(viewLifecycleOwner, DailyPackDataObserver(this, headerLayout))

        viewModel.errorData.observe(viewLifecycleOwner, DailyPackEventObserver(0, this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from screens opened here, so the lists reload
        // each time.
        viewModel.fetchWeeklyPackData()
        srlRefresh.isRefreshing = true
        srlRefresh.isEnabled = true
    }

    /**
     * Called by discoverAdapter for a section's see-all link; container types other than these two
     * navigate without logging.
     */
    override fun onDeepLink(deepLink: String, container: WeeklyPackDiscoverDataContainer) {
        when (container) {
            is MovieContainer -> instrumentation.analyticsOwner.trackMoviesSectionSeeAll(container.title)
            is EventContainer -> instrumentation.analyticsOwner.trackDailyPackSectionSeeAll(container.title)
        }
        val arguments = Bundle()
        arguments.putBoolean("clear_all_fragments_from_stack", false)
        navigator?.onNavigate(deepLink, arguments)
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Created on first access, which here means the first giveaway link click.
     */
    private val discoverRemoteConfig: DiscoverRC by lazy { FirebaseHelper.create(DiscoverRC::class.java) }

}
