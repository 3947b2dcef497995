package com.alsabex.selfcare.v2.main.onboarding

import model.BaseResponse
import onboarding.OnboardingPreferences

class OnboardingPreferencesHelper(
  val preferences: OnboardingPreferences,
  baseResponse: BaseResponse?
) {
  /**
   * Completion uses its own key; shouldShowOnboarding bases its result only on show_v2_onboarding.
   */
  fun markOnboardingCompleted() {
    preferences.putBoolean("show_v2_onboarding_completed", true)
  }

  fun disableOnboarding() {
    preferences.putBoolean("show_v2_onboarding", false)
  }

  /**
   * When onboarding is no longer to be shown but was never completed, it is marked as completed.
   */
  fun shouldShowOnboarding(): Boolean {
    // Defaults to true, so onboarding shows until disableOnboarding stores false.
    val result = preferences.getBooleanOr("show_v2_onboarding", true)

    if (!result && !preferences.getBooleanOr("show_v2_onboarding_completed", false)) {
      preferences.putBoolean("show_v2_onboarding_completed", true)
    }

    return result
  }
}
