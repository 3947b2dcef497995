/*
 * Handles taps from a tile button, a help icon, a cinema favourite button, a bill item, a listing
 * dialog's submit button and a profile contact row, with one branch per case. Every branch except
 * KICKBACK_BUTTON records the tap with ClickTracker before forwarding to the owner's delegate,
 * listener or view model. KICKBACK_BUTTON passes owner, payload and view to
 * WhitePagesListingDialog.onSubmitClicked without tracking. Any kind other than the five constants
 * is handled as a profile info tap.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.model.bills.CurrentListItem
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import api.model.home.HelpIconCard
import kotlin.jvm.internal.Ref
import app.movies.adapter.MovieCinemaAdapter
import app.profile.items.ProfileInfoItem
import tracking.ClickTracker

/**
 * Click listener shared by several adapters: [kind] selects how [owner] and
 * [payload] are handled.
 */
class DelegatingClickListener(
    val owner: Any?,
    val kind: Int,
    val payload: Any?
) : View.OnClickListener {

    companion object {
        const val TILE_BUTTON_ACTION = 0
        const val HELP_ICON_BUTTON = 1
        const val MOVIE_CINEMA_FAVOURITE = 2
        const val BILL_DETAIL_VIEW = 3
        const val KICKBACK_BUTTON = 4
    }

    override fun onClick(view: View) {
        when (kind) {
            TILE_BUTTON_ACTION -> {
                owner as TileButtonAdapter
                // The payload is cast to the nullable Action?, so a tile whose button has no
                // action still calls handleAction, with null.
                payload as Action?

                ClickTracker.trackClick(view)
                owner.delegate.apply { handleAction(payload) }
            }
            HELP_ICON_BUTTON -> {
                // Here the owner is a TelcoProfileDelegate, and the card's action is forwarded
                // rather than the card itself.
                owner as TelcoProfileDelegate

                payload as HelpIconCard
                ClickTracker.trackClick(view)
                owner.delegate.apply { handleAction(payload.action) }
            }
            MOVIE_CINEMA_FAVOURITE -> {
                owner as MovieCinemaAdapter
                payload as MovieCinemaAdapter.CinemaViewHolder

                ClickTracker.trackClick(view)
                // adapterPosition is -1 when the holder has no bound position, for example after
                // its item was removed; the tap is already tracked, but cinemas is never indexed
                // with -1.
                if (payload.adapterPosition < 0) return
                // The current position picks the cinema, and the favourite button's selected state
                // goes along with it; if movieShowsListener is null, nothing is called.
                owner.cinemas[payload.adapterPosition].let {
                    owner.movieShowsListener?.onCinemaSelected(
                        it, payload.adapterPosition, payload.favouriteButton.isSelected
                    )
                }
            }
            BILL_DETAIL_VIEW -> {
                owner as BillsTimelineAdapter
                payload as CurrentListItem

                ClickTracker.trackClick(view)

                owner.billsViewModel.run {
                    // The tapped view is passed along with the bill item, so the view model gets
                    // both.
                    onDetailClick(payload, view)
                }
            }
            KICKBACK_BUTTON -> {
                owner as WhitePagesListingDialog
                payload as Ref.BooleanRef

                // This branch skips ClickTracker; the BooleanRef is a mutable boolean box, so the
                // dialog and whoever built this listener share one flag.
                WhitePagesListingDialog.onSubmitClicked(owner, payload, view)
            }
            else -> {
                // Profile info item
                owner as ProfileItemAdapter
                payload as ProfileInfoItem

                ClickTracker.trackClick(view)

                // Safe calls give null when account, contact or value is missing; for example, an
                // account without contact sends no OpenContact event.
                val email = payload.personalDetails.account?.contact?.value

                if (email != null) {
                    // OpenContact receives the email and null as its second argument.
                    owner.profileViewModel.profileEvents.onNext(
                        ProfileViewModel.ProfileEvent.OpenContact(email, null)
                    )
                }
            }
        }
    }
}
