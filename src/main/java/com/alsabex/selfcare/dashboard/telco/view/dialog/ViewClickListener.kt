/*
 * Handles taps for many unrelated screens through one View.OnClickListener: the selector fixed at
 * construction chooses a branch, which casts target to that screen's type and runs its action on
 * it. Each branch starts by reporting the tapped view to ClickTracker, then dismisses dialogs,
 * starts navigation, updates view-model state or sends analytics and chat data. Selectors 0 to 21
 * map to their own types, and any other value falls to the chat rating dialog. A selector paired
 * with a target of another type throws ClassCastException at click time.
 */
package com.alsabex.selfcare.dashboard.telco.view.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import tracking.ClickTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.dialog.InsuranceCancelDialog
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.canceltermination.CancelTerminationDialog
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.alsabex.selfcare.ui.profile.BuyDeviceCardView
import com.alsabex.selfcare.ui.support.SupportCard
import com.alsabex.selfcare.unlimiteddata.rollover.view.UnlimitedRollOverPopupDialog
import com.alsabex.selfcare.v2.insurance.view.OrderCancelFragment
import com.alsabex.selfcare.v2.login.LoginFlowViewModel
import com.alsabex.selfcare.v2.login.LoginSNSFragment
import com.alsabex.selfcare.v2.referral.view.leaderboard.LeaderboardFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.shop.view.PromotionDialogFragment
import com.alsabex.selfcare.v2.speedtest.view.SpeedTestFragment
import com.alsabex.selfcare.v2.sphere.view.pin.reset.SpherePinResetLockFragment
import com.kddi.kdla.jp.R
import app.util.AppUtils
import app.addon.list.HomeLayoutHolder
import java.util.Arrays
import helpdesk.ZendeskConfig
import menu2.SwitchMenuItem
import app.ui.FragmentFactory
import prompt.TabPromptFragment
import ui.chat.rating.RatingChatDialog
import soltavia.event.SeatLevelSelectListener
import speedtest.SpeedTestViewModel
import dialog.SphereDialogFragment
import app.user.UserPreferences
import analytics.AnalyticsTracker
import zendesk.chat.ChatRating

/**
 * Click listener shared by several screens: [selector] picks the handler and
 * [target] is the object that handler works on.
 */
