/*
 * Shows the lock, unlock and lost-card buttons for one card, choosing which are visible from the
 * card's status and type. Every button reports its fixed Option through the callback with no
 * Bundle or position.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.kddi.kdla.jp.R

class CardActionsOption(val card: Card) : AccountOption(AccountOption.Type.ACTIONS) {
    class ActionsViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder {
        val lockButton: View = view.findViewById(R.id.btnCardLock)
        val unlockButton: View = view.findViewById(R.id.btnCardUnlock)
        val lostCardButton: View = view.findViewById(R.id.btnLostCard)
        override fun bind(accountOption: AccountOption, callback: (Option, Bundle?, Int?) -> Unit) {
            with(accountOption as CardActionsOption) {
                // Listeners are set on all three buttons on every bind, even hidden ones, so
                // visibility alone decides what the user can press.
                lockButton.setOnClickListener { callback(Option.LOCK_CARD, null, null) }
                unlockButton.setOnClickListener { callback(Option.UNLOCK_CARD, null, null) }
                lostCardButton.setOnClickListener { callback(Option.LOST_CARD, null, null) }
                when (card.status) {
                    Card.Status.ACTIVE -> {
                        lockButton.visibility = View.VISIBLE
                        unlockButton.visibility = View.GONE
                        lostCardButton.visibility = View.GONE
                    }
                    else -> {
                        lockButton.visibility = View.GONE
                        unlockButton.visibility = View.VISIBLE
                        lostCardButton.visibility = if (card.type == Card.Type.PHYSICAL) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
