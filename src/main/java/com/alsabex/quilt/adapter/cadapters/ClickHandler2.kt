/*
 * Routes a click to one of six branches chosen by kind, and each branch casts owner and item to
 * the types it expects. A caller must pair each kind with matching objects, or the cast fails with
 * a ClassCastException. Every branch first records the click through ClickTracker and then hands
 * it to the owner's repository, callback, listener or view model.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import com.alsabex.api.model.badges.RewardBenefit
import com.alsabex.selfcare.model.bills.CurrentListItem
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteAdapter2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.v2.badges.RouletteFragment
import app.movies.adapter.MovieCinemaAdapter
import app.dispatch2.ActionListener
import api.model.home.ActionCard
import api.model.home.HelpIconCard
import tracking.ClickTracker

/**
 * Click listener shared by several screens; [kind] selects which owner and item it works on.
 */
class ClickHandler2(
    val owner: Any,
    val kind: Int,
    val `item`: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when {
            kind == 0 -> {
                val ehr = owner as TileButtonDelegate
                val itm = `item` as ActionCard

                ClickTracker.track(view)

                ehr.delegate.handleAction(itm.action)
            }
            kind == 1 -> {
                val tileDelegate = owner as TelcoProfileDelegate
                val card = `item` as HelpIconCard
                ClickTracker.track(view)
                // The action comes from a nested help icon, so if data or helpIcon is null,
                // handleAction receives null.
                tileDelegate.delegate.handleAction(card.data?.helpIcon?.action)
            }
            kind == 2 -> {
                val ehr = owner as MovieCinemaAdapter
                val itm = `item` as MovieCinemaAdapter.CinemaViewHolder

                ClickTracker.track(view)

                // adapterPosition is read once and used for every step below.
                val position = itm.adapterPosition
                // A negative position (RecyclerView's NO_POSITION, -1) means the holder is no
                // longer bound to an item, so the click is dropped instead of indexing cinemas out
                // of range.
                if (position < 0) return
                val cinema = ehr.cinemas[position]
                val callback = ehr.showCallback
                // This stays null when there is no callback, which skips the update below. The
                // callback is asked about the toggled value, not the current one.
                var shouldUpdate: Any? = null
                if (callback != null) {
                    val newValue = !cinema.isFavourite
                    val id = cinema.id
                    shouldUpdate = callback.onDialogResult(position, id, newValue)
                }

                // Comparing with true treats both null and any non-Boolean result as a refusal.
                if (shouldUpdate == true) {
                    // Scales the tapped view from zero to full size around its centre over 500 ms.
                    // The overshoot interpolator with tension 5 makes it grow past full size
                    // before settling.
                    val anim = ScaleAnimation(
                        0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                    )
                    anim.duration = 500
                    anim.interpolator = OvershootInterpolator(5f)
                    view.startAnimation(anim)

                    // Toggles the flag except for guests. If it is currently true, it becomes
                    // false. If it is false, it becomes true for a signed-in user but stays false
                    // for a guest, so a guest can only clear it.
                    val finalValue = if (cinema.isFavourite || ehr.viewModel.value.isGuest) false else true
                    cinema.isFavourite = finalValue
                    // Rebinds only this row so its view shows the new flag.
                    ehr.notifyItemChanged(position)
                }
            }
            kind == 3 -> {
                val adapter = owner as CirclesInfiniteAdapter2
                val holder = `item` as CirclesInfiniteManageModel.TitleItem

                ClickTracker.track(view)

                val context = adapter.context
                // Without a context the click is tracked but nothing else happens. The cast
                // requires the context to implement ActionListener.
                if (context != null) {
                    (context as ActionListener).onActionResult(holder.zendesk, null)
                }
            }
            kind == 4 -> {
                val adapter = owner as BillsTimelineAdapter
                val holder = `item` as CurrentListItem
                ClickTracker.track(view)

                val viewModel = adapter.billsViewModel
                // A null title leaves the current selection unchanged.
                holder.title?.let { viewModel.selectedBillId.value = it }
            }
            else -> {
                // In this branch the roles are swapped: owner carries the benefit and item carries
                // the fragment.
                val benefit = `owner` as RewardBenefit
                val fr = `item` as RouletteFragment

                ClickTracker.track(view)
                // Benefits whose action asks for a clipboard copy go to the fragment's action
                // listener; all other benefits go to the view model.
                if (benefit.action?.data?.copyToClipboard != null) {
                    fr.actionListener?.onActionResult(benefit.action, null)
                } else {
                    fr.viewModel.onBenefitClicked()
                }
            }
        }
    }
}
