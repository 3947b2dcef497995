/*
 * Deactivation item with a required title and an optional image URL.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class Type1Model(
    val title: String,
    val imgUrl: String?
) : DeactivationItem {
    override fun toString() = "Type1(title=$title, imgUrl=$imgUrl)"
}
