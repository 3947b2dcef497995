/*
 * Handles a tap on a plan's selection button by making the plan at position the only checked radio
 * in adapter.items. It then publishes the header and a copy of the list to the view model's
 * radioList, and hands the chosen component to selectRadioComponent.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.view.View
import tracking.ClickTracker

class PlanSelectClickListener(
    private val adapter: PlanRenewalAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        adapter.items.forEachIndexed { index, component ->
            component.data?.radio?.checked = index == position
        }
        adapter.viewModel.radioList.value =
            Pair(adapter.headerText, adapter.items.toMutableList())
        adapter.viewModel.selectRadioComponent(
            adapter.items[position]
        )
    }
}
