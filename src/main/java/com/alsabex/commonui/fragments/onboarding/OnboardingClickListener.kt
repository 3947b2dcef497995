package com.alsabex.commonui.fragments.onboarding

/**
 * The onboarding slides' click listener is the merged DispatchClickListener: its kind 0 is a
 * slide's button, whose tag (the slide's action) goes to the adapter's onItemClick.
 */
typealias OnboardingClickListener = DispatchClickListener
