/*
 * Routes LiveData emissions to one of many unrelated screens: the integer observerType picks a
 * branch and target is the fragment, or MenuItem, that the branch updates. Each branch first casts
 * target and value to the types it expects, so a mismatched pair throws ClassCastException on the
 * first emission, not when the observer is built. From there a branch writes text and visibility
 * into the target's views, swaps child fragments, opens screens through the target's listener, or
 * starts view-model work. Nothing is kept between emissions; each call reads the target's current
 * fields again.
 */
package com.alsabex.selfcare.discover.search

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alsabex.api.http.exception.TransportLevelException
import com.alsabex.api.retrofit.exception.GeneralServiceException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.dashboard.telco.repo.DashboardRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DashBoardViewModel
import com.alsabex.selfcare.dreamplan.DreamPlanFragment
import com.alsabex.selfcare.help.ChatHelpDialogListener
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.help.ClearChatTimeDialogListener
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageFragment
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.data.model.notification.NotificationModel2 as NotificationEntity
import com.alsabex.selfcare.ui.notification.NotificationFragment
import com.alsabex.selfcare.util.TextViewUtils
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryChildFragment
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceCancelViewModel
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardPageChangeListener
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardPagerAdapter
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.reportnetworkissues.view.ErrorAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.LoadingAnimatorListener
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.SuccessAnimatorListener
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.activate.SphereActivatePhysicalCardViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportFragment
import com.alsabex.selfcare.v2.sphere.view.passport.SpherePassportViewModel
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetIdleFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLinkSentFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetViewModel
import com.kddi.kdla.jp.R
import leaderboard.LeaderboardResponse
import logging.AppLogger
import org.koin.android.ext.android.inject
import orders.model.OrderHistory
import retrofit2.HttpException
import toast.ToastHelper
import com.alsabex.selfcare.ui.UIController
import app.dialog2.ClickDispatcher
import app.dialog2.ClickRouter

/**
 * One observer class serves every screen, and the constructor fixes the pairing for its lifetime.
 * Types 0 through 11 each have their own branch, and any other number falls to the branch that
 * treats target as a MenuItem.
 */
