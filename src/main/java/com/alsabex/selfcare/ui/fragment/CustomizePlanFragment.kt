/*
 * Shows the plan customization list in a HomeLayoutHolder, with pull-to-refresh, an empty-state
 * view and a wait layout that shows a countdown. While started, it registers timer, account and
 * card listeners and requests customize data. On stop it unregisters them and clears pending
 * subscriptions. A successful load posts an ActionRunnable to the main handler: at once during a
 * manual refresh, otherwise after the adapter's remaining delay. A failed load shows the holder's
 * error with a retry listener, and during a refresh also a banner and an error dialog.
 */
package com.alsabex.selfcare.ui.fragment

import app.handler.listenerRegistry
import app.handler.accountRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addon.list.BaseListFragment
import app.addon.list.HomeLayoutHolder
import app.analytics2.AnalyticsManager
import app.callback.AccountCallbacks
import app.callback.CardActionCallbacks
import app.callback.TimerCallback
import app.analytics4.ActionCallback
import com.alsabex.api.model.account.UsageType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.customization.CustomizeCardContainer
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import app.ui2.EmptyView as CustomEmptyView
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ActionRunnable
import controller.AppController
import customize.CustomizeCurrentPlanItem
import dialer.DialerLauncher
import state.ErrorState
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable

class CustomizePlanFragment : BaseListFragment(), SwipeRefreshLayout.OnRefreshListener, CommonActionDialog.DialogCallback {

    companion object {
        private const val ZERO = 0

        /**
         * Reads the CustomEmptyView that onCreateView put in the empty layout's tag; the cast
         * throws if the tag is not set yet. The data type gets the base-not-available text and the
         * addons type gets the no-data text. Any other type keeps whatever text was set last.
         * Hiding only changes visibility.
         */
        private fun updateEmptyState(fragment: CustomizePlanFragment, type: UsageType?, show: Boolean) {
            if (show) {
                val emptyView = fragment.selectedFilter?.emptyLayout?.tag as CustomEmptyView
                if (type == UsageType.data) {
                    emptyView.setPrimaryText(R.string.customize_base_not_available)
                } else if (type == UsageType.addons) {
                    emptyView.setPrimaryText(R.string.addon_no_data_msg)
                }
                fragment.selectedFilter?.setEmptyVisible(true)
            } else {
                fragment.selectedFilter?.setEmptyVisible(false)
            }
        }
    }

    /**
     * Consulted by the card and timer listeners; every use is null-safe, so nothing happens while
     * it is unset.
     */
    var cardContainer: CustomizeCardContainer? = null

    override fun getScreenTag(): String {
        return "CustomizePlanFragment"
    }

    override fun getToolbarTitle(): String {
        return appContext.getString(R.string.screen_customize_plan)
    }

