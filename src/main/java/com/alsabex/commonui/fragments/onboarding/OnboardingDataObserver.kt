/*
 * Rebuilds the onboarding pager's page indicator whenever the adapter's data changes. It then
 * replays the page callbacks for the first slide, so the background and skip button match slide 0
 * without waiting for a scroll.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import ui.plan.PageIndicatorDecoration
import theme.ThemeResources

class OnboardingDataObserver(
    val fragment: OnboardingFragment,
    val view: View,
    val pageCallback: OnboardingPageCallback
): RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        val viewPager = fragment.vpContent
        for (i in 0 until viewPager.getItemDecorationCount()) viewPager.removeItemDecorationAt(i)
        // The page indicator is only shown when there is more than one slide.
        if (fragment.adapter.getItemCount() > 1) {
            val viewPager = fragment.vpContent
            viewPager.addItemDecoration(PageIndicatorDecoration(
                ThemeResources.ColorResolver.getColor(view.context, R.color.circlesWhite),
                ThemeResources.ColorResolver.getColor(view.context, R.color.circlesWhite_t60)
            ))
        }

        val pageCallback = pageCallback
        // Replaying offset 0 at position 0 sets the background to slide 0's colour, and
        // onPageSelected(0) refreshes the skip view. An empty slide list would fail at index 0.
        pageCallback.onPageScrolled(0, 0f, 0)
        pageCallback.onPageSelected(0)
    }
}
