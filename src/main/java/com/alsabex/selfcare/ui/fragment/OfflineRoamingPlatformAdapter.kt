/*
 * Binds a list of guide steps to RecyclerView rows through a generated view binding, showing each
 * step's number, title and description. Numbers come from the row position, not from the data.
 */
package com.alsabex.selfcare.ui.fragment

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CcOfflineRoamingHelpPlatformListItemBinding
import com.alsabex.selfcare.ui.fragment.OfflineRoamingHelpAdapter.OfflineRoamingPlatformHelp.GuideItem

internal class OfflineRoamingPlatformAdapter(itemList: MutableList<GuideItem>) :
    RecyclerView.Adapter<OfflineRoamingPlatformAdapter.PlatformViewHolder>() {

    /**
     * Keeps the caller's list reference itself, so later changes to that list appear only after
     * the adapter is notified.
     */
    private val items: MutableList<GuideItem> = itemList

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlatformViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            CcOfflineRoamingHelpPlatformListItemBinding.inflate(inflater, parent, false)
        return PlatformViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlatformViewHolder, position: Int) {
        val binding = holder.binding
        // Titles can be clickable spans, so the movement method is set on every bind to let links
        // respond to taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = items[position].title
        // Positions are zero-based, so position 0 shows step 1 and position 2 shows step 3.
        binding.stepNumber.text = (position + 1).toString()
        binding.descriptionText.text = items[position].description
    }

    inner class PlatformViewHolder(val binding: CcOfflineRoamingHelpPlatformListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