    private val disposables = CompositeDisposable()
    private val tracker = DialerLauncher

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_base_layout, container, false)

        // Every later step in this method goes through selectedFilter, and the return's !! relies
        // on this assignment.
        selectedFilter = HomeLayoutHolder(view, ImageLoader.getRequestManager(this))

        selectedFilter?.refreshLayout?.setOnRefreshListener(this)
        selectedFilter?.addListHeaderFooter(inflater)

        // set empty state for customise
        val emptyView = CustomEmptyView(requireActivity(), R.drawable.ic_empty_addons, R.string.addon_no_data_msg)
        emptyView.setPrimaryTextSize(16)
        emptyView.setImageHeight(ViewUtils.dpToPx(100f, context))

        // Pins the empty layout to the parent bottom with a 60dp bottom margin. The params are
        // assigned back after the view is added, so the rule and margin take effect.
        val emptyLayout = selectedFilter?.emptyLayout?.layoutParams as RelativeLayout.LayoutParams
        emptyLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        emptyLayout.setMargins(0, 0, 0, ViewUtils.dpToPx(60f, context))

        selectedFilter?.emptyLayout?.addView(emptyView)
        // The tag keeps a handle on the empty view, so updateEmptyState can change its text later.
        selectedFilter?.emptyLayout?.tag = emptyView
        selectedFilter?.emptyLayout?.layoutParams = emptyLayout

        selectedFilter?.setListLoaded()

        return selectedFilter!!.root
    }

    /**
     * Adds or removes the same three listener objects, which keeps registration in onStart and
     * removal in onStop paired. In both cases it then syncs the wait layout with the repository's
     * current remaining countdown.
     */
    private fun toggleListeners(add: Boolean) {
        val account = dependency.listenerRegistry()

        val cardListener = planCardListener
        val accountListener = dataListener
        val timerListener = countdownListener

        if (add) {
            account.accountListeners().addTimerListener(timerListener)
            account.accountListeners().addListener(accountListener, null)
            account.cardListeners().addListener(cardListener, null)
        } else {
            account.accountListeners().removeTimerListener(timerListener)
            account.accountListeners().removeAccountListener(accountListener)
            account.cardListeners().removeCardListener(cardListener)
        }

        updateCountdown(dependency.accountRepository().countdown().remainingMillis())
    }

    /**
     * Shows the plan card's progress bar on a secondary click and hides it on retry. It acts only
     * when the plan card is a CustomizeCurrentPlanItem, and then requires that item's holder to be
     * non-null.
     */
    private val planCardListener = object : CardActionCallbacks.CardActionCallbacksAdapter() {
        override fun onClickSecondary() {
            val holder = cardContainer?.getItem(CustomizeCardContainer.CardIds.PLAN) as? CustomizeCurrentPlanItem
            if (holder != null) {
                holder.holder!!.progressBar.visibility = View.VISIBLE
            }
        }

        override fun onRetry() {
            val holder = cardContainer?.getItem(CustomizeCardContainer.CardIds.PLAN) as? CustomizeCurrentPlanItem
            if (holder != null) {
                holder.holder!!.progressBar.visibility = View.GONE
            }
        }

        override fun onViewAction(view: View?, text: String?, extra: String?, card: ActionCallback?) {}
    }

    private val countdownListener = object : TimerCallback.TimerCallbackAdapter() {

        // onTimeElapsed passes the remaining time through. onTick passes zero, which hides the
        // wait layout. Both refresh the cards.
        override fun onTimeElapsed(millis: Long) {
            updateCountdown(millis)
            cardContainer?.refreshCards()
        }

        override fun onTick() {
            updateCountdown(ZERO.toLong())
            cardContainer?.refreshCards()
        }
    }

    private val dataListener = object : AccountCallbacks.AccountCallbacksAdapter() {

        override fun onCustomizeLoaded(result: ErrorState, model: CustomizeDataModel?) {
            if (result.success) {
                // The delay is 0 during a manual refresh; otherwise it is the adapter's remaining
                // delay, or 0 with no adapter. For example, 800 ms remaining and no refresh runs
                // the ActionRunnable 800 ms later.
                val remainingDelay = adapter?.getRemainingDelay() ?: ZERO.toLong()
                mainHandler.postDelayed(
                        ActionRunnable(this@CustomizePlanFragment, 2, model),
                        if (isRefreshing) ZERO.toLong() else remainingDelay)
            } else {
                val error = result.error
                // The banner and the connection-failure report happen only for a manual refresh; a
                // missing error gives HTTP code 0.
                if (isRefreshing) {
                    selectedFilter?.refreshLayout?.apply {
                        showNoConnectionBanner(this, error?.httpCode ?: 0)
                    }
                    AppController.instance.services.connectionMonitor.reportFailure()
                }
                // Every failure shows the holder's error and stops the refresh spinner.
                selectedFilter?.showError(retryListener6, isRefreshing, result)
                selectedFilter?.refreshLayout?.isRefreshing = false

                if (isRefreshing) {
                    // -1 is passed when the error or its code is missing.
                    showErrorDialog(error?.errorCode ?: -1, error)
                }
            }
        }
    }

    val usageListener = object : CustomizeCardContainer.UsageListener() {
        override fun onEmptyStateShown(type: UsageType?) {
            updateEmptyState(this@CustomizePlanFragment, type, true)
        }

        override fun onEmptyStateHidden(type: UsageType?) {
            updateEmptyState(this@CustomizePlanFragment, type, false)
        }
    }

    /**
     * The loading state follows the current isRefreshing flag, while the spinner follows the
     * argument. The request time goes into adapter.lastMillis, the subscription is kept so onStop
     * can clear it, and any open error dialog is dismissed.
     */
    private fun refreshData(refreshing: Boolean) {
        selectedFilter?.showLoading(isRefreshing)
        selectedFilter?.refreshLayout?.isRefreshing = refreshing
        adapter?.lastMillis = System.currentTimeMillis()

        val dis = dependency.accountRepository().customizeRequest().I()
        disposables.add(dis)

        dismissErrorDialog()
    }

    private val retryListener6 = object : HomeLayoutHolder.OnRetryListener {
        override fun onRetry() {
            refreshData(false)
        }
    }

    /**
     * Positive millis show the wait layout; zero or less hides it. Under the layout's lock the old
     * timer is always cancelled. A new timer starts, with the layout made fully opaque, only for
     * 1500 ms or more. For example, 1200 ms leaves the layout visible with no timer running.
     */
    fun updateCountdown(millis: Long) {
        if (millis > ZERO) {
            val waitLayout = selectedFilter?.updateWaitLayout
            if (waitLayout != null) {
                synchronized(waitLayout) {
                    waitLayout.longMessage = true

                    waitLayout.timer?.cancel()
                    if (millis >= 1500) {
                        waitLayout.timer = waitLayout.CountdownTimer(millis)
                        waitLayout.timer?.start()
                        waitLayout.animate().cancel()
                        waitLayout.alpha = 1.0f
                        waitLayout.updateCountdown(millis)
                    }
                }
            }
            selectedFilter?.updateWaitLayout?.visibility = View.VISIBLE
        } else {
            selectedFilter?.updateWaitLayout?.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()

        // Listeners are registered before the request, so its result reaches dataListener.
        toggleListeners(true)
        refreshData(false)
    }

    override fun onStop() {
        super.onStop()

        toggleListeners(false)
        // clear() disposes the current subscriptions but leaves the container usable for the next
        // onStart.
        disposables.clear()
    }
    override fun getInitialMessage(): String {
        return "Customize"
    }

    override fun onRefresh() {
        AnalyticsManager.DEFAULT.logEvent("customizationManualRefresh", "Customization", "Manual Refresh")

        refreshData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClevertapUtils.trackScreen(Item.Customize, Owner.Growth, null)
    }

    /**
     * The dialog callback resets the connection monitor, then reloads without the refresh spinner.
     */
    override fun onComplete() {
        AppController.instance.services.connectionMonitor.reset()
        refreshData(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // dispose() ends the container for good; it is skipped when it is empty or already
        // disposed.
        if(disposables.size() > 0 && !disposables.isDisposed) disposables.dispose()
    }
}
