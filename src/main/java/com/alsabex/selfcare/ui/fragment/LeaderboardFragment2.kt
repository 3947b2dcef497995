/*
 * Shows a leaderboard with two tabs, golden circle and top referrers, in a swipe-to-refresh list
 * held by HomeLayoutHolder. refreshData asks the session manager for leaderboard data.
 * dataCallback.onLeaderBoardLoaded stores it, creates the card container once, and after the
 * adapter's remaining delay binds the data and sets the empty view for the selected tab. onStart
 * registers the callback and starts a load, and onStop unregisters it and clears the disposables.
 * The host activity must implement OnLeaderboardItemClickListener.
 */
package com.alsabex.selfcare.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addon.list.BaseListFragment
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.analytics2.AnalyticsManager
import app.callback.AccountCallbacks
import app.ui.FragmentFactory
import app.ui2.GoldenCircleEmptyView
import dialer.DialerLauncher
import com.alsabex.api.model.account.LeaderBoardModel
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.LeaderBoardScreenData
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardContainer
import com.alsabex.selfcare.ui.leaderboard.LeaderboardCardView
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import state.ErrorState
import io.reactivex.disposables.CompositeDisposable
import logging.AppLogger

class LeaderboardFragment2 : BaseListFragment(), SwipeRefreshLayout.OnRefreshListener, LeaderboardCardView.OnTabSelectedListener {

    /**
     * This is created at most once, on the first load with a non-empty referrer list, and is then
     * reused for later binds.
     */
    var cardContainer: LeaderboardCardContainer? = null
    /** The shown tab: 0 golden circle, 1 top referrers. */
    private var selectedTabPosition = 0
    /**
     * Holds the latest screen data. onTabSelected reads it to decide whether the empty view shows.
     */
    private var screenData: LeaderBoardScreenData? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val dataCallback = object : AccountCallbacks.AccountCallbacksAdapter() {

        // A successful options update reloads the leaderboard without the pull spinner.
        override fun onOptionsUpdated(result: ErrorState, password: String?, sendSmsEnabled: Boolean, isAssistantEnabled: Boolean) {
            if (result.success) {
                ResetHelper.reset()
                refreshData(false)
            }
        }

        override fun onLeaderBoardLoaded(result: ErrorState, screenData: LeaderBoardScreenData?) {
            if (result.success) {
                this@LeaderboardFragment2.screenData = screenData
                // Only a non-empty leaderBoardList creates the container. Golden circle entries
                // alone do not.
                if (screenData != null && !MiscUtils.isListEmpty(screenData.leaderBoardList)) {
                    if (cardContainer == null) {
                        // The !! relies on onAttach having set listener, which it does or else
                        // throws.
                        cardContainer = LeaderboardCardContainer(requireActivity(), screenData, listener!!, this@LeaderboardFragment2)
                        cardContainer?.setListView(selectedFilter?.homeList)
                    }
                }
                // isRefreshing stays true until the delayed block below runs and resets it.
                isRefreshing = true
                val delay = if (adapter != null) {
                    adapter.getRemainingDelay()
                } else {
                    0L
                }
                // The bind is posted to the main handler after the delay. Because the fragment may
                // have been detached by then, listener and isAdded are checked again inside.
                mainHandler.postDelayed(
                        {
                            if (listener != null) {
                                if (isAdded) {
                                    // Tab 0 checks the golden circle list and tab 1 the referrer
                                    // list, with null data counting as empty. For example, tab 1
                                    // with an empty leaderBoardList shows the empty view.
                                    selectedFilter?.setEmptyVisible(
                                            when (selectedTabPosition) {
                                                0 -> screenData?.goldenCircleLeaderBoardList?.isEmpty()
                                                        ?: true
                                                1 -> screenData?.leaderBoardList?.isEmpty() ?: true
                                                else -> true
                                            })
                                    cardContainer?.bindData(screenData)
                                    (selectedFilter?.homeList?.adapter as? ItemAdapter)?.notifyDataSetChanged()
                                    selectedFilter?.refreshLayout?.isRefreshing = false
                                } else {
                                    AppLogger.tag("Debugger").log("Data is not added, not proceeding..")
                                }
                                // This is reset even when the fragment is no longer added, but
                                // only while listener is non-null.
                                isRefreshing = false
                            }
                        },
                        delay
                )
            } else {
                selectedFilter?.showError(refreshCallback, isRefreshing, result)
                selectedFilter?.refreshLayout?.isRefreshing = false
                // The banner and the error dialog appear only when isRefreshing was already true
                // as this result arrived.
                if (isRefreshing) {
                    selectedFilter?.refreshLayout?.let {
                        // A missing exception or HTTP code passes 0.
                        showNoConnectionBanner(it, result.exception?.httpCode ?: 0)
                    }
                    showErrorDialog(result.code, result.exception)
                }
            }
        }
    }

