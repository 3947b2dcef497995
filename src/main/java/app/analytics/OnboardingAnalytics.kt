package app.analytics

import analytics.AnalyticsTracker

/** Records that the onboarding tutorial was shown and that it was finished. */
class OnboardingAnalytics {

    fun onShown() = AnalyticsTracker.track("shown", "onboarding", null, null, 1)

    fun onFinished() = AnalyticsTracker.track("finished", "onboarding", null, null, 1)
}
