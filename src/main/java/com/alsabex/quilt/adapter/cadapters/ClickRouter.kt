/*
 * Dispatches a click by the integer kind to one of seven branches, casting the nullable owner and
 * payload to the types that branch expects. Every branch records the tap through ClickTracker
 * first. It then calls a delegate, adapter callback, view model or navigation helper. Only the
 * kind 5 branch casts to nullable types and checks them, so the other branches need non-null
 * objects of the right type. Kinds outside 0 to 5 land in the final branch, which reports a
 * detail-list action.
 */
package com.alsabex.quilt.adapter.cadapters

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.discover.common.NetflixChildViewHolder
import com.alsabex.selfcare.discover.landing.MiniCardAdapter
import com.alsabex.selfcare.model.bills.BillsPayNowItem
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardDetailListComponent
import com.alsabex.selfcare.repo.network.GoldenCircleDetailsGetResponse
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.bonus.CirclesFirstFragment
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import api.model.home.TileHelpComponent
import app.deeplink.NavigationListener
import app.velrivel.view.DetailListAdapter
import insurance.InsurancePoliciesAndPartnersModel
import org.koin.java.KoinJavaComponent
import tracking.ClickTracker
import com.alsabex.selfcare.ui.UIController
import app.user.UserPreferences

class ClickRouter(
    val owner: Any?,
    val kind: Int,
    val payload: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val me = owner as TileIconHelpComponentAdapter
                val data = payload as TileHelpComponent
                ClickTracker.track(view)
                // Here the action is read directly from the help component, with no nested data
                // lookup.
                me.delegate.handleAction(data.action)
            }
            1 -> {
                val me = owner as UserGridDelegate
                val data = payload as Action
                ClickTracker.track(view)
                me.delegate.handleAction(data)
            }
            2 -> {
                val holder = owner as NetflixChildViewHolder
                val eventAdapter = payload as MiniCardAdapter
                ClickTracker.track(view)
                // bindingAdapterPosition is NO_POSITION when the holder is not bound, and the
                // click is then ignored. Otherwise the item at that index must be a
                // DiscoverEventItem.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val item = eventAdapter.items[position] as DiscoverEventItem
                    val callback = eventAdapter.callback
                    val deeplink = item.deeplink
                    val sectionName =
                        eventAdapter.position
                    callback.onUrlClick(deeplink, item.title, sectionName)
                }
            }
            3 -> {
                val me = owner as BillsTimelineAdapter
                val payNowItem = payload as BillsPayNowItem
                val position = view
                // The pay-now row's own tap: tracked, then the outstanding payment starts.
                ClickTracker.track(position)
                me.billsViewModel.doOutstandingPayment(payNowItem.isCreditCapBill)
            }
            4 -> {
                val frag = owner as CirclesFirstFragment
                val item = payload as GoldenCircleDetailsGetResponse.AffectedAddon
                val position = view
                ClickTracker.track(position)
                // Only golden circle users navigate, and UserPreferences is resolved through Koin
                // at the moment of the click. Others get just the tracking call. The fragment's
                // context must be a UIController.
                if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).isGoldenCircleUser) {
                    NavigationListener.NavigationHelper.navigate(
                        frag.context as UIController,
                        item.deeplink!!,
                        item.title!!
                    )
                }

            }
            5 -> {
                val item = owner as InsurancePoliciesAndPartnersModel.Data2.Partner?
                val viewModel = payload as ProfileViewModel?
                val position = view
                ClickTracker.track(position)
                if (item != null && viewModel != null) {
                    val bundle = Bundle()
                    // The bundle is attached to the view model before the product id is put in.
                    // Because the same object is stored, the id is already there when count is set
                    // to 2043 last.
                    viewModel.navigationBundle = bundle
                    bundle.putString(
                        "product_id_key",
                        item.id.toString()
                    )
                    viewModel.count.setValue(2043)
                }

            }
            else -> {
                val me = owner as DetailListAdapter
                val data = payload as TileElevatedCardDetailListComponent.DetailData
                ClickTracker.track(view)
                // The default branch serves kinds other than 0 to 5: the detail row's action goes
                // to the adapter's action controller with null as the second argument.
                me.actionTypeController.onActionResult(data.action, null)
            }
        }
    }
}
