/*
 * One View.OnClickListener serves several screens: onClick switches on kId, casts ctx to the
 * owning widget, adapter, dialog or binding and extra to the clicked item, records the click with
 * ClickTracker, then hands the item's action or URL to that owner. The kId, ctx and extra given at
 * construction must match one branch, because each branch uses plain as casts that throw
 * ClassCastException when the types disagree.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.appcompat.widget.j_2
import app.ui.binding.ErrorViewBinding
import api.model.home.ActionTextItem
import api.model.home.NotificationItem
import referral.ReferralSummary
import tracking.ClickTracker
import com.alsabex.api.model.common.IActionTypeController
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.quilt.repo.model.components.AddonTile
import com.alsabex.selfcare.model.bills.UpComingBillItem
import com.alsabex.selfcare.noncircles.ui.velrivel.widget.HeroWidget
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.profile.IntlProfileFragment
import com.alsabex.selfcare.v2.dialogs.ProductPopupBottomSheetDialog
import com.alsabex.selfcare.v2.referrals.ReferralsAdapter

// Shared click listener; kId selects the handler, ctx and extra carry its captured values.
class DataClickListener(val ctx: Any?, val kId: Int, val extra: Any?): View.OnClickListener {

    override fun onClick(view: View?) {
        // Only kIds 0 to 6 have their own branch; any other value, such as 7 or -1, falls through
        // to the referral branch.
        when(kId){

            0 -> {
                val obj = ctx as AddonTileDelegate
                val extra = extra as AddonTile.Data.Tooltip

                ClickTracker.trackClick(view)
                obj.delegate.handleAction(extra.action)
            }
            1 -> {
                val obj = ctx as TileNavRightComponentAdapter
                val extra = extra as ActionTextItem

                ClickTracker.trackClick(view)
                obj.delegate.handleAction(extra.action)
            }
            2 -> {
                // This cast is to a nullable type, so a null ctx is accepted and the action is
                // dropped by the safe call below; extra must still be a NotificationItem.
                val obj = ctx as IActionTypeController?
                val extra = extra as NotificationItem

                ClickTracker.trackClick(view)
                obj?.onActionResult(extra.action, null)
            }
            3 -> {
                val obj = ctx as HeroWidget
                val extra = extra as String

                ClickTracker.trackClick(view)
                j_2.openUrl(obj.context, extra)
            }
            4 -> {
                val obj = ctx as BillsTimelineAdapter
                val extra = extra as UpComingBillItem
                ClickTracker.trackClick(view)
                // If requestManager is null nothing is dispatched; if the bill has no disclaimer,
                // a null action is still passed to onActionResult.
                obj.requestManager?.onActionResult(extra.upComingBill.disclaimer?.action, null)
            }
            5 -> {
                val obj = ctx as ErrorViewBinding
                val extra = extra as IntlProfileFragment
                ClickTracker.trackClick(view)
                // The error view is hidden before reload starts, so it is gone while the profile
                // data loads again.
                obj.rootView.visibility = View.GONE
                extra.viewModel.reload()
            }
            6 -> {
                val obj = ctx as ProductPopupBottomSheetDialog
                val extra = extra as DiscountAddon.PurchaseConsent
                ClickTracker.trackClick(view)
                obj.mainNavigator.onActionResult(extra.action, null)
            }
            else -> {
                val obj = ctx as ReferralsAdapter
                val extra = extra as ReferralSummary.LeaderBoardSummary
                ClickTracker.trackClick(view)
                // The second argument, 15005, is passed to handleAction unchanged.
                obj.viewModel.handleAction(extra.action, 15005)
            }
        }
    }
}
