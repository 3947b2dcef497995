/*
 * Dispatches a click to one of nine behaviours chosen by actionId: ids 0 through 8 each have their
 * own branch, and every other id falls to the passport branch. Each branch casts target and
 * argument to the pair of types it expects, records the click through ClickTracker, and then hands
 * off to a repository action, a callback, a view model value or navigation. The casts are not
 * checked against the id, so whoever builds the listener must pair the id with matching objects,
 * or the click fails with ClassCastException.
 */
package com.alsabex.quilt.adapter.cadapters

import actionitems.ActionItemViewHolder
import android.view.View
import tracking.ClickTracker
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.discover.movies.model.MovieTransition
import com.alsabex.selfcare.discover.search.DiscoverSearchFragment
import com.alsabex.selfcare.model.bills.CurrentFooterItem
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventSeatMap
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.views.EventCategorySectionView
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryAdapter
import com.alsabex.selfcare.v2.nps.view.component.popup.PopUpSection
import com.alsabex.selfcare.v2.nps.view.fragment.NpsStartDialog
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.PassportAdapter
import soltavia.event.CategorySelectListener
import movies.search.MovieSearchAdapter
import app.profile.items.SettingsItem

// Click listener shared by several screens; actionId selects the behaviour
// and how target and argument are interpreted.
class ActionClickListener(val target: Any?, val actionId: Int, val argument: Any?) : View.OnClickListener {
    /**
     * Needed because the cast of target to the function type (Int, Int) -> Unit cannot be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val d = target as ActionDispatcher
                // The action may be null, and null is passed through to handleAction unchanged.
                val action = argument as Action?
                ClickTracker.trackClick(view)
                d.repository.handleAction(action)
            }
            1 -> {
                val onActionItemClicked = target as (Int, Int) -> Unit
                val holder = argument as ActionItemViewHolder
                ClickTracker.trackClick(view)
                // The adapter position goes first; the second argument is always 0 here.
                onActionItemClicked(holder.adapterPosition, 0)
            }
            2 -> {
                val adapter = target as MovieSearchAdapter
                val holder = argument as MovieSearchAdapter.MovieViewHolder
                ClickTracker.trackClick(view)
                adapter.itemBinder?.let { itemBinder ->
                    if (holder.adapterPosition < 0) return
                    val movieItem = adapter.resultList[holder.adapterPosition]
                    val poster = holder.posterView
                    // The poster is passed as the shared element, keyed by its own transition
                    // name, and the same name goes into MovieTransition.
                    val movieTransition = MovieTransition(poster.transitionName, 2)
                    itemBinder.invoke(
                        movieItem,
                        movieTransition,
                        mapOf(poster.transitionName to poster),
                        holder.adapterPosition
                    )
                }
            }
            3 -> {
                val rootView = target as View
                val fragment = argument as DiscoverSearchFragment
                ClickTracker.trackClick(view)
                ViewUtils.hideKeyboard(rootView)
                fragment.activity?.onBackPressed()
            }
            4 -> {
                val eventSeatMap = target as EventSeatMap
                val v = argument as EventCategorySectionView
                ClickTracker.trackClick(view)
                // Builds one dialog entry per seat section; for alias VIP and amount 120 the label
                // reads "VIP - 120", and the colour comes from the first seat level, or is null
                // when that list is empty.
                val dialogItemList = eventSeatMap.seatSectionList.map { priceCat ->
                    val color = priceCat.seatLevelList.getOrNull(0)?.seatColor
                    EventCategorySectionView.DialogItem(
                        "${priceCat.priceCatAlias} - ${priceCat.price.amount}",
                        color
                    )
                }
                v.showCategoryDialog(ArrayList(dialogItemList), CategorySelectListener(v, eventSeatMap))
            }
            5 -> {
                val adapter = target as BillsTimelineAdapter
                val item = argument as CurrentFooterItem
                ClickTracker.trackClick(view)
                // No call goes to the adapter itself; the footer data is written into the view
                // model's billsPaymentState for whatever reads it.
                adapter.billsViewModel.billsPaymentState.value = item.footerData
            }
            6 -> {
                val adapter = target as ProfileItemAdapter
                val item = argument as SettingsItem
                ClickTracker.trackClick(view)
                adapter.profileViewModel.selectedItem.value = item.iconRes
            }
            7 -> {
                val adapter = target as OrderHistoryAdapter
                val holder = argument as OrderHistoryAdapter.TicketViewHolder
                ClickTracker.trackClick(view)
                // holder.item!! throws NullPointerException if the holder has no item when
                // clicked.
                adapter.onItemClick.invoke(holder.item!!, true, holder.adapterPosition)
            }
            8 -> {
                val dialog = target as NpsStartDialog
                val section = argument as PopUpSection
                ClickTracker.trackClick(view)
                dialog.viewModel.onPopUpDismissed(section.cardType)
            }
            else -> {
                // Reached for any id other than 0 to 8, so an unexpected id is treated as a
                // passport click and fails on the cast if the objects differ.
                val adapter = target as PassportAdapter
                val item = argument as Passport.InsuranceComponent
                ClickTracker.trackClick(view)
                // Throws NullPointerException when the policy details have no title.
                adapter.onItemClick.invoke(item.policyDetails.title!!)
            }
        }
    }
}
