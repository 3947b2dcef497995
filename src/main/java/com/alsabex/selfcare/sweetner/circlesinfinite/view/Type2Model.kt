/*
 * Deactivation item whose title, description and image URL may all be null.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class Type2Model(
    val title: String?,
    val desc: String?,
    val imgUrl: String?
) : DeactivationItem {
    override fun toString() = "Type2(title=$title, desc=$desc, imgUrl=$imgUrl)"
}
