/*
 * Binds a mixed list of RoamingFooter and RoamingPopUp items from RxRecyclerAdapter's items. It
 * uses a view type to pick the layout and pushes a tapped choice onto the view model's events.
 */
package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.v2.settings.viewmodel.SettingsViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import com.kddi.kdla.jp.R
import items.RoamingFooter
import items.RoamingPopUp

/**
 * The choices of one roaming setting, the current value checked, and its footer note. A tap on a
 * choice asks the screen to apply it (RoamingPopupEvent).
 */
class RoamingSettingsAdapter(
    private val viewModel: SettingsViewModel,
    private val selectedItem: String?
) : RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * A footer gets view type 1; every other item gets 0 and the choice layout.
     */
    override fun getItemViewType(position: Int) = if (items[position] is RoamingFooter) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.layout_roaming_footer else R.layout.layout_romaing_item
        // ViewHolder is abstract, so an empty anonymous subclass is used; the child views are
        // looked up again on every bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is RoamingFooter -> (holder.itemView as TextView).text = item.message
            is RoamingPopUp -> {
                holder.itemView.findViewById<TextView>(R.id.roaming_item_title).text = item.popupItem.title
                // selectedItem is fixed at construction, so the checked mark changes only when a
                // new adapter is built.
                holder.itemView.findViewById<RadioButton>(R.id.roaming_item_selected).isChecked =
                    item.popupItem.value == selectedItem
                holder.itemView.setOnClickListener {
                    // The tap only emits the event; the adapter never changes its own checked
                    // state.
                    viewModel.events.onNext(SettingsViewModel.SettingsEvent.RoamingPopupEvent(item.popupItem))
                }
            }
        }
    }
}
