package com.alsabex.commonui.fragments.onboarding

/** The onboarding pager's adapter, as its page callback names it. */
typealias OnboardingAdapter = TutorialSlideAdapter
