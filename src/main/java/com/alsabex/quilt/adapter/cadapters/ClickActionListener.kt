/*
 * Dispatches clicks for several adapters and dialogs by clickType. Each branch casts owner and
 * data to the types it expects before tracking the click with ClickTracker.
 */
package com.alsabex.quilt.adapter.cadapters

import android.app.Dialog
import android.view.View
import api.model.home.CountdownCard
import showtimes.ShowTimesAdapter as CinemaAdapter
import com.alsabex.selfcare.dreamplan.DreamPlanCustomDialogFragment
import com.alsabex.selfcare.v2.ecosystem.orderhistory.OrderHistoryAdapter
import com.alsabex.selfcare.v2.sphere.service.model.Passport
import com.alsabex.selfcare.v2.sphere.view.passport.PassportAdapter
import tracking.ClickTracker

class ClickActionListener(private val owner: Any, private val clickType: Int,private val data: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when(clickType) {
            0 -> {
                owner as CountdownBannerDelegate

                data as CountdownCard.Data

                ClickTracker.trackClick(v)

                // A missing primary button passes a null action to handleAction.
                owner.delegate.handleAction(data.primaryButton?.action)
            }
            1 -> {
                owner as CinemaAdapter.ShowViewHolder

                data as CinemaAdapter

                ClickTracker.trackClick(v)

                // adapterPosition is negative when the holder is no longer bound to a position, so
                // such clicks are dropped.
                if (owner.adapterPosition >= 0) {
                    data.callback.onShowSelected(data.cinemaIndex, owner.adapterPosition, owner.show)
                }
            }
            2 -> {
                owner as DreamPlanCustomDialogFragment

                data as Dialog

                ClickTracker.trackClick(v)

                owner.viewModel.purchaseInProgress.value = true
                data.dismiss()
            }
            3 -> {
                owner as OrderHistoryAdapter

                data as OrderHistoryAdapter.TicketViewHolder

                ClickTracker.trackClick(v)

                // A holder with no item ignores the click.
                data.item?.let { owner.onItemClick(it, false, data.getAdapterPosition()) }
            }
            else -> {
                // Any clickType other than 0 to 3 is treated as a passport insurance click.
                owner as PassportAdapter

                data as Passport.InsuranceComponent

                ClickTracker.trackClick(v)

                owner.onItemClick(data.content.value)
            }
        }
    }

}
