/*
 * Deactivation item holding only a terms string, printed as Type12.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class Type12Model(
    val terms: String
) : DeactivationItem {
    override fun toString() = "Type12(terms=$terms)"
}
