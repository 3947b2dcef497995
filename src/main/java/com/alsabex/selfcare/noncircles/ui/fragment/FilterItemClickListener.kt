/*
 * Handles a tap on one row of a filter option list and keeps each option model and its bound row
 * view in the same state. Position 0 is a clearing entry. In single-select mode every tap first
 * clears all rows. In multi-select mode a tap only clears row 0. The tapped row then toggles, and
 * only a change to selected is logged.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import analytics.AnalyticsTracker
import tracking.ClickTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import android.view.View

class FilterItemClickListener(position: Int, host: NCLFilterFragment.FilterOptionAdapter, item: NCLFilterFragment.OptionSelection) : View.OnClickListener {
    val position: Int
    val host: NCLFilterFragment.FilterOptionAdapter
    val item: NCLFilterFragment.OptionSelection

    init {
        this.position = position
        this.host = host
        this.item = item
    }

    override fun onClick(
        v: View?
    ) {
        ClickTracker.trackClick(v)
        // Holders and options are indexed by the same position, so each tapped position must have
        // both a bound holder and an option.
        val boundHolders: MutableList<NCLFilterFragment.FilterOptnVH> = host.boundHolders
        val options: List<NCLFilterFragment.OptionSelection> = host.options
        if (position == 0) {
            for (i in options.indices) {
                options.get(i).selected = false
            }
            for (i in boundHolders.indices) {
                boundHolders.get(i).labelView.isSelected = false
            }
        } else {
            // Example, multi-select with rows 1 and 2 on: tapping row 2 turns it off and leaves
            // row 1 on. In single-select mode, rows are cleared first, so the tapped row always
            // ends up on.
            if (host.multiSelect) {
                boundHolders.get(0).labelView.isSelected = false
                options.get(0).selected = false
            } else {
                for (i in options.indices) {
                    options.get(i).selected = false
                }
                for (i in boundHolders.indices) {
                    boundHolders.get(i).labelView.isSelected = false
                }
            }
        }
        // The new state comes from the view, not the model. After tapping row 0, every row has
        // just been cleared, so row 0 always ends up selected.
        val selected: Boolean = !boundHolders.get(position).labelView.isSelected
        options.get(position).selected = selected
        boundHolders.get(position).labelView.isSelected = selected
        val id: Int = item.option.id

        if (selected) {
            AnalyticsTracker.trackEvent(id.toString(),
                ViewIdentifierType.eventfilter,position,UserAction.click,
                listOf("6fcb343a-cc55-48f7-bc41-58c9f1e707c3"))
        }
    }

}
