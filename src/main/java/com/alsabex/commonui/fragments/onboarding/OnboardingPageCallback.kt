/*
 * Keeps the onboarding fragment's background colour and skip button in step with the ViewPager2
 * position. Scrolling blends between neighbouring slide colours, and selecting a page shows or
 * hides skip from that slide's actions.
 */
package com.alsabex.commonui.fragments.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import animation.ColorEvaluator

class OnboardingPageCallback(
    val fragment: OnboardingFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val nextPosition = position + 1
        val adapter = fragment.adapter
        // The last slide has no next colour to blend with. For example, with 3 slides, position 2
        // gives next position 3, which is at least 3, so slide 2's own colour is used.
        if ((nextPosition >= adapter.itemCount)) {
            fragment.requireView().setBackgroundColor(adapter.slides[position].color)
            return
        }
        // Blends the background from the current slide's colour towards the next one while scrolling.
        val color = ColorEvaluator.getInstance().evaluate(
            positionOffset,
            adapter.slides[position].color,
            adapter.slides[nextPosition].color
        )
        fragment.requireView().setBackgroundColor(color as Int)
    }

    override fun onPageSelected(position: Int) {
        val adapter: OnboardingAdapter = fragment.adapter
        val slide = adapter.slides[position]
        // Only the action keyed "skip" controls the skip view. INVISIBLE keeps its layout space
        // when a slide has no such action.
        val action = slide.actions["skip"]
        fragment.skipView.visibility = (if(action == null) View.INVISIBLE else View.VISIBLE)
        fragment.skipView.text = action?.text
        // The action object is kept as the tag so that a click handler reading the view's tag
        // receives it.
        fragment.skipView.tag = action
    }
}
