package com.alsabex.selfcare.noncircles.ui.container

/** The header of a feed group: its title, subtitle and the deep link of its "see all". */
data class GroupHeader(
    val title: String?,
    val subTitle: String?,
    val deeplink: String?,
    val id: String? = null
)
