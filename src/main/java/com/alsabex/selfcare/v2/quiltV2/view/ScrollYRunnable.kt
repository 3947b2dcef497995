/*
 * Smoothly scrolls the fragment's RecyclerView vertically by scrollY pixels over 200 ms with
 * accelerate-decelerate easing. Negative values scroll upward.
 */
package com.alsabex.selfcare.v2.quiltV2.view

import android.view.animation.AccelerateDecelerateInterpolator

class ScrollYRunnable(private val fragment: QuiltV2Fragment, private val scrollY: Int) : Runnable {

    override fun run() {
        fragment.run {
            rv.smoothScrollBy(0, scrollY,
                AccelerateDecelerateInterpolator(), 200)
        }
    }
}
