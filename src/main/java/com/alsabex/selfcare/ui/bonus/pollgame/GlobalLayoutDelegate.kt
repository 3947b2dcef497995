/*
 * Adapts a Kotlin lambda into a global layout listener, running it on each layout pass.
 */
package com.alsabex.selfcare.ui.bonus.pollgame

import android.view.ViewTreeObserver

class GlobalLayoutDelegate(
    private val callback: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() = callback()
}
