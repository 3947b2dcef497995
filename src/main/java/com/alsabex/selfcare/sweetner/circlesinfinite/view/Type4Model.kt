/*
 * Deactivation item holding only a terms string, printed as Type4.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

data class Type4Model(
    val terms: String
) : DeactivationItem {
    override fun toString() = "Type4(terms=$terms)"
}
