/*
 * Classifies AppBarLayout offsets as expanded, in between or collapsed, and calls onStateChange
 * only when that class changes, so continuous scrolling produces one callback per transition.
 */
package com.alsabex.selfcare.discover.landing

import com.google.android.material.appbar.AppBarLayout

class AppBarStateListener(val onStateChange: (appBarLayout: AppBarLayout, state: Int) -> Unit) : AppBarLayout.OnOffsetChangedListener {

    // -1 until the first offset is reported
    var lastState: Int = -1

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // 2 = fully expanded, 0 = fully collapsed, 1 = in between
        val state: Int = when {
            offset == 0 -> 2
            Math.abs(offset) == appBarLayout.totalScrollRange -> 0
            else -> 1
        }

        // Since lastState starts at -1, the first reported offset always fires the callback.
        if (lastState != state) {
            onStateChange(appBarLayout, state)
            lastState = state
        }
    }
}