    /**
     * A retry from the error view reloads without showing the pull spinner.
     */
    private val refreshCallback = object : HomeLayoutHolder.OnRetryListener {
        override fun onRetry() {
            ResetHelper.reset()
            refreshData(false)
        }
    }

    var listener: OnLeaderboardItemClickListener? = null


    override fun getInitialMessage(): String = "Leaderboard"
    override fun getScreenTag(): String = "z"

    override fun getMenuResId(): Int = R.menu.menu_leaderboard

    override fun getToolbarTitle(): String = getString(R.string.screen_leaderboard)


    /**
     * tabPosition is matched against the two tab view ids, not against 0 or 1. Any other id
     * changes nothing.
     */
    override fun onTabSelected(tabPosition: Int) {
        when (tabPosition) {
            R.id.leaderboard_details_cardview_tabs_golden_circle -> {
                //GC leaderboard
                selectedTabPosition = 0
                // The empty view shows when the golden circle list is null or empty.
                selectedFilter?.setEmptyVisible(screenData?.goldenCircleLeaderBoardList == null
                        || screenData?.goldenCircleLeaderBoardList?.isEmpty() ?: true)
                AnalyticsManager.trackLeaderboardSectionViewed("Golden Circle")
            }
            R.id.leaderboard_details_cardview_tabs_top_referrers -> {
                //top referrers
                selectedTabPosition = 1
                selectedFilter?.setEmptyVisible(screenData?.leaderBoardList == null
                        || screenData?.leaderBoardList?.isEmpty() ?: true)
                AnalyticsManager.trackLeaderboardSectionViewed("Referral")
            }
        }
    }


    //listeners
    override fun onRefresh() {
        // A pull-to-refresh passes true, so the refresh indicator stays visible during the
        // request.
        refreshData(true)
    }

    //refresh data
    private fun refreshData(createOrder: Boolean) {
        // createOrder decides whether the swipe indicator shows while loading.
        selectedFilter?.showLoading(isRefreshing)
        dismissErrorDialog()
        selectedFilter?.refreshLayout?.isRefreshing = createOrder
        // The request start time is stamped on the adapter just before the request is issued.
        adapter.startMillis = System.currentTimeMillis()
        val disposable = dependency.sessionManager.getLeaderboardScreenData()
        // The disposable is kept so that onStop can clear it and onDestroy can dispose it.
        disposables.add(disposable)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnLeaderboardItemClickListener) {
            listener = activity as OnLeaderboardItemClickListener
        } else {
            // Any host that does not implement OnLeaderboardItemClickListener fails at attach time
            // with this exception.
            throw ClassCastException(activity.toString() + " must implement " + FragmentFactory::class.java.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_base_layout,
                container, false)

        // HomeLayoutHolder owns the list, the refresh layout and the empty layout that every other
        // method reaches through selectedFilter.
        selectedFilter = HomeLayoutHolder(layout, ImageLoader.forFragment(this))
        selectedFilter?.refreshLayout
                ?.setOnRefreshListener(this)

        selectedFilter?.addListHeaderFooter(inflater)
        selectedFilter?.setListLoaded()

        // The !! is safe to reach only because selectedFilter was assigned two statements earlier.
        val emptyView = GoldenCircleEmptyView(requireActivity(), selectedFilter!!.emptyLayout)
        selectedFilter?.emptyLayout?.addView(emptyView)
        // The list uses LeaderboardAdapter, a plain subclass of ItemAdapter bound to this
        // activity.
        selectedFilter?.homeList?.setAdapter(LeaderboardAdapter(requireActivity()))
        return selectedFilter!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_leaderboard_info_icon) {
            val currentActivity: Activity? = activity
            // The dialer is launched only while the activity exists, is not finishing, and the
            // fragment is still added.
            if (currentActivity != null && !currentActivity.isFinishing && isAdded && activity != null) {
                DialerLauncher.launch(requireActivity(), "")
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Registering before refreshData ensures that dataCallback is already listening when the
        // request starts.
        dependency.accountController.register(dataCallback,
                mainHandler)

        //refresh
        refreshData(false)
    }

    override fun onStop() {
        super.onStop()
        dependency.accountController.unregister(dataCallback)
        // clear drops in-flight requests but leaves the container reusable for the next onStart.
        disposables.clear()
    }

    //adapter
    inner class LeaderboardAdapter(activity: FragmentActivity) : ItemAdapter(activity)

    /**
     * reset has an empty body, so calls to it have no effect.
     */
    object ResetHelper {
        fun reset() {
        }
    }

    /**
     * The host activity implements this. onAttach requires it and throws when it is missing.
     */
    interface OnLeaderboardItemClickListener {
        fun onLeaderboardItemSelected(item: LeaderBoardModel, goldenCircle: Boolean)
    }

    companion object {
        fun resetHelper() {
            // no-op
        }
    }
}
