/*
 * Handles a tap on the help screen's search row by tracking the click and passing the search
 * section and the holder's current adapter position to HelpSectionAdapter's onItemClick.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.selfcare.model.HelpSectionItems
import tracking.ClickTracker

class SearchClickListener(
    val adapter: HelpSectionAdapter,
    val item: HelpSectionItems,
    val holder: HelpSectionAdapter.SearchViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        adapter.onItemClick.invoke(item, holder.bindingAdapterPosition)
    }
}
