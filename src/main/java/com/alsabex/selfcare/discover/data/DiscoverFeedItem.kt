package com.alsabex.selfcare.discover.data

import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem

/**
 * One section of the discover feed: its kind, the query its "see more" sends, the date filter the
 * feed gave it, its header and its events. selectedFilterIndex is the filter the user picked in it.
 */
data class DiscoverFeedItem(
    val type: ComponentType,
    val queryFilters: Map<String, String>? = null,
    val filterDate: Int = 0,
    val metadata: DiscoverFeedItemMetadata? = null,
    val events: MutableList<DiscoverEventItem> = mutableListOf()
) {
    var selectedFilterIndex: Int = 0
}
