/*
 * Callbacks a parent fragment gives its child reset screens: title, unlock and dismissal.
 */
package com.alsabex.selfcare.v2.sphere.view.pin.reset

interface NavParent {
    fun showTitle(headingId: Int)

    fun onResetUnlocked()

    fun dismiss()
}
