/*
 * Moves the tab indicator as the pager scrolls and resets the page's scroll position on selection.
 * It reads fragment.binding, so it must only be attached after the fragment's view is created.
 */
package com.alsabex.selfcare.v2.referral.view.leaderboard

import androidx.viewpager.widget.ViewPager

class LeaderboardPageChangeListener(
    private val fragment: LeaderboardFragment,
    private val pageCount: Int
): ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Integer division by the page count, so a pageCount of 0 throws ArithmeticException.
        // Example: a width of 900 with 3 pages gives 300. Position 1 at offset 0.5 then gives x =
        // 1.5 × 300 + 16 = 466.
        val width = fragment.binding.tabContainer.getWidth() / pageCount
        fragment.binding.indicator.setX((position + positionOffset) * width + 16)
    }

    override fun onPageScrollStateChanged(position: Int) {
    }

    override fun onPageSelected(state: Int) {
        // Each newly selected page starts scrolled to the top.
        fragment.binding.scrollView.scrollTo(0, 0)
    }
}
