package com.alsabex.selfcare.discover.data

/** A page of the discover feed: its number, the page count, the featured section and the others in feed order. */
data class DiscoverFeedEvents(
    val page: Int,
    val totalPages: Int,
    val featured: DiscoverFeedItem?,
    val items: MutableList<DiscoverFeedItem>
)
