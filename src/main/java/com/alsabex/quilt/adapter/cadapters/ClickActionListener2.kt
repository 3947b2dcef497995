/*
 * Routes one shared View.OnClickListener to one of several unrelated click handlers, chosen by the
 * position value given at construction. Each branch casts holder and item to the types it needs,
 * so a caller must pair each position with matching objects or the click throws
 * ClassCastException. The listener keeps no state beyond its three constructor values, and the
 * handlers report their results through the objects they are given.
 */
package com.alsabex.quilt.adapter.cadapters

import app.analytics2.AnalyticsManager
import android.os.Bundle
import android.view.View
import com.alsabex.commonui.views.LoadingTextView
import com.alsabex.selfcare.model.bills.BillsBannerItem
import com.alsabex.selfcare.noncircles.ui.container.GroupHeader
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.payoutstandingbill.CreditCapDialogFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.DiscountAddonItem
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderViewModel
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.EntertainerConfirmDialogFragment
import api.model.home.TitleIconCard
import app.movies.adapter.MovieCinemaAdapter
import navigation.FragmentNavigator
import tracking.ClickTracker

/**
 * Shared click listener; [position] selects which handler runs on [holder] and [item].
 */
class ClickActionListener2(
    val holder: Any,
    val position: Int,
    val item: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // position selects a handler, not a list row: 0 to 6 have their own branches, and any
        // other value, negatives included, falls to the else branch.
        when (position) {
            0 -> {
                holder as TitleIconCard
                item as SeeMoreButtonDelegate
                // Every branch except 5 passes the clicked view to ClickTracker.trackClick before doing its own
                // work.
                ClickTracker.trackClick(v)

                // When the card has no action, the click is still tracked but nothing else
                // happens. Otherwise the action goes to the delegate held by item.
                holder.action?.let {
                    item.delegate.handleAction(it)
                }
            }
            1 -> {
                holder as MovieCinemaAdapter.CinemaViewHolder
                item as MovieCinemaAdapter
                ClickTracker.trackClick(v)
                // Here holder is the row's view holder and item is the adapter itself.
                // adapterPosition indexes both cinemas and expandedStates.
                val adapterPosition = holder.adapterPosition
                val cinemas = item.cinemas
                // The event is logged only when a row past index 3 is being expanded. For example,
                // collapsed row 5 logs its cinema's name and then toggles open, while row 2 never
                // logs. A position of -1 fails the > 3 test, so it never indexes here.
                if (adapterPosition > 3 && !item.expandedStates[holder.adapterPosition]) {
                    val cinemaName = cinemas[holder.adapterPosition].name
                    AnalyticsManager.eventTracker.logEvent(
                        "viewMovieDetails",
                        "Movie",
                        "preferredCinemaClicked",
                        cinemaName,
                        0
                    )
                }
                // -1 means the holder is no longer bound to a position. The toggle is skipped so
                // neither list is indexed with it.
                if (holder.adapterPosition != -1) {
                    // The toggle runs before the listener call, so isSelected below reads the new
                    // state.
                    item.expandedStates[holder.adapterPosition] = !item.expandedStates[holder.adapterPosition]
                    val adapter = holder.showsList.adapter
                    // The listener is told only when the shows list has an adapter and
                    // movieShowsListener is set. The toggle and the refresh happen either way.
                    if (adapter != null) {
                        val cinema = cinemas[holder.adapterPosition]
                        val listener = item.movieShowsListener
                        if (listener != null) {
                            val isSelected = item.expandedStates[holder.adapterPosition]
                            listener.onCinemaSelected(
                                cinema,
                                holder.adapterPosition,
                                isSelected
                            )
                        }
                    }
                    // This rebinds just this row so it shows the toggled state.
                    item.notifyItemChanged(holder.adapterPosition)
                }
            }
            2 -> {
                holder as Function4<Any?, Any?, Any?, Any?, *>
                item as GroupHeader
                ClickTracker.trackClick(v)
                // The header's id and title fill the first two arguments, and empty strings fill
                // the last two.
                holder.invoke(item.id, item.title, "", "")
            }
            3 -> {
                holder as SelectEventTimingsFragment
                item as EventShowTimings
                ClickTracker.trackClick(v)
                val showTiming = holder.selectedTiming
                // Nothing opens unless a timing is selected and the hosting activity implements
                // FragmentNavigator. Otherwise the click is only tracked.
                if (showTiming != null) {
                    (holder.activity as? FragmentNavigator)?.let {
                        // The bundle takes the product id and event id from the fragment, the
                        // image URL from item, and the whole timing as a Parcelable.
                        val bundle = Bundle()
                        bundle.putString("product_id", showTiming.productId)
                        bundle.putString("circles_event_id", holder.circlesEventId)
                        bundle.putString("event_url", item.imageUrl)
                        bundle.putParcelable("show_timings", showTiming)
                        it.openScreen(16005, false, bundle)
                    }
                }
            }
            4 -> {
                holder as BillsTimelineAdapter
                item as BillsBannerItem
                ClickTracker.trackClick(v)
                val banner = item.bannerItem
                // The banner button's action may be null, and it is passed on as it is.
                holder.billsViewModel.onAuServiceBannerClick(banner.button?.action)
            }
            5 -> {
                // Unlike the other branches, this one passes the view with !!, so a null view
                // throws NullPointerException.
                CreditCapDialogFragment.onPayClick(
                    holder as CreditCapDialogFragment,
                    item as LoadingTextView,
                    v!!
                )
            }
            6 -> {
                holder as SecondarySimOrderFragment
                item as SecondarySimOrderViewModel.SecondarySimOrderViewModelState
                ClickTracker.trackClick(v)
                // The buy-now click is tracked with the button's current label before the cast
                // below, so it is recorded even if that cast throws.
                holder.instrumentation.trackBuyNowClick(holder.orderNow.text.toString())
                // This assumes the state is PreHookLoaded; any other state throws ClassCastException.
                val action = (item as SecondarySimOrderViewModel.SecondarySimOrderViewModelState.PreHookLoaded).preHook.action
                // A dialog opens only when the action carries a discountAddon. It is kept in
                // loadingDialog.
                action?.data?.discountAddon?.let { addon ->
                    val context = holder.requireContext()
                    // The dialog gets the fragment's context, its view model and its
                    // instrumentation, and is kept so the fragment can reach it later.
                    val viewModel = holder.getViewModel()
                    val analytics = holder.instrumentation
                    val dialog = DiscountAddonItem(context, addon, viewModel, analytics)
                    dialog.show()
                    holder.loadingDialog = dialog
                }
            }
            else -> {
                holder as EntertainerConfirmDialogFragment
                item as EntertainerResponse.Result
                ClickTracker.trackClick(v)
                // isSingapore picks between a monthly-payment purchase and buyProduct with
                // holder.code. In either case, the selected variant's id is used when hasVariants
                // is true and item.id otherwise, and null ids or codes are replaced by empty
                // strings.
                val isSingapore = "jp".equals("sg", ignoreCase = true)
                val selectedVariant = holder.selectedVariant
                if (isSingapore) {
                    if (holder.hasVariants) {
                        holder.viewModel.buyProductMonthlyPayment(selectedVariant.value?.id ?: "")
                    } else {
                        holder.viewModel.buyProductMonthlyPayment(item.id ?: "")
                    }
                } else if (holder.hasVariants) {
                    holder.viewModel.buyProduct(selectedVariant.value?.id ?: "", holder.code ?: "")
                } else {
                    holder.viewModel.buyProduct(item.id ?: "", holder.code ?: "")
                }
                // A purchase confirmation is tracked only when a variant is selected, even if the
                // purchase itself used item.id.
                selectedVariant.value?.let {
                    holder.tracker.trackPurchaseConfirm(
                        holder.result?.name ?: "",
                        it.name ?: "",
                        it.price ?: ""
                    )
                }
                // The dialog is dismissed after the purchase call, whichever branch ran. A null
                // dialog is skipped.
                holder.dialog?.dismiss()
            }
        }
    }
}
