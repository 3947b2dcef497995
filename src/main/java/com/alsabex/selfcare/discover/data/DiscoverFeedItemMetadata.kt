package com.alsabex.selfcare.discover.data

/** The header of a discover feed section: its titles, images, button and description. */
data class DiscoverFeedItemMetadata(
    val title: String?,
    val subtitle: String?,
    val backgroundImage: String?,
    val iconImage: String?,
    val buttonTitle: String?,
    val creatorName: String?,
    val description: String?,
    val displayActionButton: Boolean
)
