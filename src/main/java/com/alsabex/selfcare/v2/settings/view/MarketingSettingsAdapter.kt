package com.alsabex.selfcare.v2.settings.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.settings.MarketingSettingOption
import com.alsabex.selfcare.v2.dialogs.ToggleCheckedListener
import com.alsabex.selfcare.v2.settings.viewmodel.MarketingSettingsViewModel
import com.kddi.kdla.jp.R

/**
 * The marketing settings list (TaggedObserver 10): one switch a channel, on as loaded; a toggle
 * goes to the view model as that channel's new value (ToggleCheckedListener).
 */
class MarketingSettingsAdapter(
    private val options: List<MarketingSettingOption>,
    val viewModel: MarketingSettingsViewModel
) : RecyclerView.Adapter<MarketingSettingsAdapter.OptionViewHolder>() {

    class OptionViewHolder(val toggle: SwitchCompat) : RecyclerView.ViewHolder(toggle)

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_marketing_setting, parent, false) as SwitchCompat
        )

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        // The old listener goes first, so setting the loaded value reports no change.
        holder.toggle.setOnCheckedChangeListener(null)
        holder.toggle.text = option.id
        holder.toggle.isChecked = option.value ?: option.enabled
        holder.toggle.setOnCheckedChangeListener(ToggleCheckedListener(this, option.id, 1))
    }
}
