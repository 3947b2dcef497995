/*
 * Runs one of ten UI actions on target, chosen by kind, so a single Runnable class can be posted
 * from many screens. Each branch casts target to the type that branch expects. A kind paired with
 * the wrong target type throws ClassCastException only when run executes, not when the Runnable is
 * built.
 */
package com.alsabex.quilt.utils

import analytics.EventTracker
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ShowTimingsAdapter
import com.alsabex.selfcare.ui.bonus.ReferralCardView
import com.alsabex.selfcare.ui.bonus.ReferralTipDismissListener
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.boost.BoostDialogListItem
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.dialog.touchid.UserTouchIdValidateDialog
import com.alsabex.selfcare.ui.fragment.BonusFragment
import com.alsabex.selfcare.ui.fragment.ProfileEditFragment
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.kddi.kdla.jp.R
import app.event.TrackingRegistry
import listeners.DialogButtonAction
import app.notification.CareNotifier
import app.tasks2.StartupTask

class UiActionRunnable(
    val kind: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (target as View).visibility = View.GONE
            }
            1 -> {
                // Marks the notification currently shown as tapped in the repository, then logs an
                // analytics event. A null title is logged as an empty label.
                val notifier = target as CareNotifier
                notifier.helper.component().repository.markNotificationTapped(notifier.currentNotification)
                EventTracker.logEvent(
                    "notificationDialogTapped",
                    "Notification",
                    "Notification Dialog",
                    notifier.currentNotification?.title ?: "",
                    0,
                )
            }
            2 -> {
                val rv = target as RecyclerView
                val c = SelectEventTimingsFragment.DEFAULT_VALUE6
                // as? yields null when the adapter is missing or of another type, and the branch
                // then does nothing.
                val adapter = rv.adapter as? ShowTimingsAdapter
                adapter?.let { a ->
                    val first = a.showTimings.getOrNull(0)
                    // Only an AVAILABLE first timing is selected and reported to the listener. An
                    // empty list or any other status leaves the selection untouched.
                    if (first != null && first.availabilityStatus == "AVAILABLE") {
                        a.selectedPosition = 1
                        a.listener.onShowTimingSelected(first)
                        a.notifyItemChanged(a.selectedPosition)
                    }
                }
            }
            3 -> {
                val view = target as ReferralCardView
                val listener = ReferralTipDismissListener(view)
                val mainMessage =
                    view.context.getString(R.string.tooltip_reminder_referral_code_title)
                val dismissMessage =
                    view.context.getString(R.string.tooltip_reminder_referral_code_message)
                // viewHolder must be set before this runs, because !! throws otherwise. The tip is
                // anchored on the code view, and dismissal is reported to the listener built
                // above.
                TrackingRegistry.cacheManager
                    .showTip(view.viewHolder!!.codeView, dismissMessage, mainMessage, listener)
            }
            4 -> {
                val booster = target as BoostDialogListItem
                // Nothing is purchased when purchaseAction is null.
                booster.purchaseAction?.onPurchase(booster.mBoostAddonModel)
            }
            5 -> {
                val fragment = target as DiscountAddonDialogFragment
                val c = DiscountAddonDialogFragment.DEFAULT_INDEX
                // Dismisses even after the fragment's state has been saved, where a plain dismiss
                // would throw.
                fragment.dismissAllowingStateLoss()
            }
            6 -> {
                val dialog = target as UserTouchIdValidateDialog
                val c = UserTouchIdValidateDialog.NO_ERROR
                ValidationDialogs.showPasscodeValidation(dialog.dialogState.action)
            }
            7 -> {
                val fragment = target as BonusFragment
                val c = BonusFragment.DEFAULT_INDEX
                fragment.closeFragment("Promo-Code", true, false)
            }
            8 -> {
                val fragment = target as ProfileEditFragment
                val c = ProfileEditFragment.defaultValue
                fragment.startLoadingProfile()
            }
            else -> {
                // Every kind outside 0 to 8 lands here and shows a yes/no dialog using
                // setting_logout and logout_message. Yes runs StartupTask(4, activity) and No runs
                // DialogButtonAction(1).
                val activity = target as LegacyDashboardActivity
                val c = LegacyDashboardActivity.DEFAULT_FLAGS
                DialogHelper.showDialogWithButtons(
                    activity, R.string.setting_logout, R.string.logout_message,
                    StartupTask(4, activity),
                    DialogButtonAction(1),
                    R.string.yes, R.string.no
                ).show()
            }
        }
    }
}