class FragmentStateObserver(
    val observerType: Int,
    val target: Any) : Observer<Any?> {

    /**
     * The suppression covers the unchecked cast to a generic List in branch 4; the other casts are
     * to plain or sealed types and are checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        // Each branch is a run block that begins with a bare `target as X` statement; because
        // target is a read-only property, that cast smart-casts target for the rest of the block.
        when(observerType) {
            0 -> run {
                target as DiscoverSearchFragment
                // A null emission is accepted here: it is logged like an error and the refresh
                // indicator is still stopped.
                val throwable: Throwable? = value as Throwable?
                AppLogger.d(throwable)
                target.setSearchRefreshing(false)
            }

            1 -> run {
                target as DreamPlanFragment
                // This cast needs a non-null Boolean; a null emission throws instead of counting
                // as false.
                val visible: Boolean = value as Boolean

                // A false value does nothing, so the dashboard is only subscribed and the tab only
                // created when visibility turns true.
                if (visible) {
                    // Koin resolves this local delegated property lazily, on first read inside the
                    // ViewModelProvider call below.
                    val dashboardRepository: DashboardRepository by target.inject()
                    // Scoping the provider to the activity returns the DashBoardViewModel instance
                    // shared by that activity's fragments; the factory is only used when no
                    // instance exists yet.
                    val dashboardViewModel = ViewModelProvider(
                        target.requireActivity(),
                        DashBoardViewModel.DashBoardViewModelFactory(dashboardRepository)
                    ).get(DashBoardViewModel::class.java)
                    dashboardViewModel.subscribeDashboard()
                    // The host activity must implement UIController; a detached fragment (null
                    // activity) or any other host makes this cast throw.
                    val controller = target.activity as UIController
                    controller.createFragmentForTab(1001, true)
                }
            }

            2 -> run {
                target as ChatHelpFragment
                // Only code 2056 opens the resume dialog; every other code is passed to
                // showScreen, and a null code throws at the non-null assertion there.
                val infoCode: Int? = value as Int?
                if (infoCode == 2056) {
                    // Both listeners hold the fragment, so the dialog's button callbacks act on
                    // this same ChatHelpFragment.
                    val continueListener = ChatHelpDialogListener(target)
                    val newChatListener = ClearChatTimeDialogListener(target)
                    val builder = CustomDialog.Builder()
                    builder.title = target.getString(R.string.resume_chat_title)
                    // The message includes the stored first name.
                    builder.message = target.getString(
                        R.string.chat_dialog_message,
                        target.preferences.firstName
                    )
                    builder.positiveButtonText = target.getString(R.string.continue_)
                    builder.negativeButtonText = target.getString(R.string.start_new_chat)
                    // The positive button resumes through continueListener and the negative button
                    // starts over through newChatListener.
                    builder.positiveClickListener = continueListener
                    builder.negativeClickListener = newChatListener
                    // A cancelable dialog can be dismissed without choosing, in which case neither
                    // listener runs.
                    builder.cancelable = true
                    builder.show(target.context)
                } else {
                    // The view model's resumeBundle is passed along with the code, with false as
                    // the second argument.
                    target.mContainer.showScreen(infoCode!!, false, target.viewModel.resumeBundle)
                }
            }

            3 -> run {
                target as CirclesInfiniteManageFragment
                // A null emission is ignored completely, including the popup dismissal below.
                if (value != null) {
                    // The checks run in order, so the first matching type decides the message:
                    // transport errors show only a body, service errors show title and body.
                    if (value is TransportLevelException) {
                        target.showError(body = value.message)
                    } else if (value is GeneralServiceException) {
                        target.showError(title = value.title, body = value.message)
                    } else if (value is HttpException) {
                        // A raw HttpException is converted with -1 as the first argument; a null
                        // result leaves both title and body null.
                        val serviceException = ServiceExceptions.fromThrowable(-1, value)
                        target.showError(
                            title = serviceException?.title,
                            body = serviceException?.message
                        )
                    } else {
                        // Unknown errors fall back to a toast, which is skipped when the fragment
                        // is no longer attached to a context.
                        target.context?.let { context ->
                            ToastHelper.showToast(
                                context,
                                target.getString(R.string.dialog_error_message_unknown)
                            )
                        }
                    }
                    // Every non-null error, whatever branch handled it, closes an open popup, so a
                    // failed action does not leave its dialog on screen.
                    if (target.popupDialog?.isShowing == true) {
                        target.popupDialog?.dismiss()
                    }
                }
            }

            4 -> run {
                target as NotificationFragment
                // The cast is unchecked, so elements that are not NotificationEntity are only
                // caught later, when the adapter reads them.
                val notifications = value as List<NotificationEntity>
                // The refresh indicator stops before emptiness is computed. An empty list hides the
                // list container and shows the empty state.
                target.srlRefresh.isRefreshing = false
                val empty = notifications.isEmpty()
                target.onEmptyStateChanged(empty)
                // For example, an empty list gives empty = true, so srlRefresh becomes GONE and
                // onEmptyStateChanged(true) shows the empty state.
                target.srlRefresh.visibility = if (!empty) View.VISIBLE else View.GONE
                val adapter = target.adapter
                // The timestamp is written before submitList; AsyncListDiffer works out the diff
                // in the background and dispatches updates later, so rebinding already sees the
                // new time.
                adapter.lastUpdateMillis = System.currentTimeMillis()
                adapter.asyncListDiffer.submitList(notifications)
            }

            5 -> run {
                target as OrderHistoryChildFragment
                val orderHistory: OrderHistory = value as OrderHistory
                // Only one of the two lists is shown; the other list in the same OrderHistory is
                // ignored for this fragment.
                if (target.showUpcoming) {
                    target.adapter.updateData(orderHistory.upcomingEvents)
                } else {
                    target.adapter.updateData(orderHistory.pastEvents)
                }
            }

            6 -> run {
                target as OrderCancelFragment

                // A null state, or a subtype other than the three handled below, changes nothing.
                val state: InsuranceCancelViewModel.CancelState? = value as InsuranceCancelViewModel.CancelState?
                if (state is InsuranceCancelViewModel.CancelState.CancelResponse) {

                    val cancelResponse = state.response
                    val cancelResponseResult = cancelResponse.result

                    // Each field is read with safe calls, so a null result, or a null part of it,
                    // sets that TextView to null and it shows as empty.
                    target.titleView.text = cancelResponseResult?.pageTexts?.title
                    target.policyTitleView.text = cancelResponseResult?.policyNo?.title
                    target.policyValueView.text = cancelResponseResult?.policyNo?.value
                    target.policyEndDateTitleView.text = cancelResponseResult?.endDate?.title
                    target.policyEndDateView.text = cancelResponseResult?.endDate?.value
                    target.policyNameTitleView.text = cancelResponseResult?.fullName?.title
                    target.policyNameView.text = cancelResponseResult?.fullName?.value
                    target.nricTitleView.text = cancelResponseResult?.identity?.title
                    target.nricValueView.text = cancelResponseResult?.identity?.value
                    target.noticeView.text = cancelResponseResult?.pageTexts?.faq
                    target.cancelButton.text = cancelResponseResult?.pageTexts?.action

                } else if (state is InsuranceCancelViewModel.CancelState.Reset) {

                    // Reset builds a success bundle: both text keys null and successScreen true.
                    val intent = Bundle()
                    intent.putString("titleString", null)
                    intent.putString("descString", null)
                    intent.putBoolean("successScreen", true)
                    // Before leaving, the target fragment receives request code 200 with RESULT_OK
                    // and no data.
                    target.targetFragment?.onActivityResult(
                        200,
                        Activity.RESULT_OK,
                        null
                    )
                    // The order is notify the target, pop this screen with back, then open screen
                    // 50008 with the success bundle.
                    target.activity?.onBackPressed()
                    target.listener?.openFragment(50008,
                        true, intent)

                } else if (state is InsuranceCancelViewModel.CancelState.CancelError) {

                    // CancelError uses the same screen 50008, but with the error's title and
                    // message and successScreen false, and it does not pop this screen first.
                    val intent = Bundle()
                    intent.putString("titleString", state.error.title)
                    intent.putString("descString", state.error.message)
                    intent.putBoolean(
                        "successScreen",
                        false
                    )

                    target.listener?.openFragment(50008,
                        true, intent)

                }
            }

            7 -> run {
                target as LeaderboardFragment
                // A null response leaves the whole leaderboard UI as it was.
                val leaderboardResponse: LeaderboardResponse? = value as LeaderboardResponse?
                if (leaderboardResponse != null) {
                    val dataList = leaderboardResponse.leaders
                    // When leaders is null the existing pagerAdapter is kept and attached again
                    // below.
                    if (dataList != null) {
                        target.pagerAdapter =
                            LeaderboardPagerAdapter(target.childFragmentManager, dataList)
                    }
                    val binding = target.binding
                    // Keeping one offscreen page per leader holds every page in memory; with null
                    // leaders this asks for 0, which ViewPager raises to its default of 1.
                    binding.pager.offscreenPageLimit = dataList?.size ?: 0

                    binding.pager.adapter = target.pagerAdapter

                    // Tabs are built from the adapter just attached, and the pager then starts on
                    // the first page.
                    binding.tabs.setupWithViewPager(binding.pager)
                    binding.pager.currentItem = 0

                    // Width follows the first leader's name length, then the listener gets the page count
                    var pageCount = 0
                    dataList?.let {
                        // An empty list, like a first leader with no name, gives 0.
                        val length = it.firstOrNull()?.name?.length ?: 0
                        // For example, a first name of 4 characters gives 48sp, which with a
                        // scaled density of 2.0 becomes 96 px.
                        binding.titleContainer.layoutParams.width = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            length * 12.0f,
                            target.context?.resources?.displayMetrics
                        ).toInt()
                        // pageCount stays 0 when leaders is null, and that 0 is what the
                        // page-change listener then receives.
                        pageCount = it.size
                    }

                    // The listener receives the fragment and the page count worked out above.
                    binding.pager.addOnPageChangeListener(LeaderboardPageChangeListener(target, pageCount))

                    //LB summary xml bindings
                    binding.txtRewardDayLeft?.text = leaderboardResponse.summary?.reward?.daysLeft
                    // These views are nullable in the binding, so the safe calls skip any of them
                    // that the inflated layout lacks.
                    binding.txtHowToReferTitle?.text = leaderboardResponse.summary?.howToReferTitle
                    binding.txtHowToRefer?.text = leaderboardResponse.summary?.howToRefer

                    val imageUrl: String? = leaderboardResponse.imageUrl
                    // requireContext throws if the fragment is detached; the image URL may be null
                    // and is passed to the loader unchanged.
                    val imageLoader = ImageLoader.with(target.requireContext())
                    imageLoader.load(imageUrl)
                        .into(binding.dpImage)
                }
            }

            8 -> run {
                target as NetworkDiagnosisFragment
                // This cast needs a non-null state; a null emission throws.
                val dataBalanceState: ReportNetworkIssuesViewModel.DataBalanceState = value as ReportNetworkIssuesViewModel.DataBalanceState
                val dataBalance = target.dataBalViewBinding
                // The Unlimited state hides the label, and it decides the animation below.
                val isUnlimitedState = dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Unlimited
                dataBalance.dataBalanceLabel.visibility =
                    when (isUnlimitedState) {
                        true -> View.GONE
                        false -> View.VISIBLE
                    }
                // The fallback text stands in for an empty balance string in the UnlimitedAddon
                // and Finite cases only.
                val unableToGetData = dataBalance.dataBalanceLabel.context.getString(R.string.network_diagnosis_data_balance_fallback)
                // Text is set even when the label was just hidden; any state not listed, Unlimited
                // included, gets the zero-balance text.
                dataBalance.dataBalanceLabel.text =
                    when (dataBalanceState) {
                        is ReportNetworkIssuesViewModel.DataBalanceState.Throttled ->
                            dataBalance.dataBalanceLabel.context.getString(R.string.network_diagnosis_data_balance_throttled_unlimited)
                        is ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedAddon ->
                            dataBalance.dataBalanceLabel.context.getString(
                                R.string.network_diagnosis_data_balance_unlimited_monthly_addon,
                                dataBalanceState.balance.ifEmpty { unableToGetData })
                        is ReportNetworkIssuesViewModel.DataBalanceState.Finite ->
                            dataBalance.dataBalanceLabel.context.getString(
                                R.string.network_diagnosis_data_balance_description,
                                dataBalanceState.balance.ifEmpty { unableToGetData })
                        is ReportNetworkIssuesViewModel.DataBalanceState.Empty ->
                            dataBalance.dataBalanceLabel.context.getString(R.string.network_diagnosis_data_balance_unlimited_day_pass)
                        else -> dataBalance.dataBalanceLabel.context.getString(
                            R.string.network_diagnosis_zero_data_balance_description
                        )
                    }
                // Each emission sets a new animation resource on the same view, adds one more
                // animator listener to it, and plays it.
                with(dataBalance.animation) {
                    when {
                        isUnlimitedState -> {
                            setAnimation(R.raw.network_diagnosis_loading)
                            addAnimatorListener(LoadingAnimatorListener(target, this))
                        }
                        // These three states count as a successful lookup; Throttled and any other
                        // non-Unlimited state fall to the error animation even though Throttled
                        // has its own text above.
                        dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.UnlimitedAddon ||
                            dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Empty ||
                            dataBalanceState is ReportNetworkIssuesViewModel.DataBalanceState.Finite -> {
                            setAnimation(R.raw.network_diagnosis_success)
                            addAnimatorListener(SuccessAnimatorListener(target))
                        }
                        else -> {
                            setAnimation(R.raw.network_diagnosis_error)
                            addAnimatorListener(ErrorAnimatorListener(target))
                        }
                    }
                    playAnimation()
                }
            }

            9 -> run {
                target as SphereActivatePhysicalCardFragment
                // Only the Loaded state acts; null and all other states are ignored through the
                // safe cast.
                val state = value as SphereActivatePhysicalCardViewModel.UiState?
                val loadedState = state as? SphereActivatePhysicalCardViewModel.UiState.Loaded
                loadedState?.let {
                    val bundle = Bundle().apply {
                        // The card goes in the bundle under the key "x-card" for screen 12008 to
                        // read.
                        putParcelable("x-card", it.card)
                    }
                    // openScreen may return null, in which case no target fragment is set.
                    target.listener?.openScreen(
                        12008,
                        false,
                        bundle
                    )?.setTargetFragment(
                        target,
                        100
                    )
                }
            }

            10 -> run {
                target as SpherePassportFragment
                // Only PassportState with a status other than UNKNOWN changes the UI; null and
                // other states do nothing.
                val state = value as SpherePassportViewModel.PassportViewState?
                when (state) {
                    is SpherePassportViewModel.PassportViewState.PassportState -> {
                        with(state.passport) {
                            if (status != Passport.Status.UNKNOWN) {
                                // The passport is stored on the fragment before the views are
                                // filled, so later calls from the fragment see the same data.
                                target.passport = this
                                // The tabs are copied into a new ArrayList before the full adapter
                                // refresh.
                                target.adapter.items = ArrayList(this.tabs)
                                target.adapter.notifyDataSetChanged()
                                with(target.metaView) {
                                    // The meta view is hidden only when the text is non-null and
                                    // empty; a null meta or null text leaves it visible with no
                                    // text.
                                    visibility = if (meta?.text?.isEmpty() == true) View.GONE else View.VISIBLE
                                    text = meta?.text
                                }

                                when (status) {
                                    Passport.Status.ACTIVE -> {
                                        val daysLeft = this.remainingDays
                                        // The count is used both to pick the plural form and as
                                        // the format argument.
                                        val tag = target.resources.getQuantityString(
                                            R.plurals.sph_passport_days_left, daysLeft, daysLeft
                                        )
                                        val spannable = SpannableStringBuilder(tag)
                                        // The whole tag is bold, and the two size spans assume the
                                        // string begins with the digits of the count.
                                        spannable.setSpan(
                                            StyleSpan(Typeface.BOLD), 0, tag.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        // Everything after the digits gets 20dp; the true flag
                                        // makes the size density-independent.
                                        spannable.setSpan(
                                            AbsoluteSizeSpan(20, true),
                                            daysLeft.toString().length, tag.length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        // For example, with daysLeft = 12 the digits cover 0..2,
                                        // so this 48dp span covers 0..3, taking in one character
                                        // after the digits, while the 20dp span starts at 2.
                                        spannable.setSpan(
                                            AbsoluteSizeSpan(48, true),
                                            0, daysLeft.toString().length + 1,
                                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                        )
                                        target.headlineView.text = spannable
                                        target.primaryButton.visibility = View.GONE
                                        target.subtitleView.text = target.getString(
                                            R.string.sph_passport_expires_in,
                                            this.expiryDate
                                        )
                                        target.subtitleView.visibility = View.VISIBLE
                                        // A pending refresh is only acted on once the passport is
                                        // ACTIVE, by calling sendPassportDetails with null.
                                        if (target.refreshPending) {
                                            target.sendPassportDetails(null)
                                        }
                                    }
                                    Passport.Status.ACTIVATING,
                                    Passport.Status.INACTIVE -> {
                                        val days = activationDaysLeft
                                        val daysText = target.resources.getQuantityString(
                                            R.plurals.sph_passport_activation_days_left,
                                            days, days
                                        )
                                        val highlightedText = SpannableStringBuilder(daysText)
                                        // Only the first match of the count is bolded; for days =
                                        // 3 found at index i, the span covers i to i + 1.
                                        val start = daysText.indexOf(
                                            days.toString(),
                                            ignoreCase = false
                                        )
                                        highlightedText.setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            start,
                                            start + days.toString().length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                        target.headlineView.text = highlightedText
                                        with(target.primaryButton) {
                                            visibility = View.VISIBLE
                                            text = target.getString(
                                                if (status == Passport.Status.ACTIVATING) {
                                                    R.string.btn_sph_passport_activating
                                                } else {
                                                    R.string.btn_sph_passport_activate_now
                                                }
                                            )
                                            // While ACTIVATING the button reads as activating and
                                            // is disabled, so its click handler only runs for
                                            // INACTIVE.
                                            isEnabled = status != Passport.Status.ACTIVATING
                                            setOnClickListener(
                                                ClickDispatcher(
                                                    20,
                                                    target
                                                )
                                            )
                                        }
                                        target.subtitleView.visibility = View.GONE
                                    }
                                    Passport.Status.PENDING -> {
                                        target.headlineView.text =
                                            target.getString(R.string.sph_passport_start_in, startDate)
                                        with(target.headlineView) {
                                            // startDate is highlighted inside the headline just
                                            // set, with an empty string used when startDate is
                                            // null.
                                            TextViewUtils.applyTextStyles(this, Pair(startDate.orEmpty(), 1))
                                            visibility = View.VISIBLE
                                        }
                                        // PENDING shows only the headline; both the subtitle and
                                        // the button are hidden.
                                        target.subtitleView.visibility = View.GONE
                                        target.primaryButton.visibility = View.GONE
                                    }
                                    Passport.Status.TERMINATED,
                                    Passport.Status.EXPIRED -> {
                                        target.headlineView.text = target.getString(
                                            R.string.lbl_sph_passport_travelling_soon
                                        )
                                        with(target.primaryButton) {
                                            // The button is re-enabled here because the ACTIVATING
                                            // branch may have disabled the same view earlier.
                                            isEnabled = true
                                            visibility = View.VISIBLE
                                            text = target.getString(R.string.btn_sph_passport_buy)
                                            // Unlike the activation button, this one uses
                                            // ClickRouter, with 22 and the fragment as arguments.
                                            setOnClickListener(
                                                ClickRouter(
                                                    22,
                                                    target
                                                )
                                            )
                                        }
                                        target.subtitleView.visibility = View.GONE
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                    else -> { /*No Ops*/
                    }
                }
            }

            11 -> run {
                target as SpherePinResetFragment
                // Each handled state swaps what is shown in flContainer; null and any other state
                // leave it alone.
                val state = value as SpherePinResetViewModel.PinResetState?
                when (state) {
                    is SpherePinResetViewModel.PinResetState.IdleState -> {
                        // replace removes the fragment now in flContainer before adding the new
                        // one, so only one pin-reset child is shown at a time.
                        val transaction = target.childFragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.flContainer,
                            SpherePinResetIdleFragment().apply {
                                this.arguments = null
                            },
                            "PinResetLockFrag"
                        )
                        // commitAllowingStateLoss lets the swap go through even after the parent
                        // has saved its state, at the cost that it may be lost if that state is
                        // restored.
                        transaction.commitAllowingStateLoss()
                    }
                    is SpherePinResetViewModel.PinResetState.SendingState -> {
                        val transaction = target.childFragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.flContainer,
                            SpherePinResetLinkSentFragment().apply {
                                this.arguments = null
                            },
                            "PinResetLinkSentFrag"
                        )
                        // Same swap as the idle state, but showing the link-sent screen.
                        transaction.commitAllowingStateLoss()
                    }
                    is SpherePinResetViewModel.PinResetState.LockedState -> {
                        val transaction = target.childFragmentManager.beginTransaction()
                        transaction.replace(
                            R.id.flContainer,
                            SpherePinResetLockFragment().apply {
                                this.arguments = null
                            },
                            "PinResetLockFrag"
                        )
                        // Same swap again, showing the locked screen.
                        transaction.commitAllowingStateLoss()
                    }
                    else -> {
                    }
                }
            }

            else -> run {
                (target as MenuItem).isEnabled = (value as Boolean?) ?: false
            }
        }
    }
}
