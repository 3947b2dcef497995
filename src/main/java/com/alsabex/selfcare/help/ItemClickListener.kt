/*
 * Handles a tap on one FAQ row: it records the click with ClickTracker, then passes the row's item
 * and the holder's position at tap time to the adapter's optional callback.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.help.data.HelpResponse
import tracking.ClickTracker

class ItemClickListener(
    val adapter: FaqItemAdapter,
    val item: HelpResponse.Item,
    val holder: FaqItemAdapter.FaqItemViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        // bindingAdapterPosition is read at click time, so it follows moves; a holder no longer
        // bound gives RecyclerView.NO_POSITION. A null callback leaves only the tracking.
        adapter.onItemClick?.invoke(item, holder.bindingAdapterPosition)
    }
}
