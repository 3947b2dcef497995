/*
 * Shows account options in a RecyclerView, choosing one of five row layouts from each item's type.
 * getItemViewType returns the type's ordinal, and onCreateViewHolder maps that number back to a
 * view holder and layout. onBindViewHolder hands each item and the shared click callback to its
 * holder through AccountOption.OptionBinder. setBiometricEnabled changes the matching switch item
 * in place and redraws only that row.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardActionsOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.CardOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SectionOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.SwitchOption
import com.kddi.kdla.jp.R
import sphere.SphereStore

class AccountOptionsAdapter(
    val preferences: SphereStore,
    val onOptionClick: (AccountOption.Option, Bundle?, Int?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var options: List<AccountOption> = emptyList()

    override fun getItemCount() = options.size

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal is both produced here and matched in onCreateViewHolder, so the two
        // stay in step as long as both use the same AccountOption.Type.
        return options[position].type.ordinal
    }

    fun setBiometricEnabled(enabled: Boolean) {
        // Only the first SwitchOption whose option is BIOMETRIC_ENABLED is changed; if the list
        // has none, the call does nothing.
        options.find { it is SwitchOption && it.option == AccountOption.Option.BIOMETRIC_ENABLED }?.let {
            (it as SwitchOption).checked = enabled
            // indexOf finds the row position of the changed item, so only that row is rebound to
            // show the new checked state.
            notifyItemChanged(options.indexOf(it))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AccountOption.OptionBinder).bind(options[position], onOptionClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch pairs one type with its holder class and layout; a view type not listed here
        // throws a RuntimeException.
        return when (viewType) {
            AccountOption.Type.CARD.ordinal -> CardOption.CardViewHolder(inflater.inflate(R.layout.item_sphere_mngacct_card, parent, false))
            AccountOption.Type.ACTIONS.ordinal -> CardActionsOption.ActionsViewHolder(inflater.inflate(R.layout.item_sphere_mngacct_actions, parent, false))
            AccountOption.Type.SECTION.ordinal -> SectionOption.SectionViewHolder(inflater.inflate(R.layout.item_sphere_mngacct_section, parent, false))
            AccountOption.Type.BASIC.ordinal -> BasicOption.BasicViewHolder(inflater.inflate(R.layout.item_sphere_mngacct_simple, parent, false))
            AccountOption.Type.SWITCHED.ordinal -> SwitchOption.SwitchViewHolder(inflater.inflate(R.layout.item_sphere_mngacct_switched, parent, false))
            else -> throw RuntimeException("Invalid viewType passed, have you used the enum?")
        }
    }
}
