/*
 * Renders one card as a full row by handing the CardOption's card to the SphereCardView inside the
 * holder; this row never invokes the callback.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.widget.SphereCardView
import com.kddi.kdla.jp.R

class CardOption(val card: Card) : AccountOption(AccountOption.Type.CARD) {
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view), OptionBinder {
        val root = itemView
        override fun bind(accountOption: AccountOption, callback: (Option, Bundle?, Int?) -> Unit) {
            with(accountOption as CardOption) {
                // The card view is looked up on each bind rather than cached in a field.
                root.findViewById<SphereCardView>(R.id.vCard).setCard(card)
            }
        }
    }
}