class ViewClickListener(
    @JvmField val selector: Int,
    @JvmField val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (selector) {
            0 -> (target as OptInDialog).apply optIn@{
                ClickTracker.trackClick(v)
                OptInDialog.trackClick(R.string.opt_in_cancel_click)
                val usg =
                    optInRemoteConfig.getOptInDialog()
                        .popup.let {
                            // Without a popup in the remote config, the whole click handler
                            // returns after tracking and no dialog is shown.
                            if (it == null) return
                            else it
                        }
                // The confirmation texts come from the remote-config popup
                val builder = SphereDialogFragment.Config.Builder().apply {
                    title = usg.title
                    positiveButton = usg.button?.confirm
                    negativeButton = usg.button?.cancel
                    message = usg.message
                }
                AppUtils.showDialogIfAdded(
                    this@optIn,
                    SphereDialogFragment().apply {
                        // The builder only collects values; they reach the dialog as argument
                        // strings under these keys, followed by any extras the builder holds.
                        arguments = Bundle().apply {
                            putString("x_title", builder.title)
                            putString("x_pos_btn", builder.positiveButton)
                            putString("x_neg_btn", builder.negativeButton)
                            putString("x-msg", builder.message)
                            putAll(builder.extras)
                        }
                        // Setting this dialog as target fragment with request code 1234 lets the
                        // confirmation dialog's result come back to it under that code.
                        setTargetFragment(this@optIn, 1234)
                    },
                    "SphereDialogFragment"
                )
            }
            1 -> (target as InsuranceCancelDialog).apply {
                ClickTracker.trackClick(v)
                // onConfirm gets an empty string and is skipped if either the cancel state or its
                // callback is null; the dialog finishes in both cases.
                cancelState?.onConfirm?.invoke("")
                finish()
            }
            2 -> (target as EventCategorySectionView).apply {
                ClickTracker.trackClick(v)
                // With no category selected, only the click is tracked.
                val category = selectedCategory ?: return
                // Each seat level becomes one dialog row made of its alias and colour, and the
                // selection listener receives this view together with the selected category.
                val categories =
                    category
                        .seatLevelList
                        .map { EventCategorySectionView.DialogItem(it.seatSectionAlias, it.seatColor) }
                showCategoryDialog(ArrayList(categories), SeatLevelSelectListener(this, category))
            }
            3 -> (target as SwitchMenuItem).apply {
                ClickTracker.trackClick(v)
                // A clickable item reports its id to the listener; otherwise the tap is forwarded
                // as a click on the switch view. A missing listener or switch ends the handler.
                if (clickable) {
                    listener?.onMenuClick(itemId) ?: return
                } else switchView?.performClick() ?: return
            }
            4 -> (target as BillsTimelineAdapter).apply {
                ClickTracker.trackClick(v)
                billsViewModel.selectedBillId.value = null
            }
            5 -> {
                ClickTracker.trackClick(v)
                (target as HomeLayoutHolder.OnRetryListener?)?.onRetry()
            }
            6 -> (target as FullImageDialog).apply {
                ClickTracker.trackClick(v)
                dialog?.dismiss()
            }
            7 -> (target as CancelTerminationDialog).apply {
                ClickTracker.trackClick(v)
                // The analytics event is sent only while the pager shows its first page, but the
                // back press runs on every page.
                val viewId = if (viewPager.currentItem == 0) "f64909a6-9215-4965-863b-08cd61987cb6" else null
                if (viewId != null) {
                    AnalyticsTracker.track(
                        viewId,
                        ViewIdentifierType.uuid,
                        null,
                        UserAction.click,
                        Arrays.asList("2b65e128-8d37-42c3-9f62-d505e3e4ac73")
                    )
                }
                onBackPressed()
            }

            8 -> (target as FragmentFactory).apply {
                ClickTracker.trackClick(v)
                createFragmentForTab(14002, true)
            }

            9 -> (target as ProfileEditFragment).apply {
                ClickTracker.trackClick(v)
                isPaused = true
                // The image source dialog gets true only when a local avatar path is stored and no
                // capture is pending; a null or empty path gives false.
                showImageSourceDialog(!TextUtils.isEmpty(UserPreferences(requireContext()).getAvatarLocalPath()) && !capturePending)
            }
            10 -> (target as SupportFragment).apply {
                ClickTracker.trackClick(v)
                helpTracker.trackSearchClick()
                navigator?.performAction(2053, false)
            }
            11 -> (target as BuyDeviceCardView).apply {
                ClickTracker.trackClick(v)
                profileInstrumentation.trackBuyDeviceClicked()
                // If the configured buy-device link has no url, a fixed fallback link is opened
                // instead.
                navigationListener.onUrlAction(
                    remoteConfig.value.profileBuyDeviceCardLink.run {
                        url
                    } ?: "https://shop.mobile.example/manage/order"
                )
            }
            12 -> (target as SupportCard).apply {
                ClickTracker.trackClick(v)
                listener.onActionSelected(actionType)

            }
            13 -> (target as UnlimitedRollOverPopupDialog).apply {
                ClickTracker.trackClick(v)
                dismiss()
            }
            14 -> (target as OrderCancelFragment).apply {
                ClickTracker.trackClick(v)
                // Both lazies are created on first access, and the cancel click is tracked before
                // the cancel request starts.
                cancelTrackerLazy
                    .value
                    .trackUnsubscribeCancelClick()
                cancelViewModelLazy
                    .value
                    .cancelInsurance()
            }
            15 -> (target as LoginSNSFragment).apply {
                ClickTracker.trackClick(v)
                viewModel.dispatch(LoginFlowViewModel.Event.LoginRequested, false)
            }

            16 -> (target as TabPromptFragment).apply {
                ClickTracker.trackClick(v)
                // With no listener, no tab is created, but the dialog is still dismissed.
                listener?.createFragmentForTab(2002, false)
                dialog?.dismiss()
            }
            17 -> (target as LeaderboardFragment).apply {
                ClickTracker.trackClick(v)
                // Every step of this chain may be null, so the listener can receive a null action.
                listener?.onActionResult(
                    getViewModel().leaderboardData.value?.page?.section?.action,
                    null
                )
                return
            }
            18 -> (target as NetworkDiagnosisFragment).apply {
                ClickTracker.trackClick(v)
                // Both subjects emit at once, first the run message and then the speed test's
                // visibility.
                viewModel.messageResId.onNext(R.string.network_diagnosis_run)
                viewModel.speedTestVisible.onNext(true)
            }
            19 -> (target as PromotionDialogFragment).apply {
                ClickTracker.trackClick(v)
                dismissAllowingStateLoss()
            }
            20 -> (target as SpeedTestFragment).apply {
                ClickTracker.trackClick(v)
                viewModel.apply {
                    // The state is set before the runner lets go of the view model, so the
                    // cancelled state stays in place.
                    state.value = SpeedTestViewModel.SpeedTestState.CancelledState
                    speedTestRunner.unbindViewModel(this)
                }

                // The tapped view turns one full circle over 500 ms.
                v.animate()?.rotationBy(360F)?.setDuration(500)?.start()
            }
            21 -> (target as SpherePinResetLockFragment).apply {
                ClickTracker.trackClick(v)
                navParent.onResetUnlocked()
            }
            else -> (target as RatingChatDialog).apply {

                ClickTracker.trackClick(v)
                when {
                    // A rating goes out only if one of the two buttons is selected; if both are,
                    // GOOD wins because it is checked first.
                    goodBtnView.isSelected || badBtnView.isSelected -> {
                        ZendeskConfig.zendeskChat.providers()?.chatProvider()?.sendChatRating(
                            if (goodBtnView.isSelected) ChatRating.GOOD else ChatRating.BAD,
                            null
                        )
                    }
                }
                // A comment is sent only when the field holds text, and a missing chat provider at
                // any step skips the send without error.
                commentImptView.text?.let {
                    if (it.isNotEmpty()) {
                        ZendeskConfig.zendeskChat.providers()?.chatProvider()?.sendChatComment(it.toString(), null)
                    }
                }
                // The dialog closes whether or not anything was sent, and allowing state loss
                // keeps the dismiss from throwing after state has been saved.
                dismissAllowingStateLoss()
            }
        }
    }
}
