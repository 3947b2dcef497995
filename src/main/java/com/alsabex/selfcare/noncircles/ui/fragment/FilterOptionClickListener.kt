/*
 * Handles a tap on a category option. Row 0 is a clearing entry, and a tap on any other row only
 * clears row 0, so several categories can be on at once. The tapped row toggles its model and its
 * view together. Only switching a row on is logged, with an empty list.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import analytics.AnalyticsTracker
import tracking.ClickTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import android.view.View

class FilterOptionClickListener(position: Int, host: NCLFilterFragment.CategoryAdapter, item: NCLFilterFragment.OptionSelection) : View.OnClickListener {
    val position: Int
    val host: NCLFilterFragment.CategoryAdapter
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
        val boundHolders: MutableList<NCLFilterFragment.CategoryOptnVH> = host.boundHolders
        val options: List<NCLFilterFragment.OptionSelection> = host.options
        // After a tap on row 0, every row is cleared, so the read below is false and row 0 always
        // ends up on.
        if (position == 0) {
            for (i in options.indices) {
                options.get(i).selected = false
            }
            for (i in boundHolders.indices) {
                boundHolders.get(i).imageTextView.isSelected = false
            }
        } else {
            boundHolders.get(0).imageTextView.isSelected = false
            options.get(0).selected = false
        }
        // This holds the state before the toggle. A row that was on becomes off and is not logged.
        val selected:Boolean = boundHolders.get(position).imageTextView.isSelected
        options.get(position).selected = !selected
        boundHolders.get(position).imageTextView.isSelected = !selected
        val id: Int = item.option.id

        if (!selected){
            AnalyticsTracker.trackEvent(id.toString(),
            ViewIdentifierType.eventfilter,position,UserAction.click,
            emptyList())
        }
    }

}
