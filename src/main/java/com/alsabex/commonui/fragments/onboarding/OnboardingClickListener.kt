package com.alsabex.commonui.fragments.onboarding

import android.view.View
import tracking.ClickTracker

/**
 * Click listener of the onboarding pages; kind 0 is a slide's button, whose tag (the slide's
 * action) goes to the adapter's onItemClick.
 */
class OnboardingClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val adapter = target as TutorialSlideAdapter
                ClickTracker.trackClick(v)
                adapter.onItemClick(v.tag)
            }
        }
    }
}
