/*
 * Runs a bonus screen: a list of bonus cards (promo code entry, active bonus, referral sharing)
 * held in a BonusCardContainer and bound from data fetched through the session manager. onStart
 * registers bonusLoadListener and pollGameListener and then starts a load, and onStop clears
 * pending subscriptions and unregisters both, so results are only handled while the fragment is
 * started. Load results arrive in onBonusScreenLoaded, are kept in bonusScreenData and are pushed
 * into the container. Promo code submissions come back through onConfigLoaded, which reloads the
 * screen when the code is valid. The fragment also handles poll-game actions, such as sharing a
 * result image or opening web pages, and writes last-viewed times and unread counts to
 * notification preferences.
 */
package com.alsabex.selfcare.ui.fragment

import app.handler.pollGameTimer
import app.dashboard.state.DataUnitInfo
import app.analytics2.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.api.model.account.BonusType
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.local.application.NotificationPreferences
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.noncircles.ui.velrivel.VelriVelHost
import com.alsabex.selfcare.noncircles.ui.velrivel.action.ActionType
import com.alsabex.selfcare.noncircles.ui.velrivel.action.Action
import com.alsabex.selfcare.ui.bonus.BonusCardContainer
import com.alsabex.selfcare.ui.bonus.BonusResultListener
import com.alsabex.selfcare.ui.bonus.PromoCodesView
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.referrals.IntlBottomSheetListener
import com.alsabex.selfcare.ui.referrals.ShareBottomSheet
import com.alsabex.selfcare.ui.referrals.ReferralShareSource
import com.alsabex.selfcare.ui.widget.tooltip.ToolTipRelativeLayout
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.alsabex.selfcare.v2.referrals.ReferralsFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kddi.kdla.jp.R
import app.callback.AccountCallbacks
import app.callback.CardActionCallbacks
import app.event.TrackingRegistry
import analytics.EventTracker
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import app.referral.PromoCodeModel
import app.referral.ReferralCodeModel
import app.ui.FragmentFactory
import org.koin.java.KoinJavaComponent
import state.ErrorState
import app.dispatch.RequestQueue
import app.analytics4.ActionCallback
import app.analytics4.TooltipRequest
import analytics.AnalyticsTracker
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class BonusFragment : BonusFragmentKt(), SwipeRefreshLayout.OnRefreshListener,
    CommonActionDialog.DialogCallback, VelriVelHost {
    /**
     * Set in onAttach by casting the host activity, so the activity must implement FragmentFactory
     * or attaching throws ClassCastException.
     */
    private var navigationListener: FragmentFactory? = null
    /**
     * Also cast from the host activity in onAttach; receives codes chosen on bonus cards.
     */
    private var promoCodeListener: PromoCodeListener? = null
    /**
     * Created in onCreateView only when the fragment is added, and null before that, so every use
     * goes through a safe call.
     */
    var container: BonusCardContainer? = null
    private var viewHolder: BonusViewHolder? = null
    /**
     * Passed to every loadBonusData call and to showError, and required to be true before
     * applyArguments schedules an auto-scroll.
     */
    private var forceRefresh = false
    /**
     * Filled by applyArguments and handed to the container's constructor, so a code that arrives
     * before the container exists still reaches the promo card.
     */
    private var pendingPromoCode: String? = null
    /**
     * Holds session-manager and share subscriptions; it is cleared in onStop and onDestroyView so
     * no callback outlives the view.
     */
    private val disposables4 = CompositeDisposable()
    private var bonusScreenData: BonusScreenDataModel? = null
    /**
     * -1 means no scroll was requested; any value from 0 up is a list position.
     */
    private var autoScrollPosition = -1
    private val pollVotedKey = "daily_poll_voted"
    /**
     * Empty codes are ignored. A submit defers the progress state, and onConfigLoaded or onDestroy
     * clears it again.
     */
    private val promoCodeApplyListener: PromoCodesView.PromoCodeCallback = object : PromoCodesView.PromoCodeCallback {
        override fun onPromoCodeSubmitted(promoCode: String) {
            if (!TextUtils.isEmpty(promoCode)) {
                dependency.core().progressState().setDeferred(true)
                disposables4.add(dependency.sessionManager.setPromoCode(promoCode))
            }
        }
    }
    /**
     * onResult forwards a chosen code to the host activity with no fragment; onComplete turns on
     * the refresh spinner and fetches referral info for the share sheet.
     */
    private val bonusCardListener: BonusResultListener = object : BonusResultListener {
        override fun onResult(promoCode: String) {
            promoCodeListener?.onPromoCodeSelected(null, promoCode)
        }

        override fun onComplete() {
            // Returns early when the view has not been created or is gone.
            val holder = viewHolder ?: return
            setRefreshing(true)
            getReferralInfo(ReferralSheetConsumer(holder, this@BonusFragment))
        }
    }
    /**
     * Used by the error view's retry action, which reloads the screen.
     */
    private val refreshListener: HomeLayoutHolder.OnRetryListener = object : HomeLayoutHolder.OnRetryListener {
        override fun onRetry() {
            loadBonusData(forceRefresh)
        }
    }
    var pollGameShareManager: PollGameResultShareSheetManager? = null
    /**
     * Obtained in onCreateView; tooltip requests made before that are dropped by the safe calls
     * below.
     */
    private var pollGameTimer: RequestQueue? = null
    private val pollGameListener: CardActionCallbacks.CardActionCallbacksAdapter = object : CardActionCallbacks.CardActionCallbacksAdapter() {
        override fun onAddonSelected(addon: DataUnitInfo?) {
            loadBonusData(forceRefresh)
        }

        override fun onItemClicked(
            position: Int,
            view: View?,
            uiModelTitle: String?,
            type: String?,
            actionAnchor: ActionCallback?
        ) {
            // Gives up if the activity is missing or finishing. requireView runs before the
            // back-stack check and throws if this fragment has no view.
            val context = activity ?: return
            if (context.isFinishing) return
            val topView = requireView()
            if (!isCurrentOnBackStackTop) return
            // only show the tooltip for views that belong to this screen
            var current: View? = view
            // Walks up the parent chain from the clicked view. For example, button → row → list →
            // root reaches topView, so the tooltip is shown; a view from another screen reaches a
            // null parent first, and the click is ignored.
            var isDescendant = false
            while (current != null) {
                if (current === topView) {
                    isDescendant = true
                    break
                }
                current = current.parent as? View
            }
            if (!isDescendant) return

            val tooltipLayout = viewHolder?.let { holder ->
                holder.root.findViewById<ToolTipRelativeLayout>(R.id.tooltip_layout)
            }
            // The request is queued and the queue started; the tooltip layout may be null if the
            // view holder is gone.
            val tooltipRequest = TooltipRequest(position, type, uiModelTitle, view, tooltipLayout, actionAnchor, context)
            pollGameTimer?.add(tooltipRequest)
            pollGameTimer?.start()
        }
    }
    /**
     * Registered in onStart with mainHandler and removed in onStop.
     */
    private val bonusLoadListener: AccountCallbacks.AccountCallbacksAdapter = object : AccountCallbacks.AccountCallbacksAdapter() {
        override fun onConfigLoaded(
            resultState: ErrorState,
            promoResult: PromoCodeModel?
        ) {
            // Ends the deferred progress begun by a submit, whatever the outcome.
            dependency.core().progressState().setDeferred(false)
            if (resultState.isSuccess) {
                // Only a valid code schedules a reload, 400 ms later, so the cards show the newly
                // applied bonus.
                if (promoResult != null && promoResult.isCodeValid) {
                    val runnable = Runnable { loadBonusData(forceRefresh) }
                    mainHandler.postDelayed(runnable, 400L)
                }
                // A null result counts as not applied, so the input is disabled in that case.
                container?.let { cardContainer ->
                    val applied = promoResult != null && promoResult.isCodeValid
                    cardContainer.getPromoCard()?.setInputEnabled(applied)
                }
            } else {
                val error = resultState.error
                // A null error or null code maps to -1, so only error code 71 re-enables the input
                // for another try.
                val canRetry = (error?.errorCode ?: -1) == 71
                container?.getPromoCard()?.apply {
                    if (canRetry) {
                        // Inside apply, viewHolder resolves to the promo card's own holder, which
                        // owns codeInputText, not the fragment's BonusViewHolder.
                        val retryHolder = viewHolder!!
                        retryHolder.codeInputText.isEnabled = true
                        retryHolder.codeInputText.isClickable = true
                        retryHolder.codeInputText.requestFocus()
                    }
                    viewHolder!!.showResult()
                }
                // The exception dialog is shown only while the activity exists and is not
                // finishing.
                activity?.takeIf { !it.isFinishing }?.apply {
                    DialogHelper.showExceptionDialog(this, error)
                        ?.show()
                }
            }
        }

        // A failed result returns at once. A success reloads the screen and records the
        // referral-code update in both trackers.
        override fun onErrorReceived(resultState: ErrorState, errInfo: ReferralCodeModel?) {
            if (!resultState.isSuccess) return else loadBonusData(forceRefresh)
            AnalyticsManager.DEFAULT.trackUpdateReferralCode()
            EventTracker.track("updateReferralCode", "Referral Code", "Update Referral Code", "", 0)
        }

        override fun onBonusScreenLoaded(
            resultState: ErrorState,
            data: BonusScreenDataModel?
        ) {
            // On success the data is stored for refreshActiveBonusCard and updateLastViewed. The
            // spinner stops and the active card is rebound 400 ms later. On failure the spinner
            // stops at once and the error view offers a retry.
            if (resultState.isSuccess) {
                viewHolder?.hideStatusViews()
                bonusScreenData = data
                data?.let { container?.bindData(it) }
                val runnable = Runnable {
                    setRefreshing(false)
                    refreshActiveBonusCard()
                }
                mainHandler.postDelayed(runnable, 400L)
            } else {
                setRefreshing(false)
                viewHolder?.showError(refreshListener, forceRefresh, resultState)
            }
        }
    }

    /**
     * When the poll share sheet is expanded, this asks it to collapse on the sheet's message
     * queue, records a user cancel and returns true; otherwise it returns false. If bottomSheet is
     * null, nothing collapses but true is still returned.
     */
    override fun usesCustomToolbar(): Boolean {
        val manager = pollGameShareManager
        val bottomSheetBehavior: BottomSheetBehavior<*>? = manager?.bottomSheetBehavior
        if (bottomSheetBehavior != null &&
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            manager.apply {
                bottomSheet?.post {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            EventTracker.track(
                "pollingGameShareFailure",
                null,
                "",
                "usercancelled",
                0
            )
            return true
        }
        return false
    }

    /**
     * Does nothing when there is no promo card; viewHolder here is the promo card's holder.
     */
    override fun hideSoftKeyboard() {
        container?.getPromoCard()?.apply {
            ViewUtils.hideKeyboard(viewHolder!!.codeInputText)
        }
    }

    /**
     * Handles four action types and ignores all others.
     */
    override fun dispatchAction(action: Action) {
        if (action.type == ActionType.SHARE_POLL) {
            // A missing key gives null, but a value of another type makes the cast throw
            // ClassCastException.
            val poll = action.params?.get("poll") as Poll?
            val bitmap = action.params?.get("bitmap") as Bitmap?
            var uri: Uri? = null
            // The bitmap is written to a file on the calling thread before the observable exists;
            // without a bitmap, uri stays null.
            bitmap?.apply {
                uri = FileUtils.saveBitmap(requireContext(), this, "pollgame_share.png")
            }
            // Nothing is subscribed on another scheduler, so this runs synchronously. In RxJava 2,
            // a callable that returns null signals NullPointerException, so a missing bitmap ends
            // in the error branch and is tracked as a share failure.
            val observable = Observable.fromCallable { uri }
            disposables4.add(observable.subscribe({ shareUri ->
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, shareUri)
                    .putExtra(Intent.EXTRA_SUBJECT, poll?.toString())
                // The chooser has no title; the subject is the poll's toString, or null when there
                // is no poll.
                startActivity(Intent.createChooser(shareIntent, null))
            }, { error ->
                EventTracker.track("pollingGameShareFailure", null, "", error.message, 0)
            }))
        } else if(action.type == ActionType.POLL_SHARE_RATING) {
            showDelightDialog(pollVotedKey, false, false)
        } else  if(action.type == ActionType.SUGGEST_QUESTION) {
            // Uses the remote-config URL and falls back to the fixed form URL when the remote
            // value is null or empty.
            var url = FirebaseHelper.create(PollingGameRC::class.java).getSuggestPollQuestionFormUrl()
            if(TextUtils.isEmpty(url))
                url  = "https://docs.google.com/forms/d/e/FORM_ID/viewform"

            openWebPage(url)
        } else if(action.type == ActionType.POLL_RESULTS) {
            openWebPage("http://dailypoll.example/past_results")
        }
    }

    /**
     * Counts referral entries in the loaded history and checks whether any was added after the
     * stored referral last-viewed time. For example, exactly one referral dated after that time
     * stores now as the referral time and zeroes the referral unread count; two referrals skip
     * that step. The overall last-viewed time is always written, and the referral unread count is
     * copied into the overall unread count. With no data, both counts stay 0.
     */
    private fun updateLastViewed() {
        // The UTC zone does not change timeInMillis, which is always epoch milliseconds.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val nowUTC = calendar.timeInMillis
        val lastViewed = Date(
            KoinJavaComponent.get<NotificationPreferences>(
                NotificationPreferences::class.java
            ).getLong("bonus_history_referrals_last_viewed")
        )
        var referralCount = 0
        var isRefNew = false
        val bonusHistories =
            bonusScreenData?.bonusHistoryList
        if (bonusHistories != null) {
            for (bonusHistory in bonusHistories) {
                // Identity comparison is exact for enum constants.
                if (bonusHistory.bonusType === BonusType.referral) {
                    referralCount++
                    if (bonusHistory.bonusAddedDate.compareTo(lastViewed) > 0) {
                        isRefNew = true
                    }
                }
            }
        }
        // putInt takes the value first and then the key, as in the calls below.
        if (referralCount == 1 && isRefNew) {
            KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java)
                .putLong("bonus_history_referrals_last_viewed", nowUTC)
            KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java)
                .putInt(0, "bonus_history_referrals_unread_count")
        }
        KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java)
            .putLong("bonus_history_last_viewed", nowUTC)
        val countRef: Int = KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java)
            .sharedPrefs.getInt("bonus_history_referrals_unread_count", 0)

        KoinJavaComponent.get<NotificationPreferences>(NotificationPreferences::class.java)
            .putInt(countRef, "bonus_history_unread_count")

    }

    /**
     * Does nothing when detached; otherwise it opens the URL in the app's web view activity with
     * pull-to-refresh on.
     */
    private fun openWebPage(url: String) {
        if (activity != null) {
            val context: Context = requireActivity()
            val intent = Intent(
                context,
                WebViewActivity::class.java
            )
                .putExtra("x-url", url)
                .putExtra("should_instrument_urls", false)
                .putExtra("enablePullToReferesh", true)
            context.startActivity(intent)
        }
    }

    /**
     * Does nothing until both the container and loaded data exist; it is called from onResume and
     * 400 ms after each successful load.
     */
    fun refreshActiveBonusCard() {
        val bonusCardContainer = container ?: return
        val data = bonusScreenData ?: return
        (bonusCardContainer.getItem(BonusCardContainer.CardIds.ACTIVE_BONUS))?.bindData(
            data
        )
    }

    object BonusUtils {
        @JvmStatic
        fun reset() {
        }
    }

    /**
     * Inner class, so it keeps a reference to this fragment; it becomes the list adapter in
     * onCreateView.
     */
    inner class BonusAdapter(activity: FragmentActivity?) : ItemAdapter(activity)

    /**
     * Shows the loading state and then starts the fetch. The disposable is kept so that onStop or
     * onDestroyView cancels it, and the result is handled in onBonusScreenLoaded.
     */
    private fun loadBonusData(fForceRefresh: Boolean) {
        viewHolder?.showLoading(fForceRefresh)
        val disposable = dependency.sessionManager.getBonusScreenData()
        disposables4.add(disposable)
    }

    /**
     * Does nothing when the view holder is gone or has no refresh layout.
     */
    fun setRefreshing(isRefreshing: Boolean) {
        viewHolder?.refreshLayout?.isRefreshing = isRefreshing
    }

    override val lifecycleOwner: LifecycleOwner get() {
        return this
    }

    override fun getSpanCount(): Int {
        return 0
    }

    /**
     * Reloads the screen with the current forceRefresh flag.
     */
    override fun onComplete() {
        loadBonusData(forceRefresh)
    }

    /**
     * Both casts throw if the activity lacks either interface, failing fast at attach time.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        navigationListener = activity as FragmentFactory
        promoCodeListener = activity as PromoCodeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view holder is built before applyArguments so that the posted scroll can reach the
        // list.
        val layoutView = inflater.inflate(R.layout.fragment_base_layout, parent, false)
        val requestManager = ImageLoader.with(this)
        viewHolder =
            BonusViewHolder(this, layoutView, requestManager)
        applyArguments(arguments)
        initToolbar()
        viewHolder?.addListHeaderFooter(inflater)
        viewHolder?.homeList?.animationEnabled = true
        viewHolder?.refreshLayout?.setOnRefreshListener(this)
        // Must be set before any tooltip click, since onItemClicked only queues into this timer.
        pollGameTimer = dependency.core().pollGameTimer()
        // The launch counter rises once per view creation, not once per fragment instance.
        if(isAdded) {
            val userGuidePref = UserGuidePreferences(appContext)
            val count = userGuidePref.getInt2("bonus_launch_count")
            userGuidePref.putInt(count + 1, "bonus_launch_count")
            // At this point applyArguments has already run with a null container, so a pending
            // code reaches the promo card only through this constructor argument.
            container = BonusCardContainer(
                requireActivity(),
                promoCodeApplyListener,
                bonusCardListener,
                this,
                navigationListener,
                pendingPromoCode,
                this,
                AnalyticsManager.DEFAULT)
            container!!.setListView(viewHolder?.homeList)

            viewHolder?.homeList?.adapter = BonusAdapter(activity)
            // When a code is pending, the promo input is focused after 1 s so the list has time to
            // lay out the card.
            if (!TextUtils.isEmpty(pendingPromoCode)) {
                mainHandler.postDelayed(
                    { container?.getPromoCard()?.viewHolder?.codeInputText?.requestFocus() },
                    1000L
                )
            }
        }

        // Set above, so the non-null assertion holds here.
        return viewHolder!!.root
    }

    /**
     * Removes the promo input's text watcher and clears any deferred progress left by an
     * unanswered submit.
     */
    override fun onDestroy() {
        super.onDestroy()
        container?.getPromoCard()?.apply {
            ViewUtils.hideKeyboard(viewHolder!!.codeInputText)
            val cardHolder = viewHolder!!
            cardHolder.codeInputText.removeTextChangedListener(cardHolder.textWatcher)
        }
        dependency.core().progressState().setDeferred(false)
    }

    /**
     * Records last-viewed state before the view goes away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        updateLastViewed()
        // clear, unlike dispose, leaves the composite usable, so loads started after the view is
        // recreated still deliver.
        disposables4.clear()
    }

    /**
     * Also records last-viewed state, so leaving the screen updates the unread counts even when
     * the view survives.
     */
    override fun onPause() {
        super.onPause()
        updateLastViewed()
    }

    /**
     * Re-applies new params, so a promo code or scroll request sent to a live fragment takes
     * effect.
     */
    override fun onParamsChanged() {
        val arguments = params
        applyArguments(arguments)
    }

    /**
     * An auto_scroll position is scrolled to only when forceRefresh is true. A non-empty promo
     * code is saved, pushed into the promo card and followed by a scroll to the last list item;
     * with an empty list, count is 0 and the target is -1.
     */
    private fun applyArguments(arguments: Bundle?) {
        if (arguments != null) {
            val promoCode = arguments.getString("promo_code_input")
            autoScrollPosition = arguments.getInt("auto_scroll", -1)
            if (autoScrollPosition > -1 && forceRefresh) {
                mainHandler.postDelayed(
                    { viewHolder?.homeList?.smoothScrollToPosition(autoScrollPosition) },
                    1000L
                )
            }
            if (!TextUtils.isEmpty(promoCode)) {
                pendingPromoCode = promoCode
                container?.apply {
                    this.promoCode = promoCode!!
                    getPromoCard()?.setPromoCode(this.promoCode)
                }
                container?.apply {
                    if (listView != null) {
                        val position = listView!!.count
                        listView!!.smoothScrollToPosition(position - 1)
                    }
                }
            }
        }
    }

    /**
     * Called by the swipe-to-refresh gesture, and by onStart.
     */
    override fun onRefresh() {
        loadBonusData(forceRefresh)
    }

    override fun onResume() {
        super.onResume()
        refreshActiveBonusCard()
    }

    /**
     * The listeners are registered before onRefresh starts the load, so its result cannot arrive
     * unheard.
     */
    override fun onStart() {
        super.onStart()
        dependency.accountController.register(bonusLoadListener, mainHandler)
        TrackingRegistry.settingsManager.addListener(pollGameListener, null)
        onRefresh()
    }

    /**
     * Pending loads are cancelled before the listener is removed, so no late result is delivered
     * to a stopped screen.
     */
    override fun onStop() {
        super.onStop()
        disposables4.clear()
        val accountController = dependency.accountController
        accountController.unregister(bonusLoadListener)
        TrackingRegistry.settingsManager.removeListener(pollGameListener)
    }

    override fun getInitialMessage(): String {
        return "Bonus"
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.screen_bonus_code)
    }

    override fun getScreenTag(): String {
        return "m"
    }

    /**
     * Reports the bonus screen as viewed to both analytics channels each time its view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ClevertapUtils.pushEvent(R.string.ct_bonus_viewed, null)
        val uuid: String = getString(R.string.bonus_page_uuid)
        AnalyticsTracker.track(
            uuid,
            ViewIdentifierType.uuid,
            null,
            UserAction.viewLoaded,
            null
        )
    }

    /**
     * Becoming visible re-applies the arguments. Becoming hidden drops auto_scroll so that a later
     * visit does not scroll again. The null check guards requireArguments, which would otherwise
     * throw.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            applyArguments(arguments)
        } else if (arguments != null && requireArguments().containsKey("auto_scroll")) {
            requireArguments().remove("auto_scroll")
        }
    }

    /**
     * Holds the share sheet and the current referral payload. Each ReferralShareSource getter
     * reads referralPayload when called, so a payload set later is used at share time, and a
     * missing payload yields an empty string, 0.0 or null. The host getter calls requireActivity
     * and throws if the fragment is detached.
     */
    inner class BonusViewHolder(host: Fragment, layoutView: View, requestManager: GlideRequestManager) :
        HomeLayoutHolder(layoutView, requestManager) {
        var shareSheet: ShareBottomSheet? = null
        var referralPayload: BonusFragmentKt.NewReferralPayload? = null
        val shareListener = IntlBottomSheetListener(host, object : ReferralShareSource {
            override val host: FragmentActivity get() {
                return requireActivity()
            }

            override fun getReferralCode(): String {
                return referralPayload?.code ?: ""
            }

            override val opacity: Double get() {
                return referralPayload?.imgPos ?: 0.0
            }

            override val backgroundColor: String? get() {
                return referralPayload?.imgUrl
            }

            override val imageUrl: String get() {
                return referralPayload?.referralMsg ?: ""
            }

            override fun getShareText(): String {
                return referralPayload?.textColor ?: ""
            }

        })
    }

    interface ItemsListener {
        fun onItemsLoaded(items: ArrayList<*>)
    }

    /**
     * The host activity must implement this interface; see onAttach.
     */
    interface PromoCodeListener {
        fun onPromoCodeSelected(fragment: ReferralsFragment?, promoCode: String?)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
