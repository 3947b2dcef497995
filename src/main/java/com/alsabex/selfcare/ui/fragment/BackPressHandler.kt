/*
 * Declares one back-press hook whose Boolean result goes back to its caller.
 */
package com.alsabex.selfcare.ui.fragment

interface BackPressHandler {
    fun onBackPressed2(): Boolean
}
