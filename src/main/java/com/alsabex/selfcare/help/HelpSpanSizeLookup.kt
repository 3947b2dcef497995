package com.alsabex.selfcare.help

import androidx.recyclerview.widget.GridLayoutManager
import com.alsabex.selfcare.menu.HelpEnum

/**
 * Reads view types from the fragment's twHelpAdapter, so that adapter must be set before layout.
 */
class HelpSpanSizeLookup(
    private val fragment: IntlHelpFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Featured items take a single span; every other item type takes 3 spans.
        val helpAdapter = fragment.twHelpAdapter
        return if (helpAdapter.getItemViewType(position)  == HelpEnum.FEATURED_ITEM.ordinal) {
            1
        } else {
            3
        }
    }
}
