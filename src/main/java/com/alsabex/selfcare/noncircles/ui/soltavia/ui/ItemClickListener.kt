/*
 * One click listener shared by two kinds of list rows, chosen by the type code. Type 0 selects a
 * show timing in the show-timings adapter. Any other type reports an icon tap in the icon grid to
 * that adapter's tracking and detail callback. The item, payload and holder are cast to the types
 * each branch expects, so passing a mismatched combination throws a ClassCastException on click.
 */
package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.soltavia.model.EventShowTimings
import com.alsabex.selfcare.v2.badges.IconGridAdapter
import tracking.ClickTracker

class ItemClickListener(item: Any, payload: Any, holder: RecyclerView.ViewHolder, type: Int) : View.OnClickListener {

    val holder: RecyclerView.ViewHolder
    val item: Any
    val payload: Any
    val type: Int

    override fun onClick(view: View) {
        val clickedHolder = holder
        val clickedPayload = payload
        val clickedItem = item

        // Only 0 is a show-timing click; every other value falls through to the icon-grid branch.
        when (type) {
            0 -> {
                val timing = clickedItem as EventShowTimings.ShowTiming
                val adapter = clickedPayload as ShowTimingsAdapter
                val viewHolder = clickedHolder as ShowTimingsAdapter.ShowTimingViewHolder
                ClickTracker.trackClick(view)
                // Rows whose status is anything other than "AVAILABLE" are still tracked but do
                // not change the selection or notify the listener.
                if (timing.availabilityStatus == "AVAILABLE") {
                    val newSelectedPosition = viewHolder.adapterPosition
                    adapter.selectedPosition = newSelectedPosition
                    adapter.listener.onShowTimingSelected(timing)
                    // Rebinds every row so that the previously selected row redraws as unselected
                    // as well as the new one.
                    adapter.notifyDataSetChanged()
                }
            }
            else -> {
                // In this branch the roles are swapped: item carries the adapter and payload
                // carries the icon.
                val adapter = clickedItem as IconGridAdapter
                val icon = clickedPayload as TileIconGrid.Icon
                val viewHolder = clickedHolder as IconGridAdapter.IconViewHolder
                ClickTracker.trackClick(view)
                var s =
                    icon.title
                // A missing title is reported to tracking as an empty string rather than null.
                if (s == null) {
                    s = ""
                }
                adapter.instrumentation.trackChallengeIconClicked(s)
                // The layout position at click time is passed along with the icon to the detail
                // callback.
                val position: Int = viewHolder.layoutPosition
                adapter.viewDetailListener.invoke(icon, position)
            }
        }
    }

    init {
        this.item = item
        this.payload = payload
        this.holder = holder
        this.type = type
    }
}
